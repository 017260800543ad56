/*
 * Lists bank card channels that can be bound, fetched with GET_KJ_BANK_CARD_LIST and grouped by
 * pay mode in an expandable list, and opens the detail screen for a tapped channel. onCreate
 * starts the request; the reply arrives in onOperationResult, which builds the adapter and expands
 * every group, while onOperationFinished refreshes the empty-list note. Group clicks are consumed
 * so groups stay open.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import com.raltator.mobile.data.ChannelRes;
import com.raltator.mobile.data.GetKjBankCardRes.KjBankCard;
import com.raltator.mobile.data.PayChannel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ChannelListAdapter;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.NetworkProxy;
import unnamed.ResultCode;

public class BindingBankCardActivity extends BaseActivity implements OnChildClickListener,
		OnGroupClickListener, OnGroupExpandListener {

	private ExpandableListView cardList;

	private ChannelListAdapter mAdapter;

	/**
	 * Null until a successful reply; while null or empty, the empty-list note is shown.
	 */
	private ArrayList<PayChannel> payChannelsList;

	private TextView noDataNote;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_bank_card_activity);
		cardList = (ExpandableListView) findViewById(R.id.cardList);
		cardList.setOnChildClickListener(this);
		cardList.setOnGroupClickListener(this);
		cardList.setOnGroupExpandListener(this);
		cardList.setGroupIndicator(null);
		noDataNote = (TextView) findViewById(R.id.noDataNote);
		loadBankCards();
	}

	private void loadBankCards() {
		this.showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy networkProxy = new NetworkProxy(getHandler());
		HashMap<String, String> reqDatas = App.getInstance()
				.buildCommonParams();
		reqDatas.put("operationType",
				ApiMethod.GET_KJ_BANK_CARD_LIST.getApiName());
		networkProxy
				.execute(getResources().getString(R.string.service_platform),
						ApiMethod.GET_KJ_BANK_CARD_LIST.getApiName(), reqDatas,
						ChannelRes.class);
	}

	/**
	 * INVISIBLE rather than GONE keeps the note's layout space when the list has items.
	 */
	private void updateEmptyNote() {
		if (payChannelsList == null || payChannelsList.size() == 0) {
			noDataNote.setVisibility(View.VISIBLE);
		} else {
			noDataNote.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onOperationFinished(String operation) {
		if (ApiMethod.GET_KJ_BANK_CARD_LIST.getApiName().equals(operation)) {
			updateEmptyNote();
		}
	}

	@Override
	public void onOperationResult(String operation, Object result) {
		// A reply that is not RESULT_SUCCESS shows the server message and leaves any earlier list
		// in place.
		if (ApiMethod.GET_KJ_BANK_CARD_LIST.getApiName().equals(operation)) {
			dismissDialogs();
			ChannelRes res = (ChannelRes) result;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				payChannelsList = res.getBody().payChannelList;
				mAdapter = new ChannelListAdapter(this, payChannelsList);
				cardList.setAdapter(mAdapter);
				// Each group is expanded, because group clicks cannot open them.
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					cardList.expandGroup(i);
				}
				updateEmptyNote();
			} else {
				this.showMessageDialog(null, res.head.getMsg());
				updateEmptyNote();
			}
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so the list never collapses or expands a group on
		// tap.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The child channel gets its group's pay-mode code and name before the card is built.
		payChannelsList.get(groupPosition)
				.getPayChannelDtlList().get(childPosition)
				.setPayModeCode(payChannelsList.get(groupPosition).getPayModeCode());
		payChannelsList.get(groupPosition)
				.getPayChannelDtlList().get(childPosition)
				.setPayModeName(payChannelsList.get(groupPosition).getPayModeName());
		Intent intent = new Intent(this, BindingBankCardDetailActivity.class);
		KjBankCard card = new KjBankCard();
		card.setBankCode(payChannelsList.get(groupPosition)
				.getPayChannelDtlList().get(childPosition).getChannelCode());

		// 1: credit card, 2: debit card
		if ("XINYONGKAKUAIJIE".equals(payChannelsList.get(groupPosition).getPayModeCode())) {
			card.setCardType(1);
		} else {
			card.setCardType(2);
		}
		card.setBankName(payChannelsList.get(groupPosition)
				.getPayChannelDtlList().get(childPosition).getChannelName());
		// The card goes as a Serializable or Parcelable extra under "bankCard".
		intent.putExtra("bankCard", card);
		startActivity(intent);

		EventTracker.trackEvent(this, "App_Recharge_Selectchannel_Bindbankfast");
		CrashLogger.pushContext("App_Recharge_Selectchannel_Bindbankfast");
		// Returning false leaves the click unconsumed for the list's default handling.
		return false;
	}

	@Override
	public void onGroupExpand(int groupPosition) {

	}

}
