package unnamed;

import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.BaseActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.NoBodyRes;

import java.util.HashMap;

/**
 * 手机号短信登录：发送登录短信验证码（结果给 requestHandler，即界面的 getHandler()），
 * 用验证码登录（结果给 setHandler 设置的 loginHandler）。手机号取自界面的 "phoneNumber"。
 */
public class PhoneLoginController {
	private final BaseActivity activity;
	private final Handler requestHandler;
	private Handler loginHandler;

	public PhoneLoginController(BaseActivity activity, Handler requestHandler) {
		this.activity = activity;
		this.requestHandler = requestHandler;
	}

	public void setHandler(Handler handler) {
		this.loginHandler = handler;
	}

	public void sendSmsCode(String phone) {
		activity.showProgressDialog(activity.getResources().getString(R.string.wait_note));
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", OperationType.SEND_LOGIN_SMS_CODE.getValue());
		params.put("mobile", phone);
		new NetworkProxy(requestHandler).execute(activity.getResources().getString(R.string.service_platform),
				OperationType.SEND_LOGIN_SMS_CODE.getValue(), params, NoBodyRes.class);
	}

	public void login(String smsCode) {
		activity.showProgressDialog(activity.getResources().getString(R.string.login_note));
		HashMap<String, String> params = App.getInstance().buildCommonParams();
		params.put("operationType", ApiMethod.LOGIN.getApiName());
		params.put("loginName", activity.getIntent().getStringExtra("phoneNumber"));
		params.put("loginPasswd", "");
		params.put("smsCode", smsCode);
		new NetworkProxy(loginHandler).execute(activity.getResources().getString(R.string.service_platform),
				ApiMethod.LOGIN.getApiName(), params, LoginRes.class);
	}
}
