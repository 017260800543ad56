/*
 * Collects whichever of real name, ID number, phone with SMS code and pay password are still
 * missing, as given by the certified, mobileBinded and memberStatus flags of the "login_info"
 * extra. refreshViews picks the visible inputs and texts from those flags. Submitting validates
 * the fields and calls requestSalt; the salt reply derives the password values and sends
 * REAL_NAME_AND_VALID_SMS_CODE. handleRealNameResult then updates loginBody and either shows a
 * message or opens BindingQuickPayCardLastActivity. A 60-second countdown locks the get-code
 * button after each SMS request, and a BIND_MOBILE reply patches the stored result and runs the
 * same handler.
 */
package com.raltator.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.BindingPhoneRes;
import com.raltator.mobile.data.GetSaltRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.MyInputType;
import com.raltator.mobile.data.RealNameValidSmsRes;
import com.raltator.mobile.data.ValidSmsCodeRes;
import com.raltator.mobile.myview.InputText;
import com.raltator.mobile.myview.MyCheckBox;

import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.CountdownListener;
import unnamed.CountdownTimer;
import unnamed.CryptoUtil;
import unnamed.DismissDialogClickListener;
import unnamed.NetworkProxy;
import unnamed.RealNamePhonePasswordConfirmClickListener;
import unnamed.RealNamePhonePasswordSubmitEnabler;
import unnamed.RealNamePhonePasswordVisibilityListener;
import unnamed.ResultCode;
import unnamed.Validator;

public class RealNamePhonePasswordBingdingAcriviry extends BaseActivity implements View.OnClickListener, CountdownListener {

    /**
     * Top prompt: first the nickname plus a fixed prompt, then replaced by state-specific notes in
     * refreshViews.
     */
    private TextView noteText;          // 提示信息
    
    private TextView bindingPhoneNote;
    private InputText realNameInput;    // 真实姓名输入框
    private InputText certNoInput;      // 身份证号码输入框
    
    private InputText phoneInput;       // 手机号码输入框
    private InputText smsCodeInput;     // 验证码输入框
    private InputText payPasswordInput; // 支付密码输入框
    
    private MyCheckBox visibleChkBox;
    private MyCheckBox visibleChkBoxA;
    private TextView agreementText;

    private RelativeLayout visibleLayout;

    private Button submitButton;        // 提交按钮
    private Button getCodeButton;       // 获取验证码按钮
    
    private String smsCode;             // 短信验证码
    private String trueName;            // 真实姓名
    private String certNo;              // 证件号码
    private String payPassword;         // 支付密码
    
    private String encryptedPayPasswd;  // 加密后的支付密码
   
    private RelativeLayout inputCodeLayout; //验证码输入框
    private TextView countNumText;  // 倒计时时间
    private CountdownTimer countDownTimer;

    private String sinaPayPasswd;

    private String aesPayPasswd;

    private String sinaPayPasswd2;
  
    private LoginRes.Body loginBody;
    
    private TextView titleText;
    private TextView explainText;
    private TextView passwordFunctionText;
    private RelativeLayout myCheckLayout;
    
    
    /**
     * True until the first click; refreshViews hides already-completed fields while it holds, and
     * afterwards shows them filled in and disabled.
     */
    private boolean untouched = true;
    
    /**
     * Set in onCreate when the phone is bound, the user is a member and not certified, so only
     * real-name data is missing; chooses titles and error texts.
     */
    private boolean phoneBoundOnly = false;
    
    /**
     * Last REAL_NAME_AND_VALID_SMS_CODE reply, kept so the BIND_MOBILE branch can patch it and
     * pass it to handleRealNameResult again.
     */
    private RealNameValidSmsRes lastResponse;

    /**
     * Set in onCreate when certified is 1, mobileBinded is 0 and memberStatus is 1, meaning only
     * the phone still needs binding.
     */
    private boolean realNameOnly=false;
    
   
    
