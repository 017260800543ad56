/*
 * Shows the signed-in member's account page. onCreate wires six rows to one click handler and
 * requests the member details over the network; onOperationResult fills the views once a
 * successful reply arrives. The received body is kept in loginBody, and every click and every
 * returning result reads or edits it; clicks do nothing until it exists. Each row starts a screen
 * under the same request code, and onActivityResult uses the "back_activity" extra to update
 * loginBody and redraw only that section. onResume also opens the binding, identity or unbinding
 * screen when the matching static flag is set, and clears each flag after use.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.NetworkProxy;
import unnamed.ResultCode;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Background of the phone row. It starts as the bottom-rounded variant and switches to the
	 * plain item background in showAccountInfo when an email row is shown below it;
	 * refreshPhoneInfo applies whichever value is current.
	 */
	private int phoneBgResId = R.drawable.white_title_radius_down_bg;
	private int emailBgResId = R.drawable.white_dwon_radius_no_arrow_bg;

	/**
	 * Member details from the last successful reply, or null until one arrives; onClick checks for
	 * null before acting. Results from returning screens edit this object in place.
	 */
	private LoginRes.Body loginBody;
	/**
	 * Label and row of the payment-password entry, looked up once in onCreate because both
	 * showAccountInfo and onActivityResult restyle them.
	 */
	private TextView payPasswordLabel;
	private RelativeLayout payPasswordLayout;

	/**
	 * Shows a progress dialog and sends the member-detail request. The reply reaches
	 * onOperationResult through the activity's handler, and that method dismisses the dialog. The
	 * API name is sent both as the "operationType" parameter and as the method argument, and the
	 * reply is parsed as LoginRes.
	 */
	private void loadMemberInfo() {
		showProgressDialog(getResources().getString(R.string.my_account_note));

		NetworkProxy networkProxy = new NetworkProxy(getHandler());
		HashMap<String, String> paramMap = App.getInstance().buildCommonParams();
		paramMap.put("operationType", ApiMethod.GET_MEMBER_INFO_DETAIL.getApiName());

		networkProxy.execute(getResources().getString(R.string.service_platform), ApiMethod.GET_MEMBER_INFO_DETAIL.getApiName(), paramMap, LoginRes.class);

	}

	/**
	 * A value of 1 shows the certified text in the hit style; any other value shows the
	 * not-authenticated text in blue. The imageView argument is not used.
	 */
	private void updateNameAuthStatus(TextView textView, ImageView imageView, int certified) {
		if (certified == 1) {
			textView.setText(getResources().getString(R.string.certified));
			textView.setTextAppearance(this, R.style.font_hit);
		} else {
			textView.setText(getResources().getString(R.string.no_authentication));
			textView.setTextAppearance(this, R.style.font_blue);
		}

	}

	/**
	 * Stores the body in loginBody before anything else, because refreshNameInfo, refreshPhoneInfo
	 * and the payment-password block below read it from the field.
	 */
	private void showAccountInfo(LoginRes.Body info) {
		this.loginBody = info;

		NetworkImageView iconImg = (NetworkImageView) findViewById(R.id.portraitImg);
		iconImg.loadImage(info.getWbImg());

		ImageView nameFlg = (ImageView) findViewById(R.id.nameFlg);
		// The flag beside the name shows only when vip is 1; INVISIBLE still keeps its space in
		// the layout.
		if (info.vip == 1) {
			nameFlg.setVisibility(View.VISIBLE);
		} else {
			nameFlg.setVisibility(View.INVISIBLE);
		}

		TextView nameTxt = (TextView) findViewById(R.id.nameTxt);
		nameTxt.setText(info.getWbNickName());

		TextView phoneNum = (TextView) findViewById(R.id.phoneNum);
		phoneNum.setText(info.getLoginName());

		// A null or empty email hides the email row. Otherwise the phone background is switched
		// here, before refreshPhoneInfo runs below, so that the new background is applied.
		if (info.getBindedEmail() == null || "".equals(info.getBindedEmail())) {
			findViewById(R.id.emailL).setVisibility(View.GONE);
		} else {
			this.emailBgResId = R.drawable.white_item_no_arrow_bg;
			this.phoneBgResId = R.drawable.white_item_bg;
			TextView emailTxt = (TextView) findViewById(R.id.email);
			emailTxt.setText(info.getBindedEmail());
		}

		refreshNameInfo();
		refreshPhoneInfo();

		// A lastLoginTime of 0 replaces the label with the first-login text and leaves the time
		// field unchanged; any other value is formatted through App.formatTime.
		if (info.lastLoginTime == 0) {
			TextView lastTimeLabel = (TextView) findViewById(R.id.timeLable);
			lastTimeLabel.setText(getResources().getString(R.string.frist_login_micro_blog));
		} else {
			TextView lastTime = (TextView) findViewById(R.id.lastTime);
			lastTime.setText(App.getInstance().formatTime(info.lastLoginTime));
		}

		TextView skipAuthor = (TextView) findViewById(R.id.skipAuthor);
		// Only -1, 0 and 1 set a text. Any other value leaves the text the layout already holds.
		if (info.getSkipPayPassType() == -1) {
			skipAuthor.setText(getResources().getString(R.string.not_set));
		} else if (info.getSkipPayPassType() == 0) {
			skipAuthor.setText(getResources().getString(R.string.closed));
		} else if (info.getSkipPayPassType() == 1) {
			skipAuthor.setText(getResources().getString(R.string.opean_myaccoun));
		}

		// memberStatus 0 hides the find and skip rows and offers to set a password with the fully
		// rounded background. Any other value shows those rows and offers to modify, with the
		// top-rounded background because rows follow. onActivityResult repeats this block, so both
		// copies must stay in step.
		if (this.loginBody.memberStatus == 0) { // 初始状态未设置支付密码
			findViewById(R.id.findPayPasswordL).setVisibility(View.GONE);
			findViewById(R.id.skipPasswordL).setVisibility(View.GONE);
			this.payPasswordLabel.setText(getResources().getString(R.string.set_payment_password));
			this.payPasswordLayout.setBackgroundResource(R.drawable.set_item_radius_arrow_bg);
		} else { // 可修改支付密码
			findViewById(R.id.findPayPasswordL).setVisibility(View.VISIBLE);
			findViewById(R.id.skipPasswordL).setVisibility(View.VISIBLE);
			this.payPasswordLabel.setText(getResources().getString(R.string.modify_payment_password));
			this.payPasswordLayout.setBackgroundResource(R.drawable.set_top_radius_arrow_bg);
		}
	}

	/**
	 * isJustRealName is passed as "just_identify": true from the name row, false from the
	 * skip-password row and from onResume.
	 */
	private void startIdentifyName(Boolean isJustRealName) {
		// Prefills the identity screen with the current name, ID status, certificate number and
		// certified flag; its result comes back under the shared request code and is handled in
		// the "IdentifyNameActivity" branch of onActivityResult.
		Intent intent = new Intent(this, IdentifyNameActivity.class);
		intent.putExtra("real_name", loginBody.getTrueName());
		intent.putExtra("sfz_status", loginBody.getSfzStatus());
		intent.putExtra("cer_num", loginBody.getCertNo());
		intent.putExtra("certified", loginBody.certified);
		intent.putExtra("just_identify", isJustRealName);
		startActivityForResult(intent, StaticVariable.MY_ACCOUNT_REQUEST_CODE);
	}

	private void refreshPhoneInfo() {
		RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.phoneL);

		// A null number leaves the phone text view as it was; only a non-null value is written.
		if (loginBody.getBindedMobilePhoneNo() != null) {
			TextView phoneTxt = (TextView) findViewById(R.id.phone);
			phoneTxt.setText(loginBody.getBindedMobilePhoneNo());
		}

		TextView phoneAuthor = (TextView) findViewById(R.id.phoneAuthor);
		ImageView phoneArrow = (ImageView) findViewById(R.id.phoneArrow);
		// Status text comes from mobileBinded, and the background is applied last so that a change
		// made in showAccountInfo takes effect on every refresh.
		updatePhoneBindStatus(phoneAuthor, phoneArrow, loginBody.mobileBinded);
		phoneLayout.setBackgroundResource(this.phoneBgResId);
	}

	/**
	 * A value of 1 shows the unbundling text in the hit style; any other value shows the
	 * not-authenticated text in blue. The imageView argument is not used.
	 */
	private void updatePhoneBindStatus(TextView textView, ImageView imageView, int bangding) {
		if (bangding == 1) { // 1:已绑定
			textView.setText(getResources().getString(R.string.unbundling));
			textView.setTextAppearance(this, R.style.font_hit);
		} else {
			textView.setText(getResources().getString(R.string.no_authentication));
			textView.setTextAppearance(this, R.style.font_blue);
		}
	}

	private void refreshNameInfo() {
		// A null true name leaves the name view unchanged; the status text below is always
		// refreshed from certified.
		if (loginBody.getTrueName() != null) {
			TextView nameTxt = (TextView) findViewById(R.id.name);
			nameTxt.setText(loginBody.getTrueName());
		}

		TextView nameAuthor = (TextView) findViewById(R.id.nameAuthor);
		ImageView maneArrow = (ImageView) findViewById(R.id.maneArrow);

		// 1:已认证
		updateNameAuthStatus(nameAuthor, maneArrow, loginBody.certified);
	}

	private void startBindingPhone() {
		// The current number, which may be null, goes along as "phone_num"; the reply is handled
		// in the "BindingPhoneActivity" branch of onActivityResult.
		Intent intent = new Intent(this, BindingPhoneActivity.class);
		intent.putExtra("phone_num", loginBody.getBindedMobilePhoneNo());
		startActivityForResult(intent, StaticVariable.MY_ACCOUNT_REQUEST_CODE);
	}

	private void startDeblockPhone() {
		Intent intent = new Intent(this, DeblockPhoneNumber.class);
		intent.putExtra("phone_num", loginBody.getBindedMobilePhoneNo());
		startActivityForResult(intent, StaticVariable.MY_ACCOUNT_REQUEST_CODE);
	}

	private void startPayPasswordSet() {
		Intent intent = new Intent(this, PayPasswordSetActivity.class);
		// Sends the whole loginBody as "login_info", so LoginRes.Body must be Serializable or
		// Parcelable for putExtra to accept it.
		intent.putExtra("login_info", loginBody);
		startActivityForResult(intent, StaticVariable.MY_ACCOUNT_REQUEST_CODE);
	}

	@Override
	public void onOperationResult(String oper, Object res) {
		// The cast assumes the reply is a LoginRes; loadMemberInfo is the only request this class
		// sends. A success code shows the data, and any other code shows the header's message in a
		// dialog.
		dismissDialogs();
		LoginRes loginRes = (LoginRes) res;
		if (loginRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
			showAccountInfo(loginRes.getBody());
		} else {
			showMessageDialog(null, loginRes.head.getMsg());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the shared request code is handled, and resultCode is not checked, so any extras
		// tagged with back_activity are applied whatever the result code is.
		switch (requestCode) {
		case StaticVariable.MY_ACCOUNT_REQUEST_CODE:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String backActivity = bundle.getString("back_activity");

					if ("BindingPhoneActivity".equals(backActivity)) {
						String phoneNum = bundle.getString("phone_num");
						// A null or empty number is ignored and leaves loginBody unchanged.
						if (phoneNum != null && !"".equals(phoneNum)) {
							loginBody.setBindedMobilePhoneNo(phoneNum);
							loginBody.mobileBinded = 1; // 绑定手机
							refreshPhoneInfo();
						}

					} else if ("IdentifyNameActivity".equals(backActivity)) {
						String trueName = bundle.getString("real_name");
						// sfz_status keeps its current value if the extra is missing, and it is
						// updated even when no name is returned.
						loginBody.setSfzStatus(bundle.getInt("sfz_status", loginBody.getSfzStatus()));

						if (trueName != null && !"".equals(trueName)) {
							loginBody.setTrueName(trueName);
							loginBody.certified = 1; // 实名认证
							loginBody.setCertNo(bundle.getString("cer_num"));
							refreshNameInfo();
						}
					} else if ("PayPasswordSetActivity".equals(backActivity)) {
						// A missing "memberStatus" extra counts as 0, which shows the set-password
						// state.
						loginBody.memberStatus = bundle.getInt("memberStatus", 0);
						if (this.loginBody.memberStatus == 0) { // 初始状态未设置支付密码
							findViewById(R.id.findPayPasswordL).setVisibility(View.GONE);
							findViewById(R.id.skipPasswordL).setVisibility(View.GONE);
							this.payPasswordLabel.setText(getResources().getString(R.string.set_payment_password));
							this.payPasswordLayout.setBackgroundResource(R.drawable.set_item_radius_arrow_bg);
						} else { // 可修改支付密码
							findViewById(R.id.findPayPasswordL).setVisibility(View.VISIBLE);
							findViewById(R.id.skipPasswordL).setVisibility(View.VISIBLE);
							this.payPasswordLabel.setText(getResources().getString(R.string.modify_payment_password));
							this.payPasswordLayout.setBackgroundResource(R.drawable.set_top_radius_arrow_bg);
						}
					} else if ("SkipPasswordActivity".equalsIgnoreCase(backActivity)) {
						// getInt without a default gives 0 when the extra is missing, so the row
						// then shows the closed text.
						loginBody.setSkipPayPassType(bundle.getInt("skip_pay_pass_type"));
						TextView skipAuthor = (TextView) findViewById(R.id.skipAuthor);
						if (loginBody.getSkipPayPassType() == -1) {
							skipAuthor.setText(getResources().getString(R.string.not_set));
						} else if (loginBody.getSkipPayPassType() == 0) {
							skipAuthor.setText(getResources().getString(R.string.closed));
						} else if (loginBody.getSkipPayPassType() == 1) {
							skipAuthor.setText(getResources().getString(R.string.opean_myaccoun));
						}
					} else if ("DeblockPhoneNumber".equals(backActivity)) {
						// Clears the flag and the number; refreshPhoneInfo then shows the unbound
						// status text.
						loginBody.mobileBinded = 0;
						loginBody.setBindedMobilePhoneNo(null);
						refreshPhoneInfo();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Taps before the member details arrive do nothing.
		if (this.loginBody == null) {
			return;
		}

		switch (view.getId()) {
		case R.id.nameL:
			// memberStatus 1 opens the identity screen. Status 0 first records where the user came
			// from in activate_come_activity and then opens the password setup. Any other value
			// opens nothing, but the event is still tracked.
			if (loginBody.memberStatus == 1) {
				startIdentifyName(true);
			} else if (loginBody.memberStatus == 0) { // 需要处理 未设置支付密码
				StaticVariable.activate_come_activity = "MyAccountActivityName";
				startPayPasswordSet();
			}
			EventTracker.trackEvent(this, "App_Verifyname_Profile");
			CrashLogger.pushContext("App_Verifyname_Profile");
			break;

		case R.id.phoneL:
			// Bound with status 0 leads to password setup; bound with any other status leads to
			// unbinding. Unbound with status 1 leads to binding; unbound with status 0 leads to
			// password setup. Unbound with any other status opens nothing.
			if (loginBody.mobileBinded == 1) {
				if (loginBody.memberStatus == 0) { // 需要处理未设置支付密码
					StaticVariable.activate_come_activity = "MyAccountPhone";
					startPayPasswordSet();
				} else {
					startDeblockPhone();
				}
			} else {
				if (loginBody.memberStatus == 1) {
					startBindingPhone();
				} else if (loginBody.memberStatus == 0) {
					StaticVariable.activate_come_activity = "MyAccountActivityPhone";
					startPayPasswordSet();
				}
			}
			EventTracker.trackEvent(this, "App_Verifymobile_Profile");
			CrashLogger.pushContext("App_Verifymobile_Profile");
			break;

		case R.id.resetPayPasswordL:
			// The set path starts the same screen as startPayPasswordSet but leaves
			// activate_come_activity unchanged. Only the reset path tracks an event.
			if (this.loginBody.memberStatus == 0) { // 初始状态需要设置支付密码
				Intent intent = new Intent(this, PayPasswordSetActivity.class);
				intent.putExtra("login_info", loginBody);
				startActivityForResult(intent, StaticVariable.MY_ACCOUNT_REQUEST_CODE);
			} else {
				startActivity(new Intent(this, ResetPayPasswordActivity.class));
				EventTracker.trackEvent(this, "App_Changepaymentpassword_Profile");
				CrashLogger.pushContext("App_Changepaymentpassword_Profile");
			}
			break;

		case R.id.findPayPasswordL:

			// Both a certified name and a bound phone are needed; otherwise a message dialog
			// explains what is missing.
			if ((loginBody.certified == 1) && (loginBody.mobileBinded == 1)) {
				startActivity(new Intent(this, FindPayPasswordActivity.class));
			} else {
				showMessageDialog(null, getResources().getString(R.string.not_password_please_visit));
			}
			EventTracker.trackEvent(this, "App_Findpaymentpassword_Profile");
			CrashLogger.pushContext("App_Findpaymentpassword_Profile");
			break;

		case R.id.skipPasswordL:
			// An uncertified member is sent to the identity screen first, with just_identify set
			// to false.
			if (loginBody.certified == 1) {
				Intent intent = new Intent(this, SkipPasswordActivity.class);
				intent.putExtra("skip_pay_pass_type", loginBody.getSkipPayPassType());
				intent.putExtra("quota", loginBody.getSkipPayPassQuote());
				startActivityForResult(intent, StaticVariable.MY_ACCOUNT_REQUEST_CODE);
			} else {
				startIdentifyName(false);
			}
			break;

		case R.id.losePhoneHelpL:
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("title", getResources().getString(R.string.help_center));
			intent.putExtra("init_time_position", 5);
			startActivity(intent);

			EventTracker.trackEvent(this, "App_Viewhelp_Settings");
			CrashLogger.pushContext("App_Viewhelp_Settings");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_activity);

		// Listeners and the two payment-password views are set up before loadMemberInfo, because
		// its reply calls showAccountInfo, which uses them.
		findViewById(R.id.resetPayPasswordL).setOnClickListener(this);
		findViewById(R.id.findPayPasswordL).setOnClickListener(this);
		findViewById(R.id.skipPasswordL).setOnClickListener(this);
		findViewById(R.id.phoneL).setOnClickListener(this);
		findViewById(R.id.nameL).setOnClickListener(this);
		findViewById(R.id.losePhoneHelpL).setOnClickListener(this);

		this.payPasswordLabel = (TextView) findViewById(R.id.resetPayPasswordLable);
		this.payPasswordLayout = (RelativeLayout) findViewById(R.id.resetPayPasswordL);

		loadMemberInfo();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each flag opens its screen once and is then reset. If several flags are set, the screens
		// are started in this order.
		if (StaticVariable.MY_ACCOUNT_BANGDING_PHONE) {
			startBindingPhone();
			StaticVariable.MY_ACCOUNT_BANGDING_PHONE = false;
		}

		if (StaticVariable.MY_ACCOUNT_REAL_NAME) {
			startIdentifyName(false);
			StaticVariable.MY_ACCOUNT_REAL_NAME = false;
		}

		if (StaticVariable.MY_ACCOUNT_DEBLOCK_PHONE) {
			startDeblockPhone();
			StaticVariable.MY_ACCOUNT_DEBLOCK_PHONE = false;
		}

	}
}
