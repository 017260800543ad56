/*
 * Positive-button handler that closes the reset pay password screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.ResetPayPasswordActivity;

public class ResetPayPasswordCloseClickListener implements NoticePositiveListener {

	final ResetPayPasswordActivity activity;

	public ResetPayPasswordCloseClickListener(ResetPayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
