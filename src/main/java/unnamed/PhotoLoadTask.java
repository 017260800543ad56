/*
 * Background job that turns a photo into a scaled bitmap for the upload screen and posts it to the
 * activity's handler as message 3 for display. Type 1 decodes bytes left in
 * StaticVariable.BITMAP_DATAS and then clears that shared buffer; type 2 decodes the image at the
 * intent's data URI. Any other type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.raltator.mobile.UploadPhotocopyActivity;
import com.raltator.mobile.data.StaticVariable;

public class PhotoLoadTask implements Runnable {

    final UploadPhotocopyActivity activity;
    final int type;
    final Intent intent;

    public PhotoLoadTask(UploadPhotocopyActivity activity, int type, Intent intent) {
        this.activity = activity;
        this.type = type;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (type == 1) {
            try {
                // The shared buffer must be filled before this task runs; it is set to null only
                // after a successful send, so a failure leaves it in place.
                byte[] bs = StaticVariable.BITMAP_DATAS;

                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                // 这里宽和高颠倒一下
                int temp = dm.heightPixels;
                dm.heightPixels = dm.widthPixels;
                dm.widthPixels = temp;
                Bitmap bitmap = UploadPhotocopyActivity.zoomBitmap(activity, ImageUtils.decodeBytes(bs));
                Message msg = new Message();
                msg.what = 3;
                msg.obj = bitmap;
                UploadPhotocopyActivity.getHandler(activity).sendMessage(msg);

                StaticVariable.BITMAP_DATAS = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == 2) {
            // This branch has no catch, so an exception while decoding or scaling ends the task
            // without posting any message.
            Log.e("Thread", "Thread:" + System.currentTimeMillis());
            Bitmap bitmap = UploadPhotocopyActivity.zoomBitmap(activity,
                    UploadPhotocopyActivity.decodeSourceImageOf(activity, intent.getData()));
            Message msg = new Message();
            msg.what = 3;
            msg.obj = bitmap;
            UploadPhotocopyActivity.getHandler(activity).sendMessage(msg);
        }
    }

}
