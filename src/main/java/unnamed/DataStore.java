/*
 * Keeps one GameDownload in memory through a lazily created singleton. On first access it loads
 * the object from a Java-serialized file in the app's files directory, and it writes back only
 * when save is called. The accessor methods are synchronized on the single instance, so reads,
 * replacements and saves don't interleave. A missing or unreadable file yields a new empty
 * GameDownload, so getGameDownload never returns null.
 */
package unnamed;

import android.content.Context;

import com.raltator.mobile.data.GameDownload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the list of game downloads (GameDownload) in the app's files directory.
 */
public class DataStore {
	private static final String FILE_NAME = "game_download";

	private static DataStore instance;

	private final File file;

	private GameDownload gameDownload;

	private DataStore(Context context) {
		file = new File(context.getFilesDir(), FILE_NAME);
	}

	public static synchronized DataStore getInstance(Context context) {
		if (instance == null) {
			// The application context is kept instead, so the singleton doesn't hold on to
			// whichever activity asked first.
			instance = new DataStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The stored list; an empty one when nothing was saved yet.
	 */
	public synchronized GameDownload getGameDownload() {
		if (gameDownload == null) {
			if (file.isFile()) {
				try {
					FileInputStream fis = new FileInputStream(file);
					try {
						ObjectInputStream in = new ObjectInputStream(fis);
						gameDownload = (GameDownload) in.readObject();
					} finally {
						fis.close();
					}
				} catch (Exception e) {
					LogUtils.logErrorWithCause("DataStore", "read " + file, e);
				}
			}
			// Covers both a missing file and a failed read, including a stored object that can't
			// be cast to GameDownload.
			if (gameDownload == null) {
				gameDownload = new GameDownload();
			}
		}
		return gameDownload;
	}

	public synchronized void setGameDownload(GameDownload gameDownload) {
		// Replaces only the in-memory copy; the file changes at the next save. Setting null makes
		// the next read load from the file again.
		this.gameDownload = gameDownload;
	}

	public synchronized void save() {
		try {
			// Truncates and rewrites the whole file on each call. Errors are only logged and are
			// never thrown to the caller.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(getGameDownload());
			} finally {
				out.close();
			}
		} catch (Exception e) {
			LogUtils.logErrorWithCause("DataStore", "write " + file, e);
		}
	}
}
