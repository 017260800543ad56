/*
 * Builds a signed share URL, offers it by NFC push, renders it as a QR code and saves that image
 * to the gallery. generateShareQr drives the flow. It sets BarcodePagerAdapter's flags and calls
 * buildShareUrl, which stores the signed URL in savedUrl. It then draws and saves the bitmap, and
 * restores the flags in finally. Saving writes a PNG file under the camera folder, and falls back
 * to MediaStore insertion when writing throws. Each path shows a toast for the outcome and, on
 * success, broadcasts a media-mounted event.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.widget.Toast;

import com.raltator.mobile.R;
import com.raltator.mobile.mynfc.MyCreateNdefMessageCallback;
import com.raltator.mobile.mynfc.MyNfcAdapter;
import com.raltator.mobile.mynfc.MyNfcMsg;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class QrShareHelper {
    /**
     * Holds the last signed URL from buildShareUrl; generateShareQr reads it right after that
     * call.
     */
    public static String savedUrl;
    
    private static void broadcastMediaMounted(Context context) {
        // Broadcasting ACTION_MEDIA_MOUNTED for the external storage root prompts a media rescan,
        // so the new image can appear in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                + Environment.getExternalStorageDirectory())));
    }
    
    public static void saveBitmapToCamera(Context context, Bitmap bitmap) {
        try {
            long currentTimeStamp = new Date().getTime();
            // The file name is the default title followed by the current millisecond timestamp, so
            // successive saves get distinct names.
            OutputStream outputStream = new FileOutputStream(
                    "/sdcard/DCIM/Camera/" + BarcodePagerAdapter.defaultTitle + currentTimeStamp + ".png");
            // The quality argument 90 is ignored for PNG, which is lossless.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)) {
                Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_LONG)
                        .show();
                broadcastMediaMounted(context);
            } else {
                Toast.makeText(context, context.getString(R.string.save_fail), Toast.LENGTH_LONG)
                        .show();
            }
            outputStream.close();
        } catch (Exception e) {
            try {
                QrShareHelper.insertBitmapToMediaStore(context, bitmap);
            } catch (Exception ex) {
            }
            e.printStackTrace();
        }
    }
    
    public static void buildShareUrl(Context context, String receiveRealName, String urlTemplate){
        String unsignedUrl;
        // An empty name leaves out the amount parameter. Otherwise dots are stripped, so "12.50"
        // becomes amount=1250. The name must not be null.
        if ("".equals(receiveRealName)) {
            unsignedUrl = urlTemplate 
                    + "?uid=" + UserPrefs.getInstance(context).getUserUid();
        } else {
            unsignedUrl = urlTemplate 
                    + "?uid=" + UserPrefs.getInstance(context).getUserUid()
                    + "&amount=" + receiveRealName.replace(".", "");
        }
        LogUtils.logError("saveUrl", unsignedUrl);
        // The sign is the eight characters at indices 20–27 of the md5 result for the unsigned URL
        // followed by the key string resource. The URL must be built exactly as above for the sign
        // to match it.
        savedUrl = unsignedUrl + "&sign="
                + CryptoUtil.md5(unsignedUrl + context.getString(R.string.key)).substring(20, 28);
        // Skipped while generateShareQr is running, because it sets generating before calling
        // here.
        if (!BarcodePagerAdapter.generating) {
            setNfcPushMessage(savedUrl, context);
        }
    }

    public static void generateShareQr(Context context, String receiveRealName, String urlTemplate, Display display) {
        BarcodePagerAdapter.autoRefresh = false;
        BarcodePagerAdapter.generating = true;
        try {
            buildShareUrl(context, receiveRealName, urlTemplate);
            // The QR size comes from the display width. For a 1080 px display it requests 720 ×
            // 648.
            Bitmap qrCodeBitmap = PkPassFiles.createQrCode(savedUrl, display.getWidth() * 2 / 3, display.getWidth() * 3 / 5);
            saveBitmapToCamera(context, qrCodeBitmap);
        } finally {
            BarcodePagerAdapter.autoRefresh = true;
            BarcodePagerAdapter.generating = false;
        }
    }

    public static void setNfcPushMessage(String unsignedUrl, Context context) {
        MyNfcAdapter adapter = new MyNfcAdapter(context);
        // Does nothing when the adapter reports NFC is not enabled. Otherwise it registers one
        // message carrying the app MIME type and the URL bytes in the default charset. The context
        // must be an Activity.
        if (!adapter.isNfcEnable()) {
            return;
        }

        ArrayList<MyNfcMsg> messages = new ArrayList<MyNfcMsg>();
        MyNfcMsg msg = new MyNfcMsg();
        msg.setMimeType("application/com.raltator.mobile");
        msg.setPayload(unsignedUrl.getBytes());
        messages.add(msg);

        MyCreateNdefMessageCallback callback = new MyCreateNdefMessageCallback(messages);
        adapter.setPushMessageCallback(callback, (Activity) context);
    }

    public static void insertBitmapToMediaStore(Context context, Bitmap bitmap) {
        // Saves through the MediaStore and shows a toast for success or failure. Only success
        // triggers the media broadcast.
        try {
            long currentTimeStamp = new Date().getTime();
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    BarcodePagerAdapter.defaultTitle + currentTimeStamp, "");
            Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_LONG).show();
            broadcastMediaMounted(context);
        } catch (Exception ex) {
            Toast.makeText(context, context.getString(R.string.save_fail), Toast.LENGTH_LONG).show();
        }
    }

}
