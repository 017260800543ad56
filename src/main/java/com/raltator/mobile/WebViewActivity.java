/*
 * Shows the page given in the "url" extra under the "title" extra. It runs with JavaScript and
 * zoom enabled, and WebViewUrlClient and WebProgressClient receive this activity. The loading
 * dialog is built after loading starts, so getProgressDialog returns null until initWebView ends.
 * onDestroy dismisses the dialog if it is still showing, and Back steps through page history
 * before leaving the screen.
 */
package com.raltator.mobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import unnamed.WebProgressClient;
import unnamed.WebViewHandler;
import unnamed.WebViewUrlClient;

public class WebViewActivity extends BaseActivity {
    
    private String url;
    private WebView webView;
    private ProgressDialog progressDialog;
    /**
     * Message 0 is sent to this handler just before loading starts; how it is handled depends on
     * WebViewHandler.
     */
    public Handler handler = new WebViewHandler(this);
    
    public static ProgressDialog getProgressDialog(WebViewActivity activity) {
        return activity.progressDialog;
    }
    
    private void initWebView() {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // Scripts may run but may not open new windows on their own.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        handler.sendEmptyMessage(0);
        webView.loadUrl(url);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.page_loading));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.qaWeb);
        getIntent().getStringExtra("price");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.titleTxt)).setText(title);
        initWebView();
    }
    
    @Override
    protected void onDestroy() {        
        super.onDestroy();
        // The dialog exists once onCreate has run, so this check can read isShowing directly.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history remains. The key is consumed, and only on
        // the first page does it close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
