/*
 * Back-button handler that closes the reset pay password screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.ResetPayPasswordActivity;

public class ResetPayPasswordCloseListener implements BackClickListener {

	final ResetPayPasswordActivity activity;

	public ResetPayPasswordCloseListener(ResetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
