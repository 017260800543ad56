/*
 * Runs when the camera finishes focusing and takes a picture if a capture is pending.
 */
package unnamed;

import android.hardware.Camera;

import com.raltator.mobile.StartCreamerActivity;

public final class CaptureAutoFocusCallback implements Camera.AutoFocusCallback {
	final StartCreamerActivity activity;

	public CaptureAutoFocusCallback(StartCreamerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// The capture flag is cleared before takePicture, so one pending request yields one
		// picture.
		if (success && StartCreamerActivity.getCamera(this.activity) != null && StartCreamerActivity.isCapturing(this.activity)) {
			StartCreamerActivity.setCapturing(this.activity, false);
			StartCreamerActivity.getCamera(this.activity).takePicture(null, null, StartCreamerActivity.getPictureCallback(this.activity));
		}
	}
}
