/*
 * Full-screen camera capture for one side of an ID card. onCreate draws the card frame over the
 * preview using the rectangle from ImageUtils.calcScreenRect and sets the front or back hint. It
 * then registers CameraSurfaceCallback, holding the shared capture listener, so that helper is
 * told when the preview surface is created, changed and destroyed. The camera, its parameters, the
 * chosen preview size and the capturing flag are kept in fields that outside code reads and writes
 * through the static accessors. choosePreviewSize picks the preview dimensions, and
 * returnPictureData hands the picture bytes back through a static field.
 */
package com.raltator.mobile;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltator.mobile.data.StaticVariable;
import com.raltator.mobile.myview.StartCreamerUi;

import java.util.List;

import unnamed.CameraSurfaceCallback;
import unnamed.CaptureClickListener;
import unnamed.ImageUtils;
import unnamed.PictureTakenCallback;

/**
 * 身份证拍照界面。预览上画出证件框，拍照后按框裁切，图片数据放在 StaticVariable.BITMAP_DATAS 里返回
 * (UploadPhotocopyActivity 的请求码 1)。extra "sideType"：0 正面，1 反面。
 */
public class StartCreamerActivity extends BaseActivity {

	private Camera camera;
	private Camera.Parameters cameraParameters;
	private SurfaceHolder surfaceHolder;
	private Point screenSize;
	private Point bestPreviewSize;
	private DisplayMetrics displayMetrics;
	/**
	 * Read and written only through isCapturing and setCapturing; this class never checks it
	 * itself.
	 */
	private boolean capturing;
	private int sideType;
	/**
	 * Built once with the activity, so the same callback instance serves every capture.
	 */
	private Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_creamer_activity);
		// Any value other than 0 selects the reverse-side hint.
		sideType = getIntent().getIntExtra("sideType", 0);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Size in the current orientation; choosePreviewSize compares only long and short sides,
		// so orientation does not change its choice.
		screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);

		// 证件框：与裁切时用的是同一个矩形
		((FrameLayout) findViewById(R.id.creamerFrameL)).addView(new StartCreamerUi(this,
				ImageUtils.calcScreenRect(displayMetrics)));
		((TextView) findViewById(R.id.creamerNote)).setText(sideType == 0 ? R.string.creamer_front_note
				: R.string.creamer_reverse_note);

		CaptureClickListener captureListener = new CaptureClickListener(this);
		findViewById(R.id.captureBtn).setOnClickListener(captureListener);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.creamerSurface);
		surfaceHolder = surfaceView.getHolder();
		// The same CaptureClickListener instance is given to the capture button and to the surface
		// callback.
		surfaceHolder.addCallback(new CameraSurfaceCallback(this, captureListener));
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 拍好的图片数据交给上传界面
	 */
	public void returnPictureData(byte[] data) {
		// The bytes go through a static field rather than the result intent, so the receiver must
		// read StaticVariable.BITMAP_DATAS after getting RESULT_OK.
		StaticVariable.BITMAP_DATAS = data;
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 选和屏幕宽高比最接近的预览尺寸，比例相同时取和屏幕最接近的大小
	 */
	public static Point choosePreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		// With no supported list, the camera's current preview size is returned unchanged.
		if (sizes == null || sizes.isEmpty()) {
			Camera.Size size = parameters.getPreviewSize();
			return new Point(size.width, size.height);
		}
		int screenLong = Math.max(screen.x, screen.y);
		int screenShort = Math.min(screen.x, screen.y);
		// Long side over short side, so 1080x1920 and 1920x1080 both give about 1.778.
		float screenRatio = (float) screenLong / screenShort;
		Camera.Size best = null;
		float bestRatioDiff = Float.MAX_VALUE;
		int bestAreaDiff = Integer.MAX_VALUE;
		for (Camera.Size size : sizes) {
			float ratioDiff = Math.abs((float) Math.max(size.width, size.height)
					/ Math.min(size.width, size.height) - screenRatio);
			int areaDiff = Math.abs(size.width * size.height - screenLong * screenShort);
			// Example for a 1080x1920 screen: 640x480 differs in ratio by 0.444, and 1280x720
			// (ratio diff 0, area diff 1,152,000) then replaces it. 1920x1080 (ratio diff 0, area
			// diff 0) wins the tie on area. The strict comparisons keep the first listed size when
			// two are equal on both.
			if (ratioDiff < bestRatioDiff || (ratioDiff == bestRatioDiff && areaDiff < bestAreaDiff)) {
				best = size;
				bestRatioDiff = ratioDiff;
				bestAreaDiff = areaDiff;
			}
		}
		return new Point(best.width, best.height);
	}

	public static Camera getCamera(StartCreamerActivity activity) {
		return activity.camera;
	}

	public static void setCamera(StartCreamerActivity activity, Camera camera) {
		activity.camera = camera;
	}

	public static boolean isCapturing(StartCreamerActivity activity) {
		return activity.capturing;
	}

	public static void setCapturing(StartCreamerActivity activity, boolean capturing) {
		activity.capturing = capturing;
	}

	public static Camera.Parameters getCameraParameters(StartCreamerActivity activity) {
		return activity.cameraParameters;
	}

	public static void setCameraParameters(StartCreamerActivity activity, Camera.Parameters parameters) {
		activity.cameraParameters = parameters;
	}

	public static SurfaceHolder getSurfaceHolder(StartCreamerActivity activity) {
		return activity.surfaceHolder;
	}

	public static Point getScreenSize(StartCreamerActivity activity) {
		return activity.screenSize;
	}

	public static Point getBestPreviewSize(StartCreamerActivity activity) {
		return activity.bestPreviewSize;
	}

	public static void setBestPreviewSize(StartCreamerActivity activity, Point size) {
		activity.bestPreviewSize = size;
	}

	public static Camera.PictureCallback getPictureCallback(StartCreamerActivity activity) {
		return activity.pictureCallback;
	}

	public static Camera.Size getPictureSizeFor(StartCreamerActivity activity) {
		// Precondition: setCameraParameters must have run first, because this dereferences the
		// parameters field.
		return activity.cameraParameters.getPictureSize();
	}

	public static DisplayMetrics getDisplayMetrics(StartCreamerActivity activity) {
		return activity.displayMetrics;
	}
}
