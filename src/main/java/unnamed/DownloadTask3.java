package unnamed;

class DownloadTask3 implements Runnable {
    final ApkDownloader downloader;
                                
    final String        url;

    DownloadTask3(ApkDownloader d,String url) {
        this.downloader=d;
        this.url = url;
    }

    @Override
    public void run() {
    	try {
    		ApkDownloader.startDownload(downloader.saveDir);
			downloader.downloadFile(url);
		} catch (Exception e) {
			LogUtils.logErrorWithCause("AutoUpdate", e.getMessage(), e);
		}
    	
    }
}
