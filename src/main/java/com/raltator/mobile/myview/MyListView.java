/*
 * Runs pull-to-refresh through the State values. onTouchEvent tracks the drag from when the first
 * item is at the top, puts a third of its length into the header's top padding, and on release
 * either collapses the header or enters REFRESHING and calls the refresh listener. The caller ends
 * a refresh with refreshComplete. When scrolling stops at the end with more data flagged, the
 * footer is shown and the load-more listener is called.
 */
package com.raltator.mobile.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltator.mobile.R;

import java.util.Date;

import unnamed.LoadMoreListener;
import unnamed.LogUtils;
import unnamed.OnRefreshListener;

/**
 * Pull-to-refresh list with a load-more footer. Header texts come from string resources, and the
 * update time shown is always the current time. Dragging works only after setOnRefreshListener has
 * been called.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
    // Pull-to-refresh header states
    private static final class State {
        static final int RELEASE = 0;
        static final int DOWN = 1;
        static final int REFRESHING = 2;
        static final int DONE = 3;
        static final int LOADING = 4;
    }

    private LayoutInflater inflater;

    private LinearLayout headView;
    private TextView headTipsView;
    private TextView headLastUpdatedView;

    private LinearLayout footView;
    private ProgressBar footProgress;

    private ImageView arrowImage;
    private ProgressBar headProgress;

    private RotateAnimation flipUpAnim;
    private RotateAnimation flipDownAnim;

    /**
     * Marks that a drag start point is recorded; only ACTION_UP resets it.
     */
    private boolean touching;

    private int headWidth;
    /**
     * Measured natural header height. Top padding runs from -headHeight (hidden) to 0 (fully
     * shown) and goes beyond 0 when overpulled.
     */
    private int headHeight;

    private int footWidth;
    private int footHeight;

    private int startY;
    private int firstVisibleItem;
    /**
     * Items after the last visible one, header and footer included, from onScroll; a value of 0 or
     * less means the end is reached.
     */
    private int remainingItems;

    /**
     * A State value starting at DONE. Load-more is allowed only while it is DONE.
     */
    private int state;

    private boolean hasMore;
    /**
     * Remembers that this drag reached RELEASE, so a return to DOWN turns the arrow back once.
     */
    private boolean rotateBack;
    private boolean refreshEnabled;

    private OnRefreshListener refreshListener;

    private LoadMoreListener moreListener;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        setCacheColorHint(ctx.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(ctx);

        // No parent is given, so measureView supplies MATCH_PARENT width and WRAP_CONTENT height.
        headView = (LinearLayout) inflater.inflate(R.layout.list_head, null);

        arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        headTipsView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        headLastUpdatedView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

        measureView(headView);
        headHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();

        // Hides the header by shifting its content up by its own height, for example -50 for a 50
        // px header.
        headView.setPadding(0, -1 * headHeight, 0, 0);
        headView.invalidate();

        LogUtils.logVerbose("size", "width:" + headWidth + " height:" + headHeight);

        addHeaderView(headView, null, false);

        footView = (LinearLayout) inflater.inflate(R.layout.list_foot, null);
        footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressBar);
        addFooterView(footView);

        measureView(footView);
        footHeight = footView.getMeasuredHeight();
        footWidth = footView.getMeasuredWidth();
        hasMore = false;
        footView.invalidate();

        setOnScrollListener(this);

        // Half-turn rotations about the arrow's centre, kept at their end angle, used on entering
        // and leaving RELEASE.
        flipUpAnim = new RotateAnimation(0.0F, -180.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnim.setInterpolator(new LinearInterpolator());
        flipUpAnim.setDuration(250L);
        flipUpAnim.setFillAfter(true);

        flipDownAnim = new RotateAnimation(-180.0F, 0.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnim.setInterpolator(new LinearInterpolator());
        flipDownAnim.setDuration(200L);
        flipDownAnim.setFillAfter(true);

        state = State.DONE;
        refreshEnabled = false;
    }

    /**
     * Gives an unattached view its natural size. An exact height is used only when the layout
     * params set a positive one; otherwise the height is unspecified.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childwSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childhSpec;
        if (lpHeight > 0) {
            childhSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childhSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(childwSpec, childhSpec);
    }

    /**
     * Only updates the views for the state already stored. REFRESHING hides the arrow, and DOWN or
     * RELEASE show it again. DONE swaps in the arrow drawable and hides the header.
     */
    private void updateHeadState() {
        switch (state) {
            case State.RELEASE: {
                arrowImage.setVisibility(View.VISIBLE);
                headProgress.setVisibility(View.GONE);
                headTipsView.setVisibility(View.VISIBLE);
                headLastUpdatedView.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnim);
                headTipsView.setText(getResources().getString(R.string.loosen_refresh));
                LogUtils.logVerbose("listview", "当前状态，松开刷新");
                break;
            }
            case State.DOWN: {
                headProgress.setVisibility(View.GONE);
                headTipsView.setVisibility(View.VISIBLE);
                headLastUpdatedView.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // The flip-back runs only when DOWN is reached from RELEASE during the same drag.
                if (rotateBack) {
                    rotateBack = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnim);
                    headTipsView.setText(getResources().getString(R.string.drop_down_refresh));
                } else {
                    headTipsView.setText(getResources().getString(R.string.drop_down_refresh));
                }
                LogUtils.logVerbose("listview", "当前状态，下拉刷新");
                break;
            }
            case State.REFRESHING: {
                headView.setPadding(0, 0, 0, 0);
                headProgress.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headTipsView.setText(getResources().getString(R.string.refreshing));
                headLastUpdatedView.setVisibility(View.VISIBLE);
                LogUtils.logVerbose("listview", "当前状态,正在刷新...");
                break;
            }
            case State.DONE: {
                headView.setPadding(0, -1 * headHeight, 0, 0);
                headProgress.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.list_arrow);
                headTipsView.setText(getResources().getString(R.string.drop_down_refresh));
                headLastUpdatedView.setVisibility(View.VISIBLE);
                LogUtils.logVerbose("listview", "当前状态，done");
                break;
            }
            default:
                break;
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Returns the header to DONE, hidden, which lets load-more run again, and stamps the label
     * with the current time. The footer is made INVISIBLE and keeps its space.
     */
    public void refreshComplete() {
        state = State.DONE;
        headLastUpdatedView.setText(getResources().getString(R.string.recently_updated) + new Date().toLocaleString());
        updateHeadState();
        setFootViewVisibility(View.INVISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 30 items, first 22, 8 visible gives 30 - 22 - 8 = 0, so the list is at its end.
        this.firstVisibleItem = firstVisibleItem;
        remainingItems = totalItemCount - firstVisibleItem - visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.logError("onScrollStateChanged", "" + remainingItems);
        // Loads more only when scrolling is idle at the end, setMore(true) has been called and no
        // refresh is showing. moreListener is called without a null check, so it must be set
        // before setMore(true). Any other scroll state hides the footer.
        if ((scrollState == SCROLL_STATE_IDLE) && (remainingItems <= 0) && hasMore && (state == State.DONE)) {
            if (rotateBack) {
            }
            setFootViewVisibility(View.VISIBLE);
            moreListener.onLoadMore();
        } else {
            setFootViewVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnabled) {
            int moveY;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Lifting during a refresh does nothing. A partial pull collapses, and a pull
                    // past the threshold starts the refresh and notifies the listener.
                    if ((state != State.REFRESHING) && (state != State.LOADING)) {
                        if (state == State.DONE) {
                            // 什么都不做
                        }
                        if (state == State.DOWN) {
                            state = State.DONE;
                            updateHeadState();
                            LogUtils.logVerbose("listview", "由下拉刷新状态，到done状态");
                        }
                        if (state == State.RELEASE) {
                            state = State.REFRESHING;
                            updateHeadState();
                            notifyRefresh();
                            LogUtils.logVerbose("listview", "由松开刷新状态，到done状态");
                        }
                    }
                    touching = false;
                    rotateBack = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The start is recorded only while the header item is at the top of the list.
                    if ((firstVisibleItem == 0) && (!touching)) {
                        touching = true;
                        startY = (int) ev.getY();
                        LogUtils.logVerbose("listview", "在down时候记录当前位置‘");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = (int) ev.getY();
                    // Handles gestures that began lower in the list: the drag starts where the top
                    // was reached.
                    if ((!touching) && (firstVisibleItem == 0)) {
                        LogUtils.logVerbose("listview", "在move时候记录下位置");
                        touching = true;
                        startY = moveY;
                    }

                    if ((state != State.REFRESHING) && (touching) && (state != State.LOADING)) {
                        // These blocks are checked in sequence, each seeing the state left by the
                        // one before, so a state change here also picks up the padding update
                        // below.
                        if (state == State.RELEASE) {
                            setSelection(0);
                            // For a 50 px header, a 120 px drag gives 40 < 50, so the state
                            // returns to DOWN; moving back to or above the start ends the pull.
                            if (((moveY - startY) / 3 < headHeight) && (moveY - startY > 0)) {
                                state = State.DOWN;
                                updateHeadState();
                                LogUtils.logVerbose("listview", "由松开刷新状态转变到下拉刷新状态");
                            } else if (moveY - startY <= 0) {
                                state = State.DONE;
                                updateHeadState();
                                LogUtils.logVerbose("listview", "由松开刷新状态转变到done状态");
                            }
                        }
                        if (state == State.DOWN) {
                            setSelection(0);
                            // For a 50 px header, the switch to RELEASE happens once the drag
                            // reaches 150 px, since 150 / 3 = 50.
                            if ((moveY - startY) / 3 >= headHeight) {
                                state = State.RELEASE;
                                rotateBack = true;
                                updateHeadState();
                                LogUtils.logVerbose("listview", "由done或者下拉刷新状态转变到松开刷新");
                            } else if (moveY - startY <= 0) {
                                state = State.DONE;
                                updateHeadState();
                                LogUtils.logVerbose("listview", "由DOne或者下拉刷新状态转变到done状态");
                            }
                        }
                        if ((state == State.DONE) && (moveY - startY > 0)) {
                            state = State.DOWN;
                            updateHeadState();
                        }
                        if (state == State.DOWN) {
                            // For a 50 px header and a 60 px drag, the padding is -50 + 20 = -30.
                            headView.setPadding(0, -1 * headHeight + (moveY - startY) / 3, 0, 0);
                        }
                        if (state == State.RELEASE) {
                            // Beyond the threshold, for a 210 px drag on a 50 px header, the
                            // padding is 70 - 50 = 20.
                            headView.setPadding(0, (moveY - startY) / 3 - headHeight, 0, 0);
                        }
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * This is an overload of ListView.setAdapter(ListAdapter), not an override, so only a
     * BaseAdapter-typed call stamps the time.
     */
    public void setAdapter(BaseAdapter adapter) {
        headLastUpdatedView.setText(getResources().getString(R.string.recently_updated) + new Date().toLocaleString());
        super.setAdapter(adapter);
    }

    public void setFootViewVisibility(int visibility) {
        footView.setVisibility(visibility);
    }

    public void setMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnMoreListener(LoadMoreListener listener) {
        moreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        // Pull handling stays on from here; nothing in the class turns it off again.
        refreshEnabled = true;
    }
}
