/*
 * Loads an image by URL into an optional ImageView and an optional Handler. Cached bytes are
 * decoded at once on the calling thread. Otherwise the work goes to an ImageDownloadTask on a new
 * thread, which writes back into this loader's bitmap, imageView and handler fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageLoader {

    Bitmap bitmap = null;

    Handler handler;

    ImageView imageView;

    /**
     * @param handler 消息处理器
     */
    public ImageLoader(Handler handler, ImageView imageView) {
        this.handler = handler;
        this.imageView = imageView;
    }

    /**
     *
     * @param url 图片地址
     */
    public void load(String url) {
        // The previous bitmap is recycled before any new load starts, so anything still holding it
        // must stop drawing it.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // A null or empty URL only clears the previous bitmap.
        if (url != null && !"".equals(url)) {
            byte[] data = (byte[]) Cache.getInstance().get(url);
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (handler != null) {
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.what = 50001;
                    handler.sendMessage(msg);
                }
            } else {
                // Each cache miss starts its own thread, so repeated loads of one uncached URL
                // each download it.
                new Thread(new ImageDownloadTask(this, url)).start();
            }
        }
    }
}
