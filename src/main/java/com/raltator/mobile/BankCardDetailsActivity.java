/*
 * Pages through the list of cards passed in the intent, one card per page, with BankCardHandler
 * shared between the adapter and this activity. When StaticVariable.BANK_REFRESH_EDIT_CARD is set,
 * onResume posts message 2 to the handler. refreshCardDetails, reached through its static wrapper,
 * clears that flag and puts StaticVariable.EDIT_CARD_RES in place of the page at selectedPosition.
 */
package com.raltator.mobile;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.StaticVariable;

import java.util.ArrayList;

import unnamed.BankCardHandler;
import unnamed.BankCardPagerAdapter;

/**
 * 银行卡详情：每页一张卡，显示卡面、尾号和卡的条码；编辑按钮进入卡片编辑。
 */
public class BankCardDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager cardsPager;
	private BankCardPagerAdapter adapter;
	private ArrayList<LoginRes.CardList> cards;
	/**
	 * Stays 0 until the handler records a position, so a refresh before that replaces the first
	 * page.
	 */
	private int selectedPosition;
	/**
	 * Created when the field is initialised, before onCreate, so the adapter receives a handler
	 * that is already built.
	 */
	private Handler handler = new BankCardHandler(this);

	/**
	 * BankCardHandler records the card being edited, so the edited card replaces that page.
	 */
	public static void setSelectedPosition(BankCardDetailsActivity activity, int position) {
		activity.selectedPosition = position;
	}

	public static void refreshCardDetails(BankCardDetailsActivity activity) {
		activity.refreshCardDetails();
	}

	/**
	 * Puts the card EditCardActivity saved in place of the selected one.
	 */
	private void refreshCardDetails() {
		// The flag is cleared first, so a later onResume does not apply the same edited card a
		// second time.
		StaticVariable.BANK_REFRESH_EDIT_CARD = false;
		adapter.updateCard(StaticVariable.EDIT_CARD_RES, selectedPosition);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card_details_activity);
		// An unchecked cast: the extra must hold an ArrayList of LoginRes.CardList.
		cards = (ArrayList<LoginRes.CardList>) getIntent().getSerializableExtra("cards_list");
		cardsPager = (ViewPager) findViewById(R.id.bankCardsPager);
		adapter = new BankCardPagerAdapter(this, cards, handler);
		cardsPager.setAdapter(adapter);
		cardsPager.setOnPageChangeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 编辑卡片返回后刷新该卡
		if (StaticVariable.BANK_REFRESH_EDIT_CARD) {
			// The refresh goes through the handler's message queue instead of running inside
			// onResume itself.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the adapter's idea of the visible page in step with the user's swipes.
		adapter.setCurrentPosition(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
