/*
 * Stores each object as a Java-serialized file in the app's cache directory, named from its key
 * with path-unsafe characters replaced. recentFiles holds absolute paths from least to most
 * recently used: put appends new files, get moves a hit to the tail, remove drops it. The
 * CacheCleaner started by the constructor trims the same list and directory, and every list access
 * takes the static LOCK. Read and write failures are swallowed, and get returns null instead.
 */
package unnamed;

import com.raltator.mobile.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.LinkedList;
import java.util.regex.Pattern;

class DiskCache extends Cache {
	/**
	 * Static, so one lock covers the list for every DiskCache instance and its cleaner.
	 */
	static final Object LOCK = new Object();
	private File cacheDir = App.getInstance().getCacheDir();
	LinkedList<String> recentFiles = new LinkedList<String>();
	
	/**
	 * E.g. key "a/b?c=1" becomes "a_b_c_1"; keys that differ only in these characters share one
	 * file.
	 */
	private final Pattern unsafeChars = Pattern.compile(":|/|\\$|\\?|=|\\!|\\*|%|#|@|\\(|\\)|\\+|,|\\{|\\}");

	public DiskCache() {
		Thread cacheCleaner = new CacheCleaner(this, cacheDir);
		// Daemon, so the cleaner does not keep the process alive.
		cacheCleaner.setDaemon(true);
		cacheCleaner.start();
	}
	
	private String toSafeFileName(String uri) {
		return unsafeChars.matcher(uri).replaceAll("_");
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(String uri) {

		File cacheFile = new File(cacheDir, toSafeFileName(uri));

		if (cacheFile.exists()) {
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(cacheFile);
				ois = new ObjectInputStream(fis);

				// Unchecked cast: an object stored under another type fails only where the caller
				// uses it as T.
				T t = (T) ois.readObject();

				String fileName = cacheFile.getAbsolutePath();// 绝对路径
				synchronized (LOCK) {
					// Moving the path to the tail makes the cleaner, which polls from the head,
					// evict it last; a file not yet in the list, as after a restart, is added
					// here.
					recentFiles.remove(fileName);
					recentFiles.addLast(fileName);
				}

				return t;
			} catch (FileNotFoundException e) {
				return null;
			} catch (StreamCorruptedException e) {
				remove(uri);
				return null;
			} catch (IOException e) {
				remove(uri);
				return null;
			} catch (ClassNotFoundException e) {
				return null;
			} finally {
				if (ois != null)
					try {
						ois.close();
					} catch (IOException e) {
					}
				if (fis != null)
					try {
						fis.close();
					} catch (IOException e) {
					}
			}
		}

		return null;
	}

	@Override
	public <T> void put(String uri, T t) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		boolean isNew = false;
		File cacheFile = new File(cacheDir, toSafeFileName(uri));
		try {
			// False when the file already existed or creation failed, so rewriting a key adds no
			// duplicate path to the list.
			isNew = cacheFile.createNewFile();
		} catch (IOException ignore) {
		}

		try {
			fos = new FileOutputStream(cacheFile);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(t);

			if (isNew) {
				String fileName = cacheFile.getAbsolutePath();
				synchronized (LOCK) {
					if (isNew) {
						recentFiles.addLast(fileName);
					}
				}
			}

		} catch (FileNotFoundException ignore) {
		} catch (IOException ignore) {
		} finally {
			if (oos != null)
				try {
					oos.close();
				} catch (IOException e) {
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
				}
		}

	}

	public void remove(String uri) {
		File cacheFile = new File(cacheDir, toSafeFileName(uri));
		if (cacheFile.exists()) {
			if (!cacheFile.delete()) {
				cacheFile.deleteOnExit();
			}

			synchronized (LOCK) {
				String fileName = cacheFile.getAbsolutePath();
				recentFiles.remove(fileName);
			}
		}
	}

}
