/*
 * Creates the given directory, along with any missing parent directories, when the path doesn't
 * exist yet.
 */
package unnamed;

import java.io.File;

/**
 * Creates the apk download directory (ApkDownloader.startDownload).
 */
class ApkDirTask implements Runnable {
	final String dir;

	ApkDirTask(String dir) {
		this.dir = dir;
	}

	@Override
	public void run() {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
}
