/*
 * Keeps link navigation inside the WebView, sending message 0 to show the progress dialog before
 * loading each URL other than about:blank.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltator.mobile.WebViewActivity;

public class WebViewUrlClient extends WebViewClient {

    final WebViewActivity activity;

    public WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView world, String url) {
        if (!url.equalsIgnoreCase("about:blank")) {
            activity.handler.sendEmptyMessage(0);
            world.loadUrl(url);
        }
        // Returning true for every URL stops the WebView loading links on its own, so about:blank
        // is dropped.
        return true;
    }
}
