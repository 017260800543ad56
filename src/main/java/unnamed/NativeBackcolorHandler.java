/*
 * Applies a bitmap sent from another thread as the NativeBackcolor view's background on this
 * handler's thread. Only messages with what equal to 1 are handled, and those must carry a
 * BitmapDrawable in obj; all other messages are ignored.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.myview.NativeBackcolor;

public class NativeBackcolorHandler extends Handler {
	final NativeBackcolor view;

	public NativeBackcolorHandler(NativeBackcolor view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			view.setBackgroundDrawable((BitmapDrawable) msg.obj);
			break;
		}
	}
}
