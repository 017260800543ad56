/*
 * Lists the not-yet-issued transactions of one virtual credit card and leads to the repayment
 * screen. onCreate reads the card object from the intent and requests its unsettled bill. The
 * reply fills a total line, switches between the deal list and an empty marker, and adds a row per
 * deal. The submit button opens CreditPayActivity with the same card object, so that card is the
 * state shared by the request and the click handler.
 */
package com.raltator.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.mobile.data.CreditBillDeals;
import com.raltator.mobile.data.CreditUnsettledBillRes;
import com.raltator.mobile.data.VirtualCreditCard;

import java.util.HashMap;

import unnamed.OperationType;
import unnamed.NetworkProxy;
import unnamed.ResultCode;

/**
 * 未出账单
 * 
 */
public class CreditUnsettledBillsActivity extends BaseActivity implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private LinearLayout detailsContainer;
	/**
	 * Read from the intent in onCreate before requestUnsettledBill, which reads its card id.
	 */
	private VirtualCreditCard virtualCreditCard;

	/**
	 * 
	 * 查询未出账单信息
	 */
	private void requestUnsettledBill() {
		showProgressDialog(getString(R.string.wait_note));
		NetworkProxy requester = new NetworkProxy(
				getHandler());
		HashMap<String, String> data = App.getInstance().buildCommonParams();
		data.put("operationType", OperationType.GET_CREDIT_UNSETTLED_BILL.getValue());
		data.put("cardId", virtualCreditCard.getCardId());
		requester.execute(
				getResources().getString(R.string.service_platform),
				OperationType.GET_CREDIT_UNSETTLED_BILL.getValue(),
				data, CreditUnsettledBillRes.class);
	}

	/**
	 * 添加每笔交易
	 * 
	 * @param billDeals
	 */
	private void addDealView(CreditBillDeals billDeals) {
		// attachToRoot is false so the row takes the container's layout params and is added
		// explicitly below.
		View tradeView = inflater.inflate(R.layout.bill_detail,
				detailsContainer, false);
		((TextView) tradeView.findViewById(R.id.tradeTime)).setText(billDeals
				.getDate());
		((TextView) tradeView.findViewById(R.id.goodsName)).setText(billDeals
				.getGoodsName());
		((TextView) tradeView.findViewById(R.id.tradePerson)).setText(billDeals
				.getCounterParty());
		((TextView) tradeView.findViewById(R.id.tradeAmount)).setText(billDeals
				.getAmount() + getString(R.string.yuan));
		detailsContainer.addView(tradeView);
	}

	/**
	 * 展示未出账信息
	 * 
	 * @param body
	 */
	private void showUnsettledBill(CreditUnsettledBillRes.Body body) {
		((TextView) findViewById(R.id.totalAmount))
				.setText(getString(R.string.credit_trade_amount_total)
						+ body.getTotalAmt() + getString(R.string.yuan));
		// The empty state is decided before rows are added. Zero deals hides the list and the
		// submit row, so no repayment can be started from an empty bill.
		showEmptyState(body.getDeals().size() == 0);
		for (int i = 0; i < body.getDeals().size(); i++)
			addDealView(body.getDeals().get(i));
	}

	/**
	 * Unlike the settled bill screen, the submit row is tied to emptiness here rather than to a
	 * bill status.
	 */
	private void showEmptyState(boolean isEmpty) {
		View emptyV = findViewById(R.id.billsEmptyFlg);
		if (isEmpty) {
			findViewById(R.id.unsettledBillsL).setVisibility(View.GONE);
			emptyV.setVisibility(View.VISIBLE);
			findViewById(R.id.submitBtnL).setVisibility(View.GONE);
		} else {
			findViewById(R.id.unsettledBillsL).setVisibility(View.VISIBLE);
			emptyV.setVisibility(View.GONE);
			findViewById(R.id.submitBtnL).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_unsettled_bills_activity);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		detailsContainer = (LinearLayout) findViewById(R.id.detailsL);
		virtualCreditCard = (VirtualCreditCard) getIntent().getSerializableExtra(
				"virtualCreditCard");
		requestUnsettledBill();
	}

	@Override
	public void onOperationResult(String key, Object resobj) {
		dismissDialogs();
		if (OperationType.GET_CREDIT_UNSETTLED_BILL.getValue().equals(key)) {
			CreditUnsettledBillRes res = (CreditUnsettledBillRes) resobj;
			// A non-success code shows the empty marker together with the server message.
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				showUnsettledBill(res.getBody());
			} else {
				showEmptyState(true);
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	// 查询失败时显示空账单
	@Override
	public void onOperationFinished(String key) {
		if (OperationType.GET_CREDIT_UNSETTLED_BILL.getValue().equals(key)) {
			showEmptyState(true);
		}
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			Intent intent = new Intent(
					this,
					CreditPayActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			// The card is passed on under the same extra key this screen read it from.
			intent.putExtra("virtualCreditCard", virtualCreditCard);
			startActivity(intent);
		}
	}
}
