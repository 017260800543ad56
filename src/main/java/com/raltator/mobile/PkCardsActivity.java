/*
 * Shows one group of pass cards in a ViewPager with a row of indicator dots, and reloads them on a
 * background thread. Cards come from the launching intent's pass list, or, when a push result is
 * attached (in onCreate or onNewIntent), from a server request for the group list that is then
 * filtered to the push's group and pass. Server replies arrive in onOperationResult: a group-list
 * success rebuilds the dots and starts a refresh, and a delete success removes the card's files,
 * tells the adapter and plays a shrink animation. The handler, broadcast receiver, listeners and
 * refresh task are built with this activity and reach its private state through the static getter
 * and setter pairs. A per-user preference flag is set true in onResume and false in onPause,
 * onStop and onDestroy.
 */
package com.raltator.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.common.Log;
import com.raltator.mobile.data.BaseResult;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPass;
import com.raltator.mobile.data.PushRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.SuspensionBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CardPagerAdapter;
import unnamed.CardRemoveAnimationListener;
import unnamed.NetworkProxy;
import unnamed.NoOpTouchListener;
import unnamed.NoticeDialog;
import unnamed.PkCardsActionClickListener;
import unnamed.PkCardsActionListener;
import unnamed.PkCardsHandler;
import unnamed.PkCardsPushReceiver;
import unnamed.PkCardsRefreshTask;
import unnamed.PkPassFiles;
import unnamed.PushHandler;
import unnamed.ResultCode;
import unnamed.SessionTimeoutClickListener;
import unnamed.UserPrefs;

