package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltator.mobile.RechargePhoneMobileActivity;
import com.raltator.mobile.TelephoneContactActivity;

/**
 * 充值号码输入框的按钮：打开通讯录选号码，结果以请求码1回到充值页。
 */
public class PhoneInputClickListener implements View.OnClickListener {

	final RechargePhoneMobileActivity activity;

	public PhoneInputClickListener(RechargePhoneMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TelephoneContactActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
