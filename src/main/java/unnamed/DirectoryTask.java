package unnamed;

import android.os.Handler;

import java.io.File;

/**
 * After ZipDownloader has extracted a downloaded zip, deletes the zip files left in its download
 * directory. ZipDownloader itself sends the message that hides the progress bar.
 */
class DirectoryTask implements Runnable {
	final String path;

	final Handler handler;

	DirectoryTask(String path, Handler handler) {
		this.path = path;
		this.handler = handler;
	}

	@Override
	public void run() {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isFile() && f.getName().endsWith(".zip")) {
				f.delete();
			}
		}
	}
}
