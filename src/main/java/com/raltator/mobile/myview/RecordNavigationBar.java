/*
 * A base tab bar whose constructors each call the overridable init, which subclasses use to
 * inflate a layout and fill items. setSelect restyles every item so that only the chosen one looks
 * selected. The select listener is only stored here; subclasses decide when to call it.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.NavigationSelectListener;
import unnamed.RecordBarViews;

public class RecordNavigationBar extends RelativeLayout {
	
	protected DisplayMetrics displayMetrics;
	
	public RecordBarViews[] items;
	
	protected NavigationSelectListener selectListener;
	
	public RecordNavigationBar(Context context) {
		super(context);
		init(context);
	}

	public RecordNavigationBar(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}
	
	public RecordNavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public NavigationSelectListener getSelectListener() {
		return selectListener;
	}

	/**
	 * Empty here, so items stays null and setSelect would fail unless a subclass fills it. It runs
	 * from this class's constructor, before any subclass field initializers.
	 */
	protected void init(Context context){
		
	}
	
	/**
	 * The layout must already have LayoutParams, which an inflated child gets from its parent.
	 */
	protected void setItemWidth(RelativeLayout layout, int width){
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width = width;
		layout.setLayoutParams(params);
	}
	
	/**
	 * 选中item设置
	 * @param selectIndex
	 */
	public void setSelect(int selectIndex){
		// The chosen item shows its left icon, its itemCount drawable and white text. Every other
		// item hides its left icon (INVISIBLE keeps its space) and shows selectedIndex with gray
		// text. An index outside the range leaves all items unselected.
		for(int i = 0;i<items.length;i++){
			if(i == selectIndex){
				items[i].iconLeft.setVisibility(View.VISIBLE);
				items[i].iconRight.setImageResource(items[i].itemCount);
				items[i].titleView.setTextColor(Color.WHITE);
			}else{
				items[i].iconLeft.setVisibility(View.INVISIBLE);
				items[i].iconRight.setImageResource(items[i].selectedIndex);
				items[i].titleView.setTextColor(0xFF919392);
			}
		}
	}

	/*
	 * 选择监听
	 */
	public void setSelectListener(NavigationSelectListener selectedListener) {
		this.selectListener = selectedListener;
	}

}
