/*
 * An ImageView that loads a picture from a URL through an ImageLoadTask and keeps a reference only
 * to the latest task. It also carries a public ImageHandler bound to itself and an optional
 * outside handler set through setmHandler.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageHandler;
import unnamed.ImageLoadTask;

public class NativeImage extends ImageView{

	public Handler callbackHandler = new ImageHandler(this);
	
	private Context context;
	
	private Handler handler;
	
	private AsyncTask<ImageView,String,Bitmap> loadTask;
	
	/**
	 * Static accessor for the optional handler; it returns null until setmHandler has been called.
	 */
	public static Handler getmHandler(NativeImage image){
		return image.handler;
	}
	
	public Handler getmHandler(){
		return handler;
	}
	
	public void setmHandler(Handler h){
		this.handler = h;
	}
	
	public NativeImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public NativeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NativeImage(Context context) {
		super(context);
	}

	/**
	 * 加载图片
	 * @param url
	 */
	public void loadImage(String url) {
		if(url==null || "".equals(url)){
			return ;
		}
		if(loadTask!=null){
			// cancel(false) only flags the earlier task, so background work already running is not
			// interrupted. A null or empty URL returns before this point and leaves any earlier
			// task alone.
			loadTask.cancel(false);
		}
		loadTask = new ImageLoadTask(this,url);
		loadTask.execute(this);
	}
}
