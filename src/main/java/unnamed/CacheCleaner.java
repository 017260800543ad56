/*
 * Background thread that keeps the disk cache directory in bounds. Every two minutes it deletes
 * files last modified an hour or more ago. If the remaining files then total 2 MB or more, it
 * deletes the least recently used half of the paths in DiskCache's recentFiles list. It shares
 * that list with DiskCache and takes DiskCache.LOCK for each access; the loop ends only when the
 * directory can no longer be listed.
 */
package unnamed;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

class CacheCleaner extends Thread {
    final DiskCache diskCache;
    final File cacheDir;

    CacheCleaner(DiskCache d, File cacheDir) {
        this.diskCache = d;
        this.cacheDir = cacheDir;

    }

    @Override
    public void run() {
        final long MAX_SIZE = 2 * 1024 * 1024;// 2MB
        final long WAIT_TIME = 1000 * 60 * 2; //2分钟
        final long REMEDIATION = 1000 * 60 * 60 * 1;//过期结束时间1小时

        while (true) {
            File[] cacheFiles;

            final File[] expiredFiles = cacheDir.listFiles();
            if (expiredFiles == null) {//缓存目录不可读或已不存在
                return;
            }
            Date date = new Date();
            long currentTime = date.getTime();
            for (int i = expiredFiles.length - 1; i >= 0; i--) {
                final File file = expiredFiles[i];
                // Age comes from the last-modified time, which DiskCache.get does not touch, so an
                // entry expires an hour after it was written however often it is read; e.g. 61
                // minutes gives 3,660,000 ms, at least 3,600,000, so the file is deleted.
                long delta = currentTime - file.lastModified();
                if (delta >= REMEDIATION) {
                    if (!file.delete()) {
                        // If deletion fails, the file is queued for deletion at exit, and its path
                        // is still dropped from the list.
                        file.deleteOnExit();
                    }

                    synchronized (DiskCache.LOCK) {
                        String fileName = file.getAbsolutePath();
                        this.diskCache.recentFiles.remove(fileName);
                    }
                }
            }
            // Listed again so the size total leaves out files just deleted.
            cacheFiles = cacheDir.listFiles();
            if (cacheFiles == null) {
                return;
            }

            long totalSize = 0;
            for (int i = 0; i < cacheFiles.length; i++) {
                final File cacheFile = cacheFiles[i];
                totalSize += cacheFile.length();
            }

            if (totalSize >= MAX_SIZE) {
                LinkedList<String> recentFiles = this.diskCache.recentFiles;
                //首先删除最不常用的一半文件
                int count;
                synchronized (DiskCache.LOCK) {
                    // The count is fixed before the loop, e.g. 7 entries give 3, and the lock is
                    // taken per poll so DiskCache is not blocked for the whole pass.
                    count = recentFiles.size() / 2;
                }
                for (int i = 0; i < count; i++) {
                    final String leastUsedName;
                    synchronized (DiskCache.LOCK) {
                        leastUsedName = recentFiles.pollFirst();
                    }
                    // Null means the list emptied while this loop was running.
                    if (leastUsedName == null) {
                        break;
                    }
                    final File leastUsedFile = new File(leastUsedName);
                    if (!leastUsedFile.delete()) {
                        leastUsedFile.deleteOnExit();
                    }
                }
            }

            try {
                // Interrupts are swallowed, so interrupting cannot stop the thread; DiskCache
                // marks it as a daemon.
                Thread.sleep(WAIT_TIME);
            } catch (InterruptedException ignore) {
            }
        }
    }
}
