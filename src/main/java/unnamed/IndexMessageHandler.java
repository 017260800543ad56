/*
 * Dispatches the main screen's UI messages by their what code. 10001 finishes setup once
 * IndexReadyWaiter sees the wallet list laid out; 10003 and 10007 slide the card panel open and
 * shut; the other codes open screens or start money and card flows. State lives in IndexActivity
 * and is reached through its static accessors, and the activity's handler is passed on to adapters
 * and animators. Several cases cast msg.obj to a type fixed by the code, so senders must match it.
 * Most navigation cases also record an event name through EventTracker and CrashLogger.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.raltator.mobile.BankCardDetailsActivity;
import com.raltator.mobile.CreditRecordActivity;
import com.raltator.mobile.EditCardActivity;
import com.raltator.mobile.IndexActivity;
import com.raltator.mobile.MyAccountActivity;
import com.raltator.mobile.PkCardsActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.SetingCentreActivity;
import com.raltator.mobile.TradingRecordActivity;
import com.raltator.mobile.data.AppsData;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.StaticVariable;

import java.util.ArrayList;

public class IndexMessageHandler extends Handler {

    private final IndexActivity activity;

    public IndexMessageHandler(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // There is no default branch, so unknown codes, 10015 among them, have no effect.
        switch (msg.what) {
            // views are laid out: build the adapters
            case 10001:
                activity.findViewById(R.id.load_indicate).setVisibility(View.INVISIBLE);

                // The slide hint shows only once. The flag is set and committed right after
                // showing it, so later 10001 messages skip the hint.
                UserPrefs up = UserPrefs.getInstance(activity);
                if (!up.getSlideNote()) {
                    IndexActivity.getHintView(activity).setVisibility(View.VISIBLE);
                    up.setSlideNote(true);
                    up.commit();
                }

                // initBody runs first, then both adapters are built and stored on the activity
                // before being read back and attached to their lists. setupAdapters runs last,
                // once the lists have their adapters.
                IndexActivity.initBody(activity, IndexActivity.getLoginBody(activity), 0);
                IndexActivity.setAppsList(activity, AppsUtil.refreshAppIcons(IndexActivity.getAppBody(activity)));
                IndexActivity.setWalletPager(activity, new WalletPagerAdapter(activity, IndexActivity.getHandler(activity), IndexActivity
                        .getLoginBody(activity), IndexActivity.getLoginInfo(activity)));
                IndexActivity.setRecordAdapter(activity, new AppsPagerAdapter(activity, IndexActivity.getHandler(activity), IndexActivity
                        .getAppBody(activity), IndexActivity.getLoginBody(activity)));

                IndexActivity.getRecordListView(activity).setAdapter(IndexActivity.getRecordAdapter(activity));
                IndexActivity.getWalletList(activity).setAdapter(IndexActivity.getWalletPager(activity));
                IndexActivity.setupAdapters(activity);
                break;
            case 10002:
                AppsUtil.handleAppClick(activity, (AppsData) msg.obj, IndexActivity.getLoginInfo(activity), IndexActivity.getHandler(activity));
                EventTracker.trackEvent(activity, "App_Applist_Mainpage");
                CrashLogger.pushContext("App_Applist_Mainpage");
                break;
            case 10003:
                IndexActivity.getSlideLayout(activity).setInterceptEnable(false);
                // Scrolls to three quarters of the layout width; multiplying before dividing keeps
                // 6/8 from truncating to zero. For example, a width of 1080 gives x = 6480 / 8 =
                // 810, and the vertical scroll is kept.
                IndexActivity.getSlideLayout(activity)
                        .scrollTo(IndexActivity.getSlideLayout(activity).getWidth() * 6 / 8, IndexActivity.getSlideLayout(activity).getScrollY());
                // After the scroll, the card panel is shown and covers go over both the record
                // adapter and the coverL view.
                PanelAnimator.showPanel(IndexActivity.getWalletPager(activity).getCardViewHolder(), IndexActivity.getHandler(activity));
                IndexActivity.getRecordAdapter(activity).showCover();
                activity.findViewById(R.id.coverL).setVisibility(View.VISIBLE);
                break;
            case 10004:
                // Records the origin in the shared StaticVariable field, then shows a progress
                // dialog and opens the withdraw flow.
                StaticVariable.activate_come_activity = "IndexActivity_draw_cash";
                activity.showProgressDialog(activity.getResources().getString(R.string.draw_cash_note));
                IndexActivity.openWithdraw(activity);
                EventTracker.trackEvent(activity, "App_Rwithdrawal_Mainpage");
                CrashLogger.pushContext("App_Rwithdrawal_Mainpage");
                break;
            case 10005:
                IndexActivity.openRecharge(activity);
                EventTracker.trackEvent(activity, "App_Recharge_Mainpage");
                CrashLogger.pushContext("App_Recharge_Mainpage");
                break;
            case 10006:
                Intent intent = new Intent(activity, SetingCentreActivity.class);
                // The login info travels as an intent extra under login_info, as it does for the
                // record and account screens.
                intent.putExtra("login_info", IndexActivity.getLoginInfo(activity));
                activity.startActivity(intent);
                EventTracker.trackEvent(activity, "App_Settings_Mainpage");
                CrashLogger.pushContext("App_Settings_Mainpage");
                break;

            case 10007:
                // Undoes 10003's intercept change and hides the card panel. The covers are removed
                // separately by 10009.
                IndexActivity.getSlideLayout(activity).setInterceptEnable(true);
                PanelAnimator.hidePanel(IndexActivity.getWalletPager(activity).getCardViewHolder(), IndexActivity.getHandler(activity));
                break;
            case 10008:
                // msg.obj must be the String nickname, which is passed on under the extra key
                // wbNickeName.
                String wbNickName = (String) msg.obj;
                Intent recordIntent = new Intent(activity, TradingRecordActivity.class);
                recordIntent.putExtra("login_info", IndexActivity.getLoginInfo(activity));
                recordIntent.putExtra("wbNickeName", wbNickName);
                activity.startActivity(recordIntent);
                EventTracker.trackEvent(activity, "App_Deallist_Mainpage");
                CrashLogger.pushContext("App_Deallist_Mainpage");
                break;
            case 10009:
                // Removes both covers that 10003 added: the record adapter's cover and the coverL
                // view.
                IndexActivity.getRecordAdapter(activity).hideCover();
                activity.findViewById(R.id.coverL).setVisibility(View.INVISIBLE);
                break;
            case 10010:
                Intent accountIntent = new Intent(activity, MyAccountActivity.class);
                accountIntent.putExtra("login_info", IndexActivity.getLoginInfo(activity));
                activity.startActivity(accountIntent);
                break;
            case 10011:
                // Both bind-card cases re-enable the wallet pager controls after starting their
                // flow and record the same event name; only this one sets the origin marker.
                StaticVariable.activate_come_activity = "IndexActivity_bangding_card";
                IndexActivity.startBindCardFlow(activity);
                IndexActivity.getWalletPager(activity).setControlsEnabled(true);
                EventTracker.trackEvent(activity, "App_Bindcard_Mainpage_Bindbankfast");
                CrashLogger.pushContext("App_Bindcard_Mainpage_Bindbankfast");
                break;
            // 跳转至编辑卡片界面
            case 10012:
                Intent editCardIntent = new Intent(activity, EditCardActivity.class);
                // msg.obj must be a LoginRes.CardList.
                editCardIntent.putExtra(StaticVariable.EDIT_CARD_COLOR, (LoginRes.CardList) msg.obj);
                activity.startActivity(editCardIntent);
                break;
            // 显示绑定银行卡页面
            case 10013:
                Intent bank_intent = new Intent(activity, BankCardDetailsActivity.class);
                // msg.obj must be an ArrayList; it goes out as a serializable extra under
                // cards_list.
                bank_intent.putExtra("cards_list", (ArrayList) msg.obj);
                activity.startActivity(bank_intent);
                break;

            case 10014:
                // msg.obj must be a PkPassGroup holding at least one pass, since the first entry's
                // reason is logged before the screen opens.
                GetPkPassGroupListRes.PkPassGroup pkPassGroup = (GetPkPassGroupListRes.PkPassGroup) msg.obj;
                Log.e("pkPassGroup", pkPassGroup.pkPassList.get(0).getReason());
                Intent pkpass = new Intent(activity, PkCardsActivity.class);
                pkpass.putExtra("groupId", pkPassGroup.getGroupId());
                pkpass.putExtra("pkPassList", pkPassGroup.pkPassList);
                activity.startActivity(pkpass);
                break;
            case 10016:
                Intent creditIntent = new Intent(activity, CreditRecordActivity.class);
                activity.startActivity(creditIntent);
                break;
            case 10017:
                // Same follow-up as 10011, but it starts the fast bind flow and leaves the origin
                // marker unchanged.
                IndexActivity.startBindCardFast(activity);
                IndexActivity.getWalletPager(activity).setControlsEnabled(true);
                EventTracker.trackEvent(activity, "App_Bindcard_Mainpage_Bindbankfast");
                CrashLogger.pushContext("App_Bindcard_Mainpage_Bindbankfast");
                break;
        }
    }

}
