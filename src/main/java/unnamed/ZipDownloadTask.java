/*
 * Runs one downloadFile call for its URL on whatever thread executes it.
 */
package unnamed;

class ZipDownloadTask implements Runnable {
    final ZipDownloader downloader;

    final String url;

    ZipDownloadTask(ZipDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            downloader.downloadFile(url);
        } catch (Exception e) {
            // Failures are logged under DownLoadZip and do not leave run.
            LogUtils.logErrorWithCause("DownLoadZip", e.getMessage(), e);
        }
    }
}
