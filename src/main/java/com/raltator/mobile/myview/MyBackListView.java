/*
 * Runs the pull-to-refresh header as a state machine. onTouchEvent measures the drag from where
 * the list top was reached and moves the header in by a third of that distance. On release it
 * either hides the header or enters REFRESHING and calls the refresh callback. The header then
 * stays open until refreshComplete. onScroll counts the items past the screen, and
 * onScrollStateChanged uses that count to show the footer and call the load-more listener.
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

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.FileName;

import java.util.Date;

import unnamed.LoadMoreListener;
import unnamed.LogUtils;
import unnamed.PkPassFiles;
import unnamed.RefreshCallback;
import unnamed.UserPrefs;

/**
 * List with a pull-to-refresh header above the first row and a load-more footer below the last
 * row. Header dragging works only after setOnRefreshListener has been called.
 */
public class MyBackListView extends ListView implements AbsListView.OnScrollListener {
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
     * True once a drag start point has been recorded at the top of the list; only ACTION_UP clears
     * it.
     */
    private boolean touching;

    private int headWidth;
    /**
     * Natural header height from init. A top padding of minus this value hides the header, and
     * padding 0 shows all of it.
     */
    private int headHeight;

    private int footWidth;
    private int footHeight;

    private int startY;
    private int firstVisibleItem;
    /**
     * Items below the last visible one, counted over all list items including header and footer; 0
     * or less means the end is on screen.
     */
    private int remainingItems;

    /**
     * Holds one of the State values and starts at DONE. onScrollStateChanged also reads it, so
     * load-more is blocked while a refresh is shown.
     */
    private int state;

    private boolean hasMore;
    /**
     * Set when a drag reaches RELEASE, so that falling back to DOWN plays the flip-back animation
     * once.
     */
    private boolean rotateBack;
    private boolean refreshEnabled;

    private RefreshCallback refreshListener;

    private LoadMoreListener moreListener;

    /**
     * Set only by updateRefreshDate; refreshComplete shows it again.
     */
    private String lastUpdateTime;

    public MyBackListView(Context context) {
        super(context);
        init(context);
    }

