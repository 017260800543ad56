package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.GetCreditBillsRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.myview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ConnectionTask;
import unnamed.CreditBillsAdapter;
import unnamed.OperationType;
import unnamed.ResultCode;
import unnamed.SettledBillsItemClickListener;
import unnamed.SettledBillsMoreListener;
import unnamed.SettledBillsRefreshListener;

public class CreditSettledBillsActivity extends BaseActivity {

    private ArrayList<GetCreditBillsRes.Bill> bills;

    private MyListView billsList;

    private CreditBillsAdapter billsAdapter;

    /**
     * True whenever the last page held any bills, even if all were duplicates. Only an empty page
     * stops paging.
     */
    private Boolean hasMore;
    private String cardId;

    public static ArrayList getBills(CreditSettledBillsActivity activity) {
        return activity.bills;
    }

    private void setListeners() {
        billsList.setonRefreshListener(new SettledBillsRefreshListener(this));

        billsList.setonMoreListener(new SettledBillsMoreListener(this));

        billsList.setOnItemClickListener(new SettledBillsItemClickListener(this));
    }

    /**
     * count is the number of bills already held locally, 0 on first load.
     */
    private void requestBills(int count) {
        ConnectionTask connectionTask = new ConnectionTask(getResponseHandler());

        HashMap<String, String> loginParamsMap = App.getInstance().getBaseParams();
        loginParamsMap.put("operationType", OperationType.GET_CREDIT_BILLS.getValue());
        loginParamsMap.put("localRecordCount", String.valueOf(count));
        loginParamsMap.put("cardId", cardId);
        connectionTask.send(getResources().getString(R.string.service_platform), OperationType.GET_CREDIT_BILLS.getValue(), loginParamsMap,
                GetCreditBillsRes.class);
    }

    public static void loadBills(CreditSettledBillsActivity activity, int count) {
        activity.requestBills(count);
    }

    /**
     * The first page is adopted as-is. Later pages add only bills whose id is not already held,
     * with a linear scan per bill. The adapter is created once and afterwards given the same list.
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
            billsAdapter = new CreditBillsAdapter(this, this.bills);
            billsList.setAdapter(billsAdapter);
        } else {
            billsAdapter.setBills(bills);
        }

        hasMore = false;
        if (newBills.size() > 0) {
            hasMore = true;
        }
        billsList.setMore(hasMore);
        billsList.onRefreshComplete();
    }

    public static MyListView getBillsList(CreditSettledBillsActivity activity) {
        return activity.billsList;
    }

    private void updateEmptyView() {
        View view = findViewById(R.id.billsEmptyFlg);
        if (bills != null && bills.size() > 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stored bills must have a non-null id, since equals is called on it.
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

    public static CreditBillsAdapter getBillsAdapter(CreditSettledBillsActivity activity) {
        return activity.billsAdapter;
    }

    @Override
    public void onRequestComplete(String request) {
        // Ends the refresh and updates the empty flag for bill requests.
        if (OperationType.GET_CREDIT_BILLS.getValue().equals(request)) {
            billsList.onRefreshComplete();
            updateEmptyView();
        }
    }

    @Override
    public void onResponse(String request, Object result) {
        // Dismissed for every response type.
        dismissWaitDialog();
        if (OperationType.GET_CREDIT_BILLS.getValue().equals(request)) {
            GetCreditBillsRes response = (GetCreditBillsRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                appendBills(response.getBody().getBills());
            } else {
                billsList.onRefreshComplete();
                showMessage(null, response.head.getMsg());
            }
            updateEmptyView();
        } else if (OperationType.CREDIT_REPAYMENT.getValue().equals(request)) {
            PayRecordRes response = (PayRecordRes) result;
            if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.signMsg = response.getBody().getSignMsg();
                orderInfo.bizId = response.getBody().getBizId();
                orderInfo.type = 3;
                startPayment(orderInfo);
            } else {
                showMessage(null, response.head.getMsg());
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

        // Only the first load shows a wait dialog. Later loads through loadBills do not.
        showWaitDialog(getResources().getString(R.string.wait_note));
        requestBills(0);
    }

}
