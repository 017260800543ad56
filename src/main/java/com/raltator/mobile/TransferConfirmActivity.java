/*
 * Shows a payee's profile and the transfer details, lets the payer set a secret code and, when
 * needed, the payee's mobile number, then submits a REQUEST_TRANSFER call and hands a successful
 * order to payment. Each displayed value comes through queryResponseField, which reads either the
 * transferInfo extra or the userInfoJson string through the shared AppState expression context.
 * onCreate finds the views before showProfile runs, because showProfile and initPayOptions use
 * them. showProfile sets walletCreated, which decides whether validateAndSubmit checks any input.
 * The submit button is disabled while a request is in flight and re-enabled on failure, on finish
 * and on resume.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.RequestTransferRes;
import com.raltator.mobile.data.SdkRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.data.WBVerifiedType;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.NetworkImageView;
import com.raltator.mobile.pay.BackAppConstant;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.AnhaoCheckListener;
import unnamed.AppState;
import unnamed.FunctionContext;
import unnamed.FunctionKeys;
import unnamed.NetworkProxy;
import unnamed.ResultCode;
import unnamed.TransferConfirmCheckListener;
import unnamed.Validator;

/**
 * 转账确认页面
 */
public class TransferConfirmActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Reply text from the parameterListKey extra; queryResponseField reads fields from it only
	 * when transferInfo is null.
	 */
	private String userInfoJson;
	/** The getTransferInfo reply's body, when TransferActivity opened this screen (extra transferInfo). */
	private java.io.Serializable transferInfo;
	private InputText anhaoInput;
	private InputText phoneInput;
	private CheckBox secretCodeCheckBox; // 暗号
	private CheckBox phoneCheckBox; // 手机
	/**
	 * Value of forceSecretCode: 1 disables the secret-code checkbox and 0 enables it; any other
	 * value leaves it as the layout set it.
	 */
	private int secretCodeMode;
	/**
	 * Value of payeeMobileNeeded; 0 hides the phone input and its layout.
	 */
	private int payeeMobileMode;
	/**
	 * Value of walletCreated from the reply; it stays 0 when showProfile never runs, and only 0
	 * makes validateAndSubmit check the secret code and mobile.
	 */
	private int walletCreated;
	private String secretCode;
	/**
	 * Starts as the reply's mobile field; when that is empty, validateAndSubmit fills it from
	 * phoneInput, and onResume reloads it from the reply.
	 */
	private String payeeMobile;
	private TextView phoneNumView;
	private RelativeLayout phoneLayout;
	private RelativeLayout walletLayout;
	/**
	 * Both flags start true and change only through the static setters; requestTransfer sends each
	 * field only while its flag is true.
	 */
	private boolean secretCodeRequired = true;
	private boolean payeeMobileRequired = true;

	/**
	 * s is the fans count and s1 the follow count. For s1 "3" and s "12" the text is 关注3 | 粉丝12
	 * (10 chars): 0-2 is the blue label, 2-6 covers the follow count plus the " | " separator in
	 * grey, 6-8 is 粉丝 in blue and 8-10 the fans count in grey.
	 */
	private SpannableString buildFansFollowText(String s, String s1) {
		SpannableString ss = new SpannableString("关注" + s1 + " | " + "粉丝"
				+ s);
		ss.setSpan(new ForegroundColorSpan(0xff0072ba), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 关注
		ss.setSpan(new ForegroundColorSpan(0xff444444), 2, 5 + s1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 关注数
		ss.setSpan(new ForegroundColorSpan(0xff0072ba), 5 + s1.length(),
				7 + s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// "粉丝"
		ss.setSpan(new ForegroundColorSpan(0xff444444), 7 + s1.length(), 7
				+ s1.length() + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 粉丝数
		return ss;
	}

	/**
	 * 获取暗号输入框
	 */
	public static InputText getAnhaoInput(TransferConfirmActivity activity) {
		// These static accessors and setters expose private fields to code outside the class that
		// holds only a reference to the activity.
		return activity.anhaoInput;
	}
	
	/**
	 * 设置是否启用暗号
	 */
	public static boolean setSecretCodeRequired(
			TransferConfirmActivity activity, boolean b) {
		activity.secretCodeRequired = b;
		return activity.secretCodeRequired;
	}

	/**
	 * For s "5.00" the text is 5.00元: 0-4 takes the amount colour and 4-5 the 元 colour; s must not
	 * be null.
	 */
	private SpannableString buildAmountText(String s) {
		SpannableString ss = new SpannableString(s + "元");
		ss.setSpan(new ForegroundColorSpan(0xff507ea4), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 金额
		ss.setSpan(new ForegroundColorSpan(0xff323232), s.length(),
				s.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 元
		return ss;
	}

	/**
	 * 获取手机复选框
	 */
	public static CheckBox getPhoneCheckBox(TransferConfirmActivity activity) {
		return activity.phoneCheckBox;
	}

	/**
	 * Fills every profile view from the reply and, when the payee has no wallet, sets up the
	 * payment options. Fields parsed with Integer.parseInt (wbVerifiedType, gender, walletCreated)
	 * must hold integer text; an empty or non-numeric value throws NumberFormatException.
	 */
	private void showProfile() {
		hideKeyboard();
		((NetworkImageView) findViewById(R.id.portraitImg))
				.loadImage(queryResponseField(userInfoJson, "wbImg"));
		((TextView) findViewById(R.id.nickname)).setText(queryResponseField(
				userInfoJson, "wbNickName"));
		int wbVerifiedType = Integer.parseInt(queryResponseField(userInfoJson,
				"wbVerifiedType"));
		ImageView vipFlg = (ImageView) findViewById(R.id.vipFlg);
		// A type matching none of the four values leaves the layout's image unchanged.
		if (wbVerifiedType == WBVerifiedType.NO_V.getType()) {
			vipFlg.setImageBitmap(null);
		} else if (wbVerifiedType == WBVerifiedType.BLUE_V.getType()) {
			vipFlg.setImageResource(R.drawable.t_blue_v);
		} else if (wbVerifiedType == WBVerifiedType.RED_V.getType()) {
			vipFlg.setImageResource(R.drawable.t_red_v);
		} else if (wbVerifiedType == WBVerifiedType.YELLOW_V.getType()) {
			vipFlg.setImageResource(R.drawable.t_yellow_v);
		}
		// 微博称呼
		TextView remark = ((TextView) findViewById(R.id.remark));
		String wbRemarks = queryResponseField(userInfoJson, "wbRemarks");
		// The remark view is only ever made visible here, so an absent remark keeps the layout's
		// visibility.
		if (!((wbRemarks == null) || "".equals(wbRemarks))) {
			remark.setVisibility(TextView.VISIBLE);
			remark.setText(buildRemarkText(wbRemarks));
		}
		// 转账原因
		String payReason = queryResponseField(userInfoJson, "payReason");
		if (!((payReason == null) || "".equals(payReason))) {
			findViewById(R.id.reasonL).setVisibility(RelativeLayout.VISIBLE);
			((TextView) findViewById(R.id.reason)).setText(payReason);
		}
		ImageView genderFlg = (ImageView) findViewById(R.id.genderFlg);
		// Gender 1 shows the male flag; any other integer shows the female flag.
		if (Integer.parseInt(queryResponseField(userInfoJson, "gender")) == 1) {
			genderFlg.setImageResource(R.drawable.man_flg);
		} else {
			genderFlg.setImageResource(R.drawable.woman_flg);
		}
		((TextView) findViewById(R.id.fens)).setText(buildFansFollowText(
				queryResponseField(userInfoJson, "fansCnt"),
				queryResponseField(userInfoJson, "followCnt")));
		((TextView) findViewById(R.id.locale)).setText(queryResponseField(
				userInfoJson, "location"));
		TextView post = (TextView) findViewById(R.id.post);

		// 用户简介
		String verifiedDesc = queryResponseField(userInfoJson, "verifiedDesc");

		// verifiedDesc takes precedence over wbDescription; with both empty, the post view is
		// hidden.
		if (verifiedDesc != null && !"".equals(verifiedDesc)) {
			post.setText(verifiedDesc);
		} else {
			String wbDescription = queryResponseField(userInfoJson,
					"wbDescription");
			if (wbDescription != null && !"".equals(wbDescription)) {
				post.setText(wbDescription);
			} else {
				post.setVisibility(TextView.GONE);
			}
		}
		TextView preNickname = (TextView) findViewById(R.id.preNickname);
		String wbNickName2 = queryResponseField(userInfoJson, "wbNickName2");
		// The literal text "null" counts as a missing nickname and hides the whole row.
		if (wbNickName2 == null || "null".equals(wbNickName2)
				|| "".equals(wbNickName2)) {
			findViewById(R.id.preNicknameL).setVisibility(
					RelativeLayout.GONE);
		} else {
			preNickname.setText(queryResponseField(userInfoJson,
					"wbNickName2"));
		}
		((TextView) findViewById(R.id.amount)).setText(buildAmountText(queryResponseField(
				userInfoJson, "amount")));

		String fee = queryResponseField(userInfoJson, "fee");
		TextView feeView = (TextView) findViewById(R.id.fee);
		// Only these four values hide the fee row; "0.0" or "0" would still be shown, for example
		// as 0.0元.
		if (fee == null || "0.00".equals(fee) || "null".equals(fee)
				|| "".equals(fee)) {
			feeView.setVisibility(View.GONE);
			findViewById(R.id.feeLabel).setVisibility(View.GONE);
		} else {
			feeView.setText(buildAmountText(fee));
		}
		
		phoneNumView = (TextView) findViewById(R.id.phoneNum);
		// A non-empty mobile here is later sent as payeeMobile without reading phoneInput.
		payeeMobile = queryResponseField(userInfoJson, "mobile");
		if (payeeMobile == null || "".equals(payeeMobile)) {
			phoneNumView.setVisibility(View.GONE);
			findViewById(R.id.phoneNumLabel).setVisibility(View.GONE);
		} else {
			phoneNumView.setText(payeeMobile);
		}

		// 是否已经开通钱包
		walletCreated = Integer.parseInt(queryResponseField(userInfoJson,
				"walletCreated"));
		// Only a payee without a wallet gets the options; otherwise their layout is hidden and the
		// checkbox listeners in initPayOptions are never attached.
		if (walletCreated == 0) {
			// 初始化转账选项
			initPayOptions();
		} else {
			walletLayout.setVisibility(RelativeLayout.GONE);
		}
	}

	/**
	 * 设置是否需要收款人手机
	 */
	public static boolean setPayeeMobileRequired(
			TransferConfirmActivity activity, boolean b) {
		activity.payeeMobileRequired = b;
		return activity.payeeMobileRequired;
	}
	/**
	 * 生成称呼动态文本
	 */
	private SpannableString buildRemarkText(String wbRemarks) {
		// For "abc" the text is (abc): 0-1 and 4-5 are the grey brackets and 1-4 is the blue
		// remark.
		SpannableString string =new SpannableString("("+wbRemarks+")");
		string.setSpan(new ForegroundColorSpan(0xff444444), 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// (
		string.setSpan(new ForegroundColorSpan(0xff0072ba), 1, wbRemarks.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 称呼内容
		string.setSpan(new ForegroundColorSpan(0xff444444), wbRemarks.length()+1, wbRemarks.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// )
		return string;
	}
	
	/**
	 * 获取手机号码输入框
	 */
	public static InputText getPhoneInput(TransferConfirmActivity activity) {
		return activity.phoneInput;
	}
	
	/**
	 * 初始化收款相关选项配置
	 */
	private void initPayOptions() {
		// 收款人是否需要提供手机号码
		payeeMobileMode = Integer.parseInt(queryResponseField(userInfoJson,
				"payeeMobileNeeded"));
		// Hiding the input does not clear payeeMobileRequired, so validateAndSubmit still reads
		// phoneInput when the reply's mobile is empty and the flag is true.
		if (payeeMobileMode == 0) { // 不需要
			phoneInput.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.GONE);
		}
		// 是否强制开启暗号
		secretCodeMode = Integer.parseInt(queryResponseField(userInfoJson,
				"forceSecretCode"));

		// 是否强制启用暗号
		if (secretCodeMode == 0) { // 否
			secretCodeCheckBox.setEnabled(true);
		} else if (secretCodeMode == 1) { // 是
			// A disabled checkbox cannot be toggled by the user and keeps the checked state it
			// already has.
			secretCodeCheckBox.setEnabled(false);
		}

		// The listeners are attached after the enabled state is set, and each receives this
		// activity.
		secretCodeCheckBox.setOnCheckedChangeListener(new AnhaoCheckListener(
				this));
		phoneCheckBox.setOnCheckedChangeListener(new TransferConfirmCheckListener(
				this));
	}

	/**
	 * Rebinds the shared AppState config to tables 0 to 2 and the item cache on every call. It
	 * then evaluates "$response_get(<json>,<field>)" with both arguments inserted as given, and
	 * returns the result's toString(). AppState.tables must be set. A transferInfo extra is read directly.
	 */
	private String queryResponseField(String response, String field) {
		// optString gives an empty string for a missing field, and any failure in serializing or
		// parsing also gives an empty string; for example, a missing "fee" hides the fee row.
		if (transferInfo != null) {
			try {
				return new org.json.JSONObject(unnamed.JsonUtils.toJson(transferInfo)).optString(field);
			} catch (Exception e) {
				return "";
			}
		}
		AppState app = AppState.getInstance();
		FunctionContext context = app.config;
		context.expressions = app.tables[1];
		context.interfaces = app.itemCache;
		context.tables = app.tables[2];
		context.params = app.tables[0];

		StringBuilder functionBuilder = new StringBuilder();
		functionBuilder.append(String.format("$response_get(%s,%s)", response,
				field));
		// Callers receive the string form of execute's result and compare it with "", "null" and
		// "0.00".
		return context.execute(functionBuilder.toString()).toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below.
		setContentView(R.layout.transfer_confirm_activity);

		Intent parentIntent = getIntent();
		// Either extra may be absent; a null transferInfo sends every lookup through the AppState
		// context.
		userInfoJson = parentIntent.getStringExtra(FunctionKeys.parameterListKey);
		transferInfo = parentIntent.getSerializableExtra("transferInfo");

		// Views are looked up before showProfile, because showProfile, hideKeyboard and
		// initPayOptions use both inputs, both checkboxes and both layouts.
		findViewById(R.id.submitBtn).setOnClickListener(this);
		phoneInput = (InputText) findViewById(R.id.otherPhone);
		anhaoInput = (InputText) findViewById(R.id.receivableAnhao);
		secretCodeCheckBox = (CheckBox) findViewById(R.id.checkBox);
		phoneCheckBox = (CheckBox) findViewById(R.id.checkBoxPhone);

		phoneLayout = (RelativeLayout) findViewById(R.id.phoneNction);
		walletLayout = (RelativeLayout) findViewById(R.id.nctionRelativeLayout);

		// queryResponseField indexes AppState.tables, so the profile is filled only once they are
		// loaded (or from TransferActivity's transferInfo).
		if (AppState.getInstance().tables != null || transferInfo != null) {
			showProfile();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the submit button is handled; any other view routed here does nothing.
		switch (view.getId()) {
		case R.id.submitBtn:
			validateAndSubmit();
			break;
		}
	}

	private void requestTransfer() {

		// The dialog stays up until onOperationResult dismisses it for this api name.
		showProgressDialog(getResources().getString(R.string.wait_sdk_note));
		NetworkProxy task = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.REQUEST_TRANSFER.getApiName());

		// With a flag false, its key is left out of the request entirely. With it true, the
		// current value is sent even when null, as when validation was skipped for a payee who has
		// a wallet.
		if (secretCodeRequired) {
			params.put("secretCode", secretCode);
		}

		if (payeeMobileRequired) {
			params.put("payeeMobile", payeeMobile);
		}

		// Both result callbacks below match the reply by this same api name.
		task.execute(
				getResources().getString(R.string.service_platform),
				ApiMethod.REQUEST_TRANSFER.getApiName(), params,
				RequestTransferRes.class);
	}

	/**
	 * 验证暗号和手机的有效性
	 */
	private void validateAndSubmit() {
		// With walletCreated nonzero, both checks are skipped and the request goes out with the
		// fields as they stand.
		if (walletCreated == 0) {
			// 设置暗号
			secretCode = anhaoInput.getText();
			if (secretCodeRequired) {
				// Checks run in order: empty, then character set, then length. So "a!" fails the
				// character check, a 21-character code fails only the length check, and 20
				// characters pass.
				if ("".equals(secretCode)) {
					showMessageDialog(
							null,
							getResources()
									.getString(R.string.please_input_anhao));
					return;
				} else if (!Validator.isAlphanumericOrChinese(secretCode)) {
					showMessageDialog(
							null,
							getResources()
									.getString(R.string.anhao_punctuation));
					return;
				} else if (secretCode.length() > 20) {
					showMessageDialog(
							null,
							getResources().getString(R.string.anhao_20));
					return;
				}
			}

			// 收款人手机设置
			if (payeeMobile == null || "".equals(payeeMobile)) {
				if (payeeMobileRequired) {
					payeeMobile = phoneInput.getText();
					if ("".equals(payeeMobile)) {
						showMessageDialog(
								null,
								getResources().getString(
										R.string.enter_mobile_number));
						return;
					} else if (!Validator.isPhoneNumber(payeeMobile)) {
						showMessageDialog(null, getResources().getString(
								R.string.phone_err));
						// Clearing the value keeps the condition above true, so the next tap reads
						// phoneInput again instead of sending the rejected number.
						payeeMobile = "";
						return;
					}
				}
			} 
		}
		// 禁用提交按钮
		findViewById(R.id.submitBtn).setEnabled(false);
		// The button was disabled just above so that repeated taps cannot send a second request;
		// it is re-enabled on failure, in onOperationFinished and in onResume.
		requestTransfer();
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		closeSoftInput(anhaoInput.getEditText());
		closeSoftInput(phoneInput.getEditText());
	}

	@Override
	public void handleResult(SdkRes sdkRes) {
		// refreshIndex sets a static flag that stays set after this activity finishes.
		if(sdkRes.refreshIndex){
			StaticVariable.INDEX_REFRESH = true;
		}
		// An OUT_TIME code opens SinaAuthorizeActivity with is_out_time; any other code returns to
		// IndexActivity with the result type. Both use FLAG_ACTIVITY_CLEAR_TOP, and this screen
		// finishes either way.
		if (sdkRes.head.getCode() == BackAppConstant.OUT_TIME) {
			// 重新进行微博授权
			Intent intent = new Intent(this, SinaAuthorizeActivity.class);
			intent.putExtra("is_out_time", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, IndexActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", sdkRes.type);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onOperationResult(String operationType, Object obj) {

		if (ApiMethod.REQUEST_TRANSFER.getApiName()
				.equals(operationType)) {
			// The progress dialog is dismissed first, for both outcomes.
			dismissDialogs();
			RequestTransferRes response = (RequestTransferRes) obj;
			if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				OrderInfo baseInfo = response.body;
				baseInfo.type = 3;
				startPayment(baseInfo);
			} else {
				// On failure, submit is re-enabled at once so the payer can correct the input and
				// retry.
				findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, response.head.getMsg());
			}
		}
	}

	@Override
	public void onOperationFinished(String operationType) {
		if (ApiMethod.REQUEST_TRANSFER.getApiName()
				.equals(operationType)) {
			// Re-enables submit for this api whatever the outcome.
			findViewById(R.id.submitBtn).setEnabled(true);
		}
	}
	
	@Override
	public void onResume() {
		// Submit is re-enabled whenever the screen returns, for example after payment has started
		// from a successful order.
		findViewById(R.id.submitBtn).setEnabled(true);
		
		// Reloading the reply's mobile discards any number taken from phoneInput on an earlier
		// submit. The lookup is skipped when there are neither tables nor transferInfo, because
		// queryResponseField would then index AppState.tables.
		if (walletCreated == 0
				&& (AppState.getInstance().tables != null || transferInfo != null)) {
			payeeMobile = queryResponseField(userInfoJson, "mobile");
		}

		super.onResume();
	}
}
