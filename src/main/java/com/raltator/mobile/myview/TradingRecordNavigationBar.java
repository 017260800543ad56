/*
 * A four-tab record bar built on RecordNavigationBar. Its init override inflates
 * trading_record_navigation_bar, gives each tab a quarter of the screen width and fills items with
 * each tab's glow, icon, title and two drawables. A tap restyles the tabs through setSelect, then
 * passes the tab index 0 to 3 to the select listener if one is set.
 */
package com.raltator.mobile.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;

import unnamed.RecordBarViews;

public class TradingRecordNavigationBar extends RecordNavigationBar implements View.OnClickListener{
	
	public TradingRecordNavigationBar(Context context) {
		super(context);
	}

	public TradingRecordNavigationBar(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public TradingRecordNavigationBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called from the superclass constructor, so this class's constructors add nothing after it.
	 */
	@Override
	protected void init(Context context){
		// The context must be an Activity, because the cast below reads the screen size from its
		// window manager.
		displayMetrics = new DisplayMetrics();
		items = new RecordBarViews[4];
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.trading_record_navigation_bar, this,true);
		// Integer division: a 1080-pixel-wide screen gives each tab 270 pixels, and on a
		// 1081-pixel screen the spare pixel is left unused.
		int width = displayMetrics.widthPixels / 4;
		
		RelativeLayout menuLayout1 = (RelativeLayout)this.findViewById(R.id.menu_layout_1);
		setItemWidth(menuLayout1, width);
		menuLayout1.setOnClickListener(this);
		RelativeLayout menuLayout2 = (RelativeLayout)this.findViewById(R.id.menu_layout_2);
		setItemWidth(menuLayout2, width);
		menuLayout2.setOnClickListener(this);
		RelativeLayout menuLayout3 = (RelativeLayout)this.findViewById(R.id.menu_layout_3);
		setItemWidth(menuLayout3, width);
		menuLayout3.setOnClickListener(this);
		RelativeLayout menuLayout4 = (RelativeLayout)this.findViewById(R.id.menu_layout_4);
		setItemWidth(menuLayout4, width);
		menuLayout4.setOnClickListener(this);
		
		// Each entry pairs the tab's glow image (iconLeft), icon (iconRight) and title. itemCount
		// is the drawable shown when the tab is selected and selectedIndex the one shown
		// otherwise, as setSelect uses them. The array order matches the indexes used in onClick.
		items[0] = new RecordBarViews(this);
		items[0].iconLeft = (ImageView)this.findViewById(R.id.menu_glow1);
		items[0].iconRight = (ImageView)this.findViewById(R.id.tradingRecordImg);
		items[0].titleView = (TextView)this.findViewById(R.id.tradingRecordTxt);
		items[0].selectedIndex = R.drawable.trading_record_n;
		items[0].itemCount = R.drawable.trading_record_p;
		
		items[1] = new RecordBarViews(this);
		items[1].iconLeft = (ImageView)this.findViewById(R.id.menu_glow2);
		items[1].iconRight = (ImageView)this.findViewById(R.id.rechargeRecordImg);
		items[1].titleView = (TextView)this.findViewById(R.id.rechargeRecordTxt);
		items[1].selectedIndex = R.drawable.recharge_record_n;
		items[1].itemCount = R.drawable.recharge_record_p;
		
		items[2] = new RecordBarViews(this);
		items[2].iconLeft = (ImageView)this.findViewById(R.id.menu_glow3);
		items[2].iconRight = (ImageView)this.findViewById(R.id.depositRecordImg);
		items[2].titleView = (TextView)this.findViewById(R.id.depositRecordTxt);
		items[2].selectedIndex = R.drawable.deposit_record_n;
		items[2].itemCount = R.drawable.deposit_record_p;
		
		items[3] = new RecordBarViews(this);
		items[3].iconLeft = (ImageView)this.findViewById(R.id.menu_glow4);
		items[3].iconRight = (ImageView)this.findViewById(R.id.preAuthoryImg);
		items[3].titleView = (TextView)this.findViewById(R.id.preAuthoryTxt);
		items[3].selectedIndex = R.drawable.pre_authory_n;
		items[3].itemCount = R.drawable.pre_authory_p;
		
	}

	@Override
	public void onClick(View v) {
		// Restyle first, then notify; taps from views with other ids are ignored. init makes no
		// initial selection, so no tab looks selected until setSelect is called.
		switch(v.getId()){
		case R.id.menu_layout_1:
			setSelect(0);
			if(selectListener!=null) selectListener.onSelect(0);
			break;
		case R.id.menu_layout_2:
			setSelect(1);
			if(selectListener!=null) selectListener.onSelect(1);
			break;
		case R.id.menu_layout_3:
			setSelect(2);
			if(selectListener!=null) selectListener.onSelect(2);
			break;
		case R.id.menu_layout_4:
			setSelect(3);
			if(selectListener!=null) selectListener.onSelect(3);
			break;
		}
	}
	
}
