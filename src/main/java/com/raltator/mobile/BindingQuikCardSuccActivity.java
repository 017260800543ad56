/*
 * Shows the payment links passed in the "links" extra after a quick-pay card has been bound, and
 * lets the user pick one. onCreate sets the global BINDING_CARD_SUCCESS flag, then fills the list
 * through LinksAdapter. Tapping a row asks the adapter to open that link and closes the screen;
 * the OK button just closes it.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.raltator.mobile.data.BindingBankCard;
import com.raltator.mobile.data.StaticVariable;

import java.util.ArrayList;

import unnamed.LinksAdapter;

/**
 * 绑定完卡之后成功之后，显示支付列表，让用户选择一个支付进行支付
 */
public class BindingQuikCardSuccActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView linkList;
	private LinksAdapter linkAdapter;
	private ArrayList<BindingBankCard.linksDetail> links;
	private Button okButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okBtn:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.binding_quik_card_succ_activity);
		this.linkList = (ListView) this.findViewById(R.id.payList);
		this.okButton = (Button) this.findViewById(R.id.okBtn);
		// The flag is set as soon as this screen is created, before the user picks anything.
		StaticVariable.BINDING_CARD_SUCCESS = true;
		this.okButton.setOnClickListener(BindingQuikCardSuccActivity.this);
		this.linkList.setOnItemClickListener(BindingQuikCardSuccActivity.this);
		this.links = (ArrayList<BindingBankCard.linksDetail>) getIntent()
				.getSerializableExtra("links");
		this.linkAdapter = new LinksAdapter(BindingQuikCardSuccActivity.this,
				this.links);
		this.linkList.setAdapter(linkAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The screen finishes right after the adapter is asked to open the chosen position.
		this.linkAdapter.openLink(position);
		finish();
	}

}
