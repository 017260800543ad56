/*
 * A bar inflated from suspension_bar with a left and a right image button; clicks go to a
 * ViewActionListener as onShow for the left one and onHide for the right one. show slides the bar
 * down from one bar height above its place and starts a repeating daemon Timer whose
 * SuspensionBarTimerTask holds this bar. hide and stopTimer cancel that timer and set the bar
 * GONE. Button images and outer backgrounds are kept in fields so they can be read back, with -1
 * meaning no outer background.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltator.mobile.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.LogUtils;
import unnamed.SuspensionBarHandler;
import unnamed.SuspensionBarTimerTask;
import unnamed.SuspensionBarViews;
import unnamed.ViewActionListener;

public class SuspensionBar extends RelativeLayout implements View.OnClickListener{
	public SuspensionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public SuspensionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SuspensionBar(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * This and the other field initializers run after super() returns and before init, so init
	 * sees buttons as null and the -1 defaults.
	 */
	private Handler handler = new SuspensionBarHandler(this);
	
	public static Handler getHandler(SuspensionBar instance){
		return instance.handler;
	}
	
	private SuspensionBarViews buttons;

	private ViewActionListener clickListener;

	private int leftBtnOutBg = -1;
	
	private int leftBtnBg = -1;

	private int rightBtnOutBg = -1;

	private int rightBtnBg = -1;
	
	private Timer timer;
	
	private TimerTask timerTask;

	private void init(Context context){
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.suspension_bar, this,true);
		// The views holder is created with this bar, then its two icons are filled from the
		// inflated layout; the setters below check both for null.
		buttons = new SuspensionBarViews(this);
		buttons.iconLeft = (ImageView)this.findViewById(R.id.leftBtn);
		buttons.iconRight = (ImageView)this.findViewById(R.id.rightBtn);
		buttons.iconLeft.setOnClickListener(this);
		buttons.iconRight.setOnClickListener(this);
	}
	
	/*
	 * 延时隐藏
	 */
	public void show(){
		// startTimer must come first: it calls stopTimer, which sets the bar GONE, and the VISIBLE
		// below undoes that. The animation starts at -getHeight(), which is 0 before the first
		// layout pass.
		startTimer(1000);
		TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.ABSOLUTE, -getHeight(),
				TranslateAnimation.ABSOLUTE, 0.0f);
		translate.setDuration(200);
		this.setAnimation(translate);
		this.setVisibility(View.VISIBLE);
	}
	
	public void startTimer(int period){
		stopTimer();
		timer = new Timer(true);
		timerTask = new SuspensionBarTimerTask(this);
		// The first run comes 2000 ms after start, then every period ms; show passes 1000.
		// Timer(true) runs the task on a daemon thread, not the UI thread.
		timer.scheduleAtFixedRate(timerTask, 2000, period);
	}

	public void hide(){
		this.setVisibility(View.GONE);
		stopTimer();
	}
	
	public void stopTimer(){
		// Logs on every call, including those made from startTimer.
		LogUtils.logError("stopTime", "stopTime");
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		
		if(timer != null){
			timer.cancel();
			// purge drops the cancelled task from the queue before the reference is cleared.
			timer.purge();
			timer = null;
		}
		// Hides the bar, so every caller that stops the timer also hides it.
		this.setVisibility(View.GONE);
	}

	/**
	 * @return the leftBtnBg
	 */
	public int getLeftBtnBg() {
		return leftBtnBg;
	}

	/**
	 * @return the leftBtnOutBg
	 */
	public int getLeftBtnOutBg() {
		return leftBtnOutBg;
	}

	/**
	 * 事件监听
	 * @return
	 */
	public ViewActionListener getOnClickListener() {
		return clickListener;
	}

	/**
	 * @return the rightBtnBg
	 */
	public int getRightBtnBg() {
		return rightBtnBg;
	}

	/**
	 * @return the rightBtnOutBg
	 */
	public int getRightBtnOutBg() {
		return rightBtnOutBg;
	}

	@Override
	public void onClick(View v) {
		// Clicks from other views are ignored, and without a listener clicks do nothing.
		switch(v.getId()){
		case R.id.leftBtn:
			if(clickListener != null)
			clickListener.onShow(v);
			break;
		case R.id.rightBtn:
			if(clickListener != null)
			clickListener.onHide(v);
			break;
		}
	}

	public void setStyle(int style){
		// Style 0 hides the left button and sets the right image with no outer background. Style 1
		// makes the right button visible and sets both of its images. Any other value changes
		// nothing, and the other button's visibility is left as it was.
		if(style == 0){
			setLeftBtnVisible(View.GONE);
			setRightBtnBg(R.drawable.btn_vip_bg); 
			setRightBtnOutBg(-1);
		}else if(style == 1){
			setRightBtnVisible(View.VISIBLE);
			setRightBtnOutBg(R.drawable.titleiamge_backage); 
			setRightBtnBg(R.drawable.deldte);          
		}
	
	}
	
	/**
	 * 设置左按钮背景
	 * @param leftBtnBg 背景资源
	 */
	public void setLeftBtnBg(int leftBtnBg) {
		if(buttons != null && buttons.iconLeft != null){
			buttons.iconLeft.setImageResource(leftBtnBg);
		}
		// Stored even when the views are missing, so the getter still reports it.
		this.leftBtnBg = leftBtnBg;
	}

	/**
	 * 设置左按钮外背景
	 * @param leftBtnOutBg 背景资源
	 */
	public void setLeftBtnOutBg(int leftBtnOutBg) {
		if(buttons != null && buttons.iconLeft != null){
			// -1 clears the background instead of being used as a resource id.
			if(leftBtnOutBg == -1)
				buttons.iconLeft.setBackgroundDrawable(null);
			else
				buttons.iconLeft.setBackgroundResource(leftBtnOutBg);
		}
		this.leftBtnOutBg = leftBtnOutBg;
	}
	
	/**
	 * 设置左按钮是否可见
	 * @param visibleType 可见性
	 */
	public void setLeftBtnVisible(int visibleType){
		if(buttons != null && buttons.iconLeft != null){
			buttons.iconLeft.setVisibility(visibleType);
		}
	}

	/*
	 * 事件监听
	 */
	public void setOnClickListener(ViewActionListener onClickListener) {
		this.clickListener = onClickListener;
	}

	/**
	 * 设置右按钮背景
	 * @param rightBtnBg 背景资源
	 */
	public void setRightBtnBg(int rightBtnBg) {
		if(buttons != null && buttons.iconRight != null){
			buttons.iconRight.setImageResource(rightBtnBg);
		}
		this.rightBtnBg = rightBtnBg;
	}

	/**
	 * 设置右按钮外背景
	 * @param rightBtnOutBg 背景资源
	 */
	public void setRightBtnOutBg(int rightBtnOutBg) {
		if(buttons != null && buttons.iconRight != null){
			// -1 clears the background, as on the left button.
			if(rightBtnOutBg == -1)
				buttons.iconRight.setBackgroundDrawable(null);
			else
				buttons.iconRight.setBackgroundResource(rightBtnOutBg);
		}
		this.rightBtnOutBg = rightBtnOutBg;
	}
	
	/**
	 * 设置右按钮是否可见
	 * @param visibleType 可见性
	 */
	public void setRightBtnVisible(int visibleType){
		if(buttons != null && buttons.iconRight != null){
			buttons.iconRight.setVisibility(visibleType);
		}
	}
	
}
