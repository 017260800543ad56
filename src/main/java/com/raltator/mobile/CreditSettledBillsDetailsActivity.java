/*
 * Shows one issued credit bill and lets the user repay it. onCreate takes the bill id and card id
 * from the launching intent and requests the bill detail, and onOperationResult routes each server
 * reply by its operation key. A successful detail reply stores the current bill amount and the
 * server's bill id, fills the summary views and adds one row per deal. Tapping submit sends a
 * repayment request with those stored values. A successful repayment reply becomes an OrderInfo
 * that is passed to startPayment.
 */
package com.raltator.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.mobile.data.CreditBillDeals;
import com.raltator.mobile.data.CreditBillDetailRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.PayRecordRes;

import java.util.HashMap;

import unnamed.OperationType;
import unnamed.ApiMethod;
import unnamed.NetworkProxy;
import unnamed.ResultCode;

/**
 * 已出账单详情
 * 
 */
public class CreditSettledBillsDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private LinearLayout tradeContainer;
	/**
	 * billAmount and billId are taken from the detail reply, not from the intent, and stay null
	 * until a detail reply succeeds; cardId comes from the intent and is sent with the detail
	 * request.
	 */
	private String billAmount, billId, cardId;

	/**
	 * 添加每笔交易
	 * 
	 * @param billDeals
	 */
	private void addDealView(CreditBillDeals billDeals) {
		// Inflating with the container as parent but attachToRoot false gives the row the
		// container's layout params; the row is then attached explicitly by addView.
		View tradeView = inflater.inflate(R.layout.bill_detail, tradeContainer,
				false);
		((TextView) tradeView.findViewById(R.id.tradeTime)).setText(billDeals
				.getDate());
		((TextView) tradeView.findViewById(R.id.goodsName)).setText(billDeals
				.getGoodsName());
		((TextView) tradeView.findViewById(R.id.tradePerson)).setText(billDeals
				.getCounterParty());
		((TextView) tradeView.findViewById(R.id.tradeAmount)).setText(billDeals
				.getAmount() + getString(R.string.yuan));
		tradeContainer.addView(tradeView);
	}

	/**
	 * 展示账单详情
	 * 
	 * @param body
	 */
	private void showBillDetail(CreditBillDetailRes.Body body) {
		((TextView) findViewById(R.id.creditGrantor)).setText(body
				.getGrantorName());
		((TextView) findViewById(R.id.currentAmount)).setText(body
				.getCurrentBillAmt() + getString(R.string.yuan));
		((TextView) findViewById(R.id.perAmount)).setText(body
				.getPrevBillAmt() + getString(R.string.yuan));
		((TextView) findViewById(R.id.amtPenal)).setText(body.getFine()
				+ getString(R.string.yuan));
		((TextView) findViewById(R.id.billDay)).setText(body.getBillDate());
		((TextView) findViewById(R.id.deadLine)).setText(body.getDueDate());
		((TextView) findViewById(R.id.tradeCount)).setText(getString(R.string.credit_consume_total)+ body.getDeals().size()+getString(R.string.unit_bi));
		// The repay button row is made visible only when the bill status code is 1; for any other
		// code its visibility is left as the layout sets it.
		if (body.getStatus().getCode() == 1)
			findViewById(R.id.submitBtnL).setVisibility(View.VISIBLE);
		// Rows are appended in the order the server lists the deals, and an empty list adds none.
		// The count line above uses the same list size, so 3 deals show the total label, then 3,
		// then the unit string.
		for (int i = 0; i < body.getDeals().size(); i++)
			addDealView(body.getDeals().get(i));
	}

	/**
	 * 申请还款
	 * 
	 * @param amount
	 */
	private void requestRepayment(String amount, String id) {
		showProgressDialog(getString(R.string.wait_note));
		NetworkProxy requester = new NetworkProxy(
				getHandler());
		// The common parameters are built first, so the request fields put afterwards replace any
		// entry with the same name.
		HashMap<String, String> data = App.getInstance().buildCommonParams();
		data.put("operationType", OperationType.CREDIT_REPAYMENT.getValue());
		data.put("amount", amount);
		data.put("id", id);
		// The operation value is used both as a parameter and as the execute key, and
		// onOperationResult matches that same key to recognise the reply.
		requester.execute(
				getString(R.string.service_platform),
				OperationType.CREDIT_REPAYMENT.getValue(),
				data, PayRecordRes.class);
	}

	/**
	 * Each call leaves exactly one of the empty marker and the bill layout visible.
	 */
	private void showEmptyState(boolean isEmpty) {
		View emptyV = findViewById(R.id.billsEmptyFlg);
		if (isEmpty) {
			emptyV.setVisibility(View.VISIBLE);
			findViewById(R.id.billL).setVisibility(View.GONE);
		} else {
			emptyV.setVisibility(View.GONE);
			findViewById(R.id.billL).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求已出账单信息
	 * 
	 * @param billId
	 */
	private void requestBillDetail(String billId) {
		showProgressDialog(getString(R.string.wait_note));
		NetworkProxy requester = new NetworkProxy(
				getHandler());
		HashMap<String, String> data = App.getInstance().buildCommonParams();
		data.put("operationType", ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName());
		data.put("id", billId);
		data.put("cardId", cardId);
		requester.execute(
				getResources().getString(R.string.service_platform),
				ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName(), data,
				CreditBillDetailRes.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_settled_bills_details_activity);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tradeContainer = (LinearLayout) findViewById(R.id.tradeContaint);
		String tempId = getIntent().getStringExtra("billId");
		cardId = getIntent().getStringExtra("cardId");
		requestBillDetail(tempId);
	}

	@Override
	public void onOperationResult(String key, Object resobj) {
		dismissDialogs();
		if (ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName().equals(key)) {
			CreditBillDetailRes res = (CreditBillDetailRes) resobj;
			// Only a success code stores the amount and id and shows the bill; any other code
			// switches to the empty marker and shows the server message.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				billAmount = res.getBody().getCurrentBillAmt();
				billId = res.getBody().getId();
				showEmptyState(false);
				showBillDetail(res.getBody());
			} else {
				showEmptyState(true);
				showMessageDialog(null, res.head.getMsg());
			}
		} else if (OperationType.CREDIT_REPAYMENT.getValue().equals(key)) {
			PayRecordRes res = (PayRecordRes) resobj;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.signMsg = res.getBody().getSignMsg();
				orderInfo.bizId = res.getBody().getBizId();
				// Type 3 is the same order type the phone recharge screen sets before
				// startPayment.
				orderInfo.type = 3;
				startPayment(orderInfo);
			} else {
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String key) {
		// A finish notice for the detail key shows the empty marker; finish notices for the
		// repayment key change nothing.
		if (ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName().equals(key)) {
			showEmptyState(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submitBtn) {
			// Uses the amount and id saved from the last successful detail reply; before such a
			// reply both are null.
			requestRepayment(billAmount, billId);
		}
	}
}
