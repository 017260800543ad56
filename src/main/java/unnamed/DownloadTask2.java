package unnamed;

class DownloadTask2 implements Runnable {
    final ZipDownloader downloader;

    final String url;

    DownloadTask2(ZipDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            downloader.downloadFile(url);
        } catch (Exception e) {
            LogUtils.logErrorWithCause("DownLoadZip", e.getMessage(), e);
        }
    }
}
