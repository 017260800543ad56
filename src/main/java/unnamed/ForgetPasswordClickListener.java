/*
 * On confirm, delegates to SkipPasswordActivity.requestCloseSkipPayFor for its activity and does
 * nothing else.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SkipPasswordActivity;

public class ForgetPasswordClickListener implements ConfirmCallback {
	final SkipPasswordActivity activity;

	public ForgetPasswordClickListener(SkipPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SkipPasswordActivity.requestCloseSkipPayFor(this.activity);
	}
}
