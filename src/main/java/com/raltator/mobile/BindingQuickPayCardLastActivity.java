/*
 * Collects a quick-pay bank card and whatever account details the server still lacks, then submits
 * them through a chain of network calls. onCreate asks for card info, and when that answer arrives
 * the pay channels, date lists and form are set up from it. Submitting builds payRequest and
 * checks it locally. Once a GET_SALT result arrives, the password fields are derived and the card
 * is either added directly or sent for name, ID and SMS-code validation first. Every server answer
 * returns through onOperationResult, keyed by API name, and its handler updates the loginInfo
 * flags that later steps read. Two bottom pickers edit temporary indices that only their OK
 * buttons commit and that cancel or back discards.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.Time;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.AddUmpCardRes;
import com.raltator.mobile.data.BaseResult;
import com.raltator.mobile.data.BindingBankCard;
import com.raltator.mobile.data.BindingBankCard.PayChannelDtlList;
import com.raltator.mobile.data.BindingPhoneRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.PayKuaijieUmpReq;
import com.raltator.mobile.data.RealNameValidSmsRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;
import com.raltator.mobile.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ArrayWheelAdapter;
import unnamed.ChannelWheelAdapter;
import unnamed.CityWheelChangeListener;
import unnamed.ConfirmDialog;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.CryptoUtil;
import unnamed.BankWheelChangeListener;
import unnamed.DismissDialogListener;
import unnamed.DistrictWheelChangeListener;
import unnamed.NetworkProxy;
import unnamed.ProvinceWheelChangeListener;
import unnamed.QuickPayCancelListener;
import unnamed.QuickPayCardFocusListener;
import unnamed.QuickPayCardNumberWatcher;
import unnamed.QuickPayCheckedListener;
import unnamed.QuickPayConfirmClickListener;
import unnamed.QuickPayEmptyClickListener;
import unnamed.QuickPayExitDialogListener;
import unnamed.QuickPayInputWatcher;
import unnamed.QuickPayPasswordToggleListener;
import unnamed.QuickPayResultCallback;
import unnamed.ResultCode;
import unnamed.UmpCardChecker;
import unnamed.Validator;

public class BindingQuickPayCardLastActivity extends BaseActivity implements View.OnClickListener, CountdownListener {
	/**
	 * Month labels from resources, indexed by monthIndex; filled in initBankChannels and parsed as
	 * integers when a credit card's expiry is checked.
	 */
	private String[] months;
	/**
	 * Ten consecutive years starting at the current year in GMT+8, filled in initBankChannels;
	 * validation treats years[0] as the current year.
	 */
	private String[] years = new String[10];
	// 银行卡类型下拉选框-当前值
	private int bankIndex;
	// 银行卡类型下拉选框-临时值
	private int tempBankIndex;
	// 银行卡类型下拉选框
	private WheelView bankNameWheel;

	// 卡类型下拉选框-当前值
	private int cardTypeIndex;
	// 卡类型下拉选框-临时值
	private int tempCardTypeIndex;
	// 卡类型下拉选框
	private WheelView cardTypeWheel;

	// 选择年-当前值
	private int yearIndex;
	// 选择年-临时值
	private int tempYearIndex;
	// 选择年-下拉选框
	private WheelView dateYearWheel;
	// 选择月-当前值
	private int monthIndex;
	// 选择月-临时值
	private int tempMonthIndex;
	// 选择月-下拉选框
	private WheelView dateMonthWheel;

	private InputText cardNumInput;
	private InputText realNameInput;
	private InputText cerNumInput;
	private InputText phoneInput;
	private InputText payPasswordInput;
	private InputText smsCodeInput;
	private InputText cvvInput;
	// 线路
	private TextView lineText;
	/**
	 * Its visibility decides whether an SMS code is validated and sent, so hiding it once the
	 * mobile is bound drops the code from later requests.
	 */
	private RelativeLayout smsCodeLayout;
	private Button getCodeButton;
	private TextView countNumText;
	/**
	 * Created with 60 in initPage and stopped in onDestroy.
	 */
	private CountdownTimer countDownTimer;
	// 银行列表
	private ArrayList<PayChannelDtlList> payChannels;
	// 已绑定手机号
	private String bindedMobile;
	private MyCheckBox visibleCheckBox;
	private MyCheckBox attentionCheckBox;
	private MyCheckBox agreementCheckBox;

	// 线路
	private String line;
	/**
	 * Account flags taken from the launching intent. certified, mobileBinded and memberStatus are
	 * compared with 1 or 0 throughout, and handlers set them to 1 as the server confirms each
	 * step, which changes what later requests send.
	 */
	private LoginRes.Body loginInfo;
	/**
	 * Built over payChannels; getChannelTypes(i) gives bank i's card-type labels, which
	 * cardTypeIndex indexes.
	 */
	private ChannelWheelAdapter bankAdapter;
	/**
	 * Passed on to the success screen after a card is added.
	 */
	private ArrayList<BindingBankCard.linksDetail> links;

	/**
	 * Built on each submit and read again by the asynchronous result handlers, so it has to stay
	 * as built until the chain ends.
	 */
	private PayKuaijieUmpReq payRequest;
	// Text kept by the input listeners
	private String lastInputText;

	/**
	 * Runs only after initBankChannels, because updateCardTypeText reads payChannels and
	 * bankAdapter. Hides the name and ID inputs for certified accounts, fills in the bound mobile,
	 * and hides member-only parts for members. It then wires the clicks, the countdown, the input
	 * watchers and the three checkboxes.
	 */
	private void initPage(BindingBankCard.Body body) {
		if (1 == loginInfo.certified) {
			realNameInput.setVisibility(View.GONE);
			cerNumInput.setVisibility(View.GONE);
		}

		if (1 == loginInfo.mobileBinded) {
			showBindedMobile(body.getBindedMobilePhoneNo2());
		}

		if (1 == loginInfo.memberStatus) {
			hideMemberOnlyViews();
		}

		findViewById(R.id.cardTypeSelect).setOnClickListener(this);
		findViewById(R.id.bankInfoOkBtn).setOnClickListener(this);
		findViewById(R.id.bankInfoCancelBtn).setOnClickListener(this);
		findViewById(R.id.validityDateL).setOnClickListener(this);
		findViewById(R.id.dateOkBtn).setOnClickListener(this);
		findViewById(R.id.dateCancelBtn).setOnClickListener(this);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		findViewById(R.id.agreementQuickPay).setOnClickListener(this);
		findViewById(R.id.agreementServe).setOnClickListener(this);

		findViewById(R.id.binding_quick_pay_card_activity).setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// The 60 here matches the "60" label that onFinish restores.
		countDownTimer = new CountdownTimer(60);
		countDownTimer.setListener(this);
		// The phone input type gives a numeric keypad for the card number.
		cardNumInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		cardNumInput.addTextWatcher(new QuickPayCardNumberWatcher(this));
		links = body.getContent().getLinks();
		// 线路
		line = body.getContent().getLine();
		lineText.setText(line);
		visibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChk);
		setupCheckBox(visibleCheckBox);
		attentionCheckBox = (MyCheckBox) findViewById(R.id.attentionChk);
		setupCheckBox(attentionCheckBox);
		agreementCheckBox = (MyCheckBox) findViewById(R.id.agreementChk);
		setupCheckBox(agreementCheckBox);
		updateCardTypeText();
		// Read by listeners through getBindedMobile.
		bindedMobile = body.getBindedMobilePhoneNo2();
		phoneInput.addTextWatcher(new QuickPayInputWatcher(this));
		phoneInput.setOnFocusChange(new QuickPayCardFocusListener(this));

	}

	/**
	 * Every box starts checked. Only visibleChk gets the password-visibility listener; each other
	 * box gets a QuickPayCheckedListener.
	 */
	private void setupCheckBox(MyCheckBox checkbox) {
		checkbox.setCheck_box(R.drawable.check_box);
		checkbox.setCheck_box_checked(R.drawable.check_box_checked);
		checkbox.setChecked(true);
		if (checkbox.getId() == R.id.visibleChk) {
			checkbox.setCheckListener(new QuickPayPasswordToggleListener(this));
		} else {
			checkbox.setCheckListener(new QuickPayCheckedListener(this));
		}
	}

	/**
	 * Reads the committed bankIndex and cardTypeIndex, not the temporary ones, so an open picker
	 * does not change the answer. The chosen type label must equal the credit-card label exactly.
	 */
	private boolean isCreditCard() {
		return "信用卡".equals(bankAdapter.getChannelTypes(bankIndex)[cardTypeIndex]);
	}

	/**
	 * Returns without touching the label when no KUAIJIE channels loaded, since bankIndex would
	 * then have no entry. Otherwise the label shows the bank name and card type joined by "-".
	 */
	private void updateCardTypeText() {
		if (payChannels.isEmpty()) {
			return;
		}
		TextView cardTypeText = (TextView) findViewById(R.id.cardType);
		cardTypeText.setText(payChannels.get(bankIndex).getChannelName() + "-"
				+ bankAdapter.getChannelTypes(bankIndex)[cardTypeIndex]);
	}

	/**
	 * Members need only the agreement box. Everyone else also needs the attention box, which
	 * hideMemberOnlyViews hides for members. For example, a non-member with agreement checked and
	 * attention unchecked gets a disabled button.
	 */
	private void updateSubmitButton() {
		Button submit = (Button) findViewById(R.id.submitBtn);
		if (loginInfo.memberStatus == 1) {
			if (agreementCheckBox.isChecked()) {
				submit.setEnabled(true);
			} else {
				submit.setEnabled(false);
			}
		} else {
			if (agreementCheckBox.isChecked() && attentionCheckBox.isChecked()) {
				submit.setEnabled(true);
			} else {
				submit.setEnabled(false);
			}
		}
	}

	/**
	 * The expiry and CVV fields and their notes are only wanted for credit cards, and bankInfoOk
	 * toggles them together.
	 */
	private void setDateFieldsVisibility(int visibility) {
		findViewById(R.id.validityDateL).setVisibility(visibility);
		findViewById(R.id.dataNote).setVisibility(visibility);
		cvvInput.setVisibility(visibility);
		findViewById(R.id.cvvNote).setVisibility(visibility);
	}

	/**
	 * Each wheel starts at the committed index. Turning a wheel reaches the temporary indices
	 * through the listeners, and only dateOk copies them back.
	 */
	private void showDatePicker() {
		findViewById(R.id.dateSelectL).setVisibility(View.VISIBLE);
		dateYearWheel.setAdapter(new ArrayWheelAdapter<String>(years));
		dateYearWheel.setVisibleItems(5);
		dateYearWheel.setCurrentItem(yearIndex);
		dateYearWheel.addChangingListener(new CityWheelChangeListener(this));
		dateMonthWheel.setAdapter(new ArrayWheelAdapter<String>(months));
		dateMonthWheel.setVisibleItems(5);
		dateMonthWheel.setCurrentItem(monthIndex);
		dateMonthWheel.addChangingListener(new DistrictWheelChangeListener(this));
	}

	/**
	 * The card-type wheel's labels come from tempBankIndex, which equals bankIndex after
	 * hideBankPicker or OK, so the two wheels agree when the picker opens.
	 */
	private void showBankPicker() {
		findViewById(R.id.bankInfoSelectL).setVisibility(View.VISIBLE);
		bankNameWheel.setVisibleItems(5);
		bankNameWheel.setAdapter(bankAdapter);
		bankNameWheel.setCurrentItem(bankIndex);
		cardTypeWheel.setVisibleItems(5);
		bankNameWheel.addChangingListener(new BankWheelChangeListener(this));

		cardTypeWheel.setAdapter(new ArrayWheelAdapter<String>(((ChannelWheelAdapter) bankNameWheel.getAdapter())
				.getChannelTypes(tempBankIndex)));
		cardTypeWheel.setCurrentItem(cardTypeIndex);
		cardTypeWheel.addChangingListener(new ProvinceWheelChangeListener(this));
	}

	/**
	 * Resetting the temporary indices discards whatever the wheels were turned to, so cancel and
	 * back leave the committed date unchanged.
	 */
	private void hideDatePicker() {
		findViewById(R.id.dateSelectL).setVisibility(View.GONE);
		tempYearIndex = yearIndex;
		tempMonthIndex = monthIndex;
	}

	/**
	 * Same reset as hideDatePicker, keeping the committed bank and card type.
	 */
	private void hideBankPicker() {
		findViewById(R.id.bankInfoSelectL).setVisibility(View.GONE);
		tempCardTypeIndex = cardTypeIndex;
		tempBankIndex = bankIndex;
	}

	/**
	 * Takes the detail list of the first entry whose pay mode code is "KUAIJIE". A null list or no
	 * match leaves payChannels empty but non-null, which updateCardTypeText checks for.
	 */
	private void initBankChannels(ArrayList<BindingBankCard.PayChannelList> payChannelList) {
		months = getResources().getStringArray(R.array.month_list);
		// Uses the same GMT+8 clock as the expiry check in validateCardInfo, so years[0] and that
		// check agree on the current year.
		Time time = new Time("GMT+8");
		time.setToNow();
		int year = time.year;
		for (int i = 0; i < 10; i++) {
			years[i] = String.valueOf(year + i);
		}

		payChannels = new ArrayList<PayChannelDtlList>();
		if (payChannelList != null) {
			for (int i = 0; i < payChannelList.size(); i++) {
				if ("KUAIJIE".equals(payChannelList.get(i).getPayModeCode())) {
					payChannels = payChannelList.get(i).getPayChannelDtlList();
					break;
				}
			}
		}
		bankAdapter = new ChannelWheelAdapter(payChannels);
	}

	/**
	 * Splits the screen width between the wheels. Example: on a screen 1080 px wide, priWidth is
	 * 540, so the bank wheel gets 648 and card type 432, together the full width; year and month
	 * get 540 each. With density 3, dpToPx(22f) is 66, so the CVV input and the date row each get
	 * (1080 - 66) / 2 = 507.
	 */
	private void adjustLayoutWidths() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// dpToPx(0f) is 0, so priWidth is half the screen width.
		int priWidth = (dm.widthPixels - dpToPx(0f)) / 2;
		ViewGroup.LayoutParams layoutParams = bankNameWheel.getLayoutParams();
		layoutParams.width = priWidth * 6 / 5;
		bankNameWheel.setLayoutParams(layoutParams);

		layoutParams = cardTypeWheel.getLayoutParams();
		layoutParams.width = priWidth * 4 / 5;
		cardTypeWheel.setLayoutParams(layoutParams);
		layoutParams = dateYearWheel.getLayoutParams();
		layoutParams.width = priWidth;
		dateYearWheel.setLayoutParams(layoutParams);
		layoutParams = dateMonthWheel.getLayoutParams();
		layoutParams.width = priWidth;
		dateMonthWheel.setLayoutParams(layoutParams);

		int dateWidth = (dm.widthPixels - dpToPx(22f)) / 2;
		layoutParams = cvvInput.getLayoutParams();
		layoutParams.width = dateWidth;
		cvvInput.setLayoutParams(layoutParams);

		LinearLayout dateLayout = (LinearLayout) findViewById(R.id.validityDateL);
		layoutParams = dateLayout.getLayoutParams();
		layoutParams.width = dateWidth;
		dateLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_quick_pay_card_last_activity);
		loginInfo = (LoginRes.Body) getIntent().getSerializableExtra("login_info");
		bankNameWheel = (WheelView) findViewById(R.id.bankNameWhl);
		cardTypeWheel = (WheelView) findViewById(R.id.cardTypeWhl);
		dateYearWheel = (WheelView) findViewById(R.id.dateYearWhl);
		dateMonthWheel = (WheelView) findViewById(R.id.dateMonthWhl);
		cardNumInput = (InputText) findViewById(R.id.cardNumInput);
		realNameInput = (InputText) findViewById(R.id.realNameInput);
		cerNumInput = (InputText) findViewById(R.id.cerNumInput);
		phoneInput = (InputText) findViewById(R.id.phoneInput);
		payPasswordInput = (InputText) findViewById(R.id.payPassword);
		cvvInput = (InputText) findViewById(R.id.cvvInput);
		cvvInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		// The CVV gets a numeric keypad and masked characters.
		cvvInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
		smsCodeInput = (InputText) findViewById(R.id.smsCodeInput);
		lineText = (TextView) findViewById(R.id.line);
		smsCodeLayout = (RelativeLayout) findViewById(R.id.inPutCodeL);
		countNumText = (TextView) findViewById(R.id.countNum);
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		adjustLayoutWidths();
		requestCardInfo();

	}

	/**
	 * Shown when the server reports the mobile number as bound by another account; sure, cancel
	 * and dismissal each have their own listener.
	 */
	private void showConfirmDialog(String msg) {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setMessage(msg);
		confirmDialog.setPositiveText(getResources().getString(R.string.sure));
		confirmDialog.setNegativeText(getResources().getString(R.string.cancel));
		confirmDialog.setPositiveListener(new QuickPayConfirmClickListener(this));
		confirmDialog.setNegativeListener(new QuickPayEmptyClickListener(this));
		confirmDialog.setOnCancelListener(new QuickPayCancelListener(this));
		confirmDialog.show();
	}

	/**
	 * For members the password field takes an existing pay password, so the password note,
	 * visibility toggle and attention row are hidden and the input becomes masked text. It is also
	 * called when a real-name answer turns the account into a member.
	 */
	private void hideMemberOnlyViews() {
		findViewById(R.id.passWdNote).setVisibility(View.GONE);
		findViewById(R.id.passwdVisibleL).setVisibility(View.GONE);
		findViewById(R.id.attentionWeiBoL).setVisibility(View.GONE);
		payPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		((TextView) findViewById(R.id.subfield3Title)).setText(getString(R.string.lib_subfield_3_1));
	}

	/**
	 * A bound mobile needs no SMS code, so the code row and its note are hidden and the number is
	 * filled in.
	 */
	private void showBindedMobile(String mobile) {
		findViewById(R.id.phoneNote).setVisibility(View.VISIBLE);
		smsCodeLayout.setVisibility(View.GONE);
		findViewById(R.id.checkPhoneNote).setVisibility(View.GONE);
		phoneInput.setText(mobile);
	}

	/**
	 * Adds the card straight away only when the account is a member, certified and mobile-bound.
	 * If any of these is missing, the validation request goes first and its handler continues the
	 * chain.
	 */
	private void submitPayRequest() {
		if (loginInfo.memberStatus == 1 && loginInfo.certified != 0 && loginInfo.mobileBinded != 0) {
			submitAddUmpCard(payRequest);
		} else {
			requestRealNameValid(payRequest);
		}
	}

	/**
	 * Continues a submit once the salt arrives. An empty xuid empties three password fields;
	 * otherwise each is derived from the typed password and the salt. payPasswd and payPasswdSet
	 * are derived either way, and submitPayRequest decides which fields are sent. On failure the
	 * progress dialog closes and the server message is shown.
	 */
	private void handleSaltResult(GetSaltRes response) {
		if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
			String salt = response.getBody().getSalt();
			if("".equals(response.getBody().getXuid())){
				payRequest.sinaPayPasswd = "";
				payRequest.aesPayPasswd = "";
				payRequest.sinaPayPasswd2 = "";
			}else{
				payRequest.sinaPayPasswd2 = CryptoUtil.decrypt(payRequest.passwordOriginal + "PASSWORD_SALT_PLACEHOLDER", salt);
				payRequest.sinaPayPasswd = CryptoUtil.decrypt(payRequest.passwordOriginal + "PASSWORD_SALT_PLACEHOLDER" + response.getBody().getXuid(), salt);
				payRequest.aesPayPasswd = CryptoUtil.encrypt(payRequest.passwordOriginal, salt);
			}	
			payRequest.payPasswd = CryptoUtil.sign(payRequest.passwordOriginal, salt);
			payRequest.payPasswdSet = CryptoUtil.encrypt(payRequest.passwordOriginal, response.getBody().getSalt());
			submitPayRequest();
		} else {
			dismissDialogs();
			showMessageDialog(null, response.head.getMsg());
		}
	}
	
	/**
	 * Handles the answer to requestBindMobile. On success it records the number, marks the mobile
	 * bound and hides the SMS row, so later requests omit the code. It continues to adding the
	 * card only for certified accounts; otherwise it just closes the progress dialog.
	 */
	private void handleBindMobileResult(BindingPhoneRes response){
		if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
			bindedMobile = payRequest.mobile;
			loginInfo.mobileBinded = 1;
			smsCodeLayout.setVisibility(View.GONE);
			findViewById(R.id.checkPhoneNote).setVisibility(View.GONE);
			if (loginInfo.certified == 1) {
				submitAddUmpCard(payRequest);
			} else {
				dismissDialogs();
			}
		} else {
			dismissDialogs();
			showMessageDialog(null, response.head.getMsg());
		}
	}
	
	/**
	 * Handles a successful real-name answer; afterwards the account is always treated as a member.
	 * certified is set only when realNameResult is "1", and the masked name and ID then fill
	 * disabled inputs. The mobile is marked bound only when the code was valid and the number is
	 * not bound by another account. handleRealNameResult then picks the next step.
	 */
	private void handleIsCertifiedSucc(RealNameValidSmsRes response){
		if (loginInfo.memberStatus != 1) {
			loginInfo.memberStatus = 1;
			hideMemberOnlyViews();
		}
		if ((loginInfo.certified == 0) && "1".equals(response.getBody().getRealNameResult())) {
			loginInfo.certified = 1;
			realNameInput.setText(response.getBody().getMaskTrueName());
			realNameInput.updateEnabled(false);
			cerNumInput.setText(response.getBody().getMaskCertNo());
			cerNumInput.updateEnabled(false);
		}
		if (loginInfo.mobileBinded != 1) {
			if ("1".equals(response.getBody().getValidSmsCodeResult())
					&& !"1".equals(response.getBody().getMobileBindedByOther())) {
				bindedMobile = payRequest.mobile;
					loginInfo.mobileBinded = 1;
					smsCodeLayout.setVisibility(View.GONE);
					findViewById(R.id.checkPhoneNote).setVisibility(View.GONE);
			}
		}
		handleRealNameResult(response.getBody());
	}

	/**
	 * Branches on the pair realNameResult and validSmsCodeResult. "0","0" means both failed.
	 * "0","1" means the name failed, with a separate message when the number is bound elsewhere.
	 * "1","0" means the code failed. "1","1" adds the card unless the number belongs to another
	 * account. Only that last case keeps the progress dialog open and continues.
	 */
	private void handleRealNameResult(RealNameValidSmsRes.Body body) {
		if ("0".equals(body.getRealNameResult()) && "0".equals(body.getValidSmsCodeResult())) {
			dismissDialogs();
			showMessageDialog(null, getString(R.string.real_binging_err));
		} else if ("0".equals(body.getRealNameResult()) && "1".equals(body.getValidSmsCodeResult())) {
			dismissDialogs();
			if ("1".equals(body.getMobileBindedByOther())) {
				showConfirmDialog(getString(R.string.real_err_phone_repeat));
			} else {
				showMessageDialog(null, getString(R.string.real_name_err));
			}
		} else if ("1".equals(body.getRealNameResult()) && "0".equals(body.getValidSmsCodeResult())) {
			dismissDialogs();
			showMessageDialog(null, getString(R.string.binding_phone_err));
		} else if ("1".equals(body.getRealNameResult()) && "1".equals(body.getValidSmsCodeResult())) {
			if ("1".equals(body.getMobileBindedByOther())) {
				dismissDialogs();
				showConfirmDialog(getString(R.string.phone_repeat));
			} else {
				submitAddUmpCard(payRequest);
			}
		}
	}

	@Override
	public void onOperationResult(String apiName, Object response) {
		if (ApiMethod.GET_UMP_CARD_INFO.getApiName().equals(apiName)) {
			dismissDialogs();
			BindingBankCard bindingBankCard = (BindingBankCard) response;
			if (bindingBankCard.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				onBankInfoLoaded(bindingBankCard.getBody());
			} else {
				showMessageDialog(null, bindingBankCard.head.getMsg());
			}
		} else if (ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName().equals(apiName)
				|| ApiMethod.SEND_KUAI_JIE_CREDIT_VALID_SMS_CODE.getApiName().equals(apiName)) {
			handleSmsResult((BaseResult) response);
		} else if (ApiMethod.REAL_NAME_AND_VALID_SMS_CODE.getApiName().equals(apiName)) {
			RealNameValidSmsRes realNameValidSmsRes = (RealNameValidSmsRes) response;
			if (realNameValidSmsRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				handleIsCertifiedSucc(realNameValidSmsRes);
			} else {
				dismissDialogs();
				showMessageDialog(null, realNameValidSmsRes.head.getMsg());
			}
		} else if (ApiMethod.GET_SALT.getApiName().equals(apiName)) {
			handleSaltResult((GetSaltRes) response);
		} else if (ApiMethod.BIND_MOBILE.getApiName().equals(apiName)) {
			handleBindMobileResult((BindingPhoneRes) response);
		} else if (ApiMethod.ADD_UMP_CARD.getApiName().equals(apiName)) {
			dismissDialogs();
			AddUmpCardRes addUmpCardRes = (AddUmpCardRes) response;
			if (addUmpCardRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// "1" opens the success screen with links and closes this one. "0" hands the
				// returned token to UmpCardChecker, which reports back through
				// QuickPayResultCallback.
				if ("1".equals(addUmpCardRes.getBody().getSuccess())) {
					dismissDialogs();
					Intent quikCardSucc = new Intent(this, BindingQuikCardSuccActivity.class);
					quikCardSucc.putExtra("links", links);
					startActivity(quikCardSucc);
					finish();
				} else if ("0".equals(addUmpCardRes.getBody().getSuccess())) {
					new UmpCardChecker(this, addUmpCardRes.getBody().getToken(),
							new QuickPayResultCallback(this))
							.startCheck();
				}
			} else {
				showMessageDialog(null, addUmpCardRes.head.getMsg());
			}
		}
	}

	/**
	 * Channels must be loaded before initPage reads them.
	 */
	private void onBankInfoLoaded(BindingBankCard.Body body) {
		initBankChannels(body.getPayChannelList());
		initPage(body);
	}

	// Accessors used by the listener classes
	public static int setTempBankIndex(BindingQuickPayCardLastActivity activity, int index) {
		// Each of these setters stores the value and also returns it.
		activity.tempBankIndex = index;
		return index;
	}

	public static String getBindedMobile(BindingQuickPayCardLastActivity activity) {
		return activity.bindedMobile;
	}

	public static String setLastInputText(BindingQuickPayCardLastActivity activity, String text) {
		activity.lastInputText = text;
		return text;
	}

	public static int setTempCardTypeIndex(BindingQuickPayCardLastActivity activity, int index) {
		activity.tempCardTypeIndex = index;
		return index;
	}

	public static InputText getPhoneInput(BindingQuickPayCardLastActivity activity) {
		return activity.phoneInput;
	}

	public static int setTempYearIndex(BindingQuickPayCardLastActivity activity, int index) {
		activity.tempYearIndex = index;
		return index;
	}

	public static InputText getPayPasswordInput(BindingQuickPayCardLastActivity activity) {
		return activity.payPasswordInput;
	}

	public static int setTempMonthIndex(BindingQuickPayCardLastActivity activity, int index) {
		activity.tempMonthIndex = index;
		return index;
	}

	public static void refreshSubmitButton(BindingQuickPayCardLastActivity activity) {
		activity.updateSubmitButton();
	}

	public static WheelView getCardTypeWheel(BindingQuickPayCardLastActivity activity) {
		return activity.cardTypeWheel;
	}

	public static int getTempCardTypeIndex(BindingQuickPayCardLastActivity activity) {
		return activity.tempCardTypeIndex;
	}

	public static void startBindMobile(BindingQuickPayCardLastActivity activity) {
		// Its answer comes back to handleBindMobileResult.
		activity.requestBindMobile();
	}

	public static String getLastInputText(BindingQuickPayCardLastActivity activity) {
		return activity.lastInputText;
	}

	public static InputText getCardNumInput(BindingQuickPayCardLastActivity activity) {
		return activity.cardNumInput;
	}

	public static ArrayList getLinks(BindingQuickPayCardLastActivity activity) {
		return activity.links;
	}

	public static LoginRes.Body getLoginInfo(BindingQuickPayCardLastActivity activity) {
		return activity.loginInfo;
	}

	/**
	 * Success shows nothing. The countdown already started in onClick whatever the answer.
	 */
	private void handleSmsResult(BaseResult response) {
		dismissDialogs();
		if (response.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
			return;
		} else {
			showMessageDialog(null, response.head.getMsg());
		}
	}

	@Override
	public void onTick(int totalTime, int leftTime) {
		countNumText.setText(leftTime + getResources().getString(R.string.seconds));
	}

	@Override
	public void onFinish() {
		findViewById(R.id.countDownL).setVisibility(View.GONE);
		countNumText.setText("60" + getResources().getString(R.string.seconds));
		getCodeButton.setEnabled(true);
		getCodeButton.setTextColor(Color.DKGRAY);
	}
	
	/**
	 * Sends only the common params and the operation type.
	 */
	private void requestBindMobile(){
		showProgressDialog(getResources().getString(R.string.binaing));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.BIND_MOBILE.getApiName());
		proxy.execute(getString(R.string.service_platform),
				ApiMethod.BIND_MOBILE.getApiName(), params, BindingPhoneRes.class);
	}

	/**
	 * operationName is both the operationType param and the API name that onOperationResult
	 * matches the answer against.
	 */
	private void requestSmsCode(String operationName, String mobile) {
		showProgressDialog(getResources().getString(R.string.sms_code_wait));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", operationName);
		params.put("bindedMobile", mobile);
		proxy.execute(getString(R.string.service_platform),
				operationName, params, BaseResult.class);
	}

	private void requestCardInfo() {
		showProgressDialog(getResources().getString(R.string.wait_note));
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.GET_UMP_CARD_INFO.getApiName());
		proxy.execute(getString(R.string.service_platform),
				ApiMethod.GET_UMP_CARD_INFO.getApiName(), params, BindingBankCard.class);
	}

	/**
	 * Sends only what loginInfo still lacks: the code when the mobile is not bound, and name and
	 * ID when not certified. Members send the four forms of their existing password, and others
	 * send payPasswdSet as a new one.
	 */
	private void requestRealNameValid(PayKuaijieUmpReq bankReq) {
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.REAL_NAME_AND_VALID_SMS_CODE.getApiName());
		if (loginInfo.mobileBinded != 1) {
			params.put("smsCode", bankReq.validCode);
		}
		if (loginInfo.certified != 1) {
			params.put("trueName", bankReq.trueName);
			params.put("certNo", bankReq.shenFenZheng);
		}
		if (loginInfo.memberStatus == 1) {
			params.put("payPasswd", bankReq.payPasswd);
			params.put("sinaPayPasswd", bankReq.sinaPayPasswd);
			params.put("sinaPayPasswd2", bankReq.sinaPayPasswd2);
			params.put("aesPayPasswd", bankReq.aesPayPasswd);
		} else {
			params.put("payPasswd", bankReq.payPasswdSet);
		}
		proxy.execute(getString(R.string.service_platform),
				ApiMethod.REAL_NAME_AND_VALID_SMS_CODE.getApiName(), params,
				RealNameValidSmsRes.class);
	}

	/**
	 * The code is sent only while its row is visible, that is, while the mobile is still unbound.
	 */
	private void submitAddUmpCard(PayKuaijieUmpReq bankReq) {
		NetworkProxy proxy = new NetworkProxy(getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.ADD_UMP_CARD.getApiName());

		params.put("cardType", bankReq.cardType);
		params.put("bankCode", bankReq.bankCode);
		params.put("bankNo", bankReq.bankNo);
		params.put("agreeOpen", bankReq.agreeOpen);

		if (smsCodeLayout.getVisibility() == View.VISIBLE) {
			params.put("validCode", bankReq.validCode);
		}
		// substring(2) drops the first two characters of the four-digit year, leaving the
		// two-digit year. It is sent even for debit cards, because buildPayRequest always fills
		// validYear from years.
		params.put("validYear", bankReq.validYear.substring(2));
		params.put("validMonth", bankReq.validMonth);
		params.put("cvv", bankReq.cvv);
		params.put("mobile", bankReq.mobile);

		params.put("payPasswd", bankReq.payPasswd);
		params.put("sinaPayPasswd", bankReq.sinaPayPasswd);
		params.put("sinaPayPasswd2", bankReq.sinaPayPasswd2);
		params.put("aesPayPasswd", bankReq.aesPayPasswd);

		proxy.execute(getResources().getString(R.string.service_platform),
				ApiMethod.ADD_UMP_CARD.getApiName(), params,
				AddUmpCardRes.class);
	}

	/**
	 * Checks run in screen order and only the first problem is shown; the method returns true only
	 * when every check passes. The order is card number, then date, expiry and CVV for credit
	 * cards only, then name and ID if uncertified, mobile, the code if its row is visible, and the
	 * password. Members need a non-empty password. For others the strength check must return
	 * "true", and any other text it returns becomes the message.
	 */
	private boolean validateCardInfo(PayKuaijieUmpReq request, boolean isCredit) {
		Time time;
		boolean flag = false;
		if ("".equals(request.bankNo)) {
			showMessageDialog(null, getResources().getString(R.string.card_num_empty));
		} else if (!Validator.isBankCard(request.bankNo)) {
			showMessageDialog(null, getResources().getString(R.string.card_num_err));
		} else {
			if (isCredit) {
				if ("".equals(request.validYear) && "".equals(request.validMonth)) {
					showMessageDialog(null, getString(R.string.valid_date_empty));
					return flag;
				} else if ("".equals(request.validYear)) {
					showMessageDialog(null, getResources().getString(R.string.valid_year_err));
					return flag;
				} else if ("".equals(request.validMonth)) {
					showMessageDialog(null, getResources().getString(R.string.valid_month_err));
					return flag;
				} else if (years[0].equals(request.validYear)) {
					time = new Time("GMT+8");
					time.setToNow();
					if (time.month + 1 > Integer.parseInt(request.validMonth)) {
						showMessageDialog(null, getResources().getString(R.string.valid_date_out));
						return flag;
					}
				}

				if ("".equals(request.cvv)) {
					showMessageDialog(null, getResources().getString(R.string.cvv_empty));
					return flag;
				} else if (!Validator.isThreeDigits(request.cvv)) {
					showMessageDialog(null, getResources().getString(R.string.cvv_err));
					return flag;
				}
			}
			if (0 == loginInfo.certified) {
				if ("".equals(request.trueName)) {
					showMessageDialog(null, getResources().getString(R.string.activate_account_name_empty));
					return flag;
				} else if (!Validator.isValidRealName(request.trueName)) {
					showMessageDialog(null, getResources().getString(R.string.name_error_please_input_again));
					return flag;
				} else if ("".equals(request.shenFenZheng)) {
					showMessageDialog(null, getResources().getString(R.string.enter_your_id_number));
					return flag;
				} else if (!Validator.isIdCard(request.shenFenZheng)) {
					showMessageDialog(null, getResources().getString(R.string.cer_num_err));
					return flag;
				}
			}
			if ("".equals(request.mobile)) {
				showMessageDialog(null, getResources().getString(R.string.enter_mobile_number));
			} else if (!Validator.isPhoneNumber(request.mobile)) {
				showMessageDialog(null, getResources().getString(R.string.phone_err));
			} else {
				if (smsCodeLayout.getVisibility() == View.VISIBLE) {
					if ("".equals(request.validCode)) {
						showMessageDialog(null, getResources().getString(R.string.enter_verification_code));
						return flag;
					} else if (!Validator.isSixToEightDigits(request.validCode)) {
						showMessageDialog(null, getResources().getString(R.string.sms_format_err));
						return flag;
					}
				}
				if (loginInfo.memberStatus == 1) {
					if ("".equals(request.passwordOriginal)) {
						showMessageDialog(null, getResources().getString(R.string.pay_password_empty));
						return flag;
					}
				} else {
					String result = Validator.checkPasswordStrength(
							request.passwordOriginal);
					if (!"true".equals(result)) {
						showMessageDialog(null, result);
						return flag;
					}
				}
				flag = true;
			}
		}

		return flag;
	}

	private PayKuaijieUmpReq buildPayRequest() {
		// Reads the current field values with the committed indices. Spaces are removed from the
		// card number, so "1234 5678" becomes "12345678". Name and ID are trimmed, but the
		// password is kept as typed. cardType is "1" for credit and "2" for anything else.
		PayKuaijieUmpReq bankReq = new PayKuaijieUmpReq();
		bankReq.bankNo = cardNumInput.getText().replaceAll(" ", "");
		bankReq.bankCode = payChannels.get(bankIndex).getChannelCode();
		bankReq.validYear = years[yearIndex];
		bankReq.validMonth = months[monthIndex];
		bankReq.cvv = cvvInput.getText();
		bankReq.mobile = phoneInput.getText();
		bankReq.validCode = smsCodeInput.getText();
		bankReq.passwordOriginal = payPasswordInput.getText();
		bankReq.trueName = realNameInput.getText().trim();
		bankReq.shenFenZheng = cerNumInput.getText().trim();
		bankReq.agreeOpen = agreementCheckBox.isChecked() ? "1" : "0";
		if (isCreditCard()) {
			bankReq.cardType = "1";
		} else {
			bankReq.cardType = "2";
		}
		return bankReq;
	}

	@Override
	public void onClick(View view) {
		// Every click closes the soft keyboards first.
		closeAllSoftInputs();
		switch (view.getId()) {
		case R.id.getCodeBtn:
			String phone = phoneInput.getText();
			if ("".equals(phone)) {
				showMessageDialog(null, getResources().getString(R.string.enter_mobile_number));
				break;
			} else if (!Validator.isPhoneNumber(phone)) {
				showMessageDialog(null, getResources().getString(R.string.phone_err));
				break;
			} else {
				// A bound mobile uses the quick-pay code; otherwise the bind-mobile code. The
				// countdown starts as soon as the request is sent.
				if (1 == loginInfo.mobileBinded) {
					requestSmsCode(ApiMethod.SEND_KUAI_JIE_CREDIT_VALID_SMS_CODE.getApiName(), phone);
				} else {
					requestSmsCode(ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName(), phone);
				}
				findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
				getCodeButton.setEnabled(false);
				getCodeButton.setTextColor(0xFF999999);
				countDownTimer.start(1000);
				break;
			}
		case R.id.submitBtn:
			payRequest = buildPayRequest();
			boolean validate = validateCardInfo(payRequest, isCreditCard());
			if (validate) {
				requestSalt(getString(R.string.binaing));
			}
			break;
		case R.id.cardTypeSelect:
			// Only one picker is open at a time: opening one closes the other and discards its
			// pending selection.
			if (findViewById(R.id.dateSelectL).getVisibility() == View.VISIBLE) {
				hideDatePicker();
			}
			showBankPicker();
			break;
		case R.id.validityDateL:
			if (findViewById(R.id.bankInfoSelectL).getVisibility() == View.VISIBLE) {
				hideBankPicker();
			}
			showDatePicker();
			break;
		case R.id.agreementServe:
			Intent agreementQuickPay = new Intent(this, HelpActivity.class);
			agreementQuickPay.putExtra("title", getString(R.string.agreement_weibo));
			agreementQuickPay.putExtra("type", 1);
			startActivity(agreementQuickPay);
			break;
		case R.id.agreementQuickPay:
			Intent agreementServe = new Intent(this, HelpActivity.class);
			agreementServe.putExtra("title", getString(R.string.agreement_weibo));
			agreementServe.putExtra("type", 2);
			startActivity(agreementServe);
			break;
		case R.id.bankInfoOkBtn:
			findViewById(R.id.bankInfoSelectL).setVisibility(View.GONE);
			// Commits the wheel choice, relabels it, and shows the date and CVV fields only for
			// credit cards.
			cardTypeIndex = tempCardTypeIndex;
			bankIndex = tempBankIndex;
			updateCardTypeText();
			if (isCreditCard()) {
				setDateFieldsVisibility(View.VISIBLE);
			} else {
				setDateFieldsVisibility(View.GONE);
			}
			break;
		case R.id.bankInfoCancelBtn:
			hideBankPicker();
			break;
		case R.id.dateOkBtn:
			findViewById(R.id.dateSelectL).setVisibility(View.GONE);
			// The label is built as month/year from the committed indices.
			yearIndex = tempYearIndex;
			monthIndex = tempMonthIndex;
			((TextView) findViewById(R.id.date)).setText(months[monthIndex] + "/"
					+ years[yearIndex]);
			break;
		case R.id.dateCancelBtn:
			hideDatePicker();
			break;
		default:
			break;
		}
	}

	public int dpToPx(float f) {
		// Adding 0.5 before the truncating cast rounds to nearest, e.g. 22 dp at density 2.625
		// gives 57.75 + 0.5 = 58.25, so 58.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (f * scale + 0.5f);
	}

	public void closeAllSoftInputs() {
		// Closes the keyboard of every text input, whichever has focus.
		closeSoftInput(realNameInput.getEditText());
		closeSoftInput(cerNumInput.getEditText());
		closeSoftInput(cardNumInput.getEditText());
		closeSoftInput(phoneInput.getEditText());
		closeSoftInput(cvvInput.getEditText());
		closeSoftInput(smsCodeInput.getEditText());
		closeSoftInput(payPasswordInput.getEditText());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open picker and consumes the key; only when neither picker is open does
		// the superclass handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (findViewById(R.id.bankInfoSelectL).getVisibility() == View.VISIBLE) {
				hideBankPicker();
				return true;
			} else if (findViewById(R.id.dateSelectL).getVisibility() == View.VISIBLE) {
				hideDatePicker();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; the user is asked first.
		showBackConfirmDialog();
	}

	private void showBackConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.remind));
		builder.setMessage(getString(R.string.bind_card_back));
		builder.setPositiveButton(getResources().getString(R.string.sure), new DismissDialogListener(this));
		builder.setNegativeButton(getResources().getString(R.string.cancel), new QuickPayExitDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer keeps it from calling onTick or onFinish on views after the activity
		// is gone.
		if (countDownTimer != null) {
			countDownTimer.stop();
		}
		super.onDestroy();
	}
}
