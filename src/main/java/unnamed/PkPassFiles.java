/*
 * Manages pass data stored on external storage under baseDir, uid, groupId and pkPassId
 * directories, and also holds some UI helpers for QR bitmaps, rounded backgrounds, text sizes,
 * alignment and color parsing. fetchPkPass requests a pass over the network and hands the reply to
 * a PkPassResultHandler, which unpacks it into that directory. Readers such as loadObject,
 * readFileText and decodeBitmap then read files from it. syncPkPasses reconciles local storage
 * with a server group list on a background thread. updateOutdatedPkPasses first drops passes whose
 * stored version differs, then deleteStaleFiles removes the groups and passes the list no longer
 * contains.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.FileName;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPass;
import com.raltator.mobile.data.GetPkPassGroupListRes.PkPassGroup;
import com.raltator.mobile.data.GetPkPassRes;
import com.raltator.mobile.data.LocalPkPass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class PkPassFiles {

    /**
     * The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, as Path.addRoundRect expects. TOP rounds only the upper two corners and
     * BOTTOM only the lower two.
     */
    public static float[] CORNER_RADII_ALL = {12, 12, 12, 12, 12, 12, 12, 12};
    public static float[] CORNER_RADII_TOP = {12, 12, 12, 12, 0, 0, 0, 0};
    public static float[] CORNER_RADII_BOTTOM = {0, 0, 0, 0, 12, 12, 12, 12};

    /**
     * Both are computed once at class load from the application instance. Every file path built in
     * this class starts with baseDir, joined directly to uid by string concatenation.
     */
    public static Context appContext = App.getInstance();
    public static String baseDir = Environment.getExternalStorageDirectory()
            + appContext.getResources().getString(R.string.cards_zip_path);

    /**
     * Returns null for null or empty content, or when encoding throws.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        if (content == null || "".equals(content)) {
            return null;
        }
        Bitmap bitmap = null;
        Map<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The encoder may return a matrix of a different size than requested, so the bitmap
            // follows the matrix dimensions.
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else if (!BarcodePagerAdapter.autoRefresh){
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static BitmapDrawable createRoundedDrawable(int width, int height, int color, float[] radii) {
        // Fills a width × height rounded rectangle with the given color. radii uses the
        // eight-value layout of the CORNER_RADII arrays.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return new BitmapDrawable(bitmap);
    }

    public static File getPkPassDir(String uid, String groupId, String pkPassId) {
        return new File(baseDir + uid + "/" + groupId + "/" + pkPassId + "/");
    }

    public static Object loadObject(String uid, String groupId, String pkPassId, 
            String fileName, Class<?> cls) {
        Object object = null;
        File file = new File(baseDir + uid + "/" + groupId + "/" + pkPassId + "/" + fileName);
        // Returns null when the file is absent; otherwise the file is read and parsed as JSON into
        // cls.
        if (file.exists()) {
            object = JsonUtils.fromJson(JsonUtils.readStream(FileUtils.openInputStream(file
                    .getAbsolutePath())), cls);

        }
        return object;
    }

    public static ArrayList<LocalPkPass> listLocalPkPasses(String uid) {
        // This local shadows the static field with the user-specific root.
        String baseDir = PkPassFiles.baseDir + uid;
        ArrayList<LocalPkPass> passes = new ArrayList<LocalPkPass>();
        File base = new File(baseDir);
        // Every entry under the user directory is treated as a group, and every entry inside it as
        // a pass ID. An entry that cannot be listed gives a group with no IDs. A missing or
        // unlistable user directory yields an empty list.
        if (base.exists()) {
            File[] pkPassGroupDirs = base.listFiles();
            if (pkPassGroupDirs == null) {
                return passes;
            }
            for (int i = 0; i < pkPassGroupDirs.length; i++) {
                LocalPkPass pass = new LocalPkPass();
                pass.groupId = pkPassGroupDirs[i].getName();
                File[] pkPassDirs = new File(baseDir + "/" + pass.groupId).listFiles();
                if (pkPassDirs != null) {
                    for (int j = 0; j < pkPassDirs.length; j++) {
                        pass.pkpassIds.add(pkPassDirs[j].getName());
                    }
                }
                passes.add(pass);
            }
        }
        return passes;
    }

    /**
     * Deletes a local group from disk and from passes when the server list lacks it or lists it
     * with a null or empty pass list. The same list object is returned.
     */
    private static ArrayList<LocalPkPass> removeStaleGroups(ArrayList<LocalPkPass> passes,
            ArrayList<PkPassGroup> groups) {
        String userDir = UserPrefs.getInstance(App.getInstance()).getUserUid();
        for (int i = 0; i < passes.size(); i++) {
            boolean isContain = false;
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).getGroupId().equals(passes.get(i).groupId)) {
                    if (groups.get(j).pkPassList != null && groups.get(j).pkPassList.size() > 0) {
                        isContain = true;
                        break;
                    }
                }
            }
            if (!isContain) {
                deleteGroupDir(userDir, passes.get(i).groupId);
                passes.remove(i);
                // Steps back so the element shifted into slot i by the removal is not skipped.
                i--;
            }
        }
        return passes;
    }

    /**
     * Sets the four agreement-area text views to 14sp. Each id must exist in the activity's
     * current layout, because findViewById would return null and the loop would throw.
     */
    public static void setAgreementTextSizes(Activity context) {
        TextView passwordVisiable = (TextView) context.findViewById(R.id.passwordVisiable);
        TextView agreement = (TextView) context.findViewById(R.id.agreement);
        TextView attentionWeibo = (TextView) context.findViewById(R.id.attention_weibo);
        TextView agreaMent = (TextView) context.findViewById(R.id.agreame_ment);
        ArrayList<TextView> agreement_list = new ArrayList<TextView>();
        agreement_list.add(passwordVisiable);
        agreement_list.add(agreement);
        agreement_list.add(attentionWeibo);
        agreement_list.add(agreaMent);
        for(int i=0; i<agreement_list.size(); i++){
            agreement_list.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Adds one RelativeLayout rule chosen by the passbook alignment string. Unrecognised values
     * leave the rules unchanged but still reassign the params. The view's layout params must be
     * RelativeLayout.LayoutParams.
     */
    public static void alignPkPassView(View v, String alignment) {
        if (v == null && alignment == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if ("PKTextAlignmentRight".equals(alignment)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("PKTextAlignmentLeft".equals(alignment)) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if ("PKTextAlignmentCenter".equals(alignment)) {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        v.setLayoutParams(lp);
    }

    public static void setAmountTextSizes(TextView currentNumber, TextView remainingNumber,
            String number1, String number2) {
        // The first test that matches wins, and only one of the two lengths has to pass it. For
        // example, lengths 12 and 18 fail the first test because neither is below 11. They match
        // the second because 12 ≤ 15, giving 30sp and 25sp. Both strings must be non-null.
        if (number1.length() < 11 || number2.length() < 11) {
            currentNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            remainingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        } else if (number1.length() <= 15 || number2.length() <= 15) {
            currentNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            remainingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        } else if (number1.length() <= 20 || number2.length() <= 20) {
            currentNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            remainingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            currentNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            remainingNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
    }

    /**
     * Works depth-first, deleting children before their directory, because File.delete fails on a
     * non-empty directory. A path that is neither a file nor a directory is left alone.
     */
    private static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteRecursively(childFiles[i]);
            }
            file.delete();
        }
    }

    public static void deleteGroupDir(String uid, String groupId) {
        File groupDir = new File(baseDir + uid + "/" + groupId + "/");
        if (groupDir.exists()) {
            deleteRecursively(groupDir);
        }
    }

    public static void fetchPkPass(String uid, String groupId, String pkPassId, int requestCode,
            Object extra, PkPassCallback callback) {
        // The request runs through NetworkProxy. Its outcome reaches callback through the
        // PkPassResultHandler built here, which replaces the pass directory on success.
        NetworkProxy network = new NetworkProxy(createResultHandler(uid, groupId, pkPassId,
                requestCode, extra, callback));
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.GET_PKPASS.getApiName());
        params.put("groupId", groupId);
        params.put("pkPassId", pkPassId);
        network.execute(appContext.getResources().getString(R.string.service_platform),
                ApiMethod.GET_PKPASS.getApiName(), params, GetPkPassRes.class);
    }

    public static void writeFile(String uid, String groupId, String pkPassId, String msg,
            String fileName) {
        try {
            File newFile = new File(baseDir + uid + "/" + groupId + "/" + pkPassId + "/"
                    + fileName);
            // Missing parent directories are created first. The text is written in the platform
            // default charset, and any error is only logged.
            if (!newFile.getParentFile().exists()) {
                newFile.getParentFile().mkdirs();
            }
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(newFile));
            writer.write(msg);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void syncPkPasses(ArrayList<PkPassGroup> groups) {
        // Runs the sync on a new thread, so the caller returns before any files are checked or
        // deleted.
        new Thread(new PkPassSyncTask(groups)).start();
    }

    public static boolean pkPassFileExists(String uid, String groupId, String pkPassId,
            String fileName) {
        File file = new File(baseDir + uid + "/" + groupId + "/" + pkPassId + "/" + fileName);
        return file.exists();
    }

    private static boolean containsPkPass(ArrayList<PkPassGroup> groups, String groupId,
            String pkPassId) {
        boolean isContain = false;
        // Returns true when some group with groupId lists pkPassId. Groups with a null pass list
        // are skipped.
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<PkPass> pkPassList = groups.get(i).pkPassList;
            if (pkPassList != null) {
                for (int j = 0; j < pkPassList.size(); j++) {
                    if (groups.get(i).getGroupId().equals(groupId)
                            && pkPassList.get(j).getPkPassId().equals(pkPassId)) {
                        isContain = true;
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * Parses a color written as "(r, g, b)" into an opaque ARGB value.
     */
    public static int parseColor(String value) {
        // Null or empty input gives opaque white.
        if (value == null || "".equals(value)) {
            return 0xffffffff;
        }
        // Takes the text between the first "(" and the first ")", splits it on commas and trims
        // each part. For example, "(255, 128, 0)" gives 0xFF000000 | 0xFF0000 | 0x8000 | 0, which
        // is 0xFFFF8000. A missing ")", fewer than three parts or a non-integer part throws.
        String substring = value.substring(value.indexOf("(") + 1, value.indexOf(")"));
        String[] colorStrings = substring.split(",");
        int r = Integer.parseInt(colorStrings[0].trim());
        int g = Integer.parseInt(colorStrings[1].trim());
        int b = Integer.parseInt(colorStrings[2].trim());
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    public static Handler createResultHandler(final String uid, final String groupId,
            final String pkPassId, int requestCode, Object extra, PkPassCallback callback) {
        return new PkPassResultHandler(uid, groupId, pkPassId, callback, requestCode, extra);
    }

    public static boolean isPkPassDirPresent(String uid, String groupId, String pkPassId) {
        return getPkPassDir(uid, groupId, pkPassId).exists();
    }

    public static String getExistingFilePath(String uid, String groupId, String pkPassId,
            String fileName) {
        File file = new File(baseDir + uid + "/" + groupId + "/" + pkPassId + "/" + fileName);
        // Returns the full path string only when the file exists, else null.
        if (file.exists()) {
            return baseDir + uid + "/" + groupId + "/" + pkPassId + "/" + fileName;
        }
        return null;
    }

    public static void deletePkPassDir(String uid, String groupId, String pkPassId) {
        File pkPassDir = getPkPassDir(uid, groupId, pkPassId);
        if (pkPassDir.exists()) {
            deleteRecursively(pkPassDir);
        }
    }

    public static String readFileText(String uid, String groupId, String pkPassId,
            String fileName) {
        FileInputStream inputStream;
        String msg = "";
        try {
            File file = new File(baseDir + uid + "/" + groupId + "/" + pkPassId + "/" + fileName);
            // Reads in 1 KB chunks and decodes each chunk with the default charset. Returns ""
            // when the file is absent or reading fails.
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                msg = "";
                while ((len = inputStream.read(buffer)) > 0) {
                    msg += new String(buffer, 0, len);
                }
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg = "";
        }
        return msg;
    }

    public static Bitmap decodeBitmap(String uid, String groupId, String pkPassId, String fileName) {
        // Returns null when the file is absent. The stream is closed in the finally block whether
        // or not decoding succeeds.
        if (PkPassFiles.pkPassFileExists(uid, groupId, pkPassId, fileName)) {
            String path = baseDir + uid + "/" + groupId + "/" + pkPassId + "/" + fileName;
            InputStream in = FileUtils.openInputStream(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return null;
        }
    }

    static void deleteStaleFiles(ArrayList<PkPassGroup> groups) {
        String uid = UserPrefs.getInstance(App.getInstance()).getUserUid();
        ArrayList<LocalPkPass> localPkPasses = listLocalPkPasses(uid);
        // With a null or empty server list, every local group directory of the current user is
        // deleted. Otherwise stale groups are removed first. Then, within each kept group, every
        // local pass ID that the list does not contain is deleted.
        if (groups == null || groups.size() == 0) {
            for (int i = 0; i < localPkPasses.size(); i++) {
                deleteGroupDir(uid, localPkPasses.get(i).groupId);
            }
        } else {
            localPkPasses = removeStaleGroups(localPkPasses, groups);
            for (int i = 0; i < localPkPasses.size(); i++) {
                ArrayList<String> PkPassIds = localPkPasses.get(i).pkpassIds;
                for (int j = 0; j < PkPassIds.size(); j++) {
                    if (!containsPkPass(groups, localPkPasses.get(i).groupId, PkPassIds.get(j))) {
                        deletePkPassDir(uid, localPkPasses.get(i).groupId, PkPassIds.get(j));
                    }
                }
            }
        }
    }

    static void updateOutdatedPkPasses(ArrayList<PkPassGroup> groups) {
        String uid = UserPrefs.getInstance(App.getInstance()).getUserUid();
        // The groups list must be non-null here. Only passes that are already on disk are checked.
        for (int i = 0; i < groups.size(); i++) {
            String groupId = groups.get(i).getGroupId();
            if (groups.get(i).pkPassList == null) {
                continue;
            }
            for (int j = 0; j < groups.get(i).pkPassList.size(); j++) {
                String pkPassId = groups.get(i).pkPassList.get(j).getPkPassId();
                if (!isPkPassDirPresent(uid, groupId, pkPassId)) {
                    continue;
                }
                String readFileText = readFileText(uid, groupId, pkPassId,
                        FileName.VERSION_NAME.getVersionName());
                // The stored version file's text is compared with the server version. Any
                // difference deletes the pass directory, including a missing version file, which
                // reads as "".
                if (!readFileText.equals(groups.get(i).pkPassList.get(j).getPkPassVersion())) {
                    deletePkPassDir(uid, groupId, pkPassId);
                }
            }
        }
    }
}
