/*
 * Shows three paged lists, switched by a top navigation bar: credits, bills and consumption
 * records. Each list loads from its own API with a localRecordCount offset. onCreate loads
 * credits, and the other tabs load the first time they are selected. Each reply merges into that
 * tab's list without duplicate ids, creates or updates its adapter, and sets whether more can load
 * from whether the page was non-empty. Listener classes reach the lists, adapters and loaders
 * through the static accessors, and a REQUEST_CREDIT_BILL_PAY reply becomes an OrderInfo passed to
 * startPayment.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;

import com.raltator.mobile.data.CreditConsumeRes;
import com.raltator.mobile.data.CreditConsumeRes.Record;
import com.raltator.mobile.data.GetCreditBillsRes;
import com.raltator.mobile.data.GetCreditBillsRes.Bill;
import com.raltator.mobile.data.ListCreditsRes;
import com.raltator.mobile.data.ListCreditsRes.Credit;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.myview.CreditRecordNavigationBar;
import com.raltator.mobile.myview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CreditRecordRefreshListener;
import unnamed.CreditRecordCountLoadListener;
import unnamed.CreditRecordReloadListener;
import unnamed.CreditRecordPageLoadListener;
import unnamed.CreditBillItemClickListener;
import unnamed.CreditRecordClearListener;
import unnamed.CreditRecordCountListener;
import unnamed.CreditRecordItemClickListener;
import unnamed.BillListAdapter;
import unnamed.CreditConsumeAdapter;
import unnamed.CreditListAdapter;
import unnamed.ApiMethod;
import unnamed.ResultCode;
import unnamed.NetworkProxy;
import unnamed.NavigationSelectListener;

public class CreditRecordActivity extends BaseActivity implements
		NavigationSelectListener {

	private CreditRecordNavigationBar navigationBar;

	/**
	 * Pull-to-refresh lists, one per tab. onSelect keeps exactly one of them visible.
	 */
	private MyListView creditList, billsList, expensesList;
	private CreditListAdapter creditAdapter;
	private BillListAdapter billAdapter;
	private CreditConsumeAdapter expenseAdapter;

	/**
	 * Merged data per tab. Each stays null until its first successful load, which is how onSelect
	 * decides whether to fetch.
	 */
	private ArrayList<Credit> credits;
	private ArrayList<Bill> bills;
	private ArrayList<Record> records;

	/**
	 * Set from whether the last page had any items. The matching list's setMore receives the same
	 * value.
	 */
	private boolean hasMoreCredits, hasMoreBills, hasMoreRecords;

	// ----------------------------------------------------------------------------------------------------
	// 供列表监听器访问

	public static ArrayList getCredits(CreditRecordActivity activity) {
		return activity.credits;
	}

	/**
	 * These static pass-throughs let the listener classes bound in bindListeners reach private
	 * lists, adapters and request methods. The offset is forwarded unchanged as localRecordCount.
	 */
	public static void loadCredits(CreditRecordActivity activity, int offset) {
		activity.requestCredits(offset);
	}

	public static MyListView getCreditList(CreditRecordActivity activity) {
		return activity.creditList;
	}

	public static void loadBills(CreditRecordActivity activity, int offset) {
		activity.requestBills(offset);
	}

	public static CreditListAdapter getCreditAdapter(CreditRecordActivity activity) {
		return activity.creditAdapter;
	}

	public static void loadRecords(CreditRecordActivity activity, int offset) {
		activity.requestRecords(offset);
	}

	public static ArrayList getBills(CreditRecordActivity activity) {
		return activity.bills;
	}

	public static MyListView getBillsList(CreditRecordActivity activity) {
		return activity.billsList;
	}

	public static BillListAdapter getBillAdapter(CreditRecordActivity activity) {
		return activity.billAdapter;
	}

	public static ArrayList getRecords(CreditRecordActivity activity) {
		return activity.records;
	}

	public static MyListView getExpensesList(CreditRecordActivity activity) {
		return activity.expensesList;
	}

	public static CreditConsumeAdapter getExpenseAdapter(CreditRecordActivity activity) {
		return activity.expenseAdapter;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// The bar reports tab changes to onSelect.
		navigationBar.setSelectListener(this);

		// Every list gets a refresh listener and a load-more listener. Bills and records also get
		// item click listeners; credits does not.
		creditList.setOnRefreshListener(
				new CreditRecordRefreshListener(CreditRecordActivity.this));

		creditList.setOnMoreListener(
				new CreditRecordCountLoadListener(CreditRecordActivity.this));

		billsList.setOnRefreshListener(
				new CreditRecordReloadListener(CreditRecordActivity.this));
		billsList.setOnMoreListener(
				new CreditRecordPageLoadListener(CreditRecordActivity.this));
		billsList.setOnItemClickListener( new CreditBillItemClickListener(CreditRecordActivity.this));

		expensesList .setOnRefreshListener(
				new CreditRecordClearListener(CreditRecordActivity.this));
		expensesList .setOnMoreListener(
				new CreditRecordCountListener(CreditRecordActivity.this));
		expensesList .setOnItemClickListener(
				new CreditRecordItemClickListener(CreditRecordActivity.this));
	}

	// ----------------------------------------------------------------------------------------------------
	// 列表信用

	private void requestCredits(int offset) {
		// Replies arrive on the activity handler and reach onOperationResult and
		// onOperationFinished by API name.
		NetworkProxy proxy = new NetworkProxy(getHandler());

		HashMap<String, String> params = App.getInstance()
				.buildCommonParams();
		params.put("operationType", ApiMethod.LIST_CREDITS.getApiName());
		// The offset is the number of records the client already holds, and 0 asks for the first
		// page.
		params.put("localRecordCount", String.valueOf(offset));

		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.LIST_CREDITS.getApiName(), params, ListCreditsRes.class);
	}

	private void onCreditsLoaded(ArrayList<Credit> credits2) {
		// The first load adopts the reply list itself. Later loads append only credits whose id is
		// not yet held: holding A,B and receiving B,C gives A,B,C.
		if (credits == null)
			credits = credits2;
		else {
			for (int i = 0; i < credits2.size(); i++) {
				if (!containsCredit(credits2.get(i).getCreditId()))
					credits.add(credits2.get(i));
			}
		}

		// The adapter is created once. Later loads pass the merged list to setCredits.
		if (creditAdapter == null) {
			creditAdapter = new CreditListAdapter(CreditRecordActivity.this,
					credits);
			creditList.setAdapter(creditAdapter);
		} else
			creditAdapter.setCredits(credits);

		// Only an empty page turns paging off. A page made up entirely of duplicates still leaves
		// more enabled.
		hasMoreCredits = credits2.size() > 0;
		creditList.setMore(hasMoreCredits);
		creditList.refreshComplete();
	}

	private boolean containsCredit(String id) {
		boolean inList = false;
		// Linear scan comparing creditId with equals, stopping at the first match.
		for (int i = 0; i < credits.size(); i++) {
			if (credits.get(i).getCreditId().equals(id)) {
				inList = true;
				break;
			}
		}
		return inList;
	}

	// ----------------------------------------------------------------------------------------------------
	// 已出账单

	private void requestBills(int offset) {
		NetworkProxy proxy = new NetworkProxy(getHandler());

		HashMap<String, String> params = App.getInstance()
				.buildCommonParams();
		params.put("operationType", ApiMethod.GET_CREDIT_BILLS.getApiName());
		params.put("localRecordCount", String.valueOf(offset));

		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.GET_CREDIT_BILLS.getApiName(), params, GetCreditBillsRes.class);
	}

	private void onBillsLoaded(ArrayList<Bill> bills2) {
		// Same merge as for credits, keyed by billId.
		if (bills == null)
			bills = bills2;
		else {
			for (int i = 0; i < bills2.size(); i++) {
				if (!containsBill(bills2.get(i).getBillId()))
					bills.add(bills2.get(i));
			}
		}

		if (billAdapter == null) {
			billAdapter = new BillListAdapter(CreditRecordActivity.this, bills);
			billsList.setAdapter(billAdapter);
		} else
			billAdapter.setBills(bills);

		// As with credits, a non-empty page keeps load-more on.
		hasMoreBills = bills2.size() > 0;
		billsList.setMore(hasMoreBills);
		billsList.refreshComplete();
	}

	private boolean containsBill(String id) {
		// Linear scan by billId with equals.
		boolean inList = false;
		for (int i = 0; i < bills.size(); i++) {
			if (bills.get(i).getBillId().equals(id)) {
				inList = true;
				break;
			}
		}
		return inList;
	}

	// ----------------------------------------------------------------------------------------------------
	// 消费流水

	private void requestRecords(int offset) {
		NetworkProxy proxy = new NetworkProxy(getHandler());

		HashMap<String, String> params = App.getInstance()
				.buildCommonParams();
		params.put("operationType",
				ApiMethod.LIST_CREDIT_CONSUME_RECORDS.getApiName());
		params.put("localRecordCount", String.valueOf(offset));

		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.LIST_CREDIT_CONSUME_RECORDS.getApiName(), params,
				CreditConsumeRes.class);
	}

	private void onRecordsLoaded(ArrayList<Record> records2) {
		// Same merge again, keyed by orderId.
		if (records == null)
			records = records2;
		else {
			for (int i = 0; i < records2.size(); i++) {
				if (!containsRecord(records2.get(i).getOrderId()))
					records.add(records2.get(i));
			}
		}

		if (expenseAdapter == null) {
			expenseAdapter = new CreditConsumeAdapter(CreditRecordActivity.this,
					records);
			expensesList.setAdapter(expenseAdapter);
		} else
			expenseAdapter.setRecords(records);

		// An empty page of records ends paging for the expenses list.
		hasMoreRecords = records2.size() > 0;
		expensesList.setMore(hasMoreRecords);
		expensesList.refreshComplete();
	}

	private boolean containsRecord(String id) {
		boolean inList = false;
		// Linear scan by orderId with equals.
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getOrderId().equals(id)) {
				inList = true;
				break;
			}
		}
		return inList;
	}

	// ----------------------------------------------------------------------------------------------------
	// Override

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_record_activity);

		creditList = (MyListView) findViewById(R.id.creditList);
		billsList = (MyListView) findViewById(R.id.billsList);
		expensesList = (MyListView) findViewById(R.id.expensesList);
		navigationBar = (CreditRecordNavigationBar) findViewById(R.id.navigationBar);

		bindListeners();

		// The credits tab shows first, so only its data loads at start. The wait dialog closes in
		// onOperationResult.
		showProgressDialog(getResources().getString(R.string.wait_note));
		requestCredits(0);
	}

	/**
	 * 顶部导航开关选项时的响应
	 */
	@Override
	public void onSelect(int position) {
		// Switching tabs toggles visibility and fetches offset 0 only for a tab that has never
		// loaded. A failed first load leaves the list null, so selecting the tab again retries.
		switch (position) {
		case 0:
			creditList.setVisibility(View.VISIBLE);
			billsList.setVisibility(View.GONE);
			expensesList.setVisibility(View.GONE);
			if (credits == null) {
				showProgressDialog(getResources().getString(R.string.wait_note));
				requestCredits(0);
			}
			break;
		case 1:
			creditList.setVisibility(View.GONE);
			billsList.setVisibility(View.VISIBLE);
			expensesList.setVisibility(View.GONE);
			if (bills == null) {
				showProgressDialog(getResources().getString(R.string.wait_note));
				requestBills(0);
			}
			break;
		case 2:
			if (records == null) {
				showProgressDialog(getResources().getString(R.string.wait_note));
				requestRecords(0);
			}
			creditList.setVisibility(View.GONE);
			billsList.setVisibility(View.GONE);
			expensesList.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	public void handleResult(SdkRes res) {
		// The base class handles the result first, then this screen closes.
		super.handleResult(res);
		finish();
	}

	@Override
	public void onOperationFinished(String apiMethod) {
		// Ends the refresh indicator of whichever list the finished API belongs to.
		if (ApiMethod.LIST_CREDITS.getApiName().equals(apiMethod)) {
			creditList.refreshComplete();
		} else if (ApiMethod.GET_CREDIT_BILLS.getApiName().equals(apiMethod)) {
			billsList.refreshComplete();
		} else if (ApiMethod.LIST_CREDIT_CONSUME_RECORDS.getApiName()
				.equals(apiMethod)) {
			expensesList.refreshComplete();
		}
	}

	@Override
	public void onOperationResult(String apiMethod, Object result) {
		// The wait dialog closes for every reply, pay replies included.
		dismissDialogs();

		if (ApiMethod.LIST_CREDITS.getApiName().equals(apiMethod)) {
			ListCreditsRes res = (ListCreditsRes) result;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				onCreditsLoaded(res.getBody().getCredits());
			} else {
				// On failure, the list's refresh ends and the data already held is left unchanged.
				creditList.refreshComplete();
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.GET_CREDIT_BILLS.getApiName().equals(apiMethod)) {
			GetCreditBillsRes res = (GetCreditBillsRes) result;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				onBillsLoaded(res.getBody().getBills());
			} else {
				billsList.refreshComplete();
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.LIST_CREDIT_CONSUME_RECORDS.getApiName()
				.equals(apiMethod)) {
			CreditConsumeRes res = (CreditConsumeRes) result;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				onRecordsLoaded(res.getBody().getRecords());
			} else {
				expensesList.refreshComplete();
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (ApiMethod.REQUEST_CREDIT_BILL_PAY.getApiName().equals(apiMethod)) {
			PayRecordRes res = (PayRecordRes) result;

			// A successful pay reply's signMsg and bizId are copied into an OrderInfo with type 3
			// and passed to startPayment.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				OrderInfo order = new OrderInfo();
				order.signMsg = res.getBody().getSignMsg();
				order.bizId = res.getBody().getBizId();
				order.type = 3;
				startPayment(order);
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

}
