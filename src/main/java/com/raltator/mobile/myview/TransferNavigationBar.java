/*
 * A three-tab transfer bar: init inflates transfer_navigation_bar, splits the screen width into
 * thirds for the tabs and fills items. A tap marks that tab selected and reports its index 0 to 2
 * to the TransferSelectListener. It follows the same pattern as RecordNavigationBar but does not
 * extend it, and has its own private setItemWidth and setSelect.
 */
package com.raltator.mobile.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;

import unnamed.LogUtils;
import unnamed.TransferBarViews;
import unnamed.TransferSelectListener;

public class TransferNavigationBar extends RelativeLayout implements View.OnClickListener{
	
	private DisplayMetrics displayMetrics;
	
	private TransferBarViews[] items;
	
	private TransferSelectListener selectListener;
	
	public TransferNavigationBar(Context context) {
		super(context);
		init(context);
	}

	public TransferNavigationBar(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}
	
	public TransferNavigationBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public TransferSelectListener getSelectListener() {
		return selectListener;
	}

	private void init(Context context){
		displayMetrics = new DisplayMetrics();
		// The context must be an Activity; its window manager supplies the screen width.
		items = new TransferBarViews[3];
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transfer_navigation_bar, this,true);
		// For example, 1080 pixels gives 360 per tab, and 1000 gives 333, leaving 1 pixel unused.
		int width = displayMetrics.widthPixels / 3;
		
		RelativeLayout menuLayout1 = (RelativeLayout)this.findViewById(R.id.menu_layout_1);
		setItemWidth(menuLayout1, width);
		menuLayout1.setOnClickListener(this);
		RelativeLayout menuLayout2 = (RelativeLayout)this.findViewById(R.id.menu_layout_2);
		setItemWidth(menuLayout2, width);
		menuLayout2.setOnClickListener(this);
		RelativeLayout menuLayout3 = (RelativeLayout)this.findViewById(R.id.menu_layout_3);
		setItemWidth(menuLayout3, width);
		menuLayout3.setOnClickListener(this);
		
		// Index order matches onClick: contact person, friend, search. itemCount holds the
		// drawable for the selected state and selectedIndex the one for the unselected state.
		items[0] = new TransferBarViews(this);
		items[0].iconLeft = (ImageView)this.findViewById(R.id.menu_glow1);
		items[0].iconRight = (ImageView)this.findViewById(R.id.contactPersonImg);
		items[0].titleView = (TextView)this.findViewById(R.id.contactPersonTxt);
		items[0].selectedIndex = R.drawable.contact_person_n;
		items[0].itemCount = R.drawable.contact_person_s;
		
		items[1] = new TransferBarViews(this);
		items[1].iconLeft = (ImageView)this.findViewById(R.id.menu_glow2);
		items[1].iconRight = (ImageView)this.findViewById(R.id.friendImg);
		items[1].titleView = (TextView)this.findViewById(R.id.friendTxt);
		items[1].selectedIndex = R.drawable.friend_n;
		items[1].itemCount = R.drawable.friend_s;
		
		items[2] = new TransferBarViews(this);
		items[2].iconLeft = (ImageView)this.findViewById(R.id.menu_glow3);
		items[2].iconRight = (ImageView)this.findViewById(R.id.searchImg);
		items[2].titleView = (TextView)this.findViewById(R.id.searchTxt);
		items[2].selectedIndex = R.drawable.search_n;
		items[2].itemCount = R.drawable.search_s;
		
	}
	
	/**
	 * Requires existing LayoutParams, which inflated children have.
	 */
	private void setItemWidth(RelativeLayout layout, int width){
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.width = width;
		layout.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// Logged on every tap, before the id is checked.
		LogUtils.logError("onClick", "onClick");
		switch(v.getId()){
		case R.id.menu_layout_1:
			setSelect(0);
			// The listener is optional; the tabs are restyled whether or not one is set.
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
		}
	}
	
	public void setSelectListener(TransferSelectListener selectedListener) {
		this.selectListener = selectedListener;
	}

	/**
	 * 选中item设置
	 * @param selectIndex
	 */
	private void setSelect(int selectIndex){
		// The chosen tab gets the glow, its selected icon and white text. The others get the plain
		// icon and gray 0xFF919392 text, with the glow INVISIBLE so the layout does not shift. An
		// out-of-range index leaves all tabs unselected.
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
}
