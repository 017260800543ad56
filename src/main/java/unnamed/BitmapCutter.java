/*
 * Cuts the given rectangle out of a bitmap as a new bitmap. It returns null when the source is
 * null, or when Bitmap.createBitmap throws, for example because the rectangle reaches past the
 * source's edges.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 图片裁切
 */
public class BitmapCutter {

    public static Bitmap cropBitmap(Bitmap bitmap, Rect data) {
        Bitmap newBitmap = null;
        try {
            if (null != bitmap) {
                LogUtils.logError("CutImage:", bitmap.getWidth() + "*" + bitmap.getHeight());
                LogUtils.logError("rect:", data.left + "," + data.width() + "\n" + data.top + "," + data.height());
                newBitmap = Bitmap.createBitmap(bitmap, data.left, data.top, data.width(), data.height());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBitmap;
    }
}
