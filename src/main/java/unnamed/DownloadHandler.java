/*
 * Updates the download UI on this handler's looper. Message 60010 sets the bar to the percentage
 * of bytes written, and message 60011 fills the bar and hides the container.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadHandler extends Handler {
    final ZipDownloader downloader;

    DownloadHandler(ZipDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 60010) {
            // With 512 of 2048 bytes written, 512 * 100 / 2048 gives 25.
            downloader.progressBar.setProgress((int) (downloader.downloaded * 100 / downloader.totalLength));
        } else if (msg.what == 60011) {
            downloader.progressBar.setProgress(100);
            downloader.container.setVisibility(View.INVISIBLE);
        }
    }
}
