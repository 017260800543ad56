/*
 * Shows the detail of one credit bill. onCreate requests GET_CREDIT_BILL_DETAIL for the "billId"
 * intent extra. A successful reply fills the summary fields, then appends one header row per
 * batch, each followed by its deal rows, into detailContainer. The backgrounds make each batch
 * read as one rounded group: a top-corner header, middle rows with a divider, and a last row with
 * bottom corners and no divider.
 */
package com.raltator.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltator.mobile.data.CreditBillDetailRes;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ResultCode;
import unnamed.NetworkProxy;

public class CreditBillDetailActivity extends BaseActivity {

	/**
	 * Vertical container that receives the batch headers and deal rows in reply order. Rows are
	 * only ever appended.
	 */
	private LinearLayout detailContainer;
	/**
	 * Fetched in onCreate. addBatch and addDeal need it before any reply arrives.
	 */
	private LayoutInflater inflater;

	/**
	 * 显示账单详情
	 * 
	 * @param billBody
	 */
	private void showBillBody(CreditBillDetailRes.Body billBody) {
		((TextView) findViewById(R.id.billTime)).setText(billBody.getBillDate());
		((TextView) findViewById(R.id.billDueDate)).setText(billBody
				.getDueDate());
		((TextView) findViewById(R.id.amountPrior))
				.setText(billBody.getPrevPeriodAmt() + getString(R.string.yuan));
		((TextView) findViewById(R.id.amountPenal))
				.setText(billBody.getPenalty() + getString(R.string.yuan));
		((TextView) findViewById(R.id.tradeCount)).setText(billBody
				.getDealCount() + getString(R.string.unit_bi));
		((TextView) findViewById(R.id.totalAmount))
				.setText(getString(R.string.total_amount)
						+ billBody.getTotalAmount() 
						+ getString(R.string.yuan));

		// Amounts are shown as returned, with the yuan suffix appended. Batches are added in list
		// order, and each one adds its own deals right after its header.
		for (int i = 0; i < billBody.getBatches().size(); i++) {
			addBatch(billBody.getBatches().get(i));
		}
	}

	/**
	 * 添加一个交易批次
	 * 
	 * @param batch
	 */
	private void addBatch(CreditBillDetailRes.Batch batch) {
		// Inflated with the container as parent so layout params apply, but not attached (false).
		// addView attaches it below.
		View batchView = inflater.inflate(R.layout.credit_batch, detailContainer, false);

		TextView batchText = (TextView) batchView.findViewById(R.id.creditBatche);
		batchText.setText(batch.getGrantor() + "-" + batch.getBatchId());
		
		// The header takes the top-rounded background, which opens the group that its last deal
		// closes.
		batchView.setBackgroundResource(R.drawable.batch_corner_top);
		
		detailContainer.addView(batchView);

		for (int i = 0; i < batch.getDeals().size(); i++) {
			// Only the final deal is flagged: with 3 deals, indexes 0 and 1 get false and index 2
			// gets true. A batch with no deals leaves its header without a closing row.
			addDeal(batch.getDeals().get(i), i == batch.getDeals().size()-1);
		}

	}

	/**
	 * 添加一笔交易
	 * 
	 * @param deal
	 * @param isLastDeal
	 */
	private void addDeal(CreditBillDetailRes.Deal deal, Boolean isLastDeal) {
		View tradeView = inflater.inflate(R.layout.bill_detail, detailContainer, false);

		TextView dateText = (TextView) tradeView.findViewById(R.id.tradeTime);
		dateText.setText(deal.getDate());

		TextView nameText = (TextView) tradeView.findViewById(R.id.goodsName);
		nameText.setText(deal.getGoodsName());

		TextView personText = (TextView) tradeView
				.findViewById(R.id.tradePerson);
		personText.setText(deal.getCounterParty());

		TextView amountText = (TextView) tradeView
				.findViewById(R.id.tradeAmount);
		amountText.setText(deal.getAmount() + getString(R.string.yuan));

		// The last row hides its divider and takes the bottom-rounded background. Every other row
		// keeps the divider and the middle background, so the rows of one batch look joined.
		if (isLastDeal){
			tradeView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
			tradeView.setBackgroundResource(R.drawable.bottom_corner);
		} else {
			tradeView.findViewById(R.id.line).setVisibility(View.VISIBLE);
			tradeView.setBackgroundResource(R.drawable.credit_list_corner_middle);
		}
		
		detailContainer.addView(tradeView);
	}

	// ----------------------------------------------------------------------------------------------------
	// 网络请求

	private void requestBillDetail(String billId) {
		showProgressDialog(getString(R.string.wait_note));
		
		// The reply comes back on the activity handler and is delivered to onOperationResult.
		NetworkProxy proxy = new NetworkProxy(this.getHandler());

		HashMap<String, String> params = App.getInstance()
				.buildCommonParams();
		params.put("operationType", ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName());
		params.put("billId", billId);

		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName(), params,
				CreditBillDetailRes.class);
	}

	@Override
	public void onOperationResult(String apiMethod, Object result) {
		// The wait dialog closes for any reply, before the API name is checked.
		dismissDialogs();

		if (ApiMethod.GET_CREDIT_BILL_DETAIL.getApiName().equals(apiMethod)) {
			CreditBillDetailRes res = (CreditBillDetailRes) result;

			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				showBillBody(res.getBody());
			} else {
				// On failure, only the server message is shown, and the summary fields keep their
				// layout defaults.
				showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// Override

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_bill_detail_activity);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		detailContainer = (LinearLayout) findViewById(R.id.detailL);

		// The request starts as soon as the views are ready. Nothing is shown until the reply
		// arrives.
		requestBillDetail(getIntent().getStringExtra("billId"));
	}

}
