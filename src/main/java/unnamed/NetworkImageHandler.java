package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.myview.NetworkImageView;

/**
 * On what 10001, unless the view has since been given another URL, sets the bitmap, then
 * forwards an empty 10001 to the view's handler when one exists.
 */
public class NetworkImageHandler extends Handler {

	final NetworkImageView view;

	public NetworkImageHandler(NetworkImageView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 10001:
			if (!message.getData().getString("url").equals(NetworkImageView.getUrl(view))) {
				break;
			}
			view.setImageBitmap((Bitmap) message.obj);
			if (NetworkImageView.getHandler(view) != null) {
				NetworkImageView.getHandler(view).sendEmptyMessage(10001);
			}
			break;
		}
	}

}
