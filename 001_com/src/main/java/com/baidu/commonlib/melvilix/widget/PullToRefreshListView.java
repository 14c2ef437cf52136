/*
 * A ListView with a pull-down refresh header. The header is inflated once and added as the first
 * list row, then hidden with a negative top padding equal to its measured height. Touch moves
 * shrink that padding to pull the header into view. onScroll switches the arrow and label between
 * "pull" and "release" as the header reaches full height, and ACTION_UP either starts a refresh or
 * hides the header again. The state field moves from tap (1) to pull (2) to release (3) to
 * refreshing (4), and back to tap through resetHeader. Callers must call onRefreshComplete when
 * their refresh ends.
 */
package com.baidu.commonlib.melvilix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Registers itself with the superclass as the item-click, long-click and scroll listener, and
 * keeps the caller's listeners in separate fields so it can forward to them after doing its own
 * work.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "PullToRefreshListView";
    private static final int TAP_TO_REFRESH = 1;
    private static final int PULL_TO_REFRESH = 2;
    private static final int RELEASE_TO_REFRESH = 3;
    private static final int REFRESHING = 4;
    private static final float SLID_COEFFICIENT = 0.5F;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnRefreshListener mOnRefreshListener;
    private OnScrollListener mOnScrollListener;
    private LayoutInflater mInflater;
    private RelativeLayout mRefreshView;
    private TextView mRefreshViewText;
    private ImageView mRefreshViewImage;
    private ProgressBar mRefreshViewProgress;
    private TextView mRefreshViewLastUpdated;
    private int mRefreshState;
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    private int mRefreshViewHeight;
    private int mRefreshOriginalTopPadding;
    /**
     * Y of the last ACTION_DOWN; pull distance is measured from here.
     */
    private int mLastMotionY;
    /**
     * Holds the raw AbsListView scroll state, not a refresh state, and is compared against the
     * refresh constants by value: 1 equals SCROLL_STATE_TOUCH_SCROLL and 2 equals
     * SCROLL_STATE_FLING.
     */
    private int mCurrentScrollState;

    public Activity context;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public int getRefreshState() {
        return this.mRefreshState;
    }

    public RelativeLayout getRefreshView() {
        return this.mRefreshView;
    }

    private void init(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.context = (Activity) context;

        this.mFlipAnimation = new RotateAnimation(0.0F, -180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        this.mFlipAnimation.setInterpolator(new LinearInterpolator());
        this.mFlipAnimation.setDuration(250L);
        this.mFlipAnimation.setFillAfter(true);

        this.mReverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        this.mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        this.mReverseFlipAnimation.setDuration(250L);
        this.mReverseFlipAnimation.setFillAfter(true);

        this.mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.mRefreshView = ((RelativeLayout) this.mInflater.inflate(R.layout.pull_to_refresh_header_layout, this, false));
        this.mRefreshViewText = ((TextView) this.mRefreshView.findViewById(R.id.pull_to_refresh_text));
        this.mRefreshViewImage = ((ImageView) this.mRefreshView.findViewById(R.id.pull_to_refresh_image));
        this.mRefreshViewProgress = ((ProgressBar) this.mRefreshView.findViewById(R.id.pull_to_refresh_progress));
        this.mRefreshViewLastUpdated = ((TextView) this.mRefreshView.findViewById(R.id.pull_to_refresh_updated_at));

        this.mRefreshViewLastUpdated.setVisibility(View.GONE);
        this.mRefreshViewImage.setMinimumHeight(50);
        this.mRefreshView.setOnClickListener(new PullToRefreshListView.OnClickRefreshListener());
        // Saved before the padding is changed below, so resetHeaderPadding can later show the
        // header at its layout padding while refreshing.
        this.mRefreshOriginalTopPadding = this.mRefreshView.getPaddingTop();
        this.mRefreshState = TAP_TO_REFRESH;

        addHeaderView(this.mRefreshView);

        super.setOnItemClickListener(this);
        super.setOnItemLongClickListener(this);
        super.setOnScrollListener(this);

        // Measuring must happen before the negative padding is set, so the stored height is the
        // header's full natural height.
        measureView(this.mRefreshView);
        this.mRefreshViewHeight = this.mRefreshView.getMeasuredHeight();

        setLastUpdated();

        // Hides the header by pushing it up by its own height, e.g. a 100 px header gets top
        // padding -100.
        this.mRefreshView.setPadding(this.mRefreshView.getPaddingLeft(), -1 * this.mRefreshViewHeight, this.mRefreshView.getPaddingRight(), 0);
    }

    /**
     * Measures a view that is not yet laid out. Width is measured against an unspecified,
     * zero-sized parent spec. Height is exact when the layout params give a positive height,
     * otherwise unspecified, so the content decides.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    public boolean isPullRefreshing() {
        return this.mRefreshState == REFRESHING;
    }

    /**
     * True while a pull is in progress or a refresh is running, i.e. in states 2, 3 or 4.
     */
    public boolean isPullToRefresh() {
        return this.mRefreshState == REFRESHING || this.mRefreshState == PULL_TO_REFRESH || this.mRefreshState == RELEASE_TO_REFRESH;
    }

    /**
     * Returns to the tap state and hides the header again with the negative-height top padding and
     * zero bottom padding. It also restores the pull label and icon and hides both the arrow and
     * the spinner.
     */
    private void resetHeader() {
        if (this.mRefreshState != TAP_TO_REFRESH) {
            this.mRefreshState = TAP_TO_REFRESH;
        }

        RelativeLayout mRefreshView = this.mRefreshView;
        mRefreshView.setPadding(this.mRefreshView.getPaddingLeft(), -1 * this.mRefreshViewHeight, mRefreshView.getPaddingRight(), 0);

        this.mRefreshViewText.setText(R.string.pull_to_refresh_pull_label);
        this.mRefreshViewImage.setImageResource(R.drawable.goicon);

        this.mRefreshViewImage.clearAnimation();
        this.mRefreshViewImage.setVisibility(View.GONE);
        this.mRefreshViewProgress.setVisibility(View.GONE);
    }

    /**
     * Puts back the top padding saved in init so the whole header, with its spinner, stays visible
     * during a refresh.
     */
    private void resetHeaderPadding() {
        RelativeLayout mRefreshView = this.mRefreshView;
        mRefreshView.setPadding(this.mRefreshView.getPaddingLeft(), this.mRefreshOriginalTopPadding, mRefreshView.getPaddingRight(), this.mRefreshView.getPaddingBottom());
    }

    public void onRefreshComplete(CharSequence lastUpdated) {
        onRefreshComplete();
        if (lastUpdated != null) {
            this.mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
            this.mRefreshViewLastUpdated.setText(lastUpdated);
        }
    }

    /**
     * If drawing throws, the list is given its own adapter again, unwrapped from the
     * HeaderViewListAdapter that ListView adds for the header. A stat event is then sent with the
     * top activity, view id and user name. Any failure in that recovery is only printed.
     */
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                ListAdapter adapter = getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                setAdapter(adapter);
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.pull_to_refresh_crash)
                        , "PullToRefreshListView:" + DataManager.getTopActivity().getClass() + ":" + this.getId() + ":" + Utils.getUserName(getContext()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Ends a refresh by resetting the header. If the header is still on screen (bottom > 0),
     * selecting position 1 scrolls the first data row to the top, and today's date is saved as the
     * last refresh time. setLastUpdated then shows that saved time.
     */
    public void onRefreshComplete() {
        LogUtil.D(TAG, "onRefreshComplete mRefreshView.getBottom() =" + mRefreshView.getBottom());

        resetHeader();
        if (this.mRefreshView.getBottom() > 0) {

            LogUtil.D(TAG, "onRefreshComplete XXX selection=" + this.getFirstVisiblePosition());
            invalidateViews();
            setSelection(TAP_TO_REFRESH);
            Utils.saveSharedPreferencesValue(context, "last_refresh_time_key", DateUtil.formatWithPattern(" yyyy-MM-dd "));
        }
        setLastUpdated();
    }

    /**
     * The caller's listener is called first. During a finger drag (scroll state 1) with no refresh
     * running, header visibility and label follow how far the header is pulled. During a fling
     * (state 2) that reaches the top, setSelection(1) scrolls the header back out of view.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if ((this.mCurrentScrollState == TAP_TO_REFRESH) && (this.mRefreshState != REFRESHING)) {
            // Position 0 is the header itself, so this branch runs only while part of the header
            // is on screen.
            if (firstVisibleItem == 0) {
                this.mRefreshViewImage.setVisibility(View.VISIBLE);
                LogUtil.D(TAG, "XXXXXpullRefresh OnScroll getBottom()=" + this.mRefreshView.getBottom() + ";mRefreshViewHeight="
                        + this.mRefreshViewHeight + ";getTop()=" + this.mRefreshView.getTop() + ";mRefreshState=" + this.mRefreshState);

                // The header bottom reaching its full height means it is fully pulled down. For a
                // 100 px header, a bottom of 100 or more switches to release and flips the arrow.
                if ((this.mRefreshView.getBottom() >= this.mRefreshViewHeight) && (this.mRefreshState != RELEASE_TO_REFRESH)) {
                    this.mRefreshViewText.setText(R.string.pull_to_refresh_release_label);
                    this.mRefreshViewImage.clearAnimation();
                    this.mRefreshViewImage.startAnimation(this.mFlipAnimation);
                    this.mRefreshState = RELEASE_TO_REFRESH;

                } else if ((this.mRefreshView.getBottom() < this.mRefreshViewHeight) && (this.mRefreshState != PULL_TO_REFRESH)) {
                    this.mRefreshViewText.setText(R.string.pull_to_refresh_pull_label);
                    // The reverse flip runs only when coming back from release (or pull), not on
                    // the first move from the tap state, when the arrow has not been flipped.
                    if (this.mRefreshState != TAP_TO_REFRESH) {
                        this.mRefreshViewImage.clearAnimation();
                        this.mRefreshViewImage.startAnimation(this.mReverseFlipAnimation);
                    }
                    this.mRefreshState = PULL_TO_REFRESH;
                }
            } else {
                // Header scrolled out of view mid-drag: abandon the pull.
                this.mRefreshViewImage.setVisibility(View.GONE);
                resetHeader();
            }
        } else if ((this.mCurrentScrollState == PULL_TO_REFRESH) && (firstVisibleItem == 0) && (this.mRefreshState != REFRESHING)) {
            setSelection(TAP_TO_REFRESH);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored so onScroll and applyHeaderPadding can tell a drag from a fling.
        this.mCurrentScrollState = scrollState;
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.D(TAG, " onItemClick mOnItemClickListener =" + this.mOnItemClickListener + ";position=" + position);
        if (this.mOnItemClickListener != null) {
            // Subtracts the header rows so the listener receives positions in its own adapter,
            // e.g. row 3 with one header becomes 2.
            this.mOnItemClickListener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
        }
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.D(TAG, " onItemLongClick mOnItemLongClickListener =" + this.mOnItemLongClickListener + ";position=" + position);
        if (this.mOnItemLongClickListener != null) {
            // The position is shifted by the one header added in init. The listener's result says
            // whether the long click is consumed.
            return this.mOnItemLongClickListener.onItemLongClick(parent, view, position - 1, id);
        }
        return false;
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Selecting position 1 starts the list just below the header, keeping it hidden when first
        // shown.
        setSelection(TAP_TO_REFRESH);
    }

    /**
     * ACTION_DOWN records the start Y, and ACTION_MOVE pulls the header unless a refresh is
     * running. The event is always passed to ListView afterwards, so normal scrolling still
     * happens.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mLastMotionY = ((int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mRefreshState != REFRESHING) {
                    applyHeaderPadding(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(true);
                }

                // On release at the top, the refresh starts only if the state reached
                // release-to-refresh. Otherwise the header is hidden again. A header that is still
                // partly above the top (top < 0, bottom at most its height) is also treated as not
                // pulled far enough.
                if ((getFirstVisiblePosition() == 0) && (this.mRefreshState != REFRESHING)) {
                    if (((this.mRefreshView.getBottom() <= this.mRefreshViewHeight) && (this.mRefreshView.getTop() < 0))
                            || (this.mRefreshState != RELEASE_TO_REFRESH)) {
                        resetHeader();
                        setSelection(TAP_TO_REFRESH);
                    } else {
                        this.mRefreshState = REFRESHING;
                        prepareForRefresh();
                        onRefresh();
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Forces the stored scroll state to drag (1) so onScroll handles the pull. It then sets the
     * header's top padding from each historical sample of the move. Only the batched history is
     * read, so a move event with no history changes nothing.
     */
    private void applyHeaderPadding(MotionEvent ev) {
        if (this.mCurrentScrollState != TAP_TO_REFRESH) {
            onScrollStateChanged(this, TAP_TO_REFRESH);
        }

        // Defaults to one pointer when getPointerCount cannot be called through reflection.
        int pointerCount = TAP_TO_REFRESH;

        int historySize = ev.getHistorySize();
        try {
            Method method = MotionEvent.class.getMethod("getPointerCount");
            pointerCount = (Integer) method.invoke(ev);
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        for (int h = 0; h < historySize; h++) {
            for (int p = 0; p < pointerCount; p++) {
                if (isVerticalFadingEdgeEnabled()) {
                    setVerticalScrollBarEnabled(false);
                }

                int historicalY = 0;
                try {
                    Method method = MotionEvent.class.getMethod("getHistoricalY", int.class, int.class);
                    // Reads the pointer-specific historical Y through reflection, and falls back
                    // to the single-pointer getHistoricalY(h) when that method is missing.
                    historicalY = ((Float) method.invoke(ev, p, h)).intValue();
                } catch (NoSuchMethodException e) {
                    historicalY = (int) ev.getHistoricalY(h);
                } catch (IllegalArgumentException e) {
                    throw e;
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e) {
                }

                // Half the finger travel, minus the header height. With a 100 px header, a 150 px
                // drag gives 75 - 100 = -25 (mostly shown) and a 200 px drag gives 0 (fully
                // shown). A larger drag adds space above it.
                int topPadding = (int) ((historicalY - this.mLastMotionY) * SLID_COEFFICIENT) - this.mRefreshViewHeight;
                this.mRefreshView.setPadding(this.mRefreshView.getPaddingLeft(), topPadding, this.mRefreshView.getPaddingRight(), this.mRefreshView.getPaddingBottom());
            }
        }
    }

    /**
     * Shows the header at full size with the spinner and refreshing label. It is used both on
     * release and on a tap of the header.
     */
    public void prepareForRefresh() {
        resetHeaderPadding();
        this.mRefreshViewImage.setVisibility(View.GONE);
        this.mRefreshViewImage.setImageDrawable(null);
        this.mRefreshViewProgress.setVisibility(View.VISIBLE);
        this.mRefreshViewText.setText(R.string.pull_to_refresh_refreshing_label);
        this.mRefreshState = REFRESHING;
    }

    private String lastUpdated = "";

    /**
     * The first branch is always overridden below. The saved refresh time decides the result: when
     * it is non-empty, the label plus that time is shown, otherwise the field is hidden.
     */
    public void setLastUpdated() {
        if (lastUpdated != null) {
            this.mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
            this.mRefreshViewLastUpdated.setText(lastUpdated);
        } else {
            this.mRefreshViewLastUpdated.setVisibility(View.GONE);
        }
        LogUtil.D(TAG, "XXXXXXx setLastUpdated ");

        String refreshTimeStr = Utils.getSharedPreferencesValue(context, "last_refresh_time_key");
        if (!"".equals(refreshTimeStr) && refreshTimeStr != null) {
            this.mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
            this.mRefreshViewLastUpdated
                    .setText(context.getString(R.string.pull_to_refresh_last_update_new)
                            + refreshTimeStr);
        } else {
            this.mRefreshViewLastUpdated.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * After each new adapter, selecting position 1 hides the header row again.
     */
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        setSelection(TAP_TO_REFRESH);
    }

    /**
     * Only stored; the superclass keeps this view as its listener, and onScroll and
     * onScrollStateChanged forward to the stored one.
     */
    public void setOnScrollListener(OnScrollListener l) {
        this.mOnScrollListener = l;
    }

    public void onRefresh() {
        LogUtil.D(TAG, "onRefresh");
        if (this.mOnRefreshListener != null) {
            this.mOnRefreshListener.onRefresh();
        }
    }

    /**
     * Uses the measured height, which init sets; returns 0 if the header does not exist.
     */
    public int getRefreshHeaderHeight() {
        if (this.mRefreshView != null) {
            return (this.mRefreshView.getMeasuredHeight());
        }
        return 0;
    }

    public static abstract interface OnRefreshListener {
        //监听刷新数据的操作
        public abstract void onRefresh();
    }

    /**
     * Click handler set on the header row: tapping it starts a refresh unless one is already
     * running.
     */
    public class OnClickRefreshListener implements View.OnClickListener {
        private OnClickRefreshListener() {
        }

        public void onClick(View v) {
            if (PullToRefreshListView.this.mRefreshState != REFRESHING) {
                PullToRefreshListView.this.prepareForRefresh();
                PullToRefreshListView.this.onRefresh();
            }
        }
    }
}
