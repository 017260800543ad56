/*
 * Activates an account for a pending transfer by collecting real name, ID number and a pay
 * password, with order details from the launching intent. Submitting validates the fields and
 * calls requestSalt. The salt reply encrypts the password and sends REAL_NAME_AND_ACTIVATE. On
 * success the screen either opens AnhaoInputActivity for a secret code or sends RECVTRANSFER and
 * shows the returned alert. A result from AnhaoInputActivity is passed back to this screen's
 * caller through finishWithResult.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.RealNameRes;
import com.raltator.mobile.data.WaitReceiveRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CryptoUtil;
import unnamed.NetworkProxy;
import unnamed.RealSetPasswordCheckBoxListener;
import unnamed.RealSetPasswordConfirmClickListener;
import unnamed.ResultCode;
import unnamed.Validator;

public class RealSetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private InputText realNameInput;
    private InputText idCardInput;
    private InputText payPasswordInput;
    
    private MyCheckBox visibleChkBox;
    private Button submitButton;
    
    // 提交实名信息并激活
    private void requestRealNameActivate() {
        // Runs after the salt reply, so trueName, certNo and encryptedPayPasswd are already
        // filled.
        this.showProgressDialog(getResources().getString(R.string.transfering));
        
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REAL_NAME_AND_ACTIVATE.getApiName());
        params.put("trueName", trueName);
        params.put("certNo", certNo);
        
        params.put("payPasswd", encryptedPayPasswd);
        
        proxy.execute(this.getResources().getString(R.string.service_platform), 
                ApiMethod.REAL_NAME_AND_ACTIVATE.getApiName(), params, RealNameRes.class);
    }
    
    /**
     * Claims the transfer identified by orderId; the reply goes to the RECVTRANSFER branch.
     */
    private void requestReceiveTransfer(String orderId) {
        this.showProgressDialog(this.getResources().getString(R.string.receviceing));
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.RECVTRANSFER.getApiName());
        params.put("orderId", orderId);
        proxy.execute(this.getResources().getString(R.string.service_platform), ApiMethod.RECVTRANSFER.getApiName(), params, WaitReceiveRes.class);
    }
    
    private void initViews() {
        payPasswordInput = (InputText) this.findViewById(R.id.payPassword);
        realNameInput = (InputText) this.findViewById(R.id.realName);
        idCardInput = (InputText) this.findViewById(R.id.idCardNumber);
        
        submitButton = (Button) this.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);
        
        visibleChkBox = (MyCheckBox) this.findViewById(R.id.visibleChk);
        visibleChkBox.setCheck_box_checked(R.drawable.check_box_checked);
        // The agreement checkbox starts checked, and validateAndSubmit refuses to continue if it
        // has been unchecked.
        visibleChkBox.setChecked(true);
        visibleChkBox.setCheck_box(R.drawable.check_box);
        visibleChkBox.setCheckListener(new RealSetPasswordCheckBoxListener(this));
    }
    
    private String trueName;            // 真实姓名
    private String certNo;              // 证件号码
    private String payPassword;         // 支付密码
    
    private String encryptedPayPasswd;  // 加密后的支付密码
    
	private String orderId;
	private String wbNickName;
	private String amount;
	private String counterParty;
	/**
	 * Defaults to 10 when the extra is missing; only the value 1 routes to AnhaoInputActivity.
	 */
	private int needSecretCode;
	
	private String sinaPayPasswd;
	private String aesPayPasswd;
	private String sinaPayPasswd2;
    
	
    /**
     * Checks in order: agreement, empty name, name format, empty password, strength, ID. An empty
     * ID is caught by isIdCard. Submit is disabled until a reply re-enables it.
     */
    private void validateAndSubmit() {
        trueName = realNameInput.getText();
        certNo = idCardInput.getText();
        payPassword = payPasswordInput.getText();
        
        if(!visibleChkBox.isChecked()){
            showMessageDialog(null, this.getResources().getString(R.string.please_read_accept_agreement));
        }else  if("".equals(trueName)){
            showMessageDialog(null, this.getResources().getString(R.string.realname_empty));
        }else if(!Validator.isValidRealName(trueName)){
        	// 转入前先进行实名校验
			showMessageDialog(null, this.getResources().getString(R.string.name_error_please_input_again));
		}else if("".equals(payPassword)){
        	 showMessageDialog(null, this.getResources().getString(R.string.pay_password_empty));
        }else if(!"true".equals(Validator.checkPasswordStrength(payPassword))){
            // checkPasswordStrength returns "true" on success, otherwise the message shown here;
            // it is called a second time to get that message.
            showMessageDialog(null, Validator.checkPasswordStrength(payPassword));
        }else if(!Validator.isIdCard(certNo)){
            showMessageDialog(null, this.getResources().getString(R.string.cer_num_err));
        }else{
            submitButton.setEnabled(false);
            requestSalt(getString(R.string.set_infos_wait));
        }
        
        
    }
    
    /**
     * Static bridge to the private finishWithResult.
     */
    public static void finishWithResultFor(RealSetPasswordActivity activity,
			int item) {
		activity.finishWithResult(item);
	}

	/**
	 * Returns RESULT_OK with the code and the "TradingRecordActivity" marker that the caller
	 * checks, then closes.
	 */
	private void finishWithResult(int code){
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("code", code);
		bundle.putString("backActivity", "TradingRecordActivity");
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}
    
    @Override
    public void onOperationResult(String operationType, Object response) {
        if(ApiMethod.GET_SALT.getApiName().equals(operationType)){
            GetSaltRes saltRes = (GetSaltRes) response;
            if(saltRes.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
                String salt = saltRes.getBody().getSalt();
                if("".equals(saltRes.getBody().getXuid()))
                {
                	sinaPayPasswd="";
                    aesPayPasswd="";
                    sinaPayPasswd2="";
                }else
                {
                	sinaPayPasswd2=CryptoUtil.decrypt(payPassword+"PAY_PASSWD_SUFFIX_PLACEHOLDER",salt);
                	sinaPayPasswd=CryptoUtil.decrypt(payPassword+"PAY_PASSWD_SUFFIX_PLACEHOLDER"+saltRes.getBody().getXuid(),salt);
                	aesPayPasswd=CryptoUtil.encrypt(payPassword, salt);
                	
                }
                // Here the payment password is always encrypted with the salt, whatever the xuid.
                encryptedPayPasswd=CryptoUtil.encrypt(payPassword, salt);
                requestRealNameActivate();
            }else{
                submitButton.setEnabled(true);
                this.dismissDialogs();
                showMessageDialog(null, saltRes.head.getMsg());
            }
        }else if (ApiMethod.REAL_NAME_AND_ACTIVATE.getApiName().equals(operationType)) {
            // 真实姓名信息提交结果

            this.dismissDialogs();
            RealNameRes nameRes = (RealNameRes) response;
            if (nameRes.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()) {
                // When a secret code is required, the order details go to AnhaoInputActivity with
                // request code 1; otherwise the transfer is claimed directly.
                if (needSecretCode == 1) {
					Intent intent = new Intent(RealSetPasswordActivity.this,
							AnhaoInputActivity.class);
					intent.putExtra("orderid", orderId);
					intent.putExtra("wbNickeName", wbNickName);
					intent.putExtra("amount", amount);
					intent.putExtra("counterParty", counterParty);
					startActivityForResult(intent, 1);
				} else {
                    requestReceiveTransfer(orderId);
                }
            } else {
                // 真实姓名信息提交失败
                submitButton.setEnabled(true);
                showMessageDialog(null, nameRes.head.getMsg());
            }
        } else if (ApiMethod.RECVTRANSFER.getApiName().equals(operationType)) {
            this.dismissDialogs();
            WaitReceiveRes receiveRes = (WaitReceiveRes) response;
            if(receiveRes.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
                // Success shows the server's alert text; failure re-enables submit and shows the
                // error message.
                showReceiveAlert(receiveRes);
            } else {
                //提交失败，恢复提交按钮
                submitButton.setEnabled(true);
                //提交失败，弹出错误信息
                showMessageDialog(null, receiveRes.head.getMsg());
            }
        }
    }
    
    private void showReceiveAlert(WaitReceiveRes receiveRes) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.remind));
        builder.setMessage(receiveRes.getBody().getAlert());
        // The OK listener receives the reply so it can act on it after confirmation.
        builder.setPositiveButton(this.getResources().getString(R.string.sure), 
                new RealSetPasswordConfirmClickListener(this, receiveRes));
        builder.create().show();
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request 1 is handled, and only a result marked "TradingRecordActivity" is forwarded
		// to this screen's caller with the same code.
		case 1:
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null
						&& bundle.getString("backActivity").equals(
								"TradingRecordActivity")) {
					int code = bundle.getInt("code");
					finishWithResult(code);
				}
			}
		default:
			break;
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_setpassword_activity);
        orderId=this.getIntent().getStringExtra("orderid");
        wbNickName=this.getIntent().getStringExtra(
				"wbNickeName");
		amount=this.getIntent().getStringExtra("amount");
		counterParty=this.getIntent().getStringExtra(
				"counterParty");
		needSecretCode=this.getIntent().getIntExtra("needSecretCode", 10);
        initViews();
        hideKeyboards();
    }

    public void hideKeyboards() {
        this.closeSoftInput(idCardInput.getEditText());
        this.closeSoftInput(realNameInput.getEditText());
        this.closeSoftInput(payPasswordInput.getEditText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submitBtn:
            validateAndSubmit();
            break;
        }
    }
	/**
	 * Static bridge exposing the agreement checkbox to the listener classes.
	 */
	public static MyCheckBox getVisibleChkBox(RealSetPasswordActivity activity) {
		return activity.visibleChkBox;
	}

}
