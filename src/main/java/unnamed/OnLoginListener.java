package unnamed;

import android.os.Bundle;

/**
 * Outcome of an authorization started by TokenManager.authorize: the values of the redirect
 * (uid, access_token, expires_in), a cancel, a page error or a failed client sign-on.
 */
public interface OnLoginListener {
	void onComplete(Bundle values);

	void onException(LoginException e);

	void onError(LoginError error);

	void onCancel();
}
