/*
 * Manages the camera from the preview surface's lifecycle events. When the surface is created, it
 * opens or reuses the activity's camera and binds the preview to the activity's surface holder. It
 * then applies a chosen preview size, JPEG pictures and auto focus where the device supports it,
 * starts the preview and requests a first focus pass. When the surface is destroyed, it stops and
 * releases the camera. All camera and parameter state is held on the activity and reached through
 * its static accessors.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.raltator.mobile.StartCreamerActivity;

import java.io.IOException;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {
	final StartCreamerActivity activity;

	private CameraSurfaceCallback(StartCreamerActivity activity) {
		this.activity = activity;
	}
	public CameraSurfaceCallback(StartCreamerActivity activity, CaptureClickListener marker) {
		this(activity);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A camera already held by the activity is reused, so Camera.open() runs only when none is
		// stored.
		if (StartCreamerActivity.getCamera(this.activity) == null) {
			StartCreamerActivity.setCamera(this.activity, Camera.open());
		}
		// Parameters are copied into the activity and edited there. Nothing reaches the camera
		// until setParameters below.
		StartCreamerActivity.setCameraParameters(this.activity, StartCreamerActivity.getCamera(this.activity).getParameters());

		try {
			StartCreamerActivity.getCamera(this.activity).setPreviewDisplay(StartCreamerActivity.getSurfaceHolder(this.activity));
		} catch (IOException e) {
			e.printStackTrace();
		}

		StartCreamerActivity.setBestPreviewSize(this.activity, StartCreamerActivity.choosePreviewSize(StartCreamerActivity.getCameraParameters(this.activity), StartCreamerActivity.getScreenSize(this.activity)));

		StartCreamerActivity.getCameraParameters(this.activity).setPreviewSize(StartCreamerActivity.getBestPreviewSize(this.activity).x, StartCreamerActivity.getBestPreviewSize(this.activity).y);
		StartCreamerActivity.getCameraParameters(this.activity).setPictureFormat(ImageFormat.JPEG);
		// Auto focus is set only when the device lists it, so the focus-mode check after
		// startPreview may skip autoFocus.
		if (StartCreamerActivity.getCameraParameters(this.activity).getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			StartCreamerActivity.getCameraParameters(this.activity).setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		StartCreamerActivity.getCamera(this.activity).setParameters(StartCreamerActivity.getCameraParameters(this.activity));

		StartCreamerActivity.getCamera(this.activity).startPreview();

		// The focus callback takes a picture only when a capture is pending, so this first pass
		// only focuses.
		if ((Camera.Parameters.FOCUS_MODE_AUTO.equals(StartCreamerActivity.getCameraParameters(this.activity).getFocusMode()))
				|| (Camera.Parameters.FOCUS_MODE_MACRO.equals(StartCreamerActivity.getCameraParameters(this.activity).getFocusMode()))) {
			StartCreamerActivity.getCamera(this.activity).autoFocus(new CaptureAutoFocusCallback(this.activity));
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (StartCreamerActivity.getCamera(this.activity) != null) {
			StartCreamerActivity.getCamera(this.activity).stopPreview();
			StartCreamerActivity.getCamera(this.activity).release();
			// Clearing the reference makes the next surfaceCreated open a new camera.
			StartCreamerActivity.setCamera(this.activity, null);
		}
	}

}
