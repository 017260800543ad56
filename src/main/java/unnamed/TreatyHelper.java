/*
 * Two static helpers open HelpActivity with a title string and a type number: 1 for the service
 * agreement and 2 for the credit payment agreement.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.raltator.mobile.HelpActivity;
import com.raltator.mobile.R;

/**
 * 信用开通页面的协议: 以协议页面(HelpActivity)打开
 */
public class TreatyHelper {

	/**
	 * 服务协议(激活支付账户并授权)
	 */
	public static void showServiceTreaty(Activity activity) {
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("title", activity.getString(R.string.agreement_weibo));
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

	/**
	 * 信用支付协议(身份认证授权)
	 */
	public static void showCreditTreaty(Activity activity) {
		Intent intent = new Intent(activity, HelpActivity.class);
		intent.putExtra("title", activity.getString(R.string.credit_treaty_title));
		// Only the title and the type differ from showServiceTreaty.
		intent.putExtra("type", 2);
		activity.startActivity(intent);
	}
}
