/*
 * Drives an app-update download on Android. The constructor binds the progress bar, progress text
 * and cancel button from the activity's layout and shows the update panel. checkAndDownload tests
 * connectivity and starts a background thread. downloadFile streams the URL into a file under the
 * external-storage apk folder, then launches the package installer and finishes the activity.
 * Progress goes as messages to ProgressHandler, which reads downloadedBytes and totalBytes from
 * this object; the static cancelled flag is shared between the cancel button, which sets it, and
 * the read loop, which checks it on each chunk.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltator.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载升级文件，完成后自动会退出本程序
 */
public class ApkDownloader implements View.OnClickListener{
	/** 文件的url */
	public String url;
	
	String saveDir;
	
	ProgressBar progressBar;
	
	TextView progressText;
	
	public Activity activity = null;
	
	public int state=0;
	
	public String message="";
	
	/** 文件的名称 */
	private String fileName = "";
	
	/**
	 * Volatile so a write from the click handler on the UI thread is seen by the download thread;
	 * static, so it is shared by every instance, and it is reset to false when downloadFile begins
	 * on a network URL.
	 */
	public static volatile boolean cancelled=false;
	
	/**
	 * @param url	下载的url
	 */
	public ApkDownloader(Activity activity,String url,Handler handler) {
		this.activity = activity;
		this.messageHandler=handler;
		// The activity's layout must contain the progress, progressNum, stopUpdate and updateL
		// views; if the cancel button or the panel is absent, the calls below throw
		// NullPointerException.
		progressBar=(ProgressBar)activity.findViewById(R.id.progress);
		progressText=(TextView)activity.findViewById(R.id.progressNum);
		View cancel=activity.findViewById(R.id.stopUpdate);
		cancel.setOnClickListener(this);
		activity.findViewById(R.id.updateL).setVisibility(View.VISIBLE);
		this.url = url;
		// Ends with a slash because downloadFile appends fileName to it directly.
		saveDir=Environment
				.getExternalStorageDirectory() + "/raltator/apk/";
	}
	
	/**
	 * Written by the download thread and read by ProgressHandler on its looper thread.
	 */
	long downloadedBytes;
	
	long totalBytes;
	
	/**
	 * Created on whichever thread constructs the downloader, so that thread needs a Looper;
	 * messages posted from the download thread are handled there.
	 */
	Handler progressHandler=new ProgressHandler(this);
	
	/**
	 * 安装apk文件
	 * 
	 */
	private void installApk(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		
		String type = getMimeType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
		// The installer is started before the activity finishes, so the update screen closes as
		// the install screen appears.
		activity.startActivity(intent);
		activity.finish();
	}
	
	private Handler messageHandler;

	public static void startDownload(String urlField){
		// Returns at once; the task runs on its own new thread.
		new Thread(new ApkDirTask(urlField)).start();
	}
	

	/**
	 * 检测网络是否可用
	 * 
	 */
	public static boolean isNetworkAvailable(Context context) {

		// Any exception, including a missing connectivity service, is treated as no network.
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkinfo = manager.getActiveNetworkInfo();

			if (networkinfo == null || !networkinfo.isConnected()) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}

	/**
	 * 返回apk文件的MIME类型
	 * 
	 */
	private String getMimeType(File file) {
		return "application/vnd.android.package-archive";
	}

	private void startDownloadThread(String urlstr) {
		// Taken from the url field, e.g. ".../app/v2.apk" gives "v2.apk"; with no slash,
		// lastIndexOf gives -1 and the whole string is used.
		fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		try {
			// Only failures in creating or starting the thread reach this catch and send 20002;
			// errors inside the running task do not.
			new Thread(new ApkDownloadTask(this, urlstr)).start();
		} catch (Exception e) {
			e.printStackTrace();
			messageHandler.sendEmptyMessage(20002);
		}
	}

	/**
	 * 
	 * 下载文件，完成后开始安装
	 * 
	 */
	final void downloadFile(String urlstr) throws IOException
	{	
		// URLUtil accepts only http and https URLs here; anything else skips the download and
		// finishes the activity.
		if(URLUtil.isNetworkUrl(urlstr)){
			cancelled=false;
			URL url = new URL(urlstr);
			URLConnection conn = url.openConnection();
			conn.connect();

			InputStream is = conn.getInputStream();
			// Read before the loop so ProgressHandler can compute a percentage from the first
			// message.
			totalBytes=conn.getContentLength();
			if (is == null) {
				throw new RuntimeException("stream is null");
			} else {
				
				File apkPath = new File(saveDir);
				if(!apkPath.exists()){
					apkPath.mkdirs();
				}

				File myTempFile = new File(saveDir + fileName);
				// Overwrites any earlier file of the same name.
				FileOutputStream fos = new FileOutputStream(myTempFile);
				try {
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						// A read of zero or less ends the loop: the file is closed first so the
						// installer sees its full contents, then installApk runs on this thread.
						if (numread <= 0) {
							fos.close();
							this.installApk(myTempFile);
							break;
						}else if(cancelled){
							LogUtils.logError("isClose",cancelled+"");
							is.close();
							return;
						}
						fos.write(buf, 0, numread);
						// Progress is the file's length on disk rather than a running sum of
						// numread.
						downloadedBytes=myTempFile.length();
						// One message per chunk of up to 1024 bytes, with what=1, the only code
						// ProgressHandler acts on.
						progressHandler.sendMessage(progressHandler.obtainMessage(1));
					} while (true);
				} finally {
					fos.close();
				}

				try {
					is.close();
				} catch (Exception ex) {
					LogUtils.logErrorWithCause("AutoUpdate", "getDataSource() error: " + ex.getMessage(),
							ex);
				}
			}
		}else{
			activity.finish();
		}
	}

	/**
	 * 检查网络状态,如可用则下载并安装
	 * 
	 */
	public void checkAndDownload() {
		if (!isNetworkAvailable(activity)) {
			messageHandler.sendEmptyMessage(20002); 
		} else{
			startDownloadThread(url);
		}
	}
	
	/**
	 * 获得SD空闲空间
	 * 
	 */
	public long getAvailableStorage() {
		startDownload(saveDir);

		// -1 means external storage is not mounted.
		long availSD = -1;
		if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
				.getExternalStorageState())) {
			String path = android.os.Environment.getExternalStorageDirectory()
					.getPath();
			StatFs stat = new StatFs(path);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
			// give 4,096,000; this measures the storage root, not saveDir.
			availSD = availableBlocks * blockSize;
		}
		return availSD;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.stopUpdate:
			// The download loop stops at its next chunk; the panel is hidden and 20001 is sent to
			// the caller's handler at once, without waiting for the thread.
			cancelled=true;
			View v=activity.findViewById(R.id.updateL);
			v.setVisibility(View.INVISIBLE);
			messageHandler.sendEmptyMessage(20001);
		default:
			break;
		}
	}
}
