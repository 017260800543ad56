/*
 * Displays one virtual credit card passed in the intent and opens the screens related to it.
 * bindCard fills in the logo, name and amounts, shows the action buttons for activated cards and
 * wires every button to onClick. onClick starts the matching activity with the card id. On resume,
 * a set CreditReceiveActivity.activated flag is cleared and the card is fetched again. The first
 * card in that reply replaces the current one and is bound again.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.BillRepayedRes;
import com.raltator.mobile.data.VirtualCreditCard;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.HashMap;

import unnamed.NetworkProxy;
import unnamed.OperationType;
import unnamed.ResultCode;

public class CreditAccountDetailActivity extends BaseActivity implements View.OnClickListener {
	private VirtualCreditCard virtualCreditCard;
	private String adUrl;
	
	/**
	 * Only ever makes buttons visible. With any value other than 1, the buttons keep their layout
	 * visibility. The merchant button also needs a non-empty adUrl.
	 */
	private void showActionButtons(int activated){
		if(activated==1){
			findViewById(R.id.payBtn).setVisibility(View.VISIBLE);
			findViewById(R.id.settleBillsBtn).setVisibility(View.VISIBLE);
			findViewById(R.id.unsettledBillsBtn).setVisibility(View.VISIBLE);
			if(adUrl!=null&&!"".equals(adUrl)){
				findViewById(R.id.merBtn).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * An empty amount shows a dash placeholder with no unit. A null unit counts as empty, so
	 * amount "500" with a null unit shows just "500".
	 */
	private void setAmountText(TextView textView,String amount,String unit){
		if(unit==null){
			unit="";
		}
		if("".equals(amount)){
			textView.setText("——");
		}else{
			textView.setText(amount+unit);
		}
	}
	
	private void bindCard(VirtualCreditCard card){
		// The pay flag is hidden when billRepayed is 1 and shown for any other value.
		if(card.billRepayed==1){
			findViewById(R.id.payFlg).setVisibility(View.GONE);
		}else{
			findViewById(R.id.payFlg).setVisibility(View.VISIBLE);
		}
		((NetworkImageView)findViewById(R.id.logoImg)).loadImage(card.getLogoUrl());
		((TextView)findViewById(R.id.merName)).setText(card.getGrantorName());
		setAmountText((TextView)findViewById(R.id.creditLimit), card.getLimit(), getString(R.string.yuan));
		setAmountText((TextView)findViewById(R.id.usedLimit), card.getUsed(), getString(R.string.yuan));
		setAmountText((TextView)findViewById(R.id.creditBalance), card.getBalance(), getString(R.string.yuan));
		setAmountText((TextView)findViewById(R.id.expirationDate), card.getDueDate(), "");
		showActionButtons(card.getActivated());
		bindClickListeners();
	}
	
	private void bindClickListeners(){
		findViewById(R.id.activateBtn).setOnClickListener(this);
		findViewById(R.id.payBtn).setOnClickListener(this);
		findViewById(R.id.settleBillsBtn).setOnClickListener(this);
		findViewById(R.id.unsettledBillsBtn).setOnClickListener(this);
		findViewById(R.id.merBtn).setOnClickListener(this);
	}
	
	public void requestBillRepayed(){
		NetworkProxy request=new NetworkProxy(getHandler());
		HashMap<String, String> params=App.getInstance().buildCommonParams();
		params.put("operationType", OperationType.BILL_REPAYED.getValue());
		params.put("cardId", virtualCreditCard.getCardId());
		request.execute(getResources().getString(R.string.service_platform), OperationType.BILL_REPAYED.getValue(), params, BillRepayedRes.class);
	}

	@Override
	public void onOperationResult(String action, Object result) {
		// Failures and empty card lists are ignored, which leaves the current card on screen.
		if(OperationType.BILL_REPAYED.getValue().equals(action)){
			BillRepayedRes res=(BillRepayedRes) result;
			if(res.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()&&res.getBody().getVirtualCreditCard()!=null&&!res.getBody().getVirtualCreditCard().isEmpty()){
				virtualCreditCard=res.getBody().getVirtualCreditCard().get(0);
				bindCard(virtualCreditCard);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vid=v.getId();
		// Every target receives the card id. The pay and unsettled-bills screens also get the
		// whole card, and the merchant button passes adUrl as the "url" that AdActivity loads.
		Intent intent=new Intent();
		intent.putExtra("cardId",virtualCreditCard.getCardId());
		if(vid==R.id.payBtn){
			intent.putExtra("virtualCreditCard", virtualCreditCard);
			intent.setClass(this, CreditPayActivity.class);
		}else if(vid==R.id.settleBillsBtn){
			intent.setClass(this, CreditSettledBillsActivity.class);
		}else if(vid==R.id.unsettledBillsBtn){
			intent.putExtra("virtualCreditCard", virtualCreditCard);
			intent.setClass(this, CreditUnsettledBillsActivity.class);
		}else if(vid==R.id.activateBtn){
			intent.setClass(this, CreditReceiveActivity.class);
		}else if(vid==R.id.merBtn){
			intent.putExtra("url", adUrl);
			intent.setClass(this, AdActivity.class);
		}
		startActivity(intent);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_account_detail_activity);
        virtualCreditCard=(VirtualCreditCard) getIntent().getSerializableExtra("virtualCreditCard");
        adUrl=getIntent().getStringExtra("adUrl");
        bindCard(virtualCreditCard);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		if(CreditReceiveActivity.activated){
			// The flag is cleared before the request, so each activation triggers one refetch.
			CreditReceiveActivity.activated=false;
			requestBillRepayed();
		}
	}
}
