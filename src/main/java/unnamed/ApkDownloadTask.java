/*
 * Passes the downloader's save directory to ApkDownloader.startDownload, then downloads the url.
 * Any exception from either step is logged under the AutoUpdate tag and goes no further.
 */
package unnamed;

class ApkDownloadTask implements Runnable {
    final ApkDownloader downloader;
                                
    final String        url;

    ApkDownloadTask(ApkDownloader d,String url) {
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
