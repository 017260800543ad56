/*
 * Downloads a zip for a container that holds a progress bar and unpacks it. start2 checks
 * connectivity, then startDownload takes the file name from the URL and starts a ZipDownloadTask
 * on a new thread. downloadFile streams to savePath plus fileName and posts 60010 after each
 * chunk. Then unzipFile extracts into the app's package folder, starts a DirectoryTask on
 * savePath, and posts 60011 to hide the UI. downloaded and totalLength are shared with
 * DownloadHandler.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载zip文件,并更新
 */
public class ZipDownloader {

    private String savePath;

    private String url;

    private String fileName = "";

    ProgressBar progressBar;

    long downloaded;

    long totalLength;

    RelativeLayout container;

    /**
     * Static, so setting it stops the read loop of whichever instance is downloading. downloadFile
     * clears it at the start of every download.
     */
    public static boolean cancelled = false;

    /**
     * Bound to the looper of the thread that constructs the downloader, which must therefore have
     * one, such as the UI thread.
     */
    Handler handler = new DownloadHandler(this);

    public ZipDownloader(RelativeLayout container, String url) {

        this.url = url;

        // External storage is used when hasFreeSpace(1) is true, otherwise the internal files
        // directory. Both append the zip_path resource, which must end with a separator because
        // fileName is added directly.
        if (App.hasFreeSpace(1)) {
            savePath = Environment.getExternalStorageDirectory() + App.getInstance().getResources().getString(R.string.zip_path);
        } else {
            savePath = App.getInstance().getFilesDir().toString() + App.getInstance().getResources().getString(R.string.zip_path);
        }

        this.container = container;

        progressBar = (ProgressBar) container.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

    }

    private void startDownload(String dowUrl) {
        fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        try {
            new Thread(new ZipDownloadTask(this, dowUrl)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void downloadAsync(String path, Handler handler) {
        new Thread(new DirectoryTask(path, handler)).start();
    }

    final void downloadFile(String url) throws IOException {
        // A URL that is not http or https is silently ignored.
        if (URLUtil.isNetworkUrl(url)) {
            cancelled = false;
            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            // getContentLength is -1 when the server sends no length.
            this.totalLength = conn.getContentLength();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            File file1 = new File(savePath);
            if (!file1.exists()) {
                file1.mkdirs();
            }

            File file = new File(savePath + fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buf = new byte[1024];
                int ch = -1;
                while ((ch = is.read(buf)) > 0) {
                    // Cancelling closes the input but skips extraction and leaves the partial
                    // file. The finally block still closes the output.
                    if (cancelled) {
                        LogUtils.logError("isClose", cancelled + "");
                        is.close();
                        return;
                    }
                    fos.write(buf, 0, ch);
                    //更新进度框
                    this.downloaded = file.length();
                    handler.sendMessage(handler.obtainMessage(60010));
                }
            } finally {
                fos.close();
            }
            // Extraction runs on the download thread after the output file is closed, so the whole
            // archive is on disk.
            this.unzipFile(file.getAbsolutePath());
            try {
                //关闭输入流
                is.close();
            } catch (Exception e) {
                LogUtils.logErrorWithCause("DownLoadZip", "getDataSource() error: " + e.getMessage(), e);
            }
        }
    }

    public static boolean isNetworkAvailable() {
        boolean ret = false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            ret = activeNetwork != null && activeNetwork.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Extracts into the files directory's pkg_path folder whatever storage savePath used. Then it
     * starts a DirectoryTask on savePath with this handler before posting 60011.
     */
    private void unzipFile(String path) {
        InputStream is = null;
        is = FileUtils.openInputStream(path);
        ZipExtractor.extract(is, App.getInstance().getFilesDir().toString() + App.getInstance().getResources().getString(R.string.pkg_path));
        downloadAsync(savePath, handler);
        //隐藏进度框
        handler.sendMessage(handler.obtainMessage(60011));
    }

    public void start2() {
        // Without an active connected network nothing happens and no message is posted.
        if (isNetworkAvailable())
            startDownload(url);
    }

}
