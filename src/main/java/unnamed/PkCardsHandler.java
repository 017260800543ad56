/*
 * Dispatches the cards activity's messages by code: starting a card delete, binding loaded cards
 * to the pager, jumping to pages, removing a deleted card and its dot, and showing timeout,
 * delete-confirm and overlay UI. Cases share state through the activity's static accessors. Cases
 * 1 and 7 store the delete index that case 4 later reads. Case 2 builds the pager adapter that
 * cases 4 and the onCardRemoved callers rely on, so it must run before those.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.common.Log;
import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.StaticVariable;

import java.util.ArrayList;

public class PkCardsHandler extends Handler {
	
	final PkCardsActivity activity;

	public PkCardsHandler(PkCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
	        
    	case 1:// delete card
    		activity.showProgressDialog(activity.getResources().getString(R.string.wait_note));
    		// arg1 indexes the pass list and obj is the card's RelativeLayout. The index is stored
    		// so that case 4 later removes the same position.
    		PkPassApi.deletePkPass(PkCardsActivity.getGroupId(activity), PkCardsActivity.getPkPasses(activity).get(msg.arg1).getPkPassId(), activity.getHandler());
    		PkCardsActivity.setDeleteIndex(activity, msg.arg1);
    		PkCardsActivity.setCardContainer(activity, (RelativeLayout)msg.obj);
    		break;
    		
    	case 2:// load card
    		// A screen opened from a push that must reload deletes the pushed pass's directory and
    		// shows the delete confirmation instead of binding the cards.
    		if (PkCardsActivity.isFromPush(activity)&&PkCardsActivity.shouldReload(activity)) {
				PkPassFiles.deletePkPassDir(PkCardsActivity.getUserId(activity), PkCardsActivity.getGroupId(activity), PkCardsActivity.getPushRes(activity).getBody().getPkPassId());
				activity.showConfirm(null, activity.getResources().getString(R.string.card_delete), true);
				break;
			}else {
				activity.dismissDialogs();
				PkCardsActivity.setCards(activity, (ArrayList<Cards>)msg.obj);
				PkCardsActivity.setPagerAdapter(activity, new CardPagerAdapter(activity, PkCardsActivity.getMessageHandler(activity), PkCardsActivity.getCards(activity), 
						PkCardsActivity.getGroupId(activity), PkCardsActivity.getPkPasses(activity), PkCardsActivity.getCardsPager(activity)));
				PkCardsActivity.getCardsPager(activity).setAdapter(PkCardsActivity.getPagerAdapter(activity));
				PkCardsActivity.getCardsPager(activity).setOnPageChangeListener(activity);
				// The guide overlay appears only while the guide page is still 0 and the static
				// showGuide flag is set.
				if (PkCardsActivity.getGuidePage(activity)==0&&PkCardsActivity.showGuide) {
					activity.showGuideOverlay(PkCardsActivity.getGuidePage(activity));
            	}
				if (PkCardsActivity.getPushRes(activity)!=null) {
					// A modify or check push posts 11 to jump to the selected card. An add push
					// only flags the index screen to refresh its other cards.
					if ("modify".equals(PkCardsActivity.getPushRes(activity).getBody().getAction())||"check".equals(PkCardsActivity.getPushRes(activity).getBody().getAction())) {
						PkCardsActivity.getMessageHandler(activity).sendEmptyMessage(11);
					}else if("add".equals(PkCardsActivity.getPushRes(activity).getBody().getAction())){
						StaticVariable.INDEX_REFRESH_OTHER_CARDS = true;
					}
				}
			}
    		break;
    		
    	case 3:// go to saved page
    		PkCardsActivity.getCardsPager(activity).setCurrentItem(PkCardsActivity.getSavedIndex(activity));
    		break;
    		
    	case 4:
    		PkCardsActivity.getPagerAdapter(activity).removeItem(PkCardsActivity.getDeleteIndex(activity));
			// If no cards remain, the back action runs. The dot removal below still executes in
			// that case.
			if (PkCardsActivity.getPagerAdapter(activity).getCount()<1) {
				activity.onBackPressed();
			}
    		// set dots
    		PkCardsActivity.getDotsLayout(activity).removeViewAt(PkCardsActivity.getDeleteIndex(activity));
    		if (PkCardsActivity.getPagerAdapter(activity).getCount()>0) {
    			((ImageView)PkCardsActivity.getDotsLayout(activity).getChildAt(PkCardsActivity.getDeleteIndex(activity)>=PkCardsActivity.getPagerAdapter(activity).getCount()?PkCardsActivity.getDeleteIndex(activity)-1:PkCardsActivity.getDeleteIndex(activity))).setImageResource(R.drawable.dot_selected);
			}else {
				PkCardsActivity.getDotsLayout(activity).removeAllViews();
				activity.finish();
			}
    		break;
    		
    	case 6:// session time out notice
    		// A selected card index above 0 gets the plain alert, and index 0 gets the confirm
    		// dialog.
    		if (PkCardsActivity.getSelectedCard(activity)>0) {
    			activity.showAlert(null, activity.getResources().getString(R.string.session_time_out));
    		}else{
    			activity.showConfirmDialog(null, activity.getResources().getString(R.string.session_time_out));
    		}
    		
    		break;
    		
    	case 7:
    		// obj is a Cards whose position becomes the delete index for case 4 and selects the
    		// pass whose directory is deleted.
    		Cards card = (Cards)msg.obj;
    		Log.e("position", String.valueOf(card.position));
    		// delete this card dir
    		PkCardsActivity.setDeleteIndex(activity, card.position);
    		PkPassFiles.deletePkPassDir(PkCardsActivity.getUserId(activity), PkCardsActivity.getGroupId(activity), PkCardsActivity.getPkPasses(activity).get(card.position).getPkPassId());
        	// if PUSH then alert delete card
    		if (card.isPush) {
    			activity.showConfirm(null, activity.getResources().getString(R.string.card_delete), true);
			}else {
				activity.showConfirm(null, activity.getResources().getString(R.string.card_delete), false);
			}
    		break;
    		
    	case 8:
    		activity.colorTranslucentLayout.setVisibility(View.VISIBLE);
    		// The alpha of 120 on the 0–255 drawable scale leaves the overlay background about 47
    		// percent opaque.
    		activity.colorTranslucentLayout.getBackground().setAlpha(120);
    		break;
    		
    	case 11:
    		PkCardsActivity.getCardsPager(activity).setCurrentItem(PkCardsActivity.getSelectedCard(activity));
    		break;
    		
		default:
			break;
		}		
	}
	
}
