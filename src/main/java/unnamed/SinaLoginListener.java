/*
 * Receives the outcome of a login flow. On completion it builds an access token from the returned
 * bundle, stores and saves it through TokenManager, then logs the activity in with the user id and
 * token. Exceptions and errors both show the same login-failed message, and cancel only logs.
 */
package unnamed;

import android.os.Bundle;

import com.raltator.mobile.R;
import com.raltator.mobile.SinaAuthorizeActivity;

public class SinaLoginListener implements OnLoginListener {
	final SinaAuthorizeActivity activity;

	public SinaLoginListener(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		LogUtils.logError("onComplete", "onComplete");
		// A null bundle ends the completion with no token stored and no login.
		if (values != null) {
			String uid = values.getString("uid");
			String access_token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// The token gets an empty second value and the expiry string exactly as it was
			// returned.
			AccessToken accessToken = new AccessToken(access_token, "");
			accessToken.setExpiresIn(expires_in);
			TokenManager.getInstance().setAccessToken(accessToken);
			TokenManager.getInstance().saveToken();
			// The same raw token string goes to the activity along with the uid.
			this.activity.loginWithCredentials(uid, access_token);
		}
	}

	@Override
	public void onException(LoginException e) {
		this.activity.showMessageDialog(null, this.activity.getResources().getString(R.string.loginfail_plealselogin));
	}

	@Override
	public void onError(LoginError error) {
		this.activity.showMessageDialog(null, this.activity.getResources().getString(R.string.loginfail_plealselogin));
	}

	@Override
	public void onCancel() {
		LogUtils.logError("onCancel", "onCancel");
	}
}
