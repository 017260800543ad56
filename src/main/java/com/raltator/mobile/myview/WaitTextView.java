/*
 * A TextView driven by a repeating daemon Timer whose WaitTextViewTimerTask holds this view.
 * Static accessors expose the handler, the stored text and a tick count to code outside the class;
 * the count restarts at 0 on each startTimer. setVisibilityAndTimer ties visibility to the timer.
 * A running timer is stopped when the view is detached and restarted with the same period when it
 * is reattached.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.WaitTextViewHandler;
import unnamed.WaitTextViewTimerTask;

public class WaitTextView extends TextView {
	
	private Handler handler = new WaitTextViewHandler(this);

	private Timer timer;
	private TimerTask timerTask;
	private int count = 0;
	private String text;
	private int timerPeriod;
	private boolean restartOnAttach;
	
	
	public static Handler getHandler(WaitTextView instance){
		return instance.handler;
	}
	
	public static int getCount(WaitTextView instance){
		return instance.count;
	}
	
	public static String getText(WaitTextView instance){
		return instance.text;
	}
	
	public static int setCount(WaitTextView instance, int value){
		// Returns the value just assigned.
		return instance.count = value;
	}
	
	public static int incrementCount(WaitTextView instance){
		// Post-increment returns the count from before the increment, so the first call after a
		// start returns 0.
		return instance.count++;
	}
	
	public void stopTimer(){
		if(this.timerTask != null){
			this.timerTask.cancel();
			this.timerTask = null;
		}
		if(this.timer != null){
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
		}
	}
	public void startTimer(int period){
		// Resetting here means every new run starts counting from 0.
		count = 0;
		stopTimer();
		timerPeriod = period;
		timer = new Timer(true);
		timerTask = new WaitTextViewTimerTask(this);
		// First tick 1 s after start, then every period ms. setVisibilityAndTimer passes 500.
		timer.scheduleAtFixedRate(timerTask, 1000, period);
	}
	
	public void setTxt(String text){
		this.text = text;
	}
	

	public void setVisibilityAndTimer(int type){
		if(type == View.VISIBLE){
			startTimer(500);
		}
		else{
			stopTimer();
		}
		// Applied after the timer change in both branches.
		this.setVisibility(type);
	}

	
	public WaitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public WaitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WaitTextView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts with the last period only if a timer was running at detach. The flag is cleared
		// first so a later attach does not start another timer.
		if(restartOnAttach){
			restartOnAttach = false;
			startTimer(timerPeriod);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Read before stopTimer clears the timer field, since afterwards it would always be null.
		restartOnAttach = timer != null;
		stopTimer();
		super.onDetachedFromWindow();
	}

}
