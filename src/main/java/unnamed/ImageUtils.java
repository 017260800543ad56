/*
 * Static bitmap helpers: decode from a stream or a byte array, encode to PNG bytes, and turn bytes
 * into a string with one char per byte. Two methods compute an on-screen rectangle with a 428:270
 * aspect ratio, one of them scaled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ImageUtils {

	public static Bitmap decodeStream(InputStream is) {
		// BitmapFactory returns null when the data cannot be decoded.
		return BitmapFactory.decodeStream(is);
	}

	public static Bitmap decodeBytes(byte[] val) {

		return BitmapFactory.decodeByteArray(val, 0, val.length);
	}

	// Largest 428x270 rectangle centered on screen, leaving a 20px border
	public static Rect calcScreenRect(DisplayMetrics metrics) {
		int w, h;
		int l, t;
		float ratioW, ratioH;
        // Example for 1080x1920: ratioW = 1040/428 ≈ 2.43 and ratioH = 1880/270 ≈ 6.96. Width
        // limits the size, so w = 1040 and h = 656, giving l = 20, t = 632 and Rect(20, 632, 1060,
        // 1288).
        ratioW = (float)(metrics.widthPixels - 40)/ 428;
        ratioH = (float)(metrics.heightPixels - 40)/ 270;

        Log.e("metrics:", metrics.widthPixels + "*" + metrics.heightPixels);
        if (ratioW > ratioH) {
			w = (int) (428 * ratioH);
			h = (int) (270 * ratioH);

		} else {
			w = (int) (428 * ratioW);
			h = (int) (270 * ratioW);
		}

        Log.e("w*h", w + "*" + h);
        l = (metrics.widthPixels - w)/2;
        t = (metrics.heightPixels - h)/2;

        return new Rect(l, t, l + w, t + h);
	}

    /**
     * Fits the same rectangle, then scales its width and height and its left and top offsets by
     * scaleX and scaleY. With 1080x1920 and scale 0.5, w = 520, h = 328, l = 20 * 0.5 = 10 and t =
     * 631 * 0.5 truncated to 315, because the compound assignment casts back to int.
     */
    public static Rect calcScaledRect(DisplayMetrics metrics, float scaleX, float scaleY) {
        int w, h;
        int l, t;
        float ratioW, ratioH;
        ratioW = (float)(metrics.widthPixels - 40)/ 428;
        ratioH = (float)(metrics.heightPixels - 40)/ 270;

        Log.e("metrics:", metrics.widthPixels + "*" + metrics.heightPixels);
        if (ratioW > ratioH) {
            w = (int) (428 * ratioH * scaleX);
            h = (int) (270 * ratioH*scaleY);

            l = (int)(metrics.widthPixels - ratioH*428)/2;
            t = (int)(metrics.heightPixels - ratioH*270)/2;
        } else {
            w = (int) (428 * ratioW * scaleX);
            h = (int) (270 * ratioW* scaleY);


            l = (int)(metrics.widthPixels - ratioW*428)/2;
            t = (int)(metrics.heightPixels - ratioW*270)/2;
        }

        Log.e("w*h", w + "*" + h +":" + scaleX + "*" + scaleY);
        l*=scaleX;
        t*=scaleY;
        return new Rect(l, t, l + w, t + h);
    }

	public static byte[] bitmapToBytes(Bitmap bm) {
		if (bm == null)
			return null;
		ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument is ignored.
		bm.compress(Bitmap.CompressFormat.PNG, 0, bitmapStream);
		return bitmapStream.toByteArray();
	}

	public static String bytesToString(byte[] bytes) {

		String result;
		result = "";

		try {
			// ISO-8859-1 maps each byte to one char, so the bytes can be recovered from the
			// string. A null array throws inside the try and returns the initial empty result.
			result=new String(bytes, "ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
	}

}
