package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.IndexActivity;
import com.raltator.mobile.PhoneLoginActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.provide.Mysqlite;

/**
 * Reply to the phone login: on success the number goes into the login history and the home
 * screen opens with login_info; a failure shows the platform's message, 1 is a network error.
 */
public class PhoneLoginHandler extends Handler {
	final PhoneLoginActivity activity;

	public PhoneLoginHandler(PhoneLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissDialogs();
			LoginRes res = (LoginRes) msg.getData().getSerializable("json_result");
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				UserPrefs prefs = UserPrefs.getInstance(activity);
				prefs.setLoginBoolean(true);
				prefs.commit();
				Mysqlite database = PhoneLoginActivity.getDatabase(activity);
				if (database != null) {
					database.preservePhoneLogin(PhoneLoginActivity.getPhoneNumber(activity));
				}
				Intent intent = new Intent(activity, IndexActivity.class);
				intent.putExtra("login_info", res.getBody());
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.showMessageDialog(null, res.head.getMsg());
			}
			break;
		case 1:
			activity.dismissDialogs();
			activity.showMessageDialog(null, activity.getResources().getString(R.string.net_err));
			break;
		default:
			break;
		}
	}
}