	/**
	 * Chooses the layout from the three login flags; five combinations are handled and any other
	 * leaves views unchanged. Example: certified 1, mobileBinded 0, memberStatus 1 takes the third
	 * branch, which hides name and ID on first display.
	 */
	private void  refreshViews(){

		noteText.setText(loginBody.getWbNickName()+this.getString(R.string.prompt_infor));
		titleText.setText(this.getString(R.string.set_real_name_and_phone));
		// All flags zero: a new user, so the agreement checkbox, explanations and welcome title
		// are shown.
		if(loginBody.certified == 0&&loginBody.memberStatus ==0&&loginBody.mobileBinded == 0){
			myCheckLayout.setVisibility(View.VISIBLE);
			explainText.setVisibility(View.VISIBLE);
			passwordFunctionText.setVisibility(View.VISIBLE);
			titleText.setText(this.getString(R.string.Welcome_micro_blog_Wallet));
			
		}else if(loginBody.certified == 0&&loginBody.mobileBinded == 0&&loginBody.memberStatus==1){
			payPasswordInput.setInputType(MyInputType.textPassword.getType());
			myCheckLayout.setVisibility(View.GONE);
			explainText.setVisibility(View.GONE);
			passwordFunctionText.setVisibility(View.GONE);
			noteText.setText(this.getString(R.string.binding_real_note));
		
		}else if(loginBody.certified == 1&&loginBody.mobileBinded == 0&&loginBody.memberStatus ==1){
			payPasswordInput.setInputType(MyInputType.textPassword.getType());
			myCheckLayout.setVisibility(View.GONE);
			explainText.setVisibility(View.GONE);
			passwordFunctionText.setVisibility(View.GONE);
			// First display: the already-verified name and ID rows are hidden; after a click they
			// are shown as masked, read-only values.
			if(untouched ){
				realNameInput.setVisibility(View.GONE);
				certNoInput.setVisibility(View.GONE);
				noteText.setVisibility(View.GONE);
				titleText.setText(this.getString(R.string.bind_phone));
			}else{
			realNameInput.setText(loginBody.getTrueName());
			certNoInput.setText(loginBody.getCertNo());
			noteText.setText(this.getString(R.string.binding_real_note));
			realNameInput.updateEnabled(false);
	        certNoInput.updateEnabled(false);
			}
			// realNameOnly is assigned after the first refreshViews call in onCreate, so this
			// title only applies on later refreshes.
			if(realNameOnly)
			titleText.setText(this.getString(R.string.bind_phone));
		}
		else if(loginBody.mobileBinded == 1&&loginBody.memberStatus ==1&&loginBody.certified == 0){
			payPasswordInput.setInputType(MyInputType.textPassword.getType());
			myCheckLayout.setVisibility(View.GONE);
			explainText.setVisibility(View.GONE);
			// The phone is already bound, so no SMS step is needed and submit is enabled
			// immediately.
			submitButton.setEnabled(true);
			passwordFunctionText.setVisibility(View.GONE);
			inputCodeLayout.setVisibility(View.GONE);
			bindingPhoneNote.setVisibility(View.GONE);
			if(untouched)
			{	
				phoneInput.setVisibility(View.GONE);
				titleText.setText(this.getString(R.string.real_name_authentication));
				noteText.setText(this.getString(R.string.real_name_identity_card_number));
			}else{
			
			
		    phoneInput.setText(loginBody.getBindedMobilePhoneNo());
			phoneInput.setLabelText(this.getString(R.string.binging_phone));
			
			noteText.setText(this.getString(R.string.binding_real_note));
			 phoneInput.updateEnabled(false);
			}
			if(phoneBoundOnly)
			titleText.setText(this.getString(R.string.real_name_authentication));
			
			
		}
		else if( loginBody.mobileBinded == 1&&loginBody.memberStatus ==0&&loginBody.certified == 0){
			findViewById(R.id.binding_phone_note).setVisibility(View.GONE);
			phoneInput.setVisibility(View.GONE);
			inputCodeLayout.setVisibility(View.GONE);
			submitButton.setEnabled(true);
			
		}
		 
	}

	
	/**
	 * Checks in order and shows only the first failing message: empty name, name format, empty ID,
	 * ID format.
	 */
	private boolean validateNameAndCertNo(String trueName, String certNo) {
        boolean result = false;
        if ("".equals(trueName)) {
            showMessageDialog(null, this.getResources().getString(R.string.activate_account_name_empty));
        } else if (!Validator.isValidRealName(trueName)) {
            showMessageDialog(null, this.getResources().getString(R.string.name_error_please_input_again));
        } else if ("".equals(certNo)) {
            showMessageDialog(null, this.getResources().getString(R.string.enter_your_id_number));
        } else if (!Validator.isIdCard(certNo)) {
            showMessageDialog(null, this.getResources().getString(R.string.cer_num_err));
        } else {
           result = true; 
        }
        return result;
    }
    
