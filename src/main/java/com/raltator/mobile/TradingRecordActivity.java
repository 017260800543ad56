/*
 * Shows four tabs of trading records (record types 1 to 4: orders, top-ups, withdrawals and
 * pre-authorisations), each with its own list view, record list, adapter, last-index counter and
 * has-more flag. A tab switch or a list listener calls requestRecordList, which sends a
 * GET_RECORD_LIST request through NetworkProxy. Responses come back by operation name to
 * onOperationResult, which adds each page to the list matching the response's recordType;
 * onOperationFinished then updates the last index and the empty-data note for the current tab.
 * Order rows can open a payment, revoke or deposit-refund flow, and their results come back
 * through onActivityResult. The static accessors let the listeners, dialogs and handler of this
 * screen read and change this state.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.DepositRefundRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.data.RecordListRes;
import com.raltator.mobile.data.RecordListRes.Body;
import com.raltator.mobile.data.RecordListRes.ConsumeRecord;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.data.WaitReceiveRes;
import com.raltator.mobile.myview.MyListView;
import com.raltator.mobile.myview.TradingRecordNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ConfirmOrderDialogListener;
import unnamed.CrashLogger;
import unnamed.TradingRecordDismissListener;
import unnamed.EventTracker;
import unnamed.LoadMoreCachedListener;
import unnamed.LoadMoreFilteredListener;
import unnamed.NavigationSelectListener;
import unnamed.NetworkProxy;
import unnamed.NoticeDialog;
import unnamed.PagingLoadMoreListener;
import unnamed.QueryClickListener;
import unnamed.RecordItemClickListener;
import unnamed.RecordItemDetailClickListener;
import unnamed.RefreshFilteredListener;
import unnamed.RefreshListener;
import unnamed.ReloadListener;
import unnamed.ResetDialogListener;
import unnamed.ResultCode;
import unnamed.TopUpItemClickListener;
import unnamed.TradingListAdapter;
import unnamed.TradingRecordHandler;
import unnamed.NoOpRecordItemClickListener;
import unnamed.TradingRecordLoadMoreListener;
import unnamed.TradingRecordRefreshListener;

/**
 * The state is kept in four parallel sets of fields, one per tab. Navigation index 0..3 matches
 * recordType 1..4, so index 2 means recordType 3 and the withdraw fields.
 */
public class TradingRecordActivity extends BaseActivity implements View.OnClickListener, NavigationSelectListener{
    /**
     * Created in the constructor and given to every TradingListAdapter, so list rows can post
     * messages back to this activity.
     */
    private Handler handler;
    private MyListView orderListView;
    private MyListView topUpListView;
    private MyListView preAuthListView;
    private MyListView withdrawListView;

    private String wbNickName;
    private LoginRes.Body loginInfo;
    /**
     * Each record list stays null until its first successful page arrives. onSelect treats null as
     * "not loaded yet" and only then starts a request.
     */
    private ArrayList<ConsumeRecord> orderRecords;
    private ArrayList<ConsumeRecord> topUpRecords;
    private ArrayList<ConsumeRecord> withdrawRecords;
    private ArrayList<ConsumeRecord> preAuthRecords;
    private TradingListAdapter orderAdapter;
    private TradingListAdapter topUpAdapter;
    private TradingListAdapter preAuthAdapter;
    private TradingListAdapter withdrawAdapter;
    /**
     * After each GET_RECORD_LIST call these are set to size-1 of their list, so 20 loaded records
     * give 19 and an empty list gives -1. They are reset to 0 when a result returns code 1818.
     */
    private int orderLastIndex;
    private int topUpLastIndex;
    private int preAuthLastIndex;
    private int withdrawLastIndex;

