/*
 * Handles the capture button by requesting a focus pass and marking a capture as pending. The
 * focus callback turns that pending capture into a picture.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.StartCreamerActivity;

public class CaptureClickListener implements View.OnClickListener {
	final StartCreamerActivity activity;

	public CaptureClickListener(StartCreamerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StartCreamerActivity.getCamera(this.activity).autoFocus(new CaptureAutoFocusCallback(this.activity));
		StartCreamerActivity.setCapturing(this.activity, true);
	}
}