    /**
     * Empty input gets its own message; otherwise the code passes only if
     * Validator.isSixToEightDigits accepts it.
     */
    private boolean validateSmsCode(String smsCode) {
        boolean result = false;
        if("".equals(smsCode)){
            showMessageDialog(null, this.getResources().getString(R.string.enter_verification_code));
        }else if(!Validator.isSixToEightDigits(smsCode)){
            showMessageDialog(null, this.getResources().getString(R.string.sms_format_err));
        }else{
            result = true;
        }
        return result;
    }
    
    private void initViews() {
        visibleChkBox = (MyCheckBox) this.findViewById(R.id.visibleChk);
        visibleChkBoxA = (MyCheckBox) this.findViewById(R.id.visibleChA);
        
        submitButton = (Button) this.findViewById(R.id.submitBtn);
        getCodeButton = (Button) this.findViewById(R.id.getCodeBtn);
        
        // 60 must match the "60" label restored in onFinish.
        countDownTimer = new CountdownTimer(60);
        countDownTimer.setListener(this);
        submitButton.setOnClickListener(this);
        // Submit stays disabled until a code is requested with visibleChkBoxA checked, or until
        // refreshViews enables it for states without an SMS step.
        submitButton.setEnabled(false);
        getCodeButton.setOnClickListener(this);
        
        visibleChkBox.setCheck_box(R.drawable.check_box);
        visibleChkBox.setCheck_box_checked(R.drawable.check_box_checked);
        // Both checkboxes start checked; their listeners get this activity to toggle visibility
        // and submit state.
        visibleChkBox.setChecked(true);
        visibleChkBox.setCheckListener(new RealNamePhonePasswordVisibilityListener(this));
        
        visibleChkBoxA.setCheck_box(R.drawable.check_box);
        visibleChkBoxA.setCheck_box_checked(R.drawable.check_box_checked);
        visibleChkBoxA.setChecked(true);
        visibleChkBoxA.setCheckListener(new RealNamePhonePasswordSubmitEnabler(this));
    }

