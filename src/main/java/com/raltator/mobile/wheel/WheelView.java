/*
 * Draws a vertical picker with the current item in a highlighted band at the center; every row is
 * shifted by scrollingOffset pixels. Movement enters through doScroll, which turns each whole item
 * height of accumulated offset into a change of currentItem and keeps the remainder. justify then
 * animates the leftover to zero or to one neighbouring item. A Scroller holds the animation
 * progress, and each new animation message replaces any pending one on animationHandler.
 */
package com.raltator.mobile.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

import unnamed.OnWheelChangedListener;
import unnamed.OnWheelScrollListener;
import unnamed.WheelAdapter;
import unnamed.WheelGestureListener;
import unnamed.WheelScrollHandler;

/**
 * 滚轮选择控件。显示适配器的若干项，当前项居中；拖动、快速滑动后自动对齐到一项，
 * 当前项改变时通知 OnWheelChangedListener。
 * 滚动由 WheelGestureListener（手势）和 WheelScrollHandler（动画消息）驱动，它们通过本类的静态方法访问内部状态。
 */
public class WheelView extends View {
	/** 动画消息：滚动中（结束后对齐） */
	private static final int MESSAGE_SCROLL = 0;
	/** 动画消息：对齐中（结束后停止滚动） */
	private static final int MESSAGE_JUSTIFY = 1;

	/** 滚动动画时长 */
	private static final int SCROLLING_DURATION = 400;

	/** 对齐时小于此距离不再滚动 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	/** 默认可见项数 */
	private static final int DEF_VISIBLE_ITEMS = 5;

	/** 文字颜色：当前项与其他项 */
	private static final int VALUE_TEXT_COLOR = 0xF0000000;
	private static final int ITEMS_TEXT_COLOR = 0xFF888888;

	/** 上下阴影颜色 */
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	/** 当前项背景色 */
	private static final int CENTER_COLOR = 0x3033B5E5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;

	/** 项高度（像素），由文字大小决定 */
	private int itemHeight = 0;
	private final float density;

	private Paint itemsPaint;
	private Paint valuePaint;
	private Paint centerPaint;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/** 是否循环滚动 */
	public boolean isCyclic = false;

	private boolean isScrollingPerformed;
	/**
	 * The pixel shift of all rows from their centered place; onDraw adds it to the baseline.
	 * doScroll keeps its size under one item height, except for overscroll kept at the ends of a
	 * non-cyclic wheel.
	 */
	private int scrollingOffset;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Set to the start y that scroll() or justify() passes to startScroll: the current offset in
	 * scroll(), 0 in justify().
	 */
	private int lastScrollY;

