package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the authorization page: a load of the redirect url ends the dialog with its values;
 * the progress dialog shows while a page loads and the web view appears when it has loaded.
 */
class AuthWebViewClient extends WebViewClient {
	final AuthDialog dialog;

	AuthWebViewClient(AuthDialog dialog) {
		this.dialog = dialog;
	}

	private boolean isRedirect(String url) {
		String redirectUrl = dialog.owner.getRedirectUrl();
		return url != null && !"".equals(redirectUrl) && url.startsWith(redirectUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (isRedirect(url)) {
			dialog.handleRedirect(view, url);
			dialog.cancelAndDismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.listener.onError(new LoginError(description, errorCode));
		dialog.cancelAndDismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (isRedirect(url)) {
			view.stopLoading();
			dialog.handleRedirect(view, url);
			dialog.cancelAndDismiss();
			return;
		}
		super.onPageStarted(view, url, favicon);
		dialog.progressDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.progressDialog.dismiss();
		dialog.webView.setVisibility(android.view.View.VISIBLE);
	}
}
