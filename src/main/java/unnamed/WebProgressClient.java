/*
 * Reports page-load completion: at 100 percent it sends message 1 to the activity's handler, which
 * hides the progress dialog.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltator.mobile.WebViewActivity;

public class WebProgressClient extends WebChromeClient {

    final WebViewActivity activity;

    public WebProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int percent) {
        if (percent == 100) {
            // The null check lets progress events that arrive before the handler exists pass
            // without effect.
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(1);
            }
        }
        super.onProgressChanged(webView, percent);
    }
}
