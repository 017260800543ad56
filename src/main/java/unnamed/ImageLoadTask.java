/*
 * AsyncTask that, in the background, decodes a bitmap from the stream FileUtils opens for the url.
 * Back on the main thread, it sets the bitmap on the NativeImage and sends what 3 to the image's
 * handler when one exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.ImageView;

import com.raltator.mobile.myview.NativeImage;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoadTask extends AsyncTask {

	final NativeImage imageView;
	final String url;

	public ImageLoadTask(NativeImage imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	protected Bitmap loadImage(ImageView... views) {
		ImageView view = views[0];
		InputStream is = FileUtils.openInputStream(url);
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			// The stream is closed whether decoding returns or throws, and only when one was
			// opened.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	protected void showBitmap(Bitmap result) {
		// A null bitmap from a failed decode is still set, and it still signals the handler.
		imageView.setImageBitmap(result);
		if (NativeImage.getmHandler(imageView) != null) {
			Message msg = new Message();
			msg.what = 3;
			NativeImage.getmHandler(imageView).sendMessage(msg);
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadImage((ImageView[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

}
