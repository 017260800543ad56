/*
 * Turns a download link in the ad WebView into a DownloadManager job saved under the public
 * Downloads folder. It records the job id and file name in the stored GameDownload list and posts
 * a message so AdHandler can tell the user.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.raltator.mobile.AdActivity;
import com.raltator.mobile.data.GameDownload;

/**
 * Hands a file the ad page links to (a game apk) to the DownloadManager and records its id in
 * DataStore, where DownLoadReceiver finds it when the download completes.
 */
public class AdDownloadListener implements DownloadListener {

	final AdActivity activity;

	public AdDownloadListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
		// Fetched once, then kept on the activity for later downloads.
		if (activity.downloadManager == null) {
			activity.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType(mimetype);
		request.setTitle(name);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		// enqueue returns the id the system uses for this download.
		long id = activity.downloadManager.enqueue(request);

		DataStore db = DataStore.getInstance(activity);
		GameDownload gameDownload = db.getGameDownload();
		GameDownload.Info info = new GameDownload.Info();
		info.apkid = id;
		info.name = name;
		gameDownload.infos.add(info);
		// The record is read, extended, written back and then saved, so save() includes the new
		// entry.
		db.setGameDownload(gameDownload);
		db.save();

		Message msg = new Message();
		// AdHandler answers what 2 with a toast naming the file.
		msg.what = 2;
		msg.obj = name;
		activity.handler.sendMessage(msg);
	}
}
