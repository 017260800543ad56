/*
 * Handles login results for the authorize screen. Code 0 carries a LoginRes in the data bundle
 * under json_result. On success it registers push, marks the user logged in, syncs pass groups,
 * and routes to account creation, phone verification or the index screen with the login info. Code
 * 1 reports a network error. Code 20001 finishes the screen when the upgrade type is 2.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.CreateAccountActivity;
import com.raltator.mobile.IndexActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.SinaAuthorizeActivity;
import com.raltator.mobile.VerifyCodeActivity;
import com.raltator.mobile.data.LoginRes;

public class SinaAuthorizeLoginHandler extends Handler {

	final SinaAuthorizeActivity activity;

	public SinaAuthorizeLoginHandler(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The patch thread starts on every code 0 result, whether the login succeeded or not.
			SinaAuthorizeActivity.startPatchThreadFor(activity);
			
			activity.dismissDialogs();
			LoginRes res = (LoginRes) msg.getData().getSerializable("json_result");
			if (res.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
				SinaAuthorizeActivity.registerPushFor(activity);
				
				res.getBody().getMemberId();
				UserPrefs up = UserPrefs.getInstance(activity);
				up.setLoginBoolean(true);
				up.commit();
				// save pass file
				PkPassFiles.syncPkPasses(res.getBody().pkPassGroupList);
				Intent intent;
				// A memberStatus of -1 takes precedence, so a status of -1 with needValidMobile 1
				// still opens account creation.
				if (res.getBody().memberStatus == -1) {
					intent = new Intent(activity, CreateAccountActivity.class);
				} else if (res.getBody().needValidMobile == 1){ // validate PHONE
					intent = new Intent(activity, VerifyCodeActivity.class);
				} else {
					intent = new Intent(activity, IndexActivity.class);
				}
				// A push response wins over a token, and an empty token string is not passed on.
				if (SinaAuthorizeActivity.getPushRes(activity)!=null) {
					intent.putExtra("pushRes", SinaAuthorizeActivity.getPushRes(activity));
				}else if (!"".equals(SinaAuthorizeActivity.getToken(activity))) {
					intent.putExtra("token", SinaAuthorizeActivity.getToken(activity));
				}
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
		
		case 20001:
			if(SinaAuthorizeActivity.getUpgradeType(activity)==2)
				activity.finish();
			break;
			
		default:
			break;
		}
	}

}
