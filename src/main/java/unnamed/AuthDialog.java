/*
 * Shows a dialog that hosts a WebView loading the given URL with JavaScript on, with page events
 * going to an AuthWebViewClient built with this dialog. onCreate must run first: it builds the
 * ProgressDialog and rootLayout, and createWebView needs rootLayout to exist already.
 * handleRedirect turns a URL's query parameters into exactly one OnLoginListener call, and the
 * back key also reports a cancel. cancelAndDismiss stops the WebView and closes both dialogs.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.raltator.mobile.R;

public class AuthDialog extends Dialog {

	private String url;
	RelativeLayout rootLayout;
	RelativeLayout webContainer;
	WebView webView;
	OnLoginListener listener;
	ProgressDialog progressDialog;
	final TokenManager owner;

	/**
	 * Shared static params that fill the parent in both directions; they are applied to the
	 * WebView inside its container.
	 */
	static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	public AuthDialog(TokenManager owner, Context context, String url,
			OnLoginListener listener) {
		super(context, R.style.weibosdk_ContentOverlay);
		this.owner = owner;
		this.url = url;
		this.listener = listener;
	}

	/**
	 * Redirect parameters decide the result: no error and no error_code means complete,
	 * "access_denied" means cancel, otherwise an error, whose code is -1 when error_code is absent.
	 */
	final void handleRedirect(WebView view, String url) {
		Bundle values = WebUtil.parseUrl(url);
		String error = values.getString("error");
		String errorCode = values.getString("error_code");
		if (error == null && errorCode == null) {
			listener.onComplete(values);
		} else {
			if ("access_denied".equals(error)) {
				listener.onCancel();
			} else {
				// Example: error=invalid_request&error_code=21323 reports code 21323, while a
				// non-numeric error_code makes parseInt throw NumberFormatException here.
				listener.onError(new LoginError(error,
						errorCode == null ? -1 : Integer.parseInt(errorCode)));
			}
		}
	}

	private void createWebView() {
		webContainer = new RelativeLayout(getContext());
		webView = new WebView(getContext());

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AuthWebViewClient(this));
		// Loading starts before the view is attached. The view is set INVISIBLE, and nothing in
		// this class makes it visible again.
		webView.loadUrl(url);
		webView.setLayoutParams(FILL_PARAMS);
		webView.setVisibility(View.INVISIBLE);

		webContainer.addView(webView);

		RelativeLayout.LayoutParams webViewContainerLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		Resources resources = getContext().getResources();
		webViewContainerLayout.leftMargin = resources
				.getDimensionPixelSize(R.dimen.weibosdk_dialog_left_margin);
		webViewContainerLayout.topMargin = resources
				.getDimensionPixelSize(R.dimen.weibosdk_dialog_top_margin);
		webViewContainerLayout.rightMargin = resources
				.getDimensionPixelSize(R.dimen.weibosdk_dialog_right_margin);
		webViewContainerLayout.bottomMargin = resources
				.getDimensionPixelSize(R.dimen.weibosdk_dialog_bottom_margin);
		// rootLayout must already be set before this call, which is why onCreate creates it before
		// calling createWebView.
		rootLayout.addView(webContainer, webViewContainerLayout);
	}

	protected void cancelAndDismiss() {
		// Exceptions from dismissing or destroying are swallowed so that dismiss() below still
		// runs. A progressDialog left null because onCreate never ran also ends up here.
		try {
			progressDialog.dismiss();
			if (webView != null) {
				webView.stopLoading();
				webView.destroy();
			}
		} catch (Exception e) {
		}
		dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(getContext());
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");
		// Key presses made while the progress dialog is up go to an AuthKeyListener built with
		// this dialog.
		progressDialog.setOnKeyListener(new AuthKeyListener(this));
		// Must come before addContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = new RelativeLayout(getContext());
		createWebView();
		addContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports a cancel and then still falls through to the default handling, which
			// normally dismisses the dialog.
			listener.onCancel();
		}
		return super.onKeyDown(keyCode, event);
	}
}
