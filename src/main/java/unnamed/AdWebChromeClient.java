/*
 * Shows the WebView's loading progress in the ad activity's progress bar and each page title in
 * its title text.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.raltator.mobile.AdActivity;

public class AdWebChromeClient extends WebChromeClient {

	final AdActivity activity;

	public AdWebChromeClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int percent) {
		// WebView reports the percent from 0 to 100.
		AdActivity.getProgressBar(activity).setProgress(percent);
		super.onProgressChanged(view, percent);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// 标题栏显示网页标题
		AdActivity.getTitleText(activity).setText(title);
		super.onReceivedTitle(view, title);
	}
}
