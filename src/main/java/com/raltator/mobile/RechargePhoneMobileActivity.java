/*
 * Two-step mobile top-up. Step one fills the phone field from RechargePhoneStore, or from a server
 * lookup when the stored number is empty. A valid number switches to step two and queries the
 * amounts for it. Step two shows number, province and an amount button whose choice is kept in
 * selectedIndex. Submitting sends the mobile, channel code and chosen amount id, and a success
 * reply saves the number and passes an OrderInfo to startPayment. rechargeInfo and selectedIndex
 * carry the query reply to that submit, and Back in step two returns to step one.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltator.mobile.data.GetMobileRechargeInfoRes;
import com.raltator.mobile.data.GetMobileRechargeMobileRes;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.RequestMobileRechargeRes;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.myview.InputText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AmountSelectListener;
import unnamed.OperationType;
import unnamed.PhoneInputClickListener;
import unnamed.NetworkProxy;
import unnamed.RechargePhoneStore;
import unnamed.ResultCode;
import unnamed.Validator;

/**
 * 手机充值
 * 
 */

public class RechargePhoneMobileActivity extends BaseActivity implements
		View.OnClickListener
{
	private InputText phoneInput;
	private Button selectPhoneButton;
	private final int initialSelection = 1;
	private TextView titleText, phoneNumberText, belongLocationText;

	/**
	 * Display names of all amounts, rebuilt from each amount query reply and exposed through
	 * getAmountNames.
	 */
	private ArrayList<String> amountNames;

	private RechargePhoneStore rechargeHistory;

	/**
	 * Last amount query reply; submitRecharge reads the mobile, the channel code and the amount
	 * ids from it.
	 */
	private GetMobileRechargeInfoRes rechargeInfo;

	private List<GetMobileRechargeInfoRes.MobileRechargeAmount> amountList;

	/**
	 * Index into the current reply's amount list. It starts at 0 and is set by showRechargeInfo or
	 * through setSelectedIndex.
	 */
	private int selectedIndex;

	/**
	 * These static accessors let code holding an instance read or change private fields;
	 * setSelectedIndex returns the index it stored.
	 */
	public static int setSelectedIndex(RechargePhoneMobileActivity activity,
			int index)
	{
		activity.selectedIndex = index;
		return index;
	}

	public static ArrayList getAmountNames(RechargePhoneMobileActivity activity)
	{
		return activity.amountNames;
	}

	public static int getSelectedIndex(RechargePhoneMobileActivity activity)
	{
		return activity.selectedIndex;
	}

	public static Button getSelectPhoneButton(
			RechargePhoneMobileActivity activity)
	{
		return activity.selectPhoneButton;
	}

	private void initPhoneNumber()
	{
		// initViews must run first because both branches below use phoneInput.
		this.initViews();
		// An empty stored number triggers the server lookup; its reply fills the field and saves
		// the number.
		if ("".equals(this.rechargeHistory.getPhone()))
		{
			this.requestPhoneInfo();
		}
		else
		{
			this.phoneInput.setText(this.rechargeHistory.getPhone());
		}
	}

	/**
	 * 点击下一步查询之后的界面
	 * 
	 * @param rechargeInfo
	 */
	private void showRechargeInfo(
			GetMobileRechargeInfoRes rechargeInfo)
	{
		this.phoneNumberText.setText(rechargeInfo.getBody().getMobile());
		this.belongLocationText.setText(rechargeInfo.getBody().getProvince());
		List<GetMobileRechargeInfoRes.MobileRechargeAmount>
				amountNameList = rechargeInfo.getBody().getAmountList();
		// Picks the first amount whose status is "1", e.g. statuses 0, 1, 1 give index 1. If no
		// entry has status "1", selectedIndex keeps its previous value, 0 on the first query.
		for (int i = 0; i < amountNameList.size(); i++)
		{
			if ("1".equals(amountNameList.get(i).getStatus()))
			{
				this.selectedIndex = i;
				break;
			}
		}
		// Reads the entry at selectedIndex, so an empty amount list makes get throw here.
		this.selectPhoneButton.setText(this.getString(R.string.recharge_amount)
				+ "  " + rechargeInfo.getBody().getAmountList()
				.get(this.selectedIndex).getAmountName());
		// A new list replaces the old one, so names from an earlier query are never mixed in.
		this.amountNames = new ArrayList<String>();
		for (int i = 0; i < rechargeInfo.getBody().getAmountList().size(); i++)
		{
			this.amountNames.add(rechargeInfo.getBody().getAmountList()
					.get(i).getAmountName());
		}
		this.selectPhoneButton
				.setOnClickListener(new
						AmountSelectListener(this));
	}

	private void initViews()
	{
		this.titleText = (TextView) this
				.findViewById(R.id.titleName);
		this.phoneInput = (InputText) this
				.findViewById(R.id.phoneNum);
		this.findViewById(R.id.submitBtn).setOnClickListener(this);
		this.findViewById(R.id.submitBtnSecond).setOnClickListener(this);
		this.selectPhoneButton = (Button) this
				.findViewById(R.id.selectPhoneValue);
		this.phoneNumberText = (TextView) this
				.findViewById(R.id.phoneNumber);
		this.belongLocationText = (TextView) this
				.findViewById(R.id.belongLoction);
		this.phoneInput
				.setBtnClickListener(new
						PhoneInputClickListener(this));
	}

	// 手机校验查询
	private void requestPhoneInfo()
	{
		this.showProgressDialog(this.getResources()
				.getString(R.string.goto_phone_pay_page));
		NetworkProxy requester = new NetworkProxy(
				this.getHandler());
		HashMap<String, String> data = App.getInstance().buildCommonParams();
		// Only the common parameters are sent; the number comes back in the reply body.
		data.put("operationType",
				OperationType.GET_MOBILE_RECHARGE_MOBILE.getValue());
		requester.execute(this
						.getResources().getString(
								R.string.service_platform),
				OperationType.GET_MOBILE_RECHARGE_MOBILE.getValue(),
				data,
				GetMobileRechargeMobileRes.class);
	}

	// 提交支付
	private void submitRecharge()
	{
		this.showProgressDialog(this.getResources().getString(
				R.string.wait_sdk_note));
		NetworkProxy requester = new NetworkProxy(
				this.getHandler());
		HashMap<String, String> data = App.getInstance().buildCommonParams();
		data.put("operationType",
				OperationType.REQUEST_MOBILE_RECHARGE.getValue());
		// Needs an earlier successful amount query: the mobile and channel code come from that
		// reply, not from the input field, and the amount id is read at selectedIndex.
		data.put("mobile", this.rechargeInfo.getBody().getMobile());
		data.put("channelCode", this.rechargeInfo.getBody()
				.getChannelCode());
		data.put("amountId",
				this.rechargeInfo.getBody().getAmountList()
						.get(this.selectedIndex).getAmountId());
		requester.execute(this
						.getResources().getString(
								R.string.service_platform),
				OperationType.REQUEST_MOBILE_RECHARGE.getValue(),
				data,
				RequestMobileRechargeRes.class);
	}

	// 充值查询
	private void queryPhoneInfo()
	{
		this.showProgressDialog(this.getResources().getString(
				R.string.check_price));
		NetworkProxy requester = new NetworkProxy(
				this.getHandler());
		HashMap<String, String> data = App.getInstance().buildCommonParams();
		data.put("operationType",
				OperationType.GET_MOBILE_RECHARGE_INFO.getValue());
		// Sends the raw field text; onClick has already checked that it is non-empty and passes
		// Validator.isPhoneNumber.
		data.put("mobile", this.phoneInput.getText());
		requester
				.execute(this
								.getResources()
								.getString(R.string.service_platform),
						OperationType.GET_MOBILE_RECHARGE_INFO.getValue(),
						data,
						GetMobileRechargeInfoRes.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recharge_phone_mobile);
		this.rechargeHistory = RechargePhoneStore.getInstance(this);
		this.initPhoneNumber();
	}

	@Override
	public void onOperationResult(String key, Object resobj)
	{
		this.dismissDialogs();
		if (OperationType.GET_MOBILE_RECHARGE_MOBILE.getValue().equals(key))

		{
			GetMobileRechargeMobileRes res = (GetMobileRechargeMobileRes) resobj;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode())
			{
				this.phoneInput.setText(res.getBody().getValue());
				this.rechargeHistory.setPhone(res.getBody().getValue());
				this.rechargeHistory.save();
			}
			else
			{
				this.showMessageDialog(null, res.head.getMsg());
			}
		}
		else if (OperationType.GET_MOBILE_RECHARGE_INFO.getValue().equals(key))
		{
			// The reply is stored and its amount list copied before the code is checked, so a
			// failed reply also replaces the previous one.
			this.rechargeInfo = (GetMobileRechargeInfoRes) resobj;
			this.amountList = this.rechargeInfo.getBody()
					.getAmountList();
			if (this.rechargeInfo.head.getCode() == ResultCode.RESULT_SUCCESS.getCode())
			{
				this.showRechargeInfo(this.rechargeInfo);
			}
			else
			{
				this.showMessageDialog(null, rechargeInfo.head
						.getMsg());
			}
		}
		else if (OperationType.REQUEST_MOBILE_RECHARGE.getValue().equals(key))
		{
			RequestMobileRechargeRes res = (RequestMobileRechargeRes) resobj;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode())
			{
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.signMsg = res.getBody().getSignMsg();
				orderInfo.bizId = res.getBody().getBizId();
				orderInfo.type = 3;
				// Saves the field text as the remembered number so the next visit fills it in
				// without a lookup.
				this.rechargeHistory.setPhone(this.phoneInput
						.getText().toString());
				this.rechargeHistory.save();
				this.startPayment(orderInfo);
			}
			else
			{
				// Enables the step-two submit again so the user can retry after a failed order.
				this.findViewById(R.id.submitBtnSecond)
						.setEnabled(true);
				this.showMessageDialog(null, res.head.getMsg());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// For request code 1, the number in phoneNum replaces the field only when the returned
			// extras carry the widget id "TelephoneContactActivity"; a null data intent is
			// ignored.
			case 1:
				if (null != data)
				{
					Bundle b = data.getExtras();
					if ("TelephoneContactActivity".equals(b
							.getString("widget_id")))
					{
						this.phoneInput.setText(b.getString("phoneNum"));
					}
				}
				break;
		}
	}

	@Override
	public void handleResult(SdkRes sdkRes)
	{
		super.handleResult(sdkRes);
		// Closes the screen once the base class has handled the payment SDK result.
		this.finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.submitBtn:
				// The empty check comes before the format check so each problem gets its own
				// message; only a valid number switches to step two and starts the query.
				if ("".equals(this.phoneInput.getText()))
				{
					this.showMessageDialog(null,
							this.getString(R.string.enter_mobile_number));
					return;
				}
				if (!Validator.isPhoneNumber(this.phoneInput.getText()))
				{
					this.showMessageDialog(null,
							this.getString(R.string.input_11number_moblie));
					return;
				}
				this.findViewById(R.id.rechargeFrist).setVisibility(
						View.GONE);
				this.findViewById(R.id.rechargeSecond).setVisibility(
						View.VISIBLE);
				this.titleText
						.setText(this.getString(R.string.phone_transfer));
				this.queryPhoneInfo();
				break;
			case R.id.submitBtnSecond:
				// Status "0" on the chosen amount blocks the submit with a message; any other
				// status goes on to submitRecharge.
				if ("0".equals(this.amountList.get(this.selectedIndex)
						.getStatus()))
				{
					this.showMessageDialog(null,
							this.getString(R.string.recharge_phone_none));
				}
				else
				{
					this.submitRecharge();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back in step two clears the step-two texts, restores step one and its title, and
			// consumes the key; in step one the key falls through to the default handling.
			if (this.findViewById(R.id.rechargeSecond)
					.getVisibility() == View.VISIBLE)
			{
				this.findViewById(R.id.rechargeSecond).setVisibility(
						View.GONE);
				this.findViewById(R.id.rechargeFrist).setVisibility(
						View.VISIBLE);
				this.phoneNumberText.setText("");
				this.belongLocationText.setText("");
				this.selectPhoneButton.setText("");
				this.titleText
						.setText(this.getString(R.string.give_phone_recharge));
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
