/*
 * Downloads an image on a background thread and decodes it into the loader's shared bitmap field.
 * It shows the bitmap in the loader's view through the main looper and sends it to the loader's
 * handler as message 50001. The raw bytes then go into the Cache under the URL, so a later load of
 * the same URL decodes from memory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ImageDownloadTask implements Runnable {
    final ImageLoader loader;

    final String url;

    ImageDownloadTask(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void run() {
        GzipHttpClient client = new GzipHttpClient();
        try {
            client.setUrl(url);
            client.addRequestHeader("Accept", "image/*");
            client.executeRequest();
            byte[] data = client.readBody();
            // decodeByteArray returns null for bytes it cannot decode, and that null is still
            // shown, sent and cached.
            loader.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (loader.imageView != null) {
                final Bitmap bmp = loader.bitmap;
                // Views may only be touched on the main thread, so the update is posted there. The
                // view is checked again when the post runs because it may have been cleared in
                // between.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader.imageView != null) {
                            loader.imageView.setImageBitmap(bmp);
                        }
                    }
                });
            }
            if (loader.handler != null) {
                Message msg = new Message();
                msg.obj = loader.bitmap;
                // 50001 is the same code ImageLoader sends on a cache hit, so the receiver cannot
                // tell a cached load from a downloaded one.
                msg.what = 50001;
                loader.handler.sendMessage(msg);
            }

            // Caching happens only after the request and the message send succeed. Any exception
            // skips it, so the next load downloads again.
            Cache.getInstance().put(url, data);
        } catch (Exception e) {
            Log.e("ImageDownloadTask", "Image download failed: " + url, e);
        }
    }
}
