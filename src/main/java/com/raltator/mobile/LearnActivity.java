/*
 * Guide screen that pages through four fixed images, with a dot indicator row kept in step by
 * onPageSelected. The button and share checkbox show only on the last page, and stay hidden when
 * the "learn_activity" extra equals "learn_activity". The button opens SinaAuthorizeActivity,
 * passing the share choice, and finishes with a fade transition.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltator.mobile.myview.MyCheckBox;

import java.util.ArrayList;

import unnamed.LearnPagerAdapter;

public class LearnActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager learnPager;
	private LearnPagerAdapter learnAdapter;
	private LinearLayout dots;
	/**
	 * Used only to count the dots. The adapter gets its own list from a second buildImageList call
	 * with the same four entries, so the dot count matches the page count.
	 */
	private ArrayList<Integer> guideImages;
	/**
	 * Index of the dot currently shown as selected. onPageSelected resets that dot before marking
	 * the new one.
	 */
	private int currentPage;
	private Button learnBtn;

	private RelativeLayout visibleLayout;
	private MyCheckBox visibleCheckBox;
	private String fromActivity;

	private void initViews() {
		dots = (LinearLayout) this.findViewById(R.id.dots);
		visibleLayout = (RelativeLayout) findViewById(R.id.visibleL);
		learnBtn = (Button) findViewById(R.id.learnBtn);
		visibleCheckBox = (MyCheckBox) findViewById(R.id.visibleChA);
		learnBtn.setOnClickListener(this);
		learnPager = (ViewPager) findViewById(R.id.learnPager);
		fromActivity = getIntent().getStringExtra("learn_activity");
		visibleCheckBox.setCheck_box(R.drawable.learn_share);
		visibleCheckBox.setCheck_box_checked(R.drawable.learn_share_checked);
		// Starts checked, so share=1 is sent unless the user unticks it.
		visibleCheckBox.setChecked(true);
		guideImages = buildImageList();
		// Cleared first so the row holds exactly one dot per image.
		dots.removeAllViews();
		int size = guideImages.size();
		for (int i = 0; i < size; i++) {
			dots.addView(this.createDot());
		}
		// Guards getChildAt(0) for an empty list.
		if (size > 0) {

			((ImageView) dots.getChildAt(0)).setImageResource(R.drawable.dot_selected);
		}

		currentPage = 0;
		learnAdapter = new LearnPagerAdapter(this, buildImageList());
		learnPager.setAdapter(learnAdapter);
		learnPager.setOnPageChangeListener(this);

	}

	/**
	 * The list order is the page order.
	 */
	private ArrayList<Integer> buildImageList() {
		ArrayList<Integer> images = new ArrayList<Integer>();
		images.add(R.drawable.learn_1);
		images.add(R.drawable.learn_2);
		images.add(R.drawable.learn_3);
		images.add(R.drawable.learn_4);
		return images;
	}

	private ImageView createDot() {
		ImageView dot = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dot.setLayoutParams(params);
		// The 15 px right padding spaces the dots apart.
		dot.setPadding(0, 0, 15, 0);
		dot.setImageResource(R.drawable.dot_unselected);
		return dot;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.learn_activity);

		initViews();

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every page before the last hides the controls. Example: with 4 pages, positions 0–2 hide
		// them and position 3 shows them. onPageSelected is not called for the first page at
		// start, so the initial visibility comes from the layout.
		if (position < learnAdapter.getCount() - 1) {
			learnBtn.setVisibility(View.INVISIBLE);
			visibleLayout.setVisibility(View.INVISIBLE);
		} else {
			if ("learn_activity".equals(fromActivity)) {
				learnBtn.setVisibility(View.INVISIBLE);
				visibleLayout.setVisibility(View.INVISIBLE);
			} else {
				learnBtn.setVisibility(View.VISIBLE);
				visibleLayout.setVisibility(View.VISIBLE);
			}

		}
		((ImageView) dots.getChildAt(currentPage)).setImageResource(R.drawable.dot_unselected);
		((ImageView) dots.getChildAt(position)).setImageResource(R.drawable.dot_selected);
		// Saved so the next page change can reset this dot.
		currentPage = position;

	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.learnBtn:
			Intent intent=new Intent(LearnActivity.this,SinaAuthorizeActivity.class);
			// When unchecked, the share extra is left out entirely.
			if (visibleCheckBox.isChecked()) {
				intent.putExtra("share", 1);
			}
			startActivity(intent);
			   this.finish();
			   // Applied right after finish so the exit uses the fade animations.
			   overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha); 
			break;
		}
	}
}