	private Handler animationHandler;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		initData(context);
	}

	public WheelView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		initData(context);
	}

	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);

		itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(16 * density);
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setTextSize(18 * density);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		centerPaint = new Paint();
		centerPaint.setColor(CENTER_COLOR);
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		// At density 1 the text is 18 px, so the height is 18 × 2.2 = 39.6, truncated to 39; at
		// density 2 it is 79.
		itemHeight = (int) (valuePaint.getTextSize() * 2.2f);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 设置适配器；适配器的默认项（>=0 时）成为当前项。
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The old offset belonged to the old items, so it is reset. The default item is used only
		// when it is a valid index, and currentItem is then clamped into range (0 for an empty
		// adapter). Change listeners are not told.
		scrollingOffset = 0;
		if (adapter != null && adapter.getDefaultItem() >= 0 && adapter.getDefaultItem() < adapter.getItemsCount()) {
			currentItem = adapter.getDefaultItem();
		}
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		// onDraw divides the view height by this count, so the count must be positive.
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 设置当前项。越界时循环滚轮取模，非循环滚轮忽略。animated 为 true 时滚动过去。
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// On a cyclic wheel of 10 items, −3 becomes 7 and 23 becomes 3.
		if (index < 0 || index >= adapter.getItemsCount()) {
			if (isCyclic) {
				while (index < 0) {
					index += adapter.getItemsCount();
				}
				index %= adapter.getItemsCount();
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				// Only the animation starts here; this method leaves currentItem unchanged.
				scroll(index - currentItem, SCROLLING_DURATION);
			} else {
				int old = currentItem;
				currentItem = index;
				notifyChangingListeners(old, currentItem);
				invalidate();
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * 滚动 itemsToScroll 项，用时 time 毫秒。
	 */
	private void scroll(int itemsToScroll, int time) {
		// The new animation starts from the present offset and ends at itemsToScroll item heights.
		// With height 39, offset 10 and 2 items, it runs 68 px from 10 to 78.
		scroller.forceFinished(true);
		lastScrollY = scrollingOffset;
		int offset = itemsToScroll * getItemHeight();
		scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	/**
	 * 结束滚动：通知滚动监听，重绘。
	 */
	public void finishScrolling() {
		// The flag makes onScrollingFinished fire once per started scroll; the redraw is requested
		// either way.
		if (isScrollingPerformed) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			isScrollingPerformed = false;
		}
		invalidate();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * 按像素滚动：偏移累计满一项即换当前项，余下的留作偏移。
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int height = getItemHeight();
		// Integer division truncates toward zero. With height 39, an offset of 85 gives count 2
		// and leaves 7, and −50 gives count −1 and leaves −11. A positive count moves to earlier
		// items.
		int count = scrollingOffset / height;
		int pos = currentItem - count;
		int itemsCount = adapter == null ? 0 : adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			// 循环滚轮：位置取模
			while (pos < 0) {
				pos += itemsCount;
			}
			pos %= itemsCount;
		} else if (isScrollingPerformed) {
			// 非循环滚轮：滚到两端为止
			if (pos < 0) {
				// During a scroll the count is cut to what reaches the end item, so the extra
				// pixels stay in the offset. From item 1 with count 2, count becomes 1, pos
				// becomes 0, and 85 − 39 = 46 remains.
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		} else {
			// Outside a scroll, pos is only clamped and count is kept, so the full count of item
			// heights still comes off the offset.
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}

		if (pos != currentItem) {
			// setCurrentItem notifies change listeners and redraws; with no item change, only a
			// redraw is needed for the new offset.
			setCurrentItem(pos, false);
		} else {
			invalidate();
		}

		// 剩余偏移
		scrollingOffset -= count * height;
		// A positive offset larger than the view is folded back: with a view of 200 and an offset
		// of 450, 450 % 200 + 200 gives 250.
		if (getHeight() > 0 && scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/**
	 * 对齐：偏移超过半项时滚到下一项，否则回到当前项。
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int height = getItemHeight();
		// 偏移为正时上一项移近中心，为负时下一项移近中心
		boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// A non-cyclic wheel needs a neighbour on that side. With height 39 on item 3, an offset
		// of 25 exceeds 19.5 and becomes 25 − 40 = −15, which is then animated; an offset of 10 is
		// animated as 10.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) height / 2) {
			if (offset < 0) {
				offset += height + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= height + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// An offset of one pixel or less ends the scroll at once, without starting an animation.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	private int getItemHeight() {
		return itemHeight;
	}

	/** 第 index 项的文字；循环滚轮取模，越界为 null */
	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		// On a cyclic wheel of 10 items, −1 gives 9 and 12 gives 2.
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		}
		while (index < 0) {
			index = count + index;
		}
		index %= count;
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			float max = 0;
			if (adapter != null) {
				for (int i = 0; i < adapter.getItemsCount(); i++) {
					String text = adapter.getItem(i);
					if (text != null) {
						max = Math.max(max, valuePaint.measureText(text));
					}
				}
			}
			// A 100 px widest item at density 2 with no padding gives 140 px. The width is never
			// below the suggested minimum and is capped by an AT_MOST limit.
			width = (int) max + getPaddingLeft() + getPaddingRight() + (int) (20 * density);
			width = Math.max(width, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// At density 2 the item height is 79, so 5 visible items need 395 px plus padding.
			height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int center = height / 2;

		// 当前项背景
		canvas.drawRect(0, center - itemHeight / 2, width, center + itemHeight / 2, centerPaint);

		if (adapter != null && adapter.getItemsCount() > 0) {
			Paint.FontMetrics fm = valuePaint.getFontMetrics();
			// The ascent is negative, so subtracting half of ascent plus descent centers the
			// glyphs on the middle line.
			float baseline = center - (fm.ascent + fm.descent) / 2 + scrollingOffset;
			// One extra row is drawn on each side so that rows partly scrolled into view still
			// appear; with 5 visible items, i runs from −3 to 3.
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				String text = getTextItem(currentItem + i);
				if (text != null) {
					// Only the centered row at rest gets the larger value paint; while the offset
					// is nonzero, every row uses the items paint.
					canvas.drawText(text, width / 2f, baseline + i * itemHeight, i == 0 && scrollingOffset == 0 ? valuePaint : itemsPaint);
				}
			}
		}

		// 上下阴影
		topShadow.setBounds(0, 0, width, height / visibleItems);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, height - height / visibleItems, width, height);
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// justify runs on a finger lift only when the detector didn't consume that event.
		// Returning true keeps the rest of the gesture coming to this view.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	// 以下静态方法供 WheelGestureListener 和 WheelScrollHandler 访问内部状态

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static Scroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	public static void clearMessages(WheelView wheel) {
		wheel.clearMessages();
	}

	public static int getLastScrollY(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static void setLastScrollY(WheelView wheel, int lastScrollY) {
		wheel.lastScrollY = lastScrollY;
	}

	public static int getCurrentItem(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int getItemHeight(WheelView wheel) {
		return wheel.getItemHeight();
	}

	public static int getScrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static WheelAdapter getAdapter(WheelView wheel) {
		return wheel.adapter;
	}

	public static void setNextMessage(WheelView wheel, int message) {
		wheel.setNextMessage(message);
	}

	public static void startScrolling(WheelView wheel) {
		wheel.startScrolling();
	}

	public static void doScroll(WheelView wheel, int delta) {
		wheel.doScroll(delta);
	}

	public static Handler getAnimationHandler(WheelView wheel) {
		return wheel.animationHandler;
	}

	public static void justify(WheelView wheel) {
		wheel.justify();
	}
}
