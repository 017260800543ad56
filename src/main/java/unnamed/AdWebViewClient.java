/*
 * Keeps navigation inside the ad WebView and reports the start and end of each page load to the
 * activity's handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltator.mobile.AdActivity;

public class AdWebViewClient extends WebViewClient {

	final AdActivity activity;

	public AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 链接在本页面内打开
		view.loadUrl(url);
		// Returning true stops WebView's own handling, since loadUrl above already loads the link.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.handler.sendEmptyMessage(0);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Sent after loading so the back and forward buttons match the new history.
		activity.handler.sendEmptyMessage(1);
		super.onPageFinished(view, url);
	}
}
