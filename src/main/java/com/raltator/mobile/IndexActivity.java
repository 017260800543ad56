/*
 * Home screen that shows an app pager and a wallet pager side by side in a horizontal scroll view,
 * and runs the wallet actions: withdraw, deposit, bind card, member card list and pass groups.
 * Each action sends a request through NetworkProxy, which is bound to this activity's handler, and
 * uses the API name as the key. onOperationResult matches that key, updates loginInfo or the
 * wallet panel, dismisses dialogs and opens the next activity. Flags in StaticVariable are read on
 * resume to pick which refreshes to run, and each flag is reset once it has been acted on. The
 * broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.raltator.mobile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.raltator.mobile.data.AppsData;
import com.raltator.mobile.data.BindingBankCard;
import com.raltator.mobile.data.CardListRes;
import com.raltator.mobile.data.DrawCashRes;
import com.raltator.mobile.data.FuncSets;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.MemberStatusRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PushRes;
import com.raltator.mobile.data.RequestDepositRes;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.CustomScrollViewH;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.AppGridAdapter;
import unnamed.AppsPagerAdapter;
import unnamed.AppsUtil;
import unnamed.ConfirmDialog;
import unnamed.IndexActionReceiver;
import unnamed.IndexEmptyClickListener;
import unnamed.IndexExitListener;
import unnamed.IndexLogoutListener;
import unnamed.IndexMessageHandler;
import unnamed.IndexReadyWaiter;
import unnamed.NetworkProxy;
import unnamed.PkPassApi;
import unnamed.PushHandler;
import unnamed.ResultCode;
import unnamed.UserPrefs;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.WalletPagerAdapter;

public class IndexActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Built from the login body in onCreate; setAppsList can replace it.
     */
    private ArrayList<AppsData> apps;
    private RelativeLayout slideNote;
    private DisplayMetrics screenMetrics;
    private CustomScrollViewH scrollView;
    private ViewPager appPager, walletPager;
    /**
     * Only assigned through setWalletPager. refreshIfNeeded checks it for null, but the request
     * methods and result branches call it directly, so they expect it to be set first.
     */
    private WalletPagerAdapter cardPanel;
    /**
     * Comes from the launching intent's "login_info" extra. Status and card-list replies update
     * fields on it in place, and the member-detail reply replaces it.
     */
    private LoginRes.Body loginInfo;
    private AppsPagerAdapter pagerAdapter;
    /**
     * When the launching intent carries it, onCreate starts a type 6 payment order with it.
     */
    private String token;
    private PushRes pushRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.index_1);
        appPager = (ViewPager) findViewById(R.id.appPager);
        walletPager = (ViewPager) findViewById(R.id.walletPager);
        slideNote = (RelativeLayout) findViewById(R.id.slideNote);
        slideNote.setOnClickListener(this);
        screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        scrollView = (CustomScrollViewH) findViewById(R.id.scrollViewH);
        // The handler field is initialised with the instance, before onCreate runs, so it is
        // already non-null here.
        scrollView.setHandler(handler);
        loginInfo = (LoginRes.Body) this.getIntent().getSerializableExtra(
                "login_info");
        // Needs loginInfo to be read first, because the app list is derived from it.
        apps = AppsUtil.buildAppsList(loginInfo);
        pushRes = (PushRes) this.getIntent().getSerializableExtra("pushRes");
        token = this.getIntent().getStringExtra("token");
        // Without a push payload, the normal loading path runs. With one, the pass owner is
        // compared against the stored user uid.
        if (pushRes == null) {
            startLoading();
        } else {
            if (!pushRes.getBody().getOwnerId()
                    .equals(UserPrefs.getInstance(this).getUserUid())) {
                // The pass belongs to someone else, so the user is told and the normal home load
                // still runs.
                showMessageDialog(
                        null,
                        this.getResources().getString(R.string.card_not_user));
                startLoading();
            } else {
                // The payload is marked "modify" and forwarded to PkCardsActivity, together with
                // the pass list found by its group id and pass id. The loading indicator is not
                // started on this path.
                pushRes.getBody().setAction("modify");
                Intent intent = new Intent();
                intent.putExtra(
                        "pkPassList",
                        PushHandler.findPkPassList(
                                loginInfo.pkPassGroupList,
                                pushRes.getBody().getGroupId(),
                                pushRes.getBody().getPkPassId()));
                intent.putExtra("pushRes", pushRes);
                intent.putExtra("fromIndex", true);
                intent.setClass(this, PkCardsActivity.class);
                startActivity(intent);
            }
        }
        // This receiver must be unregistered in onDestroy, which is done there.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.raltator.mobile.IndexActivity");
        this.registerReceiver(indexReceiver, mFilter);
        // This check runs whichever push branch was taken, so a token order can start alongside
        // the other flows.
        if (token != null) {
            startOrderWithToken(token);
        }

    }

    /**
     * Shows the loading indicator and runs IndexReadyWaiter on a new thread. Each call starts a
     * fresh thread.
     */
    private void startLoading() {
        findViewById(R.id.load_indicate).setVisibility(View.VISIBLE);
        final Runnable r = new IndexReadyWaiter(IndexActivity.this);
        new Thread(r).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A full reload takes priority over the finer refreshes: when this flag is set,
        // refreshIfNeeded is skipped for this resume.
        if (StaticVariable.INDEX_REFRESH_DRAW_MONITOR) {
            StaticVariable.INDEX_REFRESH_DRAW_MONITOR = false;
            startLoading();
        } else {
            refreshIfNeeded();
        }

    }

    /**
     * Checks each StaticVariable flag in turn, so several actions can fire in one call. It also
     * re-enables the panel controls that requests disabled, once another screen returns.
     */
    private void refreshIfNeeded() {
        if (cardPanel != null) {
            cardPanel.refresh();
            cardPanel.setControlsEnabled(true);
        }
        // While cardPanel is null, INDEX_REFRESH stays set, so the card reload is retried on a
        // later resume.
        if (StaticVariable.INDEX_REFRESH && cardPanel != null) {
            StaticVariable.INDEX_REFRESH = false;
            requestMemberCards();
        }
        if (StaticVariable.INDEX_REFRESH_OTHER_CARDS) {
            StaticVariable.INDEX_REFRESH_OTHER_CARDS = false;
            showProgressDialog(this.getResources().getString(R.string.wait_note));
            // The group list reply comes back through this activity's handler.
            PkPassApi.fetchPkPassGroups(this.getHandler());
        }
        if (StaticVariable.INDEX_TO_DRAW_CASH) {
            requestDrawCash();
            StaticVariable.INDEX_TO_DRAW_CASH = false;
        }
        if (StaticVariable.INDEX_TO_BANGDING_CARD) {
            Intent intent = new Intent(this, BindingBankCardActivity.class);
            this.startActivity(intent);
            StaticVariable.INDEX_TO_BANGDING_CARD = false;
        }
        // After a card is bound, the pass groups are reloaded. requestPkPassGroupList shows its
        // own progress dialog.
        if (StaticVariable.BINDING_CARD_SUCCESS) {
            StaticVariable.BINDING_CARD_SUCCESS = false;
            this.requestPkPassGroupList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the id that onOptionsItemSelected matches.
        MenuItem refreshMenu = menu.add(0, 1, 0,
                getResources().getString(R.string.refresh));
        refreshMenu.setIcon(android.R.drawable.ic_menu_rotate);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                requestPkPassGroupList();
                break;
        }
        // Returns true for every item id, including ids it does not handle.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(indexReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of finishing. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Acts only when position is 0. Example: with a 1080 px wide screen, width = 1026, appPager is
     * placed at 0–1026 and walletPager at 1026–2052, just off screen to the right. The layout
     * calls place both views at once, keeping their current bottoms.
     */
    private void layoutPages(DisplayMetrics metrics, int position) {
        if (position == 0) {
            // both pagers take 95% of the screen width, side by side
            int width = (int) (metrics.widthPixels * 0.95F);

            ViewGroup.LayoutParams params1 = appPager.getLayoutParams();
            params1.width = width;
            appPager.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = walletPager.getLayoutParams();
            params2.width = width;
            walletPager.setLayoutParams(params2);

            appPager.layout(0, 0, width, appPager.getBottom());
            walletPager.layout(width, 0, width * 2, walletPager.getBottom());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slideNote:
                slideNote.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * What opens depends on StaticVariable.activate_come_activity. For withdraw: certified 0 opens
     * RealNameActivity, otherwise memberStatus 0 opens PayPasswordSetActivity, and otherwise
     * nothing opens. For card binding, PayPasswordSetActivity always opens.
     */
    private void openVerificationPage() {

        if ("IndexActivity_draw_cash"
                .equals(StaticVariable.activate_come_activity)) {
            if (this.loginInfo.certified == 0) {
                Intent intent = new Intent(this, RealNameActivity.class);
                intent.putExtra("login_info", this.loginInfo);
                startActivity(intent);
            } else if (this.loginInfo.memberStatus == 0) {
                Intent intent = new Intent(this, PayPasswordSetActivity.class);
                intent.putExtra("login_info", this.loginInfo);
                startActivity(intent);
            }
        } else if ("IndexActivity_bangding_card"
                .equals(StaticVariable.activate_come_activity)) {
            Intent intent = new Intent(this, PayPasswordSetActivity.class);
            intent.putExtra("login_info", this.loginInfo);
            startActivity(intent);
        }

    }

    /**
     * The dialog's cancel, negative and positive actions are handled by the logout, empty and exit
     * listeners respectively.
     */
    public void showExitDialog() {
        ConfirmDialog editDialog = new ConfirmDialog(this);
        editDialog.setMessage(this.getResources().getString(
                R.string.exit_raltator));
        editDialog.setCancelListener(new IndexLogoutListener(this));
        editDialog.setNegativeListener(new IndexEmptyClickListener(this));
        editDialog.setPositiveListener(new IndexExitListener(this));
        editDialog.show();
    }

    /**
     * setIntent is not called, so getIntent keeps returning the original launch intent. Only the
     * "type" extra is used, and it is forwarded as fun_id.
     */
    @Override
    public void onNewIntent(Intent intent) {
        String id = intent.getStringExtra("type");
        if (id != null) {
            Intent intent1 = new Intent(this, ContainerActivity.class);
            intent1.putExtra("fun_id", id);
            this.startActivity(intent1);
        }
    }

    public BroadcastReceiver indexReceiver = new IndexActionReceiver(this);

    /**
     * Passed to the scroll view in onCreate and to every NetworkProxy built here, so replies
     * arrive through it.
     */
    private Handler handler = new IndexMessageHandler(this);

    // Accessors for IndexMessageHandler and IndexReadyWaiter.
    public static RelativeLayout getHintView(IndexActivity a) { return a.slideNote; }
    /**
     * Returns the screen metrics filled in onCreate.
     */
    public static DisplayMetrics getLoginBody(IndexActivity a) { return a.screenMetrics; }
    public static LoginRes.Body getLoginInfo(IndexActivity a) { return a.loginInfo; }
    public static ArrayList<AppsData> getAppBody(IndexActivity a) { return a.apps; }
    public static void setAppsList(IndexActivity a, ArrayList<AppsData> apps) { a.apps = apps; }
    public static void initBody(IndexActivity a, DisplayMetrics metrics, int position) { a.layoutPages(metrics, position); }
    public static WalletPagerAdapter getWalletPager(IndexActivity a) { return a.cardPanel; }
    public static void setWalletPager(IndexActivity a, WalletPagerAdapter p) { a.cardPanel = p; }
    public static AppsPagerAdapter getRecordAdapter(IndexActivity a) { return a.pagerAdapter; }
    public static void setRecordAdapter(IndexActivity a, AppsPagerAdapter p) { a.pagerAdapter = p; }
    public static ViewPager getRecordListView(IndexActivity a) { return a.appPager; }
    public static ViewPager getWalletList(IndexActivity a) { return a.walletPager; }
    public static CustomScrollViewH getSlideLayout(IndexActivity a) { return a.scrollView; }
    public static Handler getHandler(IndexActivity a) { return a.handler; }
    /**
     * Withdraw and bind-card flows both begin with a status check. Which follow-up runs is decided
     * by activate_come_activity, which the caller must set.
     */
    public static void openWithdraw(IndexActivity a) { a.checkMemberStatus(); }
    public static void openRecharge(IndexActivity a) { a.requestDeposit(); }
    public static void startBindCardFlow(IndexActivity a) { a.checkMemberStatus(); }
    /**
     * Sends the member-detail request; its reply chooses between the barcode and identity screens.
     */
    public static void startBindCardFast(IndexActivity a) { a.requestMemberInfo(); }
    public static void setupAdapters(IndexActivity a) { }

    /**
     * Refreshes before the base handling runs, only when the SDK result asks for it.
     */
    @Override
    public void handleResult(final SdkRes res) {
        if (res.refreshIndex) {
            refreshIfNeeded();
        }
        super.handleResult(res);
    }

    /**
     * Every request here follows the same pattern: common params plus operationType set to the API
     * name. That same name is the key onOperationResult matches. This one shows no progress dialog
     * of its own.
     */
    private void requestDrawCash() {
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.REQUEST_WITH_DRAW.getApiName());

        proxy.execute(this.getResources().getString(R.string.service_platform),
                ApiMethod.REQUEST_WITH_DRAW.getApiName(), map, DrawCashRes.class);

    }

    private void requestMemberInfo() {
        showProgressDialog(this.getResources().getString(R.string.wait_note));
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.GET_MEMBER_INFO_DETAIL.getApiName());

        proxy.execute(this.getResources().getString(R.string.service_platform),
                ApiMethod.GET_MEMBER_INFO_DETAIL.getApiName(), map,
                LoginRes.class);
    }

    private AppGridAdapter funcAdapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, ContainerActivity.class);
        // Maps the clicked position into funcAdapter's app list and passes that entry's funcId as
        // fun_id.
        intent.putExtra("fun_id", funcAdapter.getApps().get(position).funcId);
        this.startActivity(intent);

    }

    private void requestDeposit() {
        // Disabled first so the wallet buttons can't start a second request. A failure reply,
        // onOperationFinished, onPrepareFailed or the next resume re-enables them.
        cardPanel.setControlsEnabled(false);
        showProgressDialog(this.getResources().getString(R.string.wait_sdk_note));
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.REQUEST_DEPOSIT.getApiName());

        proxy.execute(this.getResources().getString(R.string.service_platform),
                ApiMethod.REQUEST_DEPOSIT.getApiName(), map,
                RequestDepositRes.class);

    }

    /**
     * Shows no progress dialog, but its result branches still dismiss dialogs.
     */
    private void checkMemberStatus() {
        cardPanel.setControlsEnabled(false);
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.CHECK_MEMBER_STATUS.getApiName());

        proxy.execute(this.getResources().getString(R.string.service_platform),
                ApiMethod.CHECK_MEMBER_STATUS.getApiName(), map,
                MemberStatusRes.class);
    }

    private void requestMemberCards() {
        cardPanel.setControlsEnabled(false);
        showProgressDialog(this.getResources().getString(R.string.wait_note));
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.GET_MEMBER_CARD_LIST.getApiName());
        proxy.execute(this.getResources().getString(R.string.service_platform),
                ApiMethod.GET_MEMBER_CARD_LIST.getApiName(), map,
                CardListRes.class);

    }

    private void requestUmpCardInfo() {
        // Unlike the other requests, this uses showWaitDialog. Its reply only shows the server
        // message on failure.
        showWaitDialog();
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.GET_UMP_CARD_INFO.getApiName());

        proxy.execute(this.getString(R.string.service_platform),
                ApiMethod.GET_UMP_CARD_INFO.getApiName(), map,
                BindingBankCard.class);
    }

    /**
     * Public because the menu and the post-binding refresh both call it.
     */
    public void requestPkPassGroupList() {
        showProgressDialog(this.getResources().getString(R.string.wait_note));
        NetworkProxy proxy = new NetworkProxy(this.getHandler());
        HashMap<String, String> map = App.getInstance().buildCommonParams();
        map.put("operationType",
                ApiMethod.GET_PKPASS_GROUP_LIST.getApiName());

        proxy.execute(this.getResources().getString(R.string.service_platform),
                ApiMethod.GET_PKPASS_GROUP_LIST.getApiName(), map,
                GetPkPassGroupListRes.class);
    }

    @Override
    public void onOperationFinished(String pageName) {
        cardPanel.setControlsEnabled(true);
    }

    @Override
    public void onPrepareFailed() {
        cardPanel.setControlsEnabled(true);
    }

    /**
     * Dispatches on the API name a request was sent under. The withdraw test stands outside the
     * else-if chain that follows, so the chain is still checked after it. With distinct API names,
     * at most one branch acts.
     */
    @Override
    public void onOperationResult(String pageName, Object data) {
        if (ApiMethod.REQUEST_WITH_DRAW.getApiName().equals(pageName)) {
            dismissDialogs();
            DrawCashRes dRes = (DrawCashRes) data;
            // On success the panel controls stay disabled; refreshIfNeeded re-enables them when
            // this screen resumes.
            if (dRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                Intent intent = new Intent(this, DrawCashActivity.class);
                intent.putExtra("data", dRes.getBody());
                this.startActivity(intent);

            } else {
                // An empty bank list shows the local bind_not_card text instead of the server
                // message.
                if (dRes.head.getCode() == ResultCode.CASH_BANK_LISTNULL
                        .getCode()) {
                    cardPanel.setControlsEnabled(true);
                    showMessageDialog(null, getResources().getString(
                            R.string.bind_not_card));
                } else {
                    cardPanel.setControlsEnabled(true);
                    showMessageDialog(null, dRes.head.getMsg());
                }
            }
        }
        if (ApiMethod.REQUEST_DEPOSIT.getApiName().equals(pageName)) {
            dismissDialogs();
            RequestDepositRes res = (RequestDepositRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // A successful deposit becomes a type 1 order built from the reply's signMsg and
                // bizId plus the user's nickname, and is handed to startPayment.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.signMsg = res.getBody().signMsg;
                orderInfo.type = 1;
                orderInfo.bizId = res.getBody().bizId;
                orderInfo.wb_nick_name = loginInfo.getWbNickName();
                startPayment(orderInfo);
            } else {
                cardPanel.setControlsEnabled(true);
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_MEMBER_CARD_LIST.getApiName().equals(pageName)) {
            // Controls and dialogs are reset whatever the result. Only success copies the list
            // into loginInfo and the panel.
            cardPanel.setControlsEnabled(true);
            dismissDialogs();
            CardListRes res = (CardListRes) data;
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                loginInfo.cardList = res.getBody().cardList;
                cardPanel.updateCardList(loginInfo.cardList);
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.CHECK_MEMBER_STATUS.getApiName().equals(pageName)) {
            MemberStatusRes mRes = (MemberStatusRes) data;
            if (mRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // Both values are copied into loginInfo before branching, because
                // openVerificationPage reads them from there.
                loginInfo.certified = mRes.getBody().certified;
                loginInfo.memberStatus = mRes.getBody().memberStatus;
                if ("IndexActivity_draw_cash"
                        .equals(StaticVariable.activate_come_activity)) {
                    // Unverified users are sent to verification and both tracking calls record it.
                    // Only when certified and memberStatus are both nonzero does it chain into
                    // requestDrawCash, with the controls still disabled.
                    if (loginInfo.certified == 0) {
                        cardPanel.setControlsEnabled(true);
                        dismissDialogs();
                        openVerificationPage();
                        EventTracker.trackEvent(this, "App_Activeaccount_Mainpage_Rwithdrawals");
                        CrashLogger.pushContext("App_Activeaccount_Mainpage_Rwithdrawals");
                    } else if (loginInfo.memberStatus == 0) {
                        openVerificationPage();
                        cardPanel.setControlsEnabled(true);
                        dismissDialogs();
                        EventTracker.trackEvent(this, "App_Activeaccount_Mainpage_Rwithdrawals");
                        CrashLogger.pushContext("App_Activeaccount_Mainpage_Rwithdrawals");
                    } else {
                        requestDrawCash();
                    }
                }else if("IndexActivity_bangding_card"
                        .equals(StaticVariable.activate_come_activity)){
                    dismissDialogs();
                    // For binding, only memberStatus matters: 0 leads to PayPasswordSetActivity,
                    // anything else goes straight to BindingBankCardActivity.
                    if(loginInfo.memberStatus==0){
                        openVerificationPage();
                        cardPanel.setControlsEnabled(true);
                    }else{
                        Intent intent = new Intent(IndexActivity.this,
                                BindingBankCardActivity.class);
                        startActivity(intent);
                    }

                }
            } else {
                cardPanel.setControlsEnabled(true);
                dismissDialogs();
                showMessageDialog(null, mRes.head.getMsg());
            }
        } else if (ApiMethod.GET_PKPASS_GROUP_LIST.getApiName().equals(pageName)) {
            dismissDialogs();
            GetPkPassGroupListRes gRes = (GetPkPassGroupListRes) data;
            // Only success updates the panel; a failed code shows no message.
            if (gRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                cardPanel.updatePkPassGroups(gRes.getBody());
            }
        } else if (ApiMethod.GET_MEMBER_INFO_DETAIL.getApiName()
                .equals(pageName)) {
            dismissDialogs();
            LoginRes res = (LoginRes) data;
            // loginInfo takes the reply's body before the result code is checked.
            loginInfo = res.getBody();
            if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                Intent intent = new Intent();
                // Routing: certified 1 with member 1 opens ShowBarcodeActivity. Member 1 with
                // certified 0 opens IdentifyNameActivity with the stored name and certificate
                // extras. Member 0 with certified 0 opens RealNameActivity. Certified 1 with
                // member 0 sets no class.
                if (this.loginInfo.certified == 1
                        && this.loginInfo.memberStatus == 1) {
                    intent.setClass(this, ShowBarcodeActivity.class);
                } else {
                    if (this.loginInfo.memberStatus == 1
                            && this.loginInfo.certified == 0) {
                        intent.setClass(this, IdentifyNameActivity.class);
                        intent.putExtra("real_name", loginInfo.getTrueName());
                        intent.putExtra("sfz_status", loginInfo.getSfzStatus());
                        intent.putExtra("cer_num", loginInfo.getCertNo());
                        intent.putExtra("certified", loginInfo.certified);
                        intent.putExtra("just_identify", true);
                        intent.putExtra("PAMENT", true);
                    } else if (this.loginInfo.memberStatus == 0
                            && this.loginInfo.certified == 0) {
                        intent.setClass(this, RealNameActivity.class);
                        intent.putExtra("login_info", this.loginInfo);
                        intent.putExtra("PAMENT", true);
                    }
                }
                // getComponent stays null when no setClass ran, so the unmatched combination
                // starts nothing.
                if (intent.getComponent() != null) {
                    this.startActivity(intent);
                }
            } else {
                showMessageDialog(null, res.head.getMsg());
            }
        } else if (ApiMethod.GET_UMP_CARD_INFO.getApiName().equals(pageName)) {
            dismissDialogs();
            BindingBankCard crad = (BindingBankCard) data;
            if (crad.head.getCode() != ResultCode.RESULT_SUCCESS.getCode()) {
                showMessageDialog(null,crad.head.getMsg());
            }
        }

    }

    /**
     * Builds a type 6 order that carries only the token, with empty signMsg and bizId.
     */
    public void startOrderWithToken(String token) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.signMsg = "";
        orderInfo.bizId = "";
        orderInfo.appToken = token;
        orderInfo.type = 6;
        startPayment(orderInfo);
    }

}
