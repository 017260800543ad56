/*
 * Wraps the preferences file RechargePhonePrefs with one key, phone; setPhone stages the value and
 * save commits it.
 */
package unnamed;

import android.content.Context;

/**
 * 手机充值记录：保存上次充值的手机号，下次进入充值页时预先填入。
 */
public class RechargePhoneStore extends PrefsBase {

	private RechargePhoneStore(Context context) {
		super(context, "RechargePhonePrefs");
	}

	public static RechargePhoneStore getInstance(Context context) {
		// Each call builds a fresh wrapper; none is cached.
		return new RechargePhoneStore(context);
	}

	/**
	 * 没有保存过时返回 ""
	 */
	public String getPhone() {
		return getString("phone", "");
	}

	public void setPhone(String phone) {
		putString("phone", phone);
	}

	/**
	 * 提交 setPhone 的修改
	 */
	public void save() {
		commit();
	}
}