    public MyBackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        setCacheColorHint(ctx.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(ctx);

        // Inflated with a null parent, so it has no layout params and measureView falls back to
        // MATCH_PARENT by WRAP_CONTENT.
        headView = (LinearLayout) inflater.inflate(R.layout.list_back_head, null);

        arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        headTipsView = (TextView) headView.findViewById(R.id.head_tipsTextView);
        headLastUpdatedView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

        measureView(headView);
        headHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();

        // A negative top padding equal to the height pushes the content out of view; for example,
        // a 60 px header gets -60.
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

        // The arrow turns half a turn about its centre on entering RELEASE and keeps its end
        // angle; flipDownAnim turns it back.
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
     * Measures a view before it has a parent so its size is known early. A positive layout height
     * is used exactly; otherwise the height is unspecified and the view reports its natural wrap
     * height.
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
     * Callers set state first and then call this. REFRESHING is the only case that shows the
     * progress bar and hides the arrow, and DOWN and RELEASE make the arrow visible again. During
     * a drag, onTouchEvent sets the padding after this call.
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
                headTipsView.setText("松开刷新");
                LogUtils.logVerbose("listview", "当前状态，松开刷新");
                break;
            }
            case State.DOWN: {
                headProgress.setVisibility(View.GONE);
                headTipsView.setVisibility(View.VISIBLE);
                headLastUpdatedView.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // The arrow flips back only when DOWN is reached from RELEASE in the same drag.
                // Entering DOWN from DONE leaves the arrow as it is.
                if (rotateBack) {
                    rotateBack = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnim);
                    headTipsView.setText("下拉刷新");
                } else {
                    headTipsView.setText("下拉刷新");
                }
                LogUtils.logVerbose("listview", "当前状态，下拉刷新");
                break;
            }
            case State.REFRESHING: {
                headView.setPadding(0, 0, 0, 0);
                headProgress.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                headTipsView.setText("正在刷新...");
                headLastUpdatedView.setVisibility(View.VISIBLE);
                LogUtils.logVerbose("listview", "当前状态,正在刷新...");
                break;
            }
            case State.DONE: {
                headView.setPadding(0, -1 * headHeight, 0, 0);
                headProgress.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.list_back_down);
                headTipsView.setText("下拉刷新");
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
     * Ends a refresh by hiding the header, and returning to DONE lets load-more fire again. The
     * label reuses lastUpdateTime and does not read the file again. The footer becomes INVISIBLE,
     * which keeps its space, unlike the GONE used on scroll.
     */
    public void refreshComplete() {
        state = State.DONE;
        headLastUpdatedView.setText("最近更新:" + lastUpdateTime);
        updateHeadState();
        setFootViewVisibility(View.INVISIBLE);
    }

    /**
     * Reads the refresh-date file keyed by the current user's uid, the given uid and the bill
     * path. An empty result falls back to the current time in locale format.
     */
    public void updateRefreshDate(String uid, String billPath) {
        lastUpdateTime = PkPassFiles.readFileText(UserPrefs.getInstance(App.getInstance()).getUserUid(), uid, billPath, FileName.REFRESH_DATE_NAME.getRefreshDateName());
        lastUpdateTime = lastUpdateTime.equals("") ? new Date().toLocaleString() : lastUpdateTime;
        headLastUpdatedView.setText("最近更新:" + lastUpdateTime);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        remainingItems = totalItemCount - firstVisibleItem - visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.logError("onScrollStateChanged", "" + remainingItems);
        // Load more only when scrolling has stopped at the end, setMore(true) was called and no
        // refresh is running. moreListener has no null check, so setOnMoreListener must come
        // before setMore(true). Every other scroll state hides the footer.
        if ((scrollState == SCROLL_STATE_IDLE) && (remainingItems <= 0) && hasMore && (state == State.DONE)) {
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
                    // While a refresh is shown, lifting the finger changes nothing. Otherwise a
                    // short pull collapses and a pull past the threshold starts the refresh.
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
                    // A start point is taken only while the header item is first; a drag that
                    // begins lower is picked up in ACTION_MOVE.
                    if ((firstVisibleItem == 0) && (!touching)) {
                        touching = true;
                        startY = (int) ev.getY();
                        LogUtils.logVerbose("listview", "在down时候记录当前位置‘");
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = (int) ev.getY();
                    if ((!touching) && (firstVisibleItem == 0)) {
                        LogUtils.logVerbose("listview", "在move时候记录下位置");
                        touching = true;
                        startY = moveY;
                    }

                    if ((state != State.REFRESHING) && (touching) && (state != State.LOADING)) {
                        // These blocks run in order, and each reads the state the one before left.
                        // One move can therefore go from RELEASE to DOWN and still get the DOWN
                        // padding below.
                        if (state == State.RELEASE) {
                            setSelection(0);
                            // With a 60 px header, a 150 px drag gives 150 / 3 = 50 < 60, so the
                            // state falls back to DOWN. A drag at or above the start point ends
                            // the pull.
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
                            // With the same 60 px header, a 180 px drag gives an integer third of
                            // 60, so the state becomes RELEASE.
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
                            // With a 60 px header and a 90 px drag, the padding is -60 + 30 = -30,
                            // so half the header shows.
                            headView.setPadding(0, -1 * headHeight + (moveY - startY) / 3, 0, 0);
                        }
                        if (state == State.RELEASE) {
                            // Past the threshold the padding turns positive; a 240 px drag gives
                            // 80 - 60 = 20 px of space above the header.
                            headView.setPadding(0, (moveY - startY) / 3 - headHeight, 0, 0);
                        }
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * This overloads ListView.setAdapter(ListAdapter) rather than overriding it, so only calls
     * with a BaseAdapter-typed argument reset the label to the current time.
     */
    public void setAdapter(BaseAdapter adapter) {
        headLastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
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

    /**
     * Registering the callback also turns on pull handling, and nothing turns it off again.
     */
    public void setOnRefreshListener(RefreshCallback listener) {
        refreshListener = listener;
        refreshEnabled = true;
    }
}
