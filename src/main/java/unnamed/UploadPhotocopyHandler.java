/*
 * Receives bitmaps posted by PhotoLoadTask: code 3 dismisses the activity's dialogs and shows the
 * bitmap on the side given by getSideType. Other codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.UploadPhotocopyActivity;

public class UploadPhotocopyHandler extends Handler {

    final UploadPhotocopyActivity activity;

    public UploadPhotocopyHandler(UploadPhotocopyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.dismissDialogs();
                // The side is read when the message is delivered, not when loading started.
                UploadPhotocopyActivity.showImage(activity, UploadPhotocopyActivity.getSideType(activity),
                        (Bitmap) msg.obj);
                break;
        }
    }

}
