/*
 * Collects and submits the details needed to bind a quick-payment bank card described by the
 * "bankCard" intent extra. onCreate disables submit and asks the server for the card line.
 * applyCardLine uses the card line's flags to show or hide each field, and checkInputs uses the
 * same flags to decide what to validate. bankCardLineBody stays null until that reply arrives, and
 * both buttons do nothing before then. The code button validates the form, starts the 60-second
 * countdown and requests an SMS code; only a successful send enables submit. Submit needs the
 * agreement box checked, validates again with the code, sends the captured values and on success
 * returns to IndexActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltator.mobile.data.BankCardLineRes;
import com.raltator.mobile.data.GetKjBankCardRes;
import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.BankCardFocusListener;
import unnamed.BankCardNumberWatcher;
import unnamed.BindingCardListener;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.CrashLogger;
import unnamed.ApiMethod;
import unnamed.ResultCode;
import unnamed.NetworkProxy;
import unnamed.EventTracker;
import unnamed.Validator;

/**
 * 填写信息，进行绑卡操作
 * 
 * 已使用的事件分析Label有
 * App_CheckAgreement_Openaccount
 */
public class BindingBankCardDetailActivity extends BaseActivity
		implements View.OnClickListener, CountdownListener {

	/**
	 * Filled in by applyCardLine from the card type and reused to build both card-number error
	 * messages in checkInputs.
	 */
	private String cardNumLabel;      // "银行卡号" 字符串，或"信用卡号"字符串
	/**
	 * Null until the card-line request succeeds; onClick tests it before any validation because
	 * checkInputs reads its flags, each of which counts only when it equals 1.
	 */
	private BankCardLineRes.Body bankCardLineBody;    // 卡种属性，用来记录是什么类型的卡种以及各个字段的要求

	/**
	 * Read from the intent in onCreate; it supplies the bank code, card type and bank name, so the
	 * first request in onCreate depends on it being present.
	 */
	private GetKjBankCardRes.KjBankCard bankCard;
	/**
	 * Starts true to match the box that setListeners checks by default; it is written through
	 * setAgreed, and submit shows the agreement message while it is false.
	 */
	private boolean agreed = true;      // 记录协议有没有勾
	private TextView countText;             // 60秒倒计时的文字组件
	private Button getCodeButton;        // 验证码发送按钮
	private CountdownTimer countDown;    // 60秒倒计时器

	/**
	 * These values are copied from the inputs by checkInputs (validCode by checkInputsWithCode)
	 * and sent as they are by sendSmsCode and addBankCard, so each request carries the values from
	 * the most recent validation.
	 */
	private String trueName;
	private String shenFenZheng;
	private String bankNo;
	private String validDate;
	private String cvv;
	private String mobile;
	private String validCode;

	private InputText nameInput;         // 输入姓名的表项
	private InputText idInput;      // 输入身份证号的表项
	private InputText cardNumInput;      // 输入银行卡号的表项
	private InputText validDateInput;    // 输入有效期的表项
	private InputText cvvInput;     // 输入cvv2的表项
	private InputText phoneInput;   // 手机号的表项
	private InputText smsCodeInput;      // 验证码的表项

	private MyCheckBox agreementBox;     // 自定义的checkbox组件

	private ScrollView scrollView;      // 顶层的滚动组件

	/**
	 * Read and written only through the two static accessors below.
	 */
	private String pendingCardNum;

	/**
	 * Static accessor that reads the field of the given instance; a null context throws
	 * NullPointerException.
	 */
	public static String getPendingCardNum(BindingBankCardDetailActivity context) {
		return context.pendingCardNum;
	}

	/**
	 * Stores the value on the given instance and returns that same value.
	 */
	public static String setPendingCardNum(
			BindingBankCardDetailActivity context, String pendingCardNum) {
		context.pendingCardNum = pendingCardNum;
		return pendingCardNum;
	}

	/**
	 * 根据传入的卡种属性更新界面布局
	 */
	private void applyCardLine(BankCardLineRes.Body bankCard) {
		// Each flag on the body is compared with 1: 1 shows the field and any other value hides
		// it, so an unknown flag value hides the row.
		TextView titleNote = (TextView) this.findViewById(R.id.titleNote);
		TextView cardNumNote = (TextView) this.findViewById(R.id.cardNumNote);

		// Only cardType 1 gets the credit-card texts; any other value, such as 0 or 2, falls to
		// the debit texts. In the title, this.bankCard is the intent card supplying the bank name,
		// not the card-line parameter of the same name.
		if (bankCard.cardType == 1) {         // 如果是信用卡
			titleNote.setText(getResources().getString(R.string.opean)
					+ this.bankCard.getBankName()
					+ getResources()
							.getString(R.string.fast_payment_credit_card));
			cardNumNote.setText(getResources()
					.getString(R.string.your_credit_card_number));
			this.cardNumInput.setLabelText(getResources().getString(
					R.string.credit_card_number)
					+ ": ");
			// Saved without the ": " that the input label gets, so checkInputs can put it at
			// either end of a message.
			cardNumLabel = getResources()
					.getString(R.string.credit_card_number);
		} else {                                // 如果是借记卡
			titleNote.setText(getResources().getString(R.string.opean)
					+ this.bankCard.getBankName()
					+ getResources().getString(R.string.fast_payment_card));
			cardNumNote.setText(getResources().getString(
					R.string.your_bank_card_number));
			this.cardNumInput.setLabelText(getResources().getString(
					R.string.bank_card_number)
					+ ": ");
			cardNumLabel = getResources().getString(R.string.bank_card_number);
		}

		// The default name is filled in whether or not the row is shown; read-only 1 only disables
		// the input and nothing here enables it again, and checkInputs does not validate a
		// read-only name.
		this.nameInput.setText(bankCard.getTrueNameDefault());
		if (bankCard.trueNameReadOnly == 1) {
			this.nameInput.updateEnabled(false);
		}
		// R.id.name is the same view as nameInput, so this hides the whole input item.
		if (bankCard.trueName == 1) {
			this.findViewById(R.id.name).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.name).setVisibility(View.GONE);
		}

		this.idInput.setText(bankCard.getShenFenZhengDefault());
		if (bankCard.shenFenZhengReadOnly == 1) {
			this.idInput.updateEnabled(false);
		}
		if (bankCard.shenFenZheng == 1) {
			this.findViewById(R.id.cerNum).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.cerNum).setVisibility(View.GONE);
		}

		// The note and the input are toggled together; when they are hidden, checkInputs still
		// reads the input but does not validate it.
		if (bankCard.bankNo == 1) {
			cardNumNote.setVisibility(View.VISIBLE);
			this.cardNumInput.setVisibility(View.VISIBLE);
		} else {
			cardNumNote.setVisibility(View.GONE);
			this.cardNumInput.setVisibility(View.GONE);
		}

		if (bankCard.validDate == 1) {
			this.findViewById(R.id.dataNote).setVisibility(View.VISIBLE);
			this.validDateInput.setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.dataNote).setVisibility(View.GONE);
			this.validDateInput.setVisibility(View.GONE);
		}

		if (bankCard.cvv == 1) {
			this.findViewById(R.id.cvvNote).setVisibility(View.VISIBLE);
			this.cvvInput.setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.cvvNote).setVisibility(View.GONE);
			this.cvvInput.setVisibility(View.GONE);
		}

		if (bankCard.mobile == 1) {
			this.findViewById(R.id.phoneNote).setVisibility(View.VISIBLE);
			this.phoneInput.setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.phoneNote).setVisibility(View.GONE);
			this.phoneInput.setVisibility(View.GONE);
		}

		// Only the container row is toggled; when the flag is not 1, checkInputsWithCode reads the
		// code but does not check it.
		if (bankCard.validCode == 1) {
			this.findViewById(R.id.inPutCodeL).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.inPutCodeL).setVisibility(View.GONE);
		}
	}

	public static boolean setAgreed(BindingBankCardDetailActivity context,
			boolean agreed) {
		context.agreed = agreed;
		return agreed;
	}

	public static InputText getCardNumInput(
			BindingBankCardDetailActivity context) {
		return context.cardNumInput;
	}

	/**
	 * 为组件加上监听器
	 */
	private void setListeners() {
		// The root layout is registered so that a tap outside the inputs reaches onClick, whose
		// closeInputs call hides the keyboard; no switch case matches it.
		this.findViewById(R.id.submitBtn).setOnClickListener(this);
		this.findViewById(R.id.binding_bank_card_detail_activity).setOnClickListener(
				this);
		this.findViewById(R.id.checkAgreement).setOnClickListener(this);
		this.getCodeButton.setOnClickListener(this);
		this.agreementBox.setCheck_box(R.drawable.check_box);
		this.agreementBox.setCheck_box_checked(R.drawable.check_box_checked);
        // 默认勾选协议
		this.agreementBox.setChecked(true);
		// The listeners below receive this activity instance; the static accessors above expose
		// its agreed flag, card input and pending card number to holders of that instance.
		this.agreementBox.setCheckListener(new BindingCardListener(
				BindingBankCardDetailActivity.this));
		this.cardNumInput
				.addTextWatcher(new BankCardNumberWatcher(
						BindingBankCardDetailActivity.this));
		this.smsCodeInput.setOnFocusChange(new BankCardFocusListener(
				BindingBankCardDetailActivity.this));
	}

	/**
	 * 请求银行卡具体的结构属性信息
	 */
	private void requestCardLine() {
		// The progress dialog stays up until onOperationResult, which dismisses dialogs first for
		// every reply. cardType is sent as a decimal string, so 1 becomes "1".
		showProgressDialog(this.getResources().getString(R.string.wait_note));
		NetworkProxy proxy = new NetworkProxy(this.getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.GET_KJ_BANK_CARD_LINE.getApiName());
		params.put("bankCode", this.bankCard.getBankCode());
		params.put("cardType", String.valueOf(this.bankCard.getCardType()));
		proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.GET_KJ_BANK_CARD_LINE.getApiName(), params, BankCardLineRes.class);
	}

	/**
	 * 绑卡之前，需要先发送验证码到用户手机，然后让用户填写验证码
	 */
	private void sendSmsCode() {
		// This must follow a passing checkInputs, which fills the fields sent here. Hidden fields
		// are sent as well, with whatever text their inputs hold.
		showProgressDialog(this.getResources().getString(R.string.wait_note));
		NetworkProxy proxy = new NetworkProxy(this.getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType",
                ApiMethod.SEND_KJ_VALID_SMS_CODE.getApiName());
		params.put("bankCode", this.bankCard.getBankCode());
		params.put("cardType", String.valueOf(this.bankCard.getCardType()));
		params.put("trueName", this.trueName);
		params.put("shenFenZheng", this.shenFenZheng);
		params.put("bankNo", this.bankNo);
		params.put("validDate", this.validDate);
		params.put("cvv", this.cvv);
		params.put("mobile", this.mobile);
		proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.SEND_KJ_VALID_SMS_CODE.getApiName(), params,
				NoBodyRes.class);
	}

	/**
	 * 填写完信息以及验证码之后，提交进行绑卡
	 */
	private void addBankCard() {
		// Sends the same fields as sendSmsCode plus validCode, so checkInputsWithCode must run
		// first to refresh all of them.
		showProgressDialog(this.getResources().getString(R.string.wait_note));
		NetworkProxy proxy = new NetworkProxy(this.getHandler());
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.ADD_KJ_BANK_CARD.getApiName());
		params.put("bankCode", this.bankCard.getBankCode());
		params.put("cardType", String.valueOf(this.bankCard.getCardType()));
		params.put("trueName", this.trueName);
		params.put("shenFenZheng", this.shenFenZheng);
		params.put("bankNo", this.bankNo);
		params.put("validDate", this.validDate);
		params.put("cvv", this.cvv);
		params.put("mobile", this.mobile);
		params.put("validCode", this.validCode);
		proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.ADD_KJ_BANK_CARD.getApiName(), params,
				NoBodyRes.class);
	}

	/**
	 * Re-reads every input, visible or not, then checks the required ones in form order. It stops
	 * at the first failure, showing a message dialog and returning false. Spaces are stripped from
	 * the card number before it is checked and sent, so "6222 0212 3456" becomes "622202123456".
	 */
	private boolean checkInputs() {
		boolean flag = false;
		this.trueName = this.nameInput.getText();
		this.shenFenZheng = this.idInput.getText();
		this.bankNo = this.cardNumInput.getText().replaceAll(" ", "");
		this.validDate = this.validDateInput.getText();
		this.cvv = this.cvvInput.getText();
		this.mobile = this.phoneInput.getText();

		// The name is validated only when its row is shown and editable; a read-only default is
		// sent unchecked.
		if (this.bankCardLineBody.trueName == 1 && this.bankCardLineBody.trueNameReadOnly == 0) {
			if ("".equals(this.trueName)) {
				showMessageDialog(
						null,
						this.getResources().getString(
								R.string.enter_your_real_name));
				return false;
			} else if (!Validator.isValidRealName(this.trueName)) {
				showMessageDialog(
						null,
						this.getResources().getString(
								R.string.name_error_please_input_again));
				return false;
			}
		}

		// Like the name, the ID number is validated only when it is shown and not read-only.
		if (this.bankCardLineBody.shenFenZheng == 1 && this.bankCardLineBody.shenFenZhengReadOnly == 0) {
			if ("".equals(this.shenFenZheng)) {
				showMessageDialog(
						null,
						this.getResources().getString(
								R.string.enter_your_id_number));
				return false;
			} else if (!Validator.isIdCard(this.shenFenZheng)) {
				showMessageDialog(
						null,
						this.getResources()
								.getString(
										R.string.id_number_error_please_input_again));
				return false;
			}
		}

		// Both card-number messages include cardNumLabel, so they name a credit card or a bank
		// card to match what applyCardLine chose.
		if (this.bankCardLineBody.bankNo == 1) {
			if ("".equals(this.bankNo)) {
				showMessageDialog(
						null,
						this.getResources().getString(
								R.string.please_enter_your)
								+ this.cardNumLabel);
				return false;
			} else if (!Validator.isValidLoginName(this.bankNo)) {
				showMessageDialog(
						null,
						this.cardNumLabel
								+ this.getResources().getString(
										R.string.error_input_again));
				return false;
			}
		}

		if (this.bankCardLineBody.validDate == 1) {
			if ("".equals(this.validDate)) {
				showMessageDialog(
						null,
						this.getResources()
								.getString(R.string.enter_valid_period));
				return false;
			} else if (!Validator.isValidNickname(this.validDate)) {
				showMessageDialog(
                        null,
                        this.getResources().getString(
                                R.string.valid_period_error));
				return false;
			}
		}

		// The CVV only has to be non-empty. The mobile checks sit in the else branch, so flag
		// becomes true only after every required field has passed.
		if (this.bankCardLineBody.cvv == 1 && "".equals(this.cvv)) {
			showMessageDialog(
					null,
					this.getResources().getString(R.string.enter_your_cvv2));
			return false;
		} else {
			if (this.bankCardLineBody.mobile == 1) {
				if ("".equals(this.mobile)) {
					showMessageDialog(
							null,
							this.getResources().getString(
									R.string.enter_mobile_number));
					return false;
				} else if (!Validator.isPhoneNumber(this.mobile)) {
					showMessageDialog(null,
							getResources().getString(R.string.phone_err));
					return false;
				}
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * 校验输入项以及短信验证码
	 */
	private boolean checkInputsWithCode() {
		// Calls checkInputs first, which also refreshes the values addBankCard sends; the code is
		// read afterwards and checked only when the card line requires it.
		boolean flag = false;
		if (checkInputs()) {
			this.validCode = this.smsCodeInput.getText();
			if (this.bankCardLineBody.validCode == 1) {
				if ("".equals(this.validCode)) {
					showMessageDialog(
							null,
							this.getResources().getString(
									R.string.enter_verification_code));
					return false;
				} else if (!Validator.isValidAlias(this.validCode)) {
					showMessageDialog(
							null,
							this.getResources().getString(
									R.string.sms_format_err));
					return false;
				}
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * 防止键盘一直存在
	 */
	public void closeInputs() {
		// Called at the start of every onClick, so any tap handled there hides the keyboard of
		// whichever input had it.
		closeSoftInput(this.nameInput.getEditText());
		closeSoftInput(this.idInput.getEditText());
		closeSoftInput(this.cardNumInput.getEditText());
		closeSoftInput(this.validDateInput.getEditText());
		closeSoftInput(this.cvvInput.getEditText());
		closeSoftInput(this.phoneInput.getEditText());
		closeSoftInput(this.smsCodeInput.getEditText());
	}

	@Override
	public void onTick(int totalSeconds, int remainingSeconds) {
		// The label shows the count with a literal unit suffix, while onFinish resets it using the
		// seconds string resource.
		this.countText.setText(remainingSeconds + "秒");
	}

	@Override
	public void onOperationFinished(String operationType) {
		// Only the add-card request re-enables submit here, undoing the disable done just before
		// addBankCard in onClick.
		if (ApiMethod.ADD_KJ_BANK_CARD.getApiName().equals(operationType)) {
			this.findViewById(R.id.submitBtn).setEnabled(true);
		}
	}

	@Override
	public void onOperationResult(String operationType, Object result) {
		// Every reply closes the progress dialog opened by the request methods before its result
		// is examined.
		dismissDialogs();
		if (ApiMethod.GET_KJ_BANK_CARD_LINE.getApiName().equals(operationType)) {
			BankCardLineRes temp = (BankCardLineRes) result;

			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// The body is stored before the layout is applied, and from then on both buttons
				// pass their null check.
				this.bankCardLineBody = temp.getBody();
				this.applyCardLine(temp.getBody());
			} else {
				showMessageDialog(null, temp.head.getMsg());
			}
		} else if (ApiMethod.SEND_KJ_VALID_SMS_CODE.getApiName().equals(
				operationType)) {
			NoBodyRes temp = (NoBodyRes) result;
			// This is the only place that first enables submit, so a card cannot be submitted
			// until a code has been sent successfully.
			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				this.findViewById(R.id.submitBtn).setEnabled(true);
			} else {
				showMessageDialog(null, temp.head.getMsg());
			}
		} else if (ApiMethod.ADD_KJ_BANK_CARD.getApiName().equals(operationType)) {
			NoBodyRes temp = (NoBodyRes) result;
			if (temp.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				Intent intent = new Intent(BindingBankCardDetailActivity.this,
						IndexActivity.class);
				// A pending BINDING_CARD_TO_DRAWCASH is moved into INDEX_TO_DRAW_CASH and
				// cleared, so it applies only once.
				if (StaticVariable.BINDING_CARD_TO_DRAWCASH) {
					StaticVariable.INDEX_TO_DRAW_CASH = true;
					StaticVariable.BINDING_CARD_TO_DRAWCASH = false;
				}
				// CLEAR_TOP removes the activities above an IndexActivity already in the stack
				// instead of stacking a new one; INDEX_REFRESH is set before the start.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				StaticVariable.INDEX_REFRESH = true;
				startActivity(intent);
				BindingBankCardDetailActivity.this.finish();
			} else {
				// On failure submit is enabled again so the user can correct the form and
				// resubmit.
				this.findViewById(R.id.submitBtn).setEnabled(true);
				showMessageDialog(null, temp.head.getMsg());
			}
		}
	}

	@Override
	public void onFinish() {
		// Returns the countdown row, the label and the button colour to their state before the
		// code button was pressed.
		this.findViewById(R.id.countDownL).setVisibility(View.GONE);
		this.countText.setText("60" + getResources().getString(R.string.seconds));
		this.getCodeButton.setEnabled(true);
		this.getCodeButton.setTextColor(Color.DKGRAY);
	}

	@Override
	public void onClick(View v) {
		closeInputs();
		switch (v.getId()) {
		case R.id.getCodeBtn:
            // 在收到bankCardLineBody之前不能点击发送短信验证码，因为很多属性还没有加载完毕
			if (bankCardLineBody != null && checkInputs()) {

				// Once the form passes, the code button stays disabled and grey until the
				// countdown reaches onFinish.
				this.findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
				this.getCodeButton.setEnabled(false);
				this.getCodeButton.setTextColor(0xFF999999);
				this.countDown.start(1000);
				this.sendSmsCode();
			}
			break;
		case R.id.submitBtn:
            // 在收到bankCardLineBody之前不能点击提交，因为很多属性还没有加载完毕
			if (!this.agreed) {
				showMessageDialog(null, getResources().getString(R.string.please_read_accept_agreement));
			} else if (bankCardLineBody != null && checkInputsWithCode()) {
				// Disabled before sending so that a second tap cannot submit twice;
				// onOperationFinished or a failed result enables it again.
				this.findViewById(R.id.submitBtn).setEnabled(false);
				this.addBankCard();
			}
			break;
		case R.id.checkAgreement:         // 点击查看协议文本
			// Opens the agreement text in HelpActivity with title and type extras, then records
			// the same event label with both EventTracker and CrashLogger.
			Intent intent = new Intent(BindingBankCardDetailActivity.this,
					HelpActivity.class);
			intent.putExtra(
					"title",
					this.getResources().getString(
							R.string.fast_payment_agreement));
			intent.putExtra("type", 2);
			startActivity(intent);
            EventTracker.trackEvent(BindingBankCardDetailActivity.this,
                    "App_CheckAgreement_Openaccount");
            CrashLogger.pushContext("App_CheckAgreement_Openaccount");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are looked up before setListeners and requestCardLine run, because both use the
		// inputs and the reply handler passes them to applyCardLine.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.binding_bank_card_detail_activity);
		this.agreementBox = (MyCheckBox) this.findViewById(R.id.agreementChk);
		this.bankCard = (GetKjBankCardRes.KjBankCard) getIntent()
				.getSerializableExtra("bankCard");
		this.countText = (TextView) this.findViewById(R.id.countNum);
		this.nameInput = (InputText) this.findViewById(R.id.name);
		this.idInput = (InputText) this.findViewById(R.id.cerNum);
		this.cardNumInput = (InputText) this.findViewById(R.id.cardNum);
		this.validDateInput = (InputText) this.findViewById(R.id.validityDate);
		this.cvvInput = (InputText) this.findViewById(R.id.cvv);
		this.phoneInput = (InputText) this.findViewById(R.id.phone);
		this.smsCodeInput = (InputText) this.findViewById(R.id.smsCodeEit);
		this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);

		this.findViewById(R.id.submitBtn).setEnabled(false);// 等请求下银行卡卡结构信息，再点提交
		this.getCodeButton = (Button) this.findViewById(R.id.getCodeBtn);
		// The countdown reports to this activity, so onTick and onFinish update countText and the
		// code button.
		this.countDown = new CountdownTimer(60);
		this.countDown.setListener(this);
		setListeners();
		this.requestCardLine();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is torn down.
		countDown.stop();
		super.onDestroy();
	}
}
