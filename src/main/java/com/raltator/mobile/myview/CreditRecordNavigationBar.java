/*
 * Three-tab bottom bar for credit record screens, built on RecordNavigationBar. init inflates the
 * trading record layout, sizes the three visible menu cells to a third of the screen width, hides
 * the fourth cell, and fills the items array with each tab's views, title and two drawable ids. A
 * click on a cell selects that tab and, if a listener is set, reports its index, 0 to 2.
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

public class CreditRecordNavigationBar extends RecordNavigationBar implements
		View.OnClickListener {

	private DisplayMetrics displayMetrics;

	public CreditRecordNavigationBar(Context context) {
		super(context);
	}

	public CreditRecordNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CreditRecordNavigationBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		// Screen metrics are read through the window manager, so the context passed in must be an
		// Activity, or the cast below throws ClassCastException.
		displayMetrics = new DisplayMetrics();
		items = new RecordBarViews[3]; // 取决于底部菜单的按钮数量
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.trading_record_navigation_bar, this, true);
		// Integer division: on a 1080-pixel-wide display each cell gets 360 px; on a 1081-pixel
		// display the leftover pixel is dropped.
		int px = displayMetrics.widthPixels / 3; // 按钮宽度为屏幕宽度/按钮数量值
		RelativeLayout menu1Layout = (RelativeLayout) this
				.findViewById(R.id.menu_layout_1);
		this.setItemWidth(menu1Layout, px);
		menu1Layout.setOnClickListener(this);
		RelativeLayout menu2Layout = (RelativeLayout) this
				.findViewById(R.id.menu_layout_2);
		this.setItemWidth(menu2Layout, px);
		menu2Layout.setOnClickListener(this);
		RelativeLayout menu3Layout = (RelativeLayout) this
				.findViewById(R.id.menu_layout_3);
		this.setItemWidth(menu3Layout, px);
		menu3Layout.setOnClickListener(this);
		RelativeLayout menu4Layout = (RelativeLayout) this
				.findViewById(R.id.menu_layout_4);
		// The layout defines four cells but this bar uses three, so the fourth is set to GONE and
		// takes no space.
		menu4Layout.setVisibility(View.GONE);
		// 初始化导航条
		items[0] = new RecordBarViews(this);
		items[0].iconLeft = (ImageView) findViewById(R.id.menu_glow1);
		items[0].iconRight = (ImageView) findViewById(R.id.tradingRecordImg);
		items[0].titleView = (TextView) findViewById(R.id.tradingRecordTxt);
		items[0].titleView.setText(context.getString(R.string.credit_query)); // 标签名称
		items[0].selectedIndex = R.drawable.credit_query_n; // 普通状态图片
		items[0].itemCount = R.drawable.credit_query_p; // 选中状态图片

		items[1] = new RecordBarViews(this);
		items[1].iconLeft = (ImageView) findViewById(R.id.menu_glow2);
		items[1].iconRight = (ImageView) findViewById(R.id.rechargeRecordImg);
		items[1].titleView = (TextView) findViewById(R.id.rechargeRecordTxt);
		items[1].titleView
				.setText(context.getString(R.string.credit_bill_query));
		items[1].selectedIndex = R.drawable.credit_bill_query_n;
		items[1].itemCount = R.drawable.credit_bill_query_p;

		items[2] = new RecordBarViews(this);
		items[2].iconLeft = (ImageView) findViewById(R.id.menu_glow3);
		items[2].iconRight = (ImageView) findViewById(R.id.depositRecordImg);
		items[2].titleView = (TextView) findViewById(R.id.depositRecordTxt);
		items[2].titleView
				.setText(context.getString(R.string.credit_consume_query));
		items[2].selectedIndex = R.drawable.credit_consume_n;
		items[2].itemCount = R.drawable.credit_consume_p;
		// Tab 0 is selected only after all three items are filled in, and selectListener is not
		// told of this first selection.
		this.setSelect(0);
	}

	@Override
	public void onClick(View v) {
		// Cell ids map to tab indexes 0, 1 and 2; the bar's own selection changes before the
		// listener hears of it, and clicks on other ids are ignored.
		switch (v.getId()) {
		case R.id.menu_layout_1:
			this.setSelect(0);
			if (selectListener != null)
				selectListener.onSelect(0);
			break;
		case R.id.menu_layout_2:
			this.setSelect(1);
			if (selectListener != null)
				selectListener.onSelect(1);
			break;
		case R.id.menu_layout_3:
			this.setSelect(2);
			if (selectListener != null)
				selectListener.onSelect(2);
			break;
		}
	}
}
