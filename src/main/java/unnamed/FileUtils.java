/*
 * Small file helpers that open an asset or a path as a stream, read a file into a string, and
 * write a string to a file. Errors are printed and swallowed, so callers see null, an empty
 * string, or no effect instead of an exception.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class FileUtils {

    /**
     * Returns null when the asset cannot be opened. The caller owns the stream and must close it.
     */
    public static InputStream openAsset(Context context, String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * Returns null if the path does not exist. Otherwise the caller must close the stream.
     */
    public static InputStream openInputStream(String path) {
        File file = new File(path);
        InputStream is = null;
        try {
            if (file.exists())
                is = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return is;
    }

    /**
     * The path is built by plain concatenation, so filePath needs a trailing separator. Bytes are
     * decoded with the platform default charset. The result is "" when the file is missing or
     * reading fails.
     */
    public static String readFile(String filePath, String fileName) {
        String str = "";
        try {
            File file = new File(filePath + fileName);
            if (file.exists()) {
                FileInputStream fs = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte b[] = new byte[1024];
                int length = 0;
                while ((length = fs.read(b)) > 0) {
                    bos.write(b, 0, length);
                }
                str = new String(bos.toByteArray());
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Parent directories are created as needed, and an existing file is overwritten. The text is
     * encoded with the platform default charset, and any failure leaves no sign beyond the printed
     * stack trace.
     */
    public static void writeFile(String filePath, String content, String fileName) {
        try {
            File file = new File(filePath + fileName);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file));
            os.write((content));
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
