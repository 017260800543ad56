/*
 * Downloads an image URL and decodes it. It posts the bitmap to the view's uiHandler as what 10001
 * with the url in the message data, then caches the raw bytes under the url. Any failure is
 * logged, and nothing is posted or cached.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.raltator.mobile.myview.NetworkImageView;

public class ImageFetchRunnable implements Runnable {

	final NetworkImageView view;
	final String url;

	public ImageFetchRunnable(NetworkImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		GzipHttpClient httpClient = new GzipHttpClient();
		try {
			httpClient.setUrl(url);
			httpClient.addRequestHeader("Accept", "image/*");
			httpClient.executeRequest();
			byte[] data = httpClient.readBody();
			// decodeByteArray returns null for bytes it cannot decode. That null bitmap is still
			// posted, and the bytes are still cached.
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Message msg = new Message();
			msg.what = 10001;
			msg.obj = bitmap;
			msg.getData().putString("url", url);
			view.uiHandler.sendMessage(msg);
			Cache.getInstance().put(url, data);
		} catch (Exception e) {
			LogUtils.logError("fetchImage:", "" + e);
		}
	}
}
