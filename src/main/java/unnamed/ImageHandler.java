/*
 * Handler that sets a NativeImage's drawable from messages with what 2, whose obj must be a
 * BitmapDrawable; other codes are ignored.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.myview.NativeImage;

public class ImageHandler extends Handler {

	final NativeImage image;

	public ImageHandler(NativeImage image) {
		this.image = image;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			image.setImageDrawable((BitmapDrawable) message.obj);
			break;
		}
	}
}
