/*
 * Cancel handler whose click does nothing.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.SinaAuthorizeActivity;

public class NoOpClickListener implements CancelCallback {
	final SinaAuthorizeActivity activity;

	public NoOpClickListener(SinaAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