public class PkCardsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

	/**
	 * 指示点布局
	 */
	private LinearLayout dotsLayout;
	
	/**
	 * 卡片集合
	 */
	private ArrayList<PkPass> pkPasses;
	/**
	 * 卡片分组ID
	 */
	private String groupId;
	
	public RelativeLayout colorTranslucentLayout;
	
	public  RelativeLayout vipGuideLayout;
	
	
	private ViewPager cardsPager;
	private CardPagerAdapter pagerAdapter;
	/**
	 * Starts at -1 so no page index matches it, and showGuideOverlay shows nothing until a helper
	 * sets a real page.
	 */
	private int guidePage = -1;
	
	private boolean shouldReload = true;
	private boolean fromPush = false; // 是否是从推送通知进入

	private int savedIndex;

	/**
	 * Index of the dot that is currently highlighted; onPageSelected uses it to unhighlight the
	 * old dot before it moves.
	 */
	private int currentPage;// 当前页索引

	/**
	 * Index into pkPasses of the card whose deletion is pending; the DEL_PK_PASS success branch
	 * reads it to find the pass id and the adapter position.
	 */
	private int deleteIndex; // 删除的卡片索引

	private ArrayList<Cards> cards;// 卡片列表
	private int selectedCard;

	/**
	 * Can stay null, in which case a delete success updates data but plays no animation.
	 */
	private RelativeLayout cardContainer; // 卡片容器
	
	/**
	 * Filled in onResume, and is part of the path used when local pass directories are removed.
	 */
	private String userId;

	private Context context;
	
	private PushRes pushRes;

	/**
	 * 广播接收
	 */
	public BroadcastReceiver refreshReceiver = new PkCardsPushReceiver(PkCardsActivity.this);

	private boolean pendingNotice;

	/**
	 * Built during field initialisation with this activity, so it exists before onCreate runs and
	 * can be handed out through getMessageHandler.
	 */
	private Handler handler = new PkCardsHandler(PkCardsActivity.this);

	/**
	 * 设置选中卡片
	 * @param activity
	 * @param card
	 */
	public static int setSelectedCard(PkCardsActivity activity, int card){
		// Each static setter stores the value on the given activity and returns the same value, so
		// helper classes can assign and use it in one expression.
		activity.selectedCard=card;
		return card;
	}
	
	/**
	 * 设置卡片容器
	 * @param activity
	 * @param rContainer
	 */
	public static RelativeLayout setCardContainer(PkCardsActivity activity, RelativeLayout rContainer){
		activity.cardContainer=rContainer;
		return rContainer;
	}

	public static PushRes getPushRes(PkCardsActivity activity) {
		return activity.pushRes;
	}

	public static PushRes setPushRes(PkCardsActivity activity, PushRes res) {
		activity.pushRes = res;
		return res;
	}

	public static CardPagerAdapter setPagerAdapter(PkCardsActivity activity, CardPagerAdapter adapter) {
		activity.pagerAdapter = adapter;
		return adapter;
	}

	public static ArrayList<Cards> setCards(PkCardsActivity activity, ArrayList<Cards> cardList) {
		activity.cards = cardList;
		return cardList;
	}

	public static boolean setShouldReload(PkCardsActivity activity, boolean reload) {
		activity.shouldReload = reload;
		return reload;
	}

	public static int setSavedIndex(PkCardsActivity activity, int index) {
		activity.savedIndex = index;
		return index;
	}

	public static String getGroupId(PkCardsActivity activity) {
		return activity.groupId;
	}

	public static boolean setPendingNotice(PkCardsActivity activity, boolean pending) {
		activity.pendingNotice = pending;
		return pending;
	}

	public static int setGuidePage(PkCardsActivity activity, int page) {
		activity.guidePage = page;
		return page;
	}

	public static int setDeleteIndex(PkCardsActivity activity, int index) {
		activity.deleteIndex = index;
		return index;
	}

	public static ArrayList<PkPass> getPkPasses(PkCardsActivity activity) {
		return activity.pkPasses;
	}

	public static String getUserId(PkCardsActivity activity) {
		return activity.userId;
	}

	public static boolean isPendingNotice(PkCardsActivity activity) {
		return activity.pendingNotice;
	}

	public static int getGuidePage(PkCardsActivity activity) {
		return activity.guidePage;
	}

	public static Handler getMessageHandler(PkCardsActivity activity) {
		return activity.handler;
	}

	public static boolean isFromPush(PkCardsActivity activity) {
		return activity.fromPush;
	}

	public static boolean shouldReload(PkCardsActivity activity) {
		return activity.shouldReload;
	}

	public static ArrayList<Cards> getCards(PkCardsActivity activity) {
		return activity.cards;
	}

	public static ViewPager getCardsPager(PkCardsActivity activity) {
		return activity.cardsPager;
	}

	public static CardPagerAdapter getPagerAdapter(PkCardsActivity activity) {
		return activity.pagerAdapter;
	}

	public static int getSavedIndex(PkCardsActivity activity) {
		return activity.savedIndex;
	}

	public static int getDeleteIndex(PkCardsActivity activity) {
		return activity.deleteIndex;
	}

	public static LinearLayout getDotsLayout(PkCardsActivity activity) {
		return activity.dotsLayout;
	}

	public static int getSelectedCard(PkCardsActivity activity) {
		return activity.selectedCard;
	}
	
	/**
	 * 查询卡片分组列表
	 */
	private void loadPkPassGroupList() {
		// The progress dialog stays up until a reply reaches onOperationResult, which dismisses
		// dialogs first for every operation.
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy networkProxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		// The operation name goes both into the parameters and to execute; the reply is matched on
		// the same GET_PKPASS_GROUP_LIST name in onOperationResult.
		params.put("operationType",
				ApiMethod.GET_PKPASS_GROUP_LIST.getApiName());
		networkProxy.execute(getResources().getString(R.string.service_platform),
				 ApiMethod.GET_PKPASS_GROUP_LIST.getApiName(), params, GetPkPassGroupListRes.class);
	}
	
	/**
	 * 查询卡片分组列表
	 */
	public static void reloadCards(PkCardsActivity pCard){
		// Static entry point that lets helper classes start a server reload of the group list.
		pCard.loadPkPassGroupList();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		persistPrompt(false);
	}
	
	@Override
	protected void onDestroy() {
		persistPrompt(false);
		// Pairs with the registerReceiver call in onCreate, so the receiver is released when the
		// activity is destroyed.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
		
	}
	
	@Override
	protected void onPause() {
		persistPrompt(false);
		super.onPause();
	}
	
	public void setupDots(String groupId, int count) {
		// Clearing first keeps repeated calls from piling up dots; with a count of 3 the layout
		// ends with exactly three dots.
		dotsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			dotsLayout.addView(createDotView());
		}
		// With a count of zero the layout stays empty and no dot is highlighted.
		if (count > 0) {
			((ImageView) dotsLayout.getChildAt(0)).setImageResource(R.drawable.dot_selected);
		}
		// Reset to match the highlighted first dot, so the next onPageSelected unhighlights the
		// right one.
		currentPage = 0;
		
		// Each rebuild of the dots also starts a background refresh of the group's cards.
		deletePkPass(groupId);
	}

	private ImageView createDotView() {
		ImageView dot = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dot.setLayoutParams(lp);
		// Right and bottom padding of 15 pixels spaces the dots apart.
		dot.setPadding(0, 0, 15, 15);
		dot.setImageResource(R.drawable.dot_unselected);
		return dot;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pk_cards_activity);
		context=this;
		Intent intent=getIntent();
		 // Absent extras give null here; the null checks below decide which start-up path runs.
		 pkPasses= (ArrayList<PkPass>) intent.getSerializableExtra("pkPassList");
		groupId=intent.getStringExtra("groupId");
		pushRes=(PushRes) intent.getSerializableExtra("pushRes");
		
		cardsPager = (ViewPager) findViewById(R.id.pkCardsPager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots);
		
		colorTranslucentLayout = (RelativeLayout)findViewById(R.id.color_translucent);
		vipGuideLayout = (RelativeLayout)findViewById(R.id.vip_learen);
		
		colorTranslucentLayout.setOnClickListener(this);
		vipGuideLayout.setOnClickListener(this);
		colorTranslucentLayout.setOnTouchListener(touchListener);
		vipGuideLayout.setOnTouchListener(touchListener);
		
		// Opening from the index screen sets a static flag read elsewhere.
		if(getIntent().getBooleanExtra("fromIndex", false)){
			StaticVariable.INDEX_REFRESH_DRAW_MONITOR=true;
		}
		
		// A push result takes priority: its group id replaces any groupId extra and the list is
		// fetched from the server instead of taken from the intent.
		if(pushRes!=null){
			fromPush=true;
			groupId = pushRes.getBody().getGroupId();
			loadPkPassGroupList();
		}else {
			// With neither a push nor a pass list, no dots are built and no refresh starts.
			if(pkPasses!=null){
				setupDots(groupId,pkPasses.size());
			}
		}

		// 注册广播接收
		IntentFilter intentFilter = new IntentFilter();
		// Senders must broadcast this exact action string for the receiver to fire.
		intentFilter.addAction("com.raltator.mobile.PkCardsActivity");
		registerReceiver(refreshReceiver, intentFilter);
	}
	
	/**
	 * 在后台线程中刷新卡片
	 * 
	 * @param groupIds
	 */
	private void deletePkPass(final String groupIds) {
		// The dialog is shown on the UI thread before the refresh task starts on its own thread.
		showProgressDialog(getResources().getString(R.string.wait_note)); // 移到后台执行，显示提示
		new Thread(new PkCardsRefreshTask(this, groupIds)).start();
	}

	@Override
	public void onOperationResult(String operation, Object result) {

		// Every reply first closes the progress dialog, whatever the operation or result.
		dismissDialogs();
		
		if (ApiMethod.DEL_PK_PASS.getApiName().equals(operation)) {
			BaseResult baseRes = (BaseResult) result;
			if (baseRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				StaticVariable.INDEX_REFRESH_OTHER_CARDS=true;

				// Uses the pass at deleteIndex together with userId and groupId to remove that
				// card's local directory.
				PkPassFiles.deletePkPassDir(userId, groupId, pkPasses.get(deleteIndex).getPkPassId());

				// The adapter learns of the removal before the animation starts.
				pagerAdapter.onCardRemoved(deleteIndex); // 通知删除了一张卡

				// 执行动画
				Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 1.0f);
				animation.setAnimationListener(new CardRemoveAnimationListener(this));
				animation.setDuration(500L);

				if (cardContainer != null) {

					SuspensionBar bar = (SuspensionBar) cardContainer.findViewById(R.id.reverseSuspensionBar); // 背页
					RelativeLayout container = (RelativeLayout) cardContainer.findViewById(R.id.container); // 整页

					// The reverse-side bar is shown again before the container animates away.
					if (bar != null) { // 先恢复悬浮条显示
						bar.show();
					}

					if (container != null) { // 开始删除动画
						container.startAnimation(animation);
					}
				}
			} else {
				showMessageDialog(null, baseRes.head.getMsg());
			}
		}else if(ApiMethod.GET_PKPASS_GROUP_LIST.getApiName().equals(operation))
		{
			 StaticVariable.INDEX_REFRESH_OTHER_CARDS=true;
			GetPkPassGroupListRes getPkPassListRes = (GetPkPassGroupListRes) result;
			if (getPkPassListRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// Picks from the returned groups the passes for groupId, using the pass id carried
				// by the push result.
				pkPasses = PushHandler.findPkPassList(getPkPassListRes.getBody().pkPassGroupList, groupId, pushRes.getBody().getPkPassId());
				// An empty match means the card no longer exists: its local directory is removed
				// and a confirm dialog with finish set to true is shown.
				if (pkPasses.size() > 0) {
					Log.e("groupId pkPasses 之后", groupId);
					setupDots(groupId,pkPasses.size());
				} else {
					
					PkPassFiles.deletePkPassDir(userId, groupId, pushRes.getBody().getPkPassId());
					showConfirm(null, getResources().getString(R.string.card_delete) ,true);
				}
			} else {
				showMessageDialog(null, getPkPassListRes.head.getMsg());
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Log.e("onPageScrollStateChanged", ":" + state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.e("onPageScrolled", ":" + position);
		
	}

	@Override
	public void onPageSelected(int position) {
		// The guide check runs only while the static showGuide flag is set.
		if (showGuide) {
			showGuideOverlay(position);
		}
		((ImageView) dotsLayout.getChildAt(currentPage)).setImageResource(R.drawable.dot_unselected);
		((ImageView) dotsLayout.getChildAt(position)).setImageResource(R.drawable.dot_selected);
		// Keeps currentPage in step with the dot just highlighted.
		currentPage = position;
	}
	
	public static boolean showGuide = false;

	public void showGuideOverlay(int pageNumber) {
		// Shows the overlay only on guidePage, and only while the preference says it has not been
		// seen.
		if (guidePage == pageNumber) {
			final UserPrefs prefs = UserPrefs.getInstance(this);
			if (!prefs.getVipLearned()) {
				// The seen flag is committed before the overlay appears, so it is shown at most
				// once per stored preference.
				prefs.setVipLearned(true);
				prefs.commit();
				vipGuideLayout.setVisibility(View.VISIBLE);
				// An alpha of 120 out of 255 leaves the background semi-transparent.
				vipGuideLayout.getBackground().setAlpha(120);
			}
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		pushRes=(PushRes) intent.getSerializableExtra("pushRes");
		// A new intent without a push result is ignored.
		if(pushRes!=null){
			groupId=pushRes.getBody().getGroupId();
			fromPush=true;
			// Detaching the adapter stops the old group's cards from showing while the new list
			// loads.
			cardsPager.setAdapter(null);
			loadPkPassGroupList();
		}
	}
	
	/**
	 * 提示弹框
	 * 
	 * @param title
	 * @param message
	 */
	public void showAlert(String title, String message) {
		NoticeDialog mDialog = new NoticeDialog(PkCardsActivity.this);
		mDialog.setTitleText(title);
		mDialog.setMessage(message);
		// The single button is handled by SessionTimeoutClickListener.
		mDialog.setPositiveListener(new SessionTimeoutClickListener(this));
		mDialog.show();
	}
	
	public void showConfirm(String title, String message,boolean isFinish) {
		NoticeDialog mDialog = new NoticeDialog(PkCardsActivity.this);
		mDialog.setTitleText(title);
		mDialog.setMessage(message);
		// The same isFinish value goes to both the positive and the cancel listener, so both paths
		// act alike.
		mDialog.setPositiveListener(new PkCardsActionClickListener(this,isFinish));
		mDialog.setCancelListener(new PkCardsActionListener(this,isFinish));
		
		mDialog.show();
	}

	public void persistPrompt(boolean prompt){
		// Uses the context stored in onCreate.
		final UserPrefs userPrefs = UserPrefs.getInstance(context);
		userPrefs.setPkcardsActivity(prompt);
		userPrefs.commit();
	}
	
	/**
	 * Set during field initialisation, so it is already non-null when onCreate attaches it to both
	 * overlays.
	 */
	public View.OnTouchListener touchListener = new NoOpTouchListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.color_translucent:
			// Tapping an overlay hides it and records the matching guide as learned, so it is not
			// shown again.
			colorTranslucentLayout.setVisibility(View.GONE);
			UserPrefs userPrefs = UserPrefs.getInstance(context);
			userPrefs.setCardBackLearned(true);
			userPrefs.commit();
			break;
		case R.id.vip_learen:
        	vipGuideLayout.setVisibility(View.GONE);
        	UserPrefs userPrefs_ = UserPrefs.getInstance(context);
			userPrefs_.setVipLearned(true);
			userPrefs_.commit();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		persistPrompt(true);
		// Read again on each resume, so later file removals use the current user.
		userId = UserPrefs.getInstance(this).getUserUid();
	}
}
