/*
 * Loads the page address given in the "Url" extra into a WebView with zoom and JavaScript enabled,
 * behind a progress dialog. onCreate shows the dialog before calling loadPage, and the chrome
 * client closes it once progress reaches 100.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 加载传入Url的网页界面
 */
public class CardWebView extends BaseActivity {

	private WebView webView;

	/**
	 * 加载网页
	 */
	private void loadPage(String pageUrl) {
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				false);// 禁止javascript自动打开窗口
		this.webView.getSettings().setJavaScriptEnabled(true);
		// loadUrl only starts loading, so the progress dialog is closed once the page has
		// finished.
		this.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Uses >= rather than ==, so any progress report at or past 100 closes the dialog.
				if (newProgress >= 100) {
					CardWebView.this.dismissDialogs();
				}
			}
		});
		this.webView.loadUrl(pageUrl);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.card_web_view);
		this.webView = (WebView) this.findViewById(R.id.qaWeb);
		// Although the variable is named title, it holds the "Url" extra that loadPage opens.
		String title = getIntent().getStringExtra("Url");
		showProgressDialog(getResources().getString(R.string.page_loading));
		webView.getSettings().setSupportZoom(true);
		this.loadPage(title);

	}

}
