/*
 * Unpacks a ZIP stream into a directory entry by entry, creating parent folders and skipping
 * entries whose resolved path would fall outside the target. openEncodedStream wraps the
 * Base64-decoded bytes of a string as a stream that extract can take. I/O errors are printed and
 * stop extraction without being rethrown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip数据到指定目录
 */
public class ZipExtractor {

	public static InputStream openEncodedStream(String encoded) {
		// Null input returns null rather than an empty stream.
		if (encoded == null) {
			return null;
		}
		return new ByteArrayInputStream(Base64.decode(encoded));
	}

	public static void extract(InputStream inputStream, String dir) {
		try {
			ZipInputStream zin = new ZipInputStream(inputStream);
			ZipEntry entry = zin.getNextEntry();
			LogUtils.logError("entry", "entry:" + entry);
			while (entry != null) {
				// Created inside the loop, so an archive with no entries creates nothing.
				File fdir = new File(dir);
				if (!fdir.exists())
					fdir.mkdirs();

				// 跳过解压后会落在目标目录之外的条目
				if (!isInsideDir(dir, entry.getName())) {
					entry = zin.getNextEntry();
					continue;
				}

				if (!entry.isDirectory()) {
					// Existing files are overwritten; the read loop below gets -1 at the end of
					// the current entry, not the archive.
					File file = new File(dir + File.separator + entry.getName());
					file.getParentFile().mkdirs();
					file.createNewFile();
					FileOutputStream fout = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int len = 0;
						while ((len = zin.read(buffer, 0, buffer.length)) != -1) {
							fout.write(buffer, 0, len);
						}
					} finally {
						fout.close();
					}
				} else {
					// 目录条目以"/"结尾，去掉后创建目录
					String dirs = entry.getName();
					// E.g. "img/" becomes "img"; mkdir creates only that last level.
					dirs = dirs.substring(0, dirs.length() - 1);
					File fdirs = new File(dir + File.separator + dirs);
					fdirs.mkdir();
				}
				entry = zin.getNextEntry();
			}
			zin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideDir(String dir, String name) throws IOException {
		// Canonical paths resolve ".." and links, and the trailing separator stops a sibling such
		// as "out2" matching base "out"; e.g. entry "../x" under "out" resolves outside and is
		// skipped.
		String base = new File(dir).getCanonicalPath() + File.separator;
		return new File(dir + File.separator + name).getCanonicalPath().startsWith(base);
	}

}