    /**
     * Private, and reached only through startBindMobile; its reply is handled in the BIND_MOBILE
     * branch of onOperationResult.
     */
    private void requestBindMobile() {
        showProgressDialog(this.getResources().getString(R.string.binding_phone_wait));
        
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.BIND_MOBILE.getApiName());
        proxy.execute(this.getResources().getString(R.string.service_platform), 
                ApiMethod.BIND_MOBILE.getApiName(), params, BindingPhoneRes.class);
    }

    /**
     * Sends the entered phone as bindedMobile; the reply only produces a message dialog when it
     * fails.
     */
    private void requestSmsCode(String phone) {
        showProgressDialog(this.getResources().getString(R.string.wait_note));
        
        NetworkProxy proxy = new NetworkProxy(getHandler());
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName());
        params.put("bindedMobile", phone);
        proxy.execute(this.getResources().getString(R.string.service_platform), 
                ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName(), params, ValidSmsCodeRes.class);
    }
    
    /**
     * Called only after a successful salt reply has filled the four password fields. smsCode is
     * sent only when the phone is unbound, and trueName and certNo only when the user is
     * uncertified.
     */
    private void submitRealName() {
        NetworkProxy proxy = new NetworkProxy(getHandler());
	    if(realNameOnly)
		showProgressDialog(this.getResources().getString(R.string.binding_phone_wait));
	    else
        showProgressDialog(this.getResources().getString(R.string.real_name_wait));
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.REAL_NAME_AND_VALID_SMS_CODE.getApiName());
        if(loginBody.mobileBinded==0)
        params.put("smsCode", smsCode);
        if (loginBody.certified == 0) {
            params.put("trueName", trueName);
            params.put("certNo", certNo);
        }
        params.put("payPasswd", encryptedPayPasswd);
        params.put("sinaPayPasswd", sinaPayPasswd);
        params.put("sinaPayPasswd2", sinaPayPasswd2);
        params.put("aesPayPasswd", aesPayPasswd);
        proxy.execute(this.getResources().getString(R.string.service_platform), 
                ApiMethod.REAL_NAME_AND_VALID_SMS_CODE.getApiName(), params, RealNameValidSmsRes.class);
    }

    
    /**
     * Closes the soft keyboard for each of the five inputs.
     */
    public void hideKeyboards() {
        this.closeSoftInput(realNameInput.getEditText());
        this.closeSoftInput(certNoInput.getEditText());
        this.closeSoftInput(smsCodeInput.getEditText());
        this.closeSoftInput(payPasswordInput.getEditText());
        this.closeSoftInput(phoneInput.getEditText());
    }
    
    @Override
    public void onTick(int millisUntilFinished, int secondsLeft) {
        // Label reads secondsLeft followed by the localized seconds suffix.
        countNumText.setText(secondsLeft+getResources().getString(R.string.seconds));
    }

    @Override
    public void onFinish() {
        // Hides the countdown, resets its label for the next run and re-enables the get-code
        // button.
        this.findViewById(R.id.countDownL).setVisibility(View.GONE);
        countNumText.setText("60"+getResources().getString(R.string.seconds));
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(Color.DKGRAY);
    }

    @Override
    public void onOperationResult(final String operationType, Object response) {
        // Every reply first clears progress dialogs, whichever operation it belongs to.
        this.dismissDialogs();
        if (ApiMethod.SEND_BIND_MOBILE_VALID_SMS_CODE.getApiName().equals(operationType)) {
            ValidSmsCodeRes smsRes = (ValidSmsCodeRes) response;
            if (smsRes.head.getCode() != ResultCode.RESULT_SUCCESS.getCode()) {
                showMessageDialog(null, smsRes.head.getMsg());
            }
        } else if(ApiMethod.GET_SALT.getApiName().equals(operationType)){
            GetSaltRes saltRes = (GetSaltRes) response;
            if (saltRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                String salt = saltRes.getBody().getSalt();
                
                // An empty xuid sends all three extra password fields as empty strings.
                if("".equals(saltRes.getBody().getXuid()))
                {
                	sinaPayPasswd="";
                	aesPayPasswd="";
                	sinaPayPasswd2="";
                }else
                {
                	// Two values come from the password plus a fixed suffix (the second also
                	// appends xuid), processed with the salt; the third is the password encrypted
                	// with the salt.
                	sinaPayPasswd2=CryptoUtil.decrypt(payPassword+"PAY_PASSWD_SUFFIX_PLACEHOLDER",salt);
                	sinaPayPasswd=CryptoUtil.decrypt(payPassword+"PAY_PASSWD_SUFFIX_PLACEHOLDER"+saltRes.getBody().getXuid(),salt);
                	aesPayPasswd=CryptoUtil.encrypt(payPassword, salt);
                	
                }
              
                // Non-members get the password encrypted and members get it signed; any other
                // memberStatus leaves encryptedPayPasswd at its previous value.
                if( loginBody.memberStatus==0){
                	 encryptedPayPasswd=CryptoUtil.encrypt(payPassword, salt);
                }else if(loginBody.memberStatus==1){
                	encryptedPayPasswd=CryptoUtil.sign(payPassword, salt);
                }
                // 获取盐值成功，发起请求
                submitRealName();
                
            } else {
                //提交失败，恢复提交按钮
                submitButton.setEnabled(true);
                //获取盐失败，消除对话框
                this.dismissDialogs();
                // 获取盐值失败，提示服务器返回的具体错误信息
                showMessageDialog(null, saltRes.head.getMsg());
            }
        } else if (ApiMethod.REAL_NAME_AND_VALID_SMS_CODE.getApiName().equals(operationType)) {
            this.dismissDialogs();
            this.submitButton.setEnabled(true);
            // Stored before the success check so a later BIND_MOBILE reply can reuse it.
            lastResponse = (RealNameValidSmsRes) response;
            if (lastResponse.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()){
                handleRealNameResult(lastResponse);
                
            } else {
                //提交失败，恢复提交按钮
                submitButton.setEnabled(true);
                showMessageDialog(null, lastResponse.head.getMsg());
            }
        }else if (ApiMethod.BIND_MOBILE.getApiName().equals(operationType)){
            this.dismissDialogs();
            BindingPhoneRes phoneRes = (BindingPhoneRes) response;
            if(phoneRes.head.getCode()==ResultCode.RESULT_SUCCESS.getCode()){
                
                // After a successful bind, the stored reply is marked as SMS-valid, not bound
                // elsewhere and carrying the new masked phone. It is then rerun, so its real-name
                // result is kept but the phone counts as bound.
                lastResponse.getBody().setMobileBindedByOther("0");
                lastResponse.getBody().setValidSmsCodeResult("1");
                lastResponse.getBody().setMaskMobile(phoneRes.getBody().getMaskMobile());
                handleRealNameResult(lastResponse);
            }else{
                //提交失败，恢复提交按钮
                submitButton.setEnabled(true);
                showMessageDialog(null, phoneRes.head.getMsg());
            }
        
        }
    }
    /**
     * Sets memberStatus to 1, then branches on realNameResult, validSmsCodeResult and
     * mobileBindedByOther, each compared with "0" and "1". Example: "1", "1", "0" marks the user
     * certified and bound, opens the card activity and finishes. Unmatched values show nothing,
     * but refreshViews still runs.
     */
    private void handleRealNameResult(RealNameValidSmsRes lastResponse) {
        
        loginBody.memberStatus = 1;
        // Real-name check failed, so certified stays as it was.
        if("0".equals(lastResponse.getBody().getRealNameResult())){
            // 实名失败
            
            if("0".equals(lastResponse.getBody().getValidSmsCodeResult())){
                
                // Both checks failed; the message depends on whether the phone belongs to another
                // account.
                if("1".equals(lastResponse.getBody().getMobileBindedByOther())){
                    showMessageDialog(null, this.getString(R.string.real_err_phone_repeat));
                }else{
                    showMessageDialog(null, this.getString(R.string.real_binging_err));
                }

            }else if("1".equals(lastResponse.getBody().getValidSmsCodeResult())){
                // 已绑定， 判断是否绑定其他帐户
                if("1".equals(lastResponse.getBody().getMobileBindedByOther())){
                    // 已绑定其他帐户
                    if(phoneBoundOnly)
                        showErrorDialog( this.getString(R.string.phone_repeat));
                        else
                    showErrorDialog(this.getString(R.string.real_err_phone_repeat));
                }else{
                    // 未绑定其他帐户，更新手机绑定状态
                    loginBody.mobileBinded = 1;
                    loginBody.setBindedMobilePhoneNo(lastResponse.getBody().getMaskMobile());
                    showMessageDialog(null, this.getString(R.string.real_name_err));
                }
            }
        }else if("1".equals(lastResponse.getBody().getRealNameResult())) {
            // 实名成功
            loginBody.certified = 1;
            // Stores the masked name and ID returned by the server and shows them in the inputs.
            loginBody.setTrueName(lastResponse.getBody().getMaskTrueName());
            loginBody.setCertNo(lastResponse.getBody().getMaskCertNo());
            realNameInput.setText(loginBody.getTrueName());
            certNoInput.setText(loginBody.getCertNo());
            if("0".equals(lastResponse.getBody().getValidSmsCodeResult())){
                if("1".equals(lastResponse.getBody().getMobileBindedByOther())){
                    // 绑定了其他帐户 
                    if(realNameOnly)
                    	showMessageDialog(null, this.getString(R.string.binding_phone_agin));
                    else
                    showMessageDialog(null, this.getString(R.string.realName_success_binding_phone_agin));
                }else{
                	if(realNameOnly)
                		 showMessageDialog(null, this.getString(R.string.sms_format_err));
                    else
                    // 未绑定其他帐户，短信校验失败
                    showMessageDialog(null, this.getString(R.string.realName_success_binding_phone_err));
                }

            }else if("1".equals(lastResponse.getBody().getValidSmsCodeResult())){
                // 已绑定， 判断是否绑定其他帐户
                if("1".equals(lastResponse.getBody().getMobileBindedByOther())){
                    // 已绑定其他帐户
                	if(realNameOnly)
                    showErrorDialog( this.getString(R.string.binding_phone_agin));
                    else
                    showErrorDialog(this.getString(R.string.realName_success_binding_phone_agin));
                }else{
                    // 未绑定其他帐户 
                    loginBody.mobileBinded = 1;
                    loginBody.setBindedMobilePhoneNo(lastResponse.getBody().getMaskMobile());
                    // Both steps succeeded: the updated loginBody goes on as "login_info" and this
                    // screen closes.
                    Intent i = new Intent(this, BindingQuickPayCardLastActivity.class);
                    i.putExtra("login_info", loginBody);
                    startActivity(i);
                    finish();
                }
               
            }
        }
        // Runs after every outcome, including the finish() path, so the layout matches the updated
        // flags.
        refreshViews();
    }

    /**
     * Reminder dialog whose OK button goes to RealNamePhonePasswordConfirmClickListener and whose
     * cancel button only dismisses it.
     */
    public void showErrorDialog(String msg) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.remind));
        builder.setMessage(msg);
        builder.setPositiveButton(this.getResources().getString(R.string.sure), new RealNamePhonePasswordConfirmClickListener(this));
        builder.setNegativeButton(this.getResources().getString(R.string.cancel),new DismissDialogClickListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Any click, including the agreement link, ends the untouched state used by refreshViews.
        untouched = false;
        switch (v.getId()) {
        case R.id.getCodeBtn:
            String mobile = phoneInput.getText();
            if("".equals(mobile)){
                showMessageDialog(null, this.getResources().getString(R.string.enter_mobile_number));
            }else if(!Validator.isPhoneNumber(mobile)){
                showMessageDialog(null, this.getResources().getString(R.string.phone_err));
            }else{
                // Valid phone: show the countdown, lock the button, enable submit only if
                // visibleChkBoxA is checked, start the timer with 1000, then request the code.
                this.findViewById(R.id.countDownL).setVisibility(View.VISIBLE);
                getCodeButton.setEnabled(false);
                if(visibleChkBoxA.isChecked())
                {
                	submitButton.setEnabled(true);
                }
                getCodeButton.setTextColor(0xff999999);
                countDownTimer.start(1000);
                requestSmsCode(mobile);
            }
            break;
        case R.id.submitBtn:
            smsCode = smsCodeInput.getText();
            trueName = realNameInput.getText();
            certNo = certNoInput.getText();
            payPassword = payPasswordInput.getText();
            // 第一步：判断实名认证基本信息有效性，如果有效再验证支付密码
            if(loginBody.certified == 0){
                if(!validateNameAndCertNo(trueName,certNo)){
                    break;
                }
                String checkResult=Validator.checkPasswordStrength(payPassword);
                if(!"true".equals(checkResult))
                {
                    showMessageDialog(null, checkResult);
                    break;
                }
            }
            // The SMS code is required only while the phone is unbound.
            if(loginBody.mobileBinded==0)
            if(!validateSmsCode(smsCode)){
                break;
            }
          
            // 第二步：获取盐值
            requestSalt(realNameOnly?
            		this.getString(R.string.binding_phone_wait):
            		phoneBoundOnly?this.getString(R.string.real_name_wait):this.getString(R.string.set_infos_wait));
            break;
        case R.id.visibleL:
        	// The agreement link opens HelpActivity with type 1 and the agreement title.
        	Intent intent=new Intent(RealNamePhonePasswordBingdingAcriviry.this,HelpActivity.class);
        	intent.putExtra("type", 1);
        	intent.putExtra("title", this.getString(R.string.agreame_ment));
            startActivity(intent);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_phone_password_bingding_acriviry);
        
        noteText = (TextView) this.findViewById(R.id.binding_real_note);
        bindingPhoneNote=(TextView) this.findViewById(R.id.binding_phone_note);
        explainText=(TextView) this.findViewById(R.id.setExplain);
        passwordFunctionText=(TextView) this.findViewById(R.id.setPasswordNction);
        realNameInput = (InputText) this.findViewById(R.id.realNameInput);
        certNoInput = (InputText) this.findViewById(R.id.cerNumInput);
        
        phoneInput = (InputText) this.findViewById(R.id.phoneInput);
        smsCodeInput = (InputText) this.findViewById(R.id.smsCodeInput);
        payPasswordInput = (InputText) this.findViewById(R.id.payPasswordInput);
        myCheckLayout =(RelativeLayout) this.findViewById(R.id.myCheckR);
        
        inputCodeLayout = (RelativeLayout) this.findViewById(R.id.inPutCodeL);
        countNumText = (TextView) this.findViewById(R.id.countNum);
        titleText= (TextView) this.findViewById(R.id.titleTxt);
        // Every later flag check reads this object, so the activity relies on the "login_info"
        // extra being present.
        loginBody = (LoginRes.Body) this.getIntent().getSerializableExtra("login_info");
        visibleLayout = (RelativeLayout) this.findViewById(R.id.visibleL);
        agreementText = (TextView) this.findViewById(R.id.agreame_ment);

        visibleLayout.setOnClickListener(this);
        
        initViews();
        hideKeyboards();
		refreshViews();
		
		// These flags are set after the first refreshViews, so that first layout does not see
		// them.
		if(loginBody.certified == 1&&loginBody.mobileBinded == 0&&loginBody.memberStatus ==1){
			realNameOnly=true;
		}else	if(loginBody.mobileBinded == 1&&loginBody.memberStatus ==1&&loginBody.certified == 0){
			phoneBoundOnly=true;
		}
		
    }
    /**
     * Static bridge exposing the private requestBindMobile to code outside the class.
     */
    public static void startBindMobile(
            RealNamePhonePasswordBingdingAcriviry activity) {
        activity.requestBindMobile();
    }
    /**
     * Static bridge exposing the private pay password input.
     */
    public static InputText getPayPasswordInput(
            RealNamePhonePasswordBingdingAcriviry activity) {
        return activity.payPasswordInput;
    }

	@Override
	protected void onDestroy() {
		// Stops the countdown started by the get-code button before the activity is destroyed.
		countDownTimer.stop();
		super.onDestroy();
	}
}
