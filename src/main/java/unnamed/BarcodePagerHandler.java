/*
 * Receives the profile image on the handler's thread. Message 10001 carries a Bitmap in obj, which
 * is stored as the pager adapter's sharedBitmap for later page binds. Every other message is
 * ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BarcodePagerHandler extends Handler {

    final BarcodePagerAdapter pagerAdapter;

    BarcodePagerHandler(BarcodePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
               pagerAdapter. sharedBitmap = (Bitmap) msg.obj;
                break;
            default:
                break;
        }
    }
}