    /**
     * Row of the order list that a payment or refund flow was started for. onActivityResult
     * updates orderRecords at this position, so it must be set before such a flow starts.
     */
    private int selectedIndex;
    /**
     * Tracks the visible tab: 1 orders, 2 top-ups, 3 withdrawals, 4 pre-authorisations. The finish
     * and failure handlers use it to choose which list to update.
     */
    private int recordType;
    /**
     * Copied from the chosen order record in openPaymentPage and passed on to the next screen.
     */
    private int needSecretCode;
    private TextView titleView;
    private TextView noDataView;
    /**
     * Each flag is true when the last page for its tab held at least one record. The same value
     * goes to the list's setMore.
     */
    private boolean orderHasMore;
    private boolean topUpHasMore;
    private boolean preAuthHasMore;
    private boolean withdrawHasMore;
    /**
     * Body of the latest successful type-1 response. openPaymentPage reads its memberStatus, and
     * payment results set memberStatus to 1.
     */
    private Body recordBody;
    private TradingRecordNavigationBar navigationBar;

    /**
     * When true, the next successful type-1 response clears orderRecords before appending, so a
     * reload replaces the list instead of adding duplicate rows. It is cleared again at that
     * point.
     */
    private boolean refreshPending=false;

    /**
     * The handler is built at construction, before onCreate, so it already exists when the
     * adapters are first created.
     */
    public TradingRecordActivity(){
        this.handler = new TradingRecordHandler(this);
    }

    // Accessors used by the list listeners, dialogs and handler of this screen.
    public static int getRecordType(TradingRecordActivity activity){
        return activity.recordType;
    }

    /**
     * The setters return the value they store, so a caller can assign the value and use it in the
     * same expression.
     */
    public static int setOrderLastIndex(TradingRecordActivity activity,int index){
        activity.orderLastIndex=index;
        return index;
    }

    /**
     * Gives the list listeners a way to start a page request, since requestRecordList is private.
     */
    public static void loadRecordList(TradingRecordActivity activity,int recordType,int lastIndex){
        activity.requestRecordList(recordType,lastIndex);
    }

    /**
     * The businessId sent is whatever identifier the caller passes, usually an order id from the
     * list.
     */
    public static void startDepositRefund(TradingRecordActivity activity,String businessId){
        activity.requestDepositRefund(businessId);
    }

    public static boolean setRefreshPending(TradingRecordActivity activity,boolean pending){
        activity.refreshPending=pending;
        return pending;
    }

    public static int setSelectedIndex(TradingRecordActivity activity,int index){
        activity.selectedIndex=index;
        return index;
    }

    public static ArrayList<ConsumeRecord> getOrderRecords(TradingRecordActivity activity){
        return activity.orderRecords;
    }

    public static void startPayRecord(TradingRecordActivity activity,String orderId){
        activity.requestPayRecord(orderId);
    }

    public static int setTopUpLastIndex(TradingRecordActivity activity,int index){
        activity.topUpLastIndex=index;
        return index;
    }

    public static MyListView getOrderListView(TradingRecordActivity activity){
        return activity.orderListView;
    }

    public static void startRevokeTransfer(TradingRecordActivity activity,String orderId){
        activity.requestRevokeTransfer(orderId);
    }

    public static int getOrderLastIndex(TradingRecordActivity activity){
        return activity.orderLastIndex;
    }

    public static int setWithdrawLastIndex(TradingRecordActivity activity,int index){
        activity.withdrawLastIndex=index;
        return index;
    }

    public static int setPreAuthLastIndex(TradingRecordActivity activity,int index){
        activity.preAuthLastIndex=index;
        return index;
    }

    public static String getWbNickName(TradingRecordActivity activity){
        return activity.wbNickName;
    }

    public static Body getRecordBody(TradingRecordActivity activity){
        return activity.recordBody;
    }

    /**
     * position is the order-list row; openPaymentPage also reads selectedIndex, so both should
     * point at the same row.
     */
    public static void startPaymentPage(TradingRecordActivity activity,int position){
        activity.openPaymentPage(position);
    }

    public static LoginRes.Body getLoginInfo(TradingRecordActivity activity){
        return activity.loginInfo;
    }

    public static ArrayList<ConsumeRecord> getTopUpRecords(TradingRecordActivity activity){
        return activity.topUpRecords;
    }

    public static MyListView getTopUpListView(TradingRecordActivity activity){
        return activity.topUpListView;
    }

    public static int getTopUpLastIndex(TradingRecordActivity activity){
        return activity.topUpLastIndex;
    }

    public static ArrayList<ConsumeRecord> getWithdrawRecords(TradingRecordActivity activity){
        return activity.withdrawRecords;
    }

