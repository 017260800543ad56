/*
 * Drives the web screen's progress dialog: message 0 shows it and message 1 hides it, and nothing
 * is done if the current thread is flagged as interrupted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.raltator.mobile.WebViewActivity;

public class WebViewHandler extends Handler {

    final WebViewActivity activity;

    public WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    // Showing is skipped when the dialog is already up or the activity is
                    // finishing.
                    if (!WebViewActivity.getProgressDialog(activity).isShowing() && !activity.isFinishing())
                        WebViewActivity.getProgressDialog(activity).show();
                    break;
                case 1:
                    // hide keeps the dialog object, so the next message 0 can show it again.
                    WebViewActivity.getProgressDialog(activity).hide();
                    break;
            }
        }
        super.handleMessage(msg);
    }

}
