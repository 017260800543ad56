/*
 * Opens the default camera once at construction, copies its Parameters and releases the camera
 * again. The getters then read that copy and return -1 or null when no camera was opened.
 */
package unnamed;

import android.hardware.Camera;

public class CameraInfo {
	private Camera.Parameters params;

	public CameraInfo() {
		// Camera.open returns null when the device has no back-facing camera, which leaves params
		// null.
		Camera camera = Camera.open();

		if (camera != null) {
			params = camera.getParameters();
			camera.release();
		}
	}

	public int getPictureFormat() {
		return params == null ? -1 : params.getPictureFormat();
	}

	public Camera.Size getPictureSize() {
		return params == null ? null : params.getPictureSize();
	}

	public int getPreviewFormat() {
		return params == null ? -1 : params.getPreviewFormat();
	}

	public int getPreviewFrameRate() {
		return params == null ? -1 : params.getPreviewFrameRate();
	}

	public Camera.Size getPreviewSize() {
		return params == null ? null : params.getPreviewSize();
	}
}