    public static MyListView getWithdrawListView(TradingRecordActivity activity){
        return activity.withdrawListView;
    }

    public static int getWithdrawLastIndex(TradingRecordActivity activity){
        return activity.withdrawLastIndex;
    }

    public static ArrayList<ConsumeRecord> getPreAuthRecords(TradingRecordActivity activity){
        return activity.preAuthRecords;
    }

    public static MyListView getPreAuthListView(TradingRecordActivity activity){
        return activity.preAuthListView;
    }

    public static int getPreAuthLastIndex(TradingRecordActivity activity){
        return activity.preAuthLastIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trading_record_activity);
        navigationBar = (TradingRecordNavigationBar)findViewById(R.id.navigationBar);
        orderListView=(MyListView)findViewById(R.id.tradingList);
        topUpListView=(MyListView)findViewById(R.id.rechargeList);
        withdrawListView=(MyListView)findViewById(R.id.withdrawList);
        preAuthListView=(MyListView)findViewById(R.id.preAuthoryList);
        noDataView = (TextView)findViewById(R.id.noDataNote);
        titleView = (TextView)findViewById(R.id.transaction_title);
        // The extra key is spelled "wbNickeName"; openPaymentPage forwards the value under the
        // same key.
        wbNickName=getIntent().getStringExtra("wbNickeName");
        loginInfo=(LoginRes.Body)getIntent().getSerializableExtra("login_info");
        recordType=1;
        bindTabListeners();
        // The constant is on the left, so a missing extra (null) leaves recordType at 1 instead of
        // throwing.
        if("BiningCard".equals(getIntent().getStringExtra("BiningCard"))){
            recordType = 2;
        }
        requestRecordList(recordType,0);
    }

    /**
     * Each of the four lists gets its own refresh, load-more and item-click listener, and the
     * navigation bar reports tab changes to onSelect.
     */
    private void bindTabListeners() {
        navigationBar.setSelectListener(this);
        orderListView.setOnRefreshListener(new RefreshListener(this));
        orderListView.setOnMoreListener(new LoadMoreCachedListener(this));
        orderListView.setOnItemClickListener(new RecordItemDetailClickListener(this));
        topUpListView.setOnRefreshListener(new RefreshFilteredListener(this));
        topUpListView.setOnMoreListener(new LoadMoreFilteredListener(this));
        topUpListView.setOnItemClickListener(new TopUpItemClickListener(this));
        withdrawListView.setOnRefreshListener(new TradingRecordRefreshListener(this));
        withdrawListView.setOnMoreListener(new TradingRecordLoadMoreListener(this));
        withdrawListView.setOnItemClickListener(new NoOpRecordItemClickListener(this));
        preAuthListView.setOnRefreshListener(new ReloadListener(this));
        preAuthListView.setOnMoreListener(new PagingLoadMoreListener(this));
        preAuthListView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    /**
     * Pages by count: localRecordCount tells the server how many records are already held, and 0
     * asks for the first page. The reply is parsed as RecordListRes and handled by the
     * GET_RECORD_LIST branch of onOperationResult.
     */
    private void requestRecordList(int recordType,int lastIndex){
        Log.e("localRecordCount",""+lastIndex);
        Log.e("recordType",""+recordType);
        showProgressDialog(getResources().getString(R.string.loading_trading_recird));
        NetworkProxy proxy=new NetworkProxy(getHandler());
        HashMap<String, String> params=App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.GET_RECORD_LIST.getApiName());
        params.put("recordType", String.valueOf(recordType));
        params.put("localRecordCount", String.valueOf(lastIndex));
        proxy.execute(getResources().getString(R.string.service_platform),ApiMethod.GET_RECORD_LIST.getApiName(),params,RecordListRes.class);
    }

    /**
     * Used for revoke result code 1818. It shows the server message in a plain alert whose confirm
     * button runs ResetDialogListener.
     */
    private void handleRevokeRemind(WaitReceiveRes res) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.remind));
        builder.setMessage(res.head.getMsg());
        builder.setPositiveButton(getResources().getString(R.string.sure), new ResetDialogListener(this));
        builder.create().show();
    }

    /**
     * INVISIBLE rather than GONE, so the note keeps its space in the layout when hidden. A size of
     * 0 shows it.
     */
    private void updateEmptyView(int size){
        if(size>0){
            noDataView.setVisibility(View.INVISIBLE);
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On success the REQUEST_PAY_RECORD branch of onOperationResult turns the returned sign
     * message and business id into an OrderInfo for startPayment.
     */
    private void requestPayRecord(String orderId){
        showProgressDialog(getResources().getString(R.string.wait_sdk_note));
        NetworkProxy proxy=new NetworkProxy(getHandler());
        HashMap<String, String> params=App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REQUEST_PAY_RECORD.getApiName());
        params.put("orderId", orderId);
        proxy.execute(getResources().getString(R.string.service_platform),ApiMethod.REQUEST_PAY_RECORD.getApiName(),params,PayRecordRes.class);
    }

    /**
     * The parameter is a row position in orderRecords. memberStatus 1 opens AnhaoInputActivity and
     * 0 opens PayPasswordSetActivity. The order id and counterparty come from selectedIndex while
     * the amount comes from the parameter, so callers set selectedIndex to the same row first. The
     * result returns as request code 10003.
     */
    private void openPaymentPage(int length){
        String orderId=orderRecords.get(length).getOrderId();
        String toWbId=orderRecords.get(length).getCounterParty();
        needSecretCode=orderRecords.get(length).needSecretCode;
        int status=recordBody.memberStatus;
        Intent intent=new Intent();
        if(status==1){
            intent.setClass(this, AnhaoInputActivity.class);
        }else if(status==0){
            intent.setClass(this, PayPasswordSetActivity.class);
        }
        intent.putExtra("orderid", orderRecords.get(selectedIndex).getOrderId());
        intent.putExtra("wbNickeName", wbNickName);
        intent.putExtra("amount", orderRecords.get(length).getAmount());
        intent.putExtra("counterParty", orderRecords.get(selectedIndex).getCounterParty());
        intent.putExtra("needSecretCode", needSecretCode);
        intent.putExtra("recvTransfer", "recvTransfer");
        startActivityForResult(intent, 10003);
    }

    /**
     * On success the REQUEST_DEPOSIT_REFUND branch opens DepositRefundActivity. Its result comes
     * back under DEPOSIT_REFUND_SUCC_REQUEST_CODE.
     */
    private void requestDepositRefund(String orderId) {
        showProgressDialog(getResources().getString(R.string.deposit_refund_note));
        NetworkProxy proxy=new NetworkProxy(getHandler());
        HashMap<String, String> params=App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REQUEST_DEPOSIT_REFUND.getApiName());
        params.put("businessId", orderId);
        proxy.execute(getResources().getString(R.string.service_platform),ApiMethod.REQUEST_DEPOSIT_REFUND.getApiName(),params,DepositRefundRes.class);
    }

    /**
     * The reply is a WaitReceiveRes. Success shows showRevokeAlert, code 1818 goes to
     * handleRevokeRemind, and any other code shows the server message.
     */
    private void requestRevokeTransfer(String orderId){
        showProgressDialog(getResources().getString(R.string.transfering));
        NetworkProxy proxy=new NetworkProxy(getHandler());
        HashMap<String, String> params=App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REVOKE_TRANSFER.getApiName());
        params.put("orderId", orderId);
        proxy.execute(getResources().getString(R.string.service_platform), ApiMethod.REVOKE_TRANSFER.getApiName(), params, WaitReceiveRes.class);
    }

    /**
     * Shows the server's alert text with no title. The confirm button is handled by
     * QueryClickListener.
     */
    private void showRevokeAlert(String alert) {
        NoticeDialog dialog = new NoticeDialog(this);
        dialog.setTitleText(null);
        dialog.setMessage(alert);
        dialog.setPositiveListener(new QueryClickListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSelect(int index) {
        noDataView.setVisibility(View.INVISIBLE);
        if(index==0){
            titleView.setText(getResources().getString(R.string.transaction_records));
            recordType=1;
            orderListView.setVisibility(View.VISIBLE);
            topUpListView.setVisibility(View.INVISIBLE);
            withdrawListView.setVisibility(View.INVISIBLE);
            preAuthListView.setVisibility(View.INVISIBLE);
            if(orderRecords==null){
                showProgressDialog(getResources().getString(R.string.loading_trading_recird));
                requestRecordList(recordType,0);
            }else{
                updateEmptyView(orderRecords.size());
            }
        }else if(index==1){
            titleView.setText(getResources().getString(R.string.top_up_records));
            recordType=2;
            if(topUpRecords==null){
                showProgressDialog(getResources().getString(R.string.loading_trading_recharge));
                requestRecordList(recordType,0);
            }else {
                updateEmptyView(topUpRecords.size());
            }
            orderListView.setVisibility(View.INVISIBLE);
            topUpListView.setVisibility(View.VISIBLE);
            withdrawListView.setVisibility(View.INVISIBLE);
            preAuthListView.setVisibility(View.INVISIBLE);
            // Only the top-up tab records an analytics event and a crash-log context entry.
            EventTracker.trackEvent(this,"App_Rechargelist_Deallist");
            CrashLogger.pushContext("App_Rechargelist_Deallist");
        }else if(index==2){
            titleView.setText(getResources().getString(R.string.cash_records));
            recordType=3;
            if(withdrawRecords==null){
                showProgressDialog(getResources().getString(R.string.loading_trading_withdraw));
                requestRecordList(recordType,0);
            }else {
                updateEmptyView(withdrawRecords.size());
            }
            orderListView.setVisibility(View.INVISIBLE);
            topUpListView.setVisibility(View.INVISIBLE);
            withdrawListView.setVisibility(View.VISIBLE);
            preAuthListView.setVisibility(View.INVISIBLE);
        }else if(index==3){
            titleView.setText(getResources().getString(R.string.pre_authory_records));
            recordType=4;
            if(preAuthRecords==null){
                showProgressDialog(getResources().getString(R.string.loading_pre_authory));
                requestRecordList(recordType,0);
            }else {
                updateEmptyView(preAuthRecords.size());
            }
            orderListView.setVisibility(View.INVISIBLE);
            topUpListView.setVisibility(View.INVISIBLE);
            withdrawListView.setVisibility(View.INVISIBLE);
            preAuthListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the page to orderRecords. The adapter is created and attached on the first page
     * only; later pages call setRecords on it. A page of 10 records keeps load-more enabled, and
     * an empty page turns it off. The empty note then follows the total size, not the page size.
     */
    public void appendOrderRecords(Body body){
        boolean hasMore=false;
        if(orderRecords==null)orderRecords=new ArrayList<ConsumeRecord>();
        for(int i=0;i<body.recordList.size();i++){
            orderRecords.add(body.recordList.get(i));
        }
        if(orderAdapter==null){
            orderAdapter=new TradingListAdapter(this,orderRecords, handler);
            orderListView.setAdapter(orderAdapter);
        }else{
            orderAdapter.setRecords(orderRecords);
        }
        if(body.recordList.size()>0){
            hasMore=true;
        }
        orderHasMore=hasMore;
        orderListView.setMore(hasMore);
        orderListView.refreshComplete();
        updateEmptyView(orderRecords.size());
    }

    @Override
    public void handleResult(SdkRes res){
        super.handleResult(res);
        if(res.refreshIndex)StaticVariable.INDEX_REFRESH=true;
        finish();
    }

    @Override
    public void onOperationFinished(String operationCode){
        if(ApiMethod.GET_RECORD_LIST.getApiName().equals(operationCode)){
            if(recordType==1){
                orderListView.refreshComplete();
                if(orderRecords==null){
                    updateEmptyView(0);
                }else{
                    updateEmptyView(orderRecords.size());
                    orderLastIndex=orderRecords.size()-1;
                }
            }else if(recordType==2){
                topUpListView.refreshComplete();
                if(topUpRecords==null){
                    updateEmptyView(0);
                }else{
                    topUpLastIndex=topUpRecords.size()-1;
                    updateEmptyView(topUpRecords.size());
                }
            }else if(recordType==3){
                withdrawListView.refreshComplete();
                if(withdrawRecords==null){
                    updateEmptyView(0);
                }else{
                    withdrawLastIndex=withdrawRecords.size()-1;
                    updateEmptyView(withdrawRecords.size());
                }
            }else if(recordType==4){
                preAuthListView.refreshComplete();
                if(preAuthRecords==null){
                    updateEmptyView(0);
                }else{
                    preAuthLastIndex=preAuthRecords.size()-1;
                    updateEmptyView(preAuthRecords.size());
                }
            }
        }
    }

    @Override
    public void onOperationResult(String operationCode,Object result){
        // Closes any progress dialog before handling any operation, so no branch has to do it.
        dismissDialogs();
        if(ApiMethod.GET_RECORD_LIST.getApiName().equals(operationCode)){
            RecordListRes res=(RecordListRes)result;
            if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
                // Chooses the target list by the recordType in the response body, not by the
                // current tab, so a page that arrives after a tab switch still goes to its own
                // list.
                if(res.getBody().recordType==1){
                    // The reload flag is only checked here, so only type-1 pages can replace the
                    // list. The others always append.
                    if(refreshPending){
                        orderRecords.clear();
                        refreshPending=false;
                    }
                    // Replaced with every type-1 page, so memberStatus reflects the most recent
                    // reply.
                    recordBody=res.getBody();
                    appendOrderRecords(res.getBody());
                }else if(res.getBody().recordType==2){
                    showTopUpRecords(res.getBody());
                }else if(res.getBody().recordType==3){
                    appendWithdrawRecords(res.getBody());
                }else if(res.getBody().recordType==4){
                    appendPreAuthRecords(res.getBody());
                }
            }else{
                // On a failure code it does the same as onOperationFinished for the current tab:
                // it stops the refresh indicator and fixes the last index and the empty note. Then
                // it shows the server's message.
                if(recordType==1){
                    orderListView.refreshComplete();
                    if(orderRecords==null){
                        updateEmptyView(0);
                    }else{
                        updateEmptyView(orderRecords.size());
                        orderLastIndex=orderRecords.size()-1;
                    }
                }else if(recordType==2){
                    topUpListView.refreshComplete();
                    if(topUpRecords==null){
                        updateEmptyView(0);
                    }else{
                        topUpLastIndex=topUpRecords.size()-1;
                        updateEmptyView(topUpRecords.size());
                    }
                }else if(recordType==3){
                    withdrawListView.refreshComplete();
                    if(withdrawRecords==null){
                        updateEmptyView(0);
                    }else{
                        withdrawLastIndex=withdrawRecords.size()-1;
                        updateEmptyView(withdrawRecords.size());
                    }
                }else if(recordType==4){
                    preAuthListView.refreshComplete();
                    if(preAuthRecords==null){
                        updateEmptyView(0);
                    }else{
                        preAuthLastIndex=preAuthRecords.size()-1;
                        updateEmptyView(preAuthRecords.size());
                    }
                }
                showMessageDialog(null, res.head.getMsg());
            }
        }else if(ApiMethod.REQUEST_PAY_RECORD.getApiName().equals(operationCode)){
            PayRecordRes res=(PayRecordRes)result;
            if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
                // The signed message and business id from the reply, with type 3, become the
                // OrderInfo passed to startPayment.
                OrderInfo info = new OrderInfo();
                info.signMsg = res.getBody().getSignMsg();
                info.bizId =  res.getBody().getBizId();
                info.type = 3;
                startPayment(info);
            }else{
                showMessageDialog(null, res.head.getMsg());
            }
        } else if(ApiMethod.REQUEST_DEPOSIT_REFUND.getApiName().equals(operationCode)){
            DepositRefundRes res=(DepositRefundRes)result;
            if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
                // Passes the business id, nickname and amount from the reply to the refund screen.
                // Its result is handled under DEPOSIT_REFUND_SUCC_REQUEST_CODE.
                Intent intent=new Intent(this,DepositRefundActivity.class);
                intent.putExtra("business_id", res.getBody().getBusinessId());
                intent.putExtra("user_name",res.getBody().getWbNickName());
                intent.putExtra("amount",res.getBody().getAmount());
                this.startActivityForResult(intent, StaticVariable.DEPOSIT_REFUND_SUCC_REQUEST_CODE);
            }else{
                showMessageDialog(null,res.head.getMsg());
            }
        } else if(ApiMethod.REVOKE_TRANSFER.getApiName().equals(operationCode)){
            WaitReceiveRes res = (WaitReceiveRes)result;
            if(res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()){
                showRevokeAlert(res.getBody().getAlert());
            } else if (res.head.getCode() == 1818) {
                handleRevokeRemind(res);
            } else {
                showMessageDialog(null,res.head.getMsg());
            }
        }
    }

    /**
     * The message joins the sure_withdraw text, the amount and the transfer_accounts text.
     * Confirming hands the order id to ConfirmOrderDialogListener; cancelling goes to
     * TradingRecordDismissListener.
     */
    public void showWithdrawConfirm(String amount,String orderId){
        String msg=getResources().getString(R.string.sure_withdraw)+amount+getResources().getString(R.string.transfer_accounts);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.remind));
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.sure),  new ConfirmOrderDialogListener(this, orderId));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new TradingRecordDismissListener(this));
        builder.create().show();
    }

    /**
     * Same append, adapter and has-more steps as the other tabs. It also selects navigation index
     * 1, sets the top-up title and shows only the top-up list, so a first load of type 2 from
     * onCreate ends up on that tab.
     */
    public void showTopUpRecords(Body body) {
        navigationBar.setSelect(1);
        titleView.setText(getResources().getString(R.string.top_up_records));
        boolean hasMore = false;
        if (topUpRecords == null) topUpRecords = new ArrayList<ConsumeRecord>();
        for (int i = 0; i < body.recordList.size(); i++) {
            topUpRecords.add(body.recordList.get(i));
        }
        if (topUpAdapter == null) {
            topUpAdapter = new TradingListAdapter(this, topUpRecords, handler);
            topUpListView.setAdapter(topUpAdapter);
        } else {
            topUpAdapter.setRecords(topUpRecords);
        }
        if (body.recordList.size() > 0) hasMore = true;
        topUpHasMore = hasMore;
        topUpListView.setMore(hasMore);
        topUpListView.refreshComplete();
        updateEmptyView(topUpRecords.size());
        orderListView.setVisibility(View.INVISIBLE);
        topUpListView.setVisibility(View.VISIBLE);
        withdrawListView.setVisibility(View.INVISIBLE);
        preAuthListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern as appendOrderRecords for pre-authorisation records. The tab and title are not
     * changed here.
     */
    public void appendPreAuthRecords(Body body) {
        boolean hasMore=false;
        if (preAuthRecords==null) preAuthRecords=new ArrayList<ConsumeRecord>();
        for (int i=0;i<body.recordList.size();i++){
            preAuthRecords.add(body.recordList.get(i));
        }
        if (preAuthAdapter==null){
            preAuthAdapter=new TradingListAdapter(this,preAuthRecords, handler);
            preAuthListView.setAdapter(preAuthAdapter);
        }else{
            preAuthAdapter.setRecords(preAuthRecords);
        }
        if (body.recordList.size()>0) hasMore=true;
        preAuthHasMore=hasMore;
        preAuthListView.setMore(hasMore);
        preAuthListView.refreshComplete();
        updateEmptyView(preAuthRecords.size());
    }

    /**
     * Same pattern as appendOrderRecords for withdrawal records. The tab and title are not changed
     * here.
     */
    public void appendWithdrawRecords(Body body){
        boolean hasMore=false;
        if (withdrawRecords==null) withdrawRecords=new ArrayList<ConsumeRecord>();
        for (int i=0;i<body.recordList.size();i++){
            withdrawRecords.add(body.recordList.get(i));
        }
        if (withdrawAdapter==null){
            withdrawAdapter=new TradingListAdapter(this,withdrawRecords, handler);
            withdrawListView.setAdapter(withdrawAdapter);
        }else{
            withdrawAdapter.setRecords(withdrawRecords);
        }
        if (body.recordList.size()>0) hasMore=true;
        withdrawHasMore=hasMore;
        withdrawListView.setMore(hasMore);
        withdrawListView.refreshComplete();
        updateEmptyView(withdrawRecords.size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10003:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // getString is dereferenced directly, so the returned bundle must contain
                        // "backActivity".
                        if (bundle.getString("backActivity").equals("TradingRecordActivity")) {
                            if (bundle.getInt("code") == ResultCode.RESULT_SUCCESS.getCode()) {
                                // Success marks the selected row as no longer payable and shows
                                // the returned "alert" as its status. Setting memberStatus to 1
                                // sends the next openPaymentPage call to AnhaoInputActivity.
                                orderRecords.get(selectedIndex).canPay=0;
                                orderRecords.get(selectedIndex).setOrderStatus(bundle.getString("alert"));
                                recordBody.memberStatus=1;
                                orderAdapter.setRecords(orderRecords);
                            } else if (bundle.getInt("code") == 1818) {
                                requestRecordList(recordType,0);
                                orderLastIndex = 0;
                                if (orderRecords != null) {
                                    orderRecords.clear();
                                }
                                orderListView.setFootViewVisibility(View.GONE);
                            }
                        }
                    }
                }
                // These static flags are set by the other screens and cleared here after use, so
                // each one applies only once.
                if(PayPasswordSetActivity.passwordActivated){
                    recordBody.memberStatus=1;
                    PayPasswordSetActivity.passwordActivated=false;
                }
                // Same row update as the success branch, using the static alert text from
                // AnhaoInputActivity instead of the result bundle.
                if(AnhaoInputActivity.transferReceived){
                    orderRecords.get(selectedIndex).canPay=0;
                    orderRecords.get(selectedIndex).setOrderStatus(AnhaoInputActivity.alertMessage);
                    recordBody.memberStatus=1;
                    orderAdapter.setRecords(orderRecords);
                    AnhaoInputActivity.transferReceived=false;
                }
                break;
            case 10004:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle.getString("backActivity").equals("TradingRecordActivity")) {
                        if (bundle.getInt("code") == ResultCode.RESULT_SUCCESS.getCode()) {
                            // A TRANSFER_AND_FOUND row with canRefund 1 is reloaded from page 0
                            // with refreshPending set, so the reply replaces the whole list. Other
                            // rows are only updated in place.
                            if(orderRecords.get(selectedIndex).getSubCategory().equals("TRANSFER_AND_FOUND")&&orderRecords.get(selectedIndex).canRefund==1){
                                refreshPending=true;
                                requestRecordList(recordType,0);
                            }else{
                                orderRecords.get(selectedIndex).canPay=0;
                                orderRecords.get(selectedIndex).setOrderStatus(bundle.getString("alert"));
                                recordBody.memberStatus=1;
                                orderAdapter.setRecords(orderRecords);
                            }
                        } else {
                            // Code 1818 is handled here the same way as in case 10003: reload from
                            // page 0, clear the list, reset orderLastIndex and hide the footer.
                            if (bundle.getInt("code") == 1818) {
                                requestRecordList(recordType, 0);
                                orderLastIndex = 0;
                                if (orderRecords != null) {
                                    orderRecords.clear();
                                }
                                orderListView.setFootViewVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // With no result data, the screen closes only if OrderDetailActivity reports
                    // that its SDK step finished.
                    if (OrderDetailActivity.sdkFinished == true) {
                        finish();
                    }
                }
                if(PayPasswordSetActivity.passwordActivated){
                    recordBody.memberStatus=1;
                    PayPasswordSetActivity.passwordActivated=false;
                }
                if(AnhaoInputActivity.transferReceived){
                    orderRecords.get(selectedIndex).canPay=0;
                    orderRecords.get(selectedIndex).setOrderStatus(AnhaoInputActivity.alertMessage);
                    recordBody.memberStatus=1;
                    orderAdapter.setRecords(orderRecords);
                    AnhaoInputActivity.transferReceived=false;
                }
                break;
            case StaticVariable.DEPOSIT_REFUND_SUCC_REQUEST_CODE:
                if(data!=null){
                    Bundle bundle=data.getExtras();
                    // This return uses the key "back_activity", not "backActivity". A bundle
                    // without the matching value is ignored.
                    if(bundle!=null&&"DepositRefundActivity".equals(bundle.getString("back_activity"))){
                        String orderId = bundle.getString("orderId");
                        // The refunded order is marked through the top-up adapter, by the order id
                        // returned from the refund screen.
                        topUpAdapter.markRefunded(orderId);
                    }
                }
                break;
        }
    }
}
