/*
 * Hosts a full-screen WebView for the page whose address arrives in the "url" intent extra, with
 * zoom and JavaScript on. Page, chrome and download callbacks go to separate classes that each
 * receive this activity. Those classes reach the private progress bar and title through the static
 * accessors and call back into updateNavButtonsOf. The back, forward and refresh buttons drive the
 * WebView history.
 */
package com.raltator.mobile;

import android.app.DownloadManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.AdDownloadListener;
import unnamed.AdHandler;
import unnamed.AdWebChromeClient;
import unnamed.AdWebViewClient;

public class AdActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	private TextView titleText;
	public DownloadManager downloadManager;
	public Handler handler=new AdHandler(this);
	
	public static ProgressBar getProgressBar(AdActivity activity){
		return activity.progressBar;
	}
	
	/**
	 * The clients and the download listener are attached before loadUrl, so the first page load
	 * already reports through them. JavaScript may run but cannot open new windows on its own.
	 */
	private void initWebView(){
		WebSettings settings=webView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(AdActivity.this));
		webView.setWebChromeClient(new AdWebChromeClient(AdActivity.this));
		webView.setDownloadListener(new AdDownloadListener(AdActivity.this));
		webView.loadUrl(url);
	}
	
	
	/**
	 * Mirrors the WebView history onto the two buttons. Back is disabled on the first page, and
	 * forward stays disabled until the user has gone back at least once.
	 */
	private void updateNavButtons(){
		if(webView.canGoBack()){
			findViewById(R.id.backBtn).setEnabled(true);
		}else{
			findViewById(R.id.backBtn).setEnabled(false);
		}
		if(webView.canGoForward()){
			findViewById(R.id.forwardBtn).setEnabled(true);
		}else{
			findViewById(R.id.forwardBtn).setEnabled(false);
		}
	}
	
	public static void updateNavButtonsOf(AdActivity activity){
		activity.updateNavButtons();
	}
	
	public static TextView getTitleText(AdActivity activity){
		return activity.titleText;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			if(webView.canGoBack()){
				webView.goBack();
			}
			break;
		case R.id.forwardBtn:
			if(webView.canGoForward()){
				webView.goForward();
			}
			break;
		case R.id.refreshBtn:
			webView.reload();
			break;
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity);
        webView=(WebView) findViewById(R.id.adWeb);
        progressBar=(ProgressBar) findViewById(R.id.downloadPB);
        titleText=(TextView) findViewById(R.id.titleTxt);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.forwardBtn).setOnClickListener(this);
        findViewById(R.id.refreshBtn).setOnClickListener(this);
        url=getIntent().getStringExtra("url");
        // A null or empty url leaves the WebView unconfigured and blank. The buttons are still
        // wired, but there is no history to move through.
        if(url!=null&&!"".equals(url)){
        	initWebView();
        }
	}

}
