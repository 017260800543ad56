/*
 * Turns captured JPEG bytes into a cropped picture for the activity. It stops the preview and
 * decodes with a sample size chosen from the picture's pixel count. It then crops to a rectangle
 * derived from the screen metrics and hands the re-encoded bytes to returnPictureData.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;

import com.raltator.mobile.StartCreamerActivity;

public class PictureTakenCallback implements Camera.PictureCallback {
	final StartCreamerActivity activity;

	public PictureTakenCallback(StartCreamerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera c) {
		// The preview is stopped only when the activity still holds a camera.
		if (StartCreamerActivity.getCamera(this.activity) != null) {
			StartCreamerActivity.getCamera(this.activity).stopPreview();
		}

		Camera.Size numOfPixels = StartCreamerActivity.getPictureSizeFor(this.activity);
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Log.e("size.width * size.height", numOfPixels.width + "*" + numOfPixels.height);

		// The sample size comes from the pixel count. A 4000x3000 picture is 12000000, which
		// exceeds 10485760, so it gets 8 and each side decodes at about one eighth. A 2592x1944
		// picture is 5038848, which exceeds 4194304, so it gets 4. Smaller pictures decode at full
		// size.
		if (numOfPixels.width * numOfPixels.height > 10485760) {
			opts.inSampleSize = 8;
		} else if (numOfPixels.width * numOfPixels.height > 4194304) {
			opts.inSampleSize = 4;
		}
		
		opts.outHeight = StartCreamerActivity.getBestPreviewSize(this.activity).y;
		opts.outWidth = StartCreamerActivity.getBestPreviewSize(this.activity).x;
		
		Bitmap tmpBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

		Log.e("mBitmap.width * mBitmap.height", tmpBmp.getWidth() + "*" + tmpBmp.getHeight());
		// Each ratio compares a bitmap side to the screen. For example, a 500-pixel-wide bitmap on
		// a 1000-pixel-wide screen gives 0.5. Both ratios go to calcScaledRect with the display
		// metrics to get the crop rectangle.
		float ratioWidth = (float) tmpBmp.getWidth() / StartCreamerActivity.getDisplayMetrics(this.activity).widthPixels;
		float ratioHeight = (float) tmpBmp.getHeight() / StartCreamerActivity.getDisplayMetrics(this.activity).heightPixels;

		Rect clipBound = ImageUtils.calcScaledRect(StartCreamerActivity.getDisplayMetrics(this.activity), ratioWidth, ratioHeight);
		Bitmap mBitmap = BitmapCutter.cropBitmap(tmpBmp, clipBound);
		
		data = ImageUtils.bitmapToBytes(mBitmap);
		this.activity.returnPictureData(data);
	}
}
