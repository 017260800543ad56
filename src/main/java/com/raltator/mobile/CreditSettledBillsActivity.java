/*
 * Lists a card's settled credit bills with refresh and load-more paging. onCreate reads the
 * "cardId" extra, attaches the listeners and requests the first page with count 0. Each
 * GET_CREDIT_BILLS reply is merged into bills by appendBills, which creates the adapter once and
 * afterwards only updates it. onOperationFinished and the reply handler both end the list's
 * refresh state and toggle the empty marker. A REQUEST_CREDIT_BILL_PAY reply becomes an OrderInfo
 * for startPayment.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.GetCreditBillsRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.myview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.BillListAdapter;
import unnamed.ResultCode;
import unnamed.SettledBillsItemClickListener;
import unnamed.SettledBillsMoreListener;
import unnamed.SettledBillsRefreshListener;

public class CreditSettledBillsActivity extends BaseActivity {

    private ArrayList<GetCreditBillsRes.Bill> bills;

    private MyListView billsList;

    private BillListAdapter billsAdapter;

    /**
     * True after any page that returned at least one bill; it is passed to billsList.setMore.
     */
    private Boolean hasMore;
    private String cardId;

    /**
     * These static accessors and loadBills expose private state and requestBills to code outside
     * this class.
     */
    public static ArrayList getBills(CreditSettledBillsActivity activity) {
        return activity.bills;
    }

    private void setListeners() {
        billsList.setOnRefreshListener(new SettledBillsRefreshListener(this));

        billsList.setOnMoreListener(new SettledBillsMoreListener(this));

        billsList.setOnItemClickListener(new SettledBillsItemClickListener(this));
    }

    /**
     * count is sent as localRecordCount, and onCreate passes 0.
     */
    private void requestBills(int count) {
        NetworkProxy connectionTask = new NetworkProxy(getHandler());

        HashMap<String, String> loginParamsMap = App.getInstance().buildCommonParams();
        loginParamsMap.put("operationType", ApiMethod.GET_CREDIT_BILLS.getApiName());
        loginParamsMap.put("localRecordCount", String.valueOf(count));
        loginParamsMap.put("cardId", cardId);
        connectionTask.execute(getResources().getString(R.string.service_platform), ApiMethod.GET_CREDIT_BILLS.getApiName(), loginParamsMap,
                GetCreditBillsRes.class);
    }

    public static void loadBills(CreditSettledBillsActivity activity, int count) {
        activity.requestBills(count);
    }

    /**
     * The first batch becomes the list itself. Later batches add only bills whose ids are not
     * already present, each checked by containsBill. For a list with ids A,B and a page A,C, only
     * C is appended.
     */
    private void appendBills(ArrayList<GetCreditBillsRes.Bill> newBills) {
        if (this.bills == null) {
            this.bills = newBills;
        } else {
            for (int i = 0; i < newBills.size(); i++) {
                if (!containsBill(newBills.get(i).getId())) {
                    this.bills.add(newBills.get(i));
                }
            }
        }
        if (billsAdapter == null) {
            billsAdapter = new BillListAdapter(this, this.bills);
            billsList.setAdapter(billsAdapter);
        } else {
            billsAdapter.setBills(bills);
        }

        // Paging continues after any non-empty page, even if all its bills were duplicates; only
        // an empty page sets hasMore false.
        hasMore = false;
        if (newBills.size() > 0) {
            hasMore = true;
        }
        billsList.setMore(hasMore);
        billsList.refreshComplete();
    }

    public static MyListView getBillsList(CreditSettledBillsActivity activity) {
        return activity.billsList;
    }

    /**
     * The empty marker shows while bills is null or has no entries.
     */
    private void updateEmptyView() {
        View view = findViewById(R.id.billsEmptyFlg);
        if (bills != null && bills.size() > 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear scan by id, returning false while bills is still null.
     */
    private boolean containsBill(String billId) {
        boolean result = false;
        if (bills != null) {
            for (int i = 0; i < bills.size(); i++) {
                if (bills.get(i).getId().equals(billId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static BillListAdapter getBillsAdapter(CreditSettledBillsActivity activity) {
        return activity.billsAdapter;
    }

    @Override
    public void onOperationFinished(String request) {
        if (ApiMethod.GET_CREDIT_BILLS.getApiName().equals(request)) {
            billsList.refreshComplete();
            updateEmptyView();
        }
    }

    @Override
    public void onOperationResult(String request, Object result) {
        dismissDialogs();
        if (ApiMethod.GET_CREDIT_BILLS.getApiName().equals(request)) {
            GetCreditBillsRes response = (GetCreditBillsRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                appendBills(response.getBody().getBills());
            } else {
                billsList.refreshComplete();
                showMessageDialog(null, response.head.getMsg());
            }
            updateEmptyView();
        } else if (ApiMethod.REQUEST_CREDIT_BILL_PAY.getApiName().equals(request)) {
            PayRecordRes response = (PayRecordRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                // Same order hand-off as the card deposit flow: the signed message and business id
                // come from the reply, and type is 3.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.signMsg = response.getBody().getSignMsg();
                orderInfo.bizId = response.getBody().getBizId();
                orderInfo.type = 3;
                startPayment(orderInfo);
            } else {
                showMessageDialog(null, response.head.getMsg());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_settled_bills_activity);
        billsList = (MyListView) findViewById(R.id.settledBillsList);

        cardId = getIntent().getStringExtra("cardId");
        setListeners();

        // Only the first load shows a progress dialog, which onOperationResult dismisses.
        showProgressDialog(getResources().getString(R.string.wait_note));
        requestBills(0);
    }

}
