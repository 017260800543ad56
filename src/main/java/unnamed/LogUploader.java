/*
 * Uploads crash log files from CrashLogger's directory. The constructor snapshots the directory
 * listing. uploadNextLog reads the first file as deflated Base64 text and sends it, with the file
 * name, through NetworkProxy; replies go to the lazily created UploadLogHandler.
 */
package unnamed;

import android.os.Handler;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.UploadLogRes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LogUploader {

	private Handler handler;

	ArrayList<File> logFiles = new ArrayList<File>();

	public LogUploader() {
		File[] files = CrashLogger.listLogFiles();
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				logFiles.add(files[i]);
			}
		}
	}

	private void uploadLog(String name, String encodedLog) {
		// An empty string means the file was missing or could not be read or compressed, so
		// nothing is sent.
		if (encodedLog.length() == 0) {
			return;
		}

		NetworkProxy net = new NetworkProxy(getHandler());

		HashMap<String, String> map = App.getInstance().buildCommonParams();
		map.put("operationType", ApiMethod.UPLOD_LOG.getApiName());
		map.put("value", encodedLog);
		map.put("name", name);

		net.execute(App.getInstance().getResources().getString(R.string.service_platform),
				ApiMethod.UPLOD_LOG.getApiName(), map, UploadLogRes.class);
	}

	final void uploadNextLog() {
		// Only the head of the list is sent; the list itself is not changed here.
		if (logFiles.size() > 0) {
			File file = logFiles.get(0);
			String name = file.getName();
			String content = CrashLogger.readLogFile(logFiles.get(0).getName());
			uploadLog(name, content);
		}
	}

	public void uploadLogs() {
		uploadNextLog();
	}

	public Handler getHandler() {
		if (handler == null) {
			// Created once per uploader and reused for every request.
			handler = new UploadLogHandler(this);
		}
		return handler;
	}
}
