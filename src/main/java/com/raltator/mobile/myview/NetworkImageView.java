/*
 * An ImageView that shows a picture for a URL, first from the shared Cache as raw bytes and
 * otherwise by starting a background thread with ImageFetchRunnable. The latest requested URL is
 * kept and can be read through the static getUrl. The view also carries a public
 * NetworkImageHandler bound to itself, and an optional outside handler that is messaged on a cache
 * hit.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.Cache;
import unnamed.ImageFetchRunnable;
import unnamed.NetworkImageHandler;

public class NetworkImageView extends ImageView{

	public Handler uiHandler = new NetworkImageHandler(this);
	
	private boolean cacheEnabled = true;
	
	private Handler handler;

	private String url;

	public static String getUrl(NetworkImageView view){
		return view.url;
	}

	public static Handler getHandler(NetworkImageView view){
		return view.handler;
	}
	
	public void setHandler(Handler h){
		this.handler = h;
	}
	
	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context) {
		super(context);
	}

	public void loadImage(String url) {
		if(url==null || "".equals(url)){
			return ;
		}
		// A fetch still running for an earlier URL is dropped when it ends (NetworkImageHandler).
		this.url = url;
		// The lookup runs even when caching is off; the bytes are then ignored and the fetch path
		// is taken.
		byte[] data = (byte[])Cache.getInstance().get(url);
		if(cacheEnabled && data!=null){	//如果有数据并且cache开关打开
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			if(handler!=null){
				// Sent only on a cache hit, and only when a handler has been set.
				handler.sendEmptyMessage(10001);
			}
			return;
		}
		// Each call that misses the cache starts a new thread; no earlier thread is stopped here.
		new Thread(new ImageFetchRunnable(this,url)).start();
	}
	
	/**
	 * 设置图片
	 * @param b
	 */
	public void setImage(final Bitmap b){
		this.setImageBitmap(b);
	}
	
	/**
	 * 设置是否打开缓存
	 */
	public void setCacheStore(boolean switchStatus){
		this.cacheEnabled = switchStatus;
	}
}
