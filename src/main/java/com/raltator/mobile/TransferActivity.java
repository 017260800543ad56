/*
 * Drives a money-transfer form. On creation it requests the single-transfer limit and shows it.
 * The user then fills in payee nickname, amount, reason and, optionally, a payee mobile for SMS
 * notice; each field's picker runs as a sub-activity whose result returns by request code and a
 * "widget_id" extra. Submitting validates the fields in order, checks the amount against the
 * fetched limit and sends a transfer-info request. Both network replies arrive in
 * onOperationResult, keyed by operation type. A successful info reply either prompts wallet
 * creation or opens the confirm screen, whose "finish" result closes this form.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltator.mobile.data.GetTransferBalanceRes;
import com.raltator.mobile.data.GetTransferInfoRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.Date;
import java.util.HashMap;

import unnamed.BooleanChangeListener;
import unnamed.CheckUtil;
import unnamed.ConfirmDialog;
import unnamed.NetworkProxy;
import unnamed.OperationType;
import unnamed.ResultCode;
import unnamed.WalletConfirmListener;

/**
 * 转账
 * 
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {
	private InputText phoneInput;
	private MyCheckBox smsInformCheckBox;
	private InputText nickNameInput;
	private InputText amountInput;
	private InputText reasonInput;
	private GetTransferBalanceRes balanceRes;
	private TextView amountValueView;
	/**
	 * Millisecond timestamp taken in onCreate; the println calls print time elapsed since it.
	 */
	private Long startTime;
	/**
	 * Request codes passed to startActivityForResult and switched on in onActivityResult, so each
	 * must stay distinct.
	 */
	private final int REQUEST_PERSON = 1;
	private final int REQUEST_CONTACT = 2;
	private final int REQUEST_CONFIRM = 3;
	/**
	 * Nickname returned by the person picker; queryTransferInfo compares the field's current text
	 * against it to decide whether payeeUid still applies.
	 */
	private String nickName;
	/**
	 * Uid from the person picker; it starts as an empty string, so the value is non-null if sent
	 * before any pick.
	 */
	private String payeeUid = "";
	private int pendingType = 0;
	
	/**
	 * Static accessors give code holding an activity reference access to private fields; this one
	 * assigns the value and returns that same value.
	 */
	public static int setPendingType(TransferActivity activity, int pendingType) {
		activity.pendingType = pendingType;
		return pendingType;
	}

	public static InputText getPhoneInput(TransferActivity activity) {
		return activity.phoneInput;
	}

	public static int getPendingType(TransferActivity activity) {
		return activity.pendingType;
	}

	public static InputText getReasonInput(TransferActivity activity) {
		return activity.reasonInput;
	}

	// 初始化控件
	private void initViews() {
		amountValueView = (TextView) findViewById(R.id.amountValue);
		nickNameInput = (InputText) findViewById(R.id.nickName);
		// The nickname field's button opens the person picker, whose result comes back under
		// REQUEST_PERSON.
		nickNameInput.setBtnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(TransferActivity.this,
								TransferPersonActivity.class);
						TransferActivity.this.startActivityForResult(intent,
								REQUEST_PERSON);
					}
				});
		phoneInput = (InputText) findViewById(R.id.phoneNum);
		phoneInput.setBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TransferActivity.this,
						TelephoneContactActivity.class);
				TransferActivity.this.startActivityForResult(intent,
						REQUEST_CONTACT);

			}
		});

		amountInput = (InputText) findViewById(R.id.amount);
		reasonInput = (InputText) findViewById(R.id.reason);
		findViewById(R.id.submitBtn).setOnClickListener(this);
		// 短信通知
		smsInformCheckBox = (MyCheckBox) findViewById(R.id.smsInformChk);
		smsInformCheckBox.setCheck_box(R.drawable.check_box);
		smsInformCheckBox.setCheck_box_checked(R.drawable.check_box_checked);
		smsInformCheckBox.setChecked(false);
		// The phone field is visible only while the box is checked; onClick validates the phone
		// only when it is visible, and queryTransferInfo sends it only when the box is checked.
		smsInformCheckBox.setCheckListener(new BooleanChangeListener() {

			@Override
			public void onChange(boolean checked) {
				if (checked) {
					phoneInput.setVisibility(View.VISIBLE);
				} else {
					phoneInput.setVisibility(View.GONE);
				}

			}
		});
		
		// The reason picker reuses REQUEST_CONTACT; onActivityResult tells its result from the
		// contact picker's by the "widget_id" value "TransferRemindActivity".
		reasonInput.setBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TransferActivity.this,
						TransferRemindActivity.class);
				TransferActivity.this.startActivityForResult(intent,
						REQUEST_CONTACT);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = new Date().getTime();
		// 显示页面并且赋值
		setContentView(R.layout.transfer_activity);
		System.out.println("setContentView    "
				+ (new Date().getTime() - startTime));
		// Views must be bound before the balance query starts, because its reply writes into
		// amountValueView.
		initViews();
		System.out.println("setLinister  "
				+ (new Date().getTime() - startTime));

		// 1.获取余额
		queryTransferBalance();
	}

	private void showWalletDialog(String title, String content,
			final GetTransferInfoRes res) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(title);
		dialog.setMessage(content);
		// The positive button hands the whole info reply to WalletConfirmListener.
		dialog.setPositiveListener(new WalletConfirmListener(this, res));
		dialog.show();
	}

	@Override
	public void onOperationResult(String method, Object data) {
		// The progress dialog shown by either query is dismissed before any branch, error replies
		// included.
		dismissDialogs();
		System.out.println("netRequestRes   "
				+ (new Date().getTime() - startTime));
		// The method string identifies which request replied; the two checks are independent ifs,
		// each casting data to its own response type.
		if (OperationType.GET_TRANSFER_BALANCE.getValue().equals(method)) {
			// Kept even when the code is not success; checkAmount later reads the limit from it.
			balanceRes = (GetTransferBalanceRes) data;
			if (balanceRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// The displayed figure is the quota, the per-transfer limit, not the balance.
				amountValueView.setText(balanceRes.getBody().getQuota());
				System.out.println("getTransferBalance  "
						+ (new Date().getTime() - startTime));
			} else {
				showMessageDialog(null,
						balanceRes.head.getMsg());
			}
		}

		if (OperationType.GET_TRANSFER_INFO.getValue().equals(method)) {
			GetTransferInfoRes res = (GetTransferInfoRes) data;
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				// A walletCreated of 0 shows a reminder dialog instead of proceeding; any other
				// value opens the confirm screen with the body as a Serializable extra.
				if (res.getBody().walletCreated == 0) {
					showWalletDialog(getString(R.string.remind),
							getString(R.string.wallet_created_false), res);
				} else {
					Intent intent = new Intent(TransferActivity.this,
							TransferConfirmActivity.class);
					intent.putExtra("transferInfo", res.getBody());
					startActivityForResult(intent, REQUEST_CONFIRM);
				}
			} else {
				showMessageDialog(null,
						res.head.getMsg());
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each picker result carries "widget_id" naming the sending screen, and a value is applied
		// only when that id matches. REQUEST_PERSON falls through into the REQUEST_CONTACT branch,
		// where a person result matches neither id, so nothing more is set.
		switch (requestCode) {
		case REQUEST_PERSON:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if ("TransferPersonActivity".equals(bundle
						.getString("widget_id"))) {
					payeeUid = bundle.getString("uid");
					nickName = bundle.getString("nikeName");
					nickNameInput.setText(nickName);
				}
			}
			// 继续执行下一分支
		case REQUEST_CONTACT:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if ("TelephoneContactActivity".equals(bundle
						.getString("widget_id"))) {
					phoneInput.setText(bundle.getString("phoneNum"));
				} else if ("TransferRemindActivity".equals(bundle.getString("widget_id"))) {
					reasonInput.setText(bundle.getString("payReason"));
				}
			}
			break;
		case REQUEST_CONFIRM:
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The confirm screen closes this form by returning "finish" under the "finish"
				// key.
				if ("finish".equals(bundle.getString("finish"))) {
					finish();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when every check passes; each failing step shows its own message and
	 * returns false. Checks run in order: empty, format through CheckUtil, positive, limit loaded,
	 * within limit. Example: quota "500" and amount "600" give 500 − 600 = −100 < 0, so the
	 * over-limit message shows 500; amount "500" gives 0 and passes.
	 */
	private boolean checkAmount(String amount) {
		if ("".equals(amount)) {
			showMessageDialog(null,
					getString(R.string.transfer_amount_empty));
		} else if (!CheckUtil.isAmount(amount)) {
			showMessageDialog(null, getResources()
					.getString(R.string.amount_format_err));
		} else if (Double.parseDouble(amount) <= 0) {
			showMessageDialog(null,
					getString(R.string.amount_less_zero));
		} else if (balanceRes == null || balanceRes.getBody() == null) {
			// With no limit loaded, the limit is requested again and false is returned, so the
			// user has to submit again once the reply arrives.
			queryTransferBalance();
		} else if (Double.parseDouble(balanceRes.getBody().getQuota())
				- Double.parseDouble(amount) < 0) {
			showMessageDialog(null,
					getString(R.string.amount_more_limit)
							+ balanceRes.getBody().getQuota()
							+ getString(R.string.yuan_please_input_again));
		} else {
			return true;
		}
		return false;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitBtn:
			// 判断所填内容
			if ("".equals(nickNameInput.getText())) {
				showMessageDialog(null, getResources()
						.getString(R.string.input_weibo_nike));
			} else if (checkAmount(amountInput.getText())) {
				if (phoneInput.getVisibility() == View.VISIBLE) {
					if ("".equals(phoneInput.getText())) {
						showMessageDialog(null, getResources().getString(
								R.string.enter_mobile_number));
						return;
					} else if (!CheckUtil.isMobile(phoneInput.getText())) {
						showMessageDialog(null, getResources()
								.getString(R.string.input_11number_moblie));
						return;
					}
				}
				queryTransferInfo();
			}
			break;
		}
	}

	private void queryTransferBalance() {
		System.out.println("getTransferBalance   "
				+ (new Date().getTime()));
		showProgressDialog(getResources().getString(R.string.transsfer_page_goto));
		NetworkProxy request = new NetworkProxy(getHandler());
		// Common parameters from App come first, then the operation type is added;
		// queryTransferInfo builds its map the same way.
		HashMap<String, String> paraMap = App.getInstance().buildCommonParams();
		paraMap.put("operationType", OperationType.GET_TRANSFER_BALANCE.getValue());
		request.execute(getResources().getString(R.string.service_platform), OperationType.GET_TRANSFER_BALANCE
				.getValue(), paraMap, GetTransferBalanceRes.class);
	}

	private void queryTransferInfo() {
		showProgressDialog(getResources().getString(R.string.transsfer_page_goto));
		NetworkProxy request = new NetworkProxy(getHandler());
		HashMap<String, String> paraMap = App.getInstance().buildCommonParams();
		paraMap.put("operationType", OperationType.GET_TRANSFER_INFO.getValue());
		paraMap.put("amount", amountInput.getText());
		paraMap.put("wbNickName", nickNameInput.getText());
		// The uid goes out only while the field still holds the nickname from the picker; if the
		// user typed another name, only wbNickName is sent.
		if (nickNameInput.getText().equals(nickName)) { // 用户未重填微博昵称
			paraMap.put("uid", payeeUid);
		}
		// Only the reason is trimmed; amount and nickname are sent as typed.
		paraMap.put("payReason", reasonInput.getText().trim());
		if (smsInformCheckBox.isChecked()) {
			paraMap.put("payeeMobile", phoneInput.getText());
		}
		request.execute(getResources().getString(R.string.service_platform), OperationType.GET_TRANSFER_INFO
				.getValue(), paraMap, GetTransferInfoRes.class);
	}
}
