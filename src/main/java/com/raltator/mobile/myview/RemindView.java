/*
 * A count badge inflated from remind_view. It hides itself at zero and otherwise switches between
 * a one-digit and a two-digit text view, each with its own background, depending on the count.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;

public class RemindView extends RelativeLayout {
	
	private TextView oneNumText, twoNumText;
	
	public RemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public RemindView(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * Inflating with attach true makes the layout's children children of this view, so
	 * findViewById below can find both text views.
	 */
	private void initView(){
		setGravity(Gravity.CENTER);
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.remind_view, this, true);
		
		oneNumText = (TextView) findViewById(R.id.recordOneNum);
		twoNumText = (TextView) findViewById(R.id.recordTwoNum);
	}
	
	/*
	 * 显示数量
	 */
	public void setNum(int numCount){
		// For example, 7 shows in the one-digit view on record_one_bg, and 12 shows in the
		// two-digit view on record_two_bg. Any value under 10 other than 0 takes the first branch.
		if(numCount == 0){ //0个
			setVisibility(View.GONE);
		}else if(numCount<10){ //1-9个
			setVisibility(View.VISIBLE);
			oneNumText.setText(String.valueOf(numCount));
			oneNumText.setVisibility(View.VISIBLE); 
			twoNumText.setVisibility(View.GONE);
			setBackgroundResource(R.drawable.record_one_bg);
		}else{ //大于9个
			twoNumText.setText(String.valueOf(numCount));
			setVisibility(View.VISIBLE);
			oneNumText.setVisibility(View.GONE); 
			twoNumText.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.record_two_bg);
		}
	}
}
