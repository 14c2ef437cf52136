/*
 * Extends a ListView with a pull-down refresh header and a load-more footer. Touch drives the
 * header: ACTION_DOWN records the start Y, ACTION_MOVE pads the header down as the finger moves,
 * onScroll switches the arrow between pull and release states, and ACTION_UP either starts a
 * refresh or hides the header again. The view keeps its own scroll, click and long-click
 * registrations and forwards events to the listeners callers set, shifting positions for the
 * header. Callers must call onRefreshComplete and onLoadMoreComplete when their work finishes, to
 * return the header and footer to idle.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 带下拉刷新头部和加载更多底部的ListView
 */
public class RefreshAndLoadListView extends ListView implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private static final String TAG = "RefreshAndLoadListView";

    /**
     * Values of refreshState: tap is idle with the header hidden, pull is a drag not yet far
     * enough, release is a drag past the header height, and refreshing runs until
     * onRefreshComplete.
     */
    private static final int TAP_TO_REFRESH = 1;

    private static final int PULL_TO_REFRESH = 2;

    private static final int RELEASE_TO_REFRESH = 3;

    private static final int REFRESHING = 4;

    /**
     * Values of loadMoreState: -1 disables paging, 5 means the next bottom-reached drag or fling
     * triggers a load, and 6 means a load is running until onLoadMoreComplete.
     */
    private static final int CAN_NOT_LOAD_MORE = -1;

    private static final int READY_TO_LOAD_MORE = 5;

    private static final int LOADING_MORE = 6;

    private OnLoadMoreListener onLoadMoreListener;

    private OnRefreshListener onRefreshListener;

    /**
     * The caller's scroll listener; setOnScrollListener stores it here instead of replacing this
     * view's own registration, and both scroll callbacks forward to it.
     */
    private OnScrollListener onScrollListener;

    /**
     * The caller's item listeners, reached through this view's own onItemClick and onItemLongClick
     * with positions shifted past the header.
     */
    private OnItemClickListener onItemClickListener;

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Rotates the arrow when the header enters the release state; reverseFlipAnimation turns it
     * back when the drag falls short again.
     */
    private RotateAnimation flipAnimation;

    private RotateAnimation reverseFlipAnimation;

    private ImageView refreshViewImage;

    private ProgressBar refreshViewProgress;

    private TextView refreshViewText;

    private TextView refreshViewLastUpdated;

    private String lastUpdated = "";

    /**
     * The last state passed to onScrollStateChanged; onScroll uses it to tell drags from flings.
     */
    private int currentScrollState;

    private int refreshState;

    /**
     * Starts at 0, which matches none of the load-more states, so footer loading stays off until
     * setOnLoadListener receives a non-null listener or setLoadMoreEnabled(true) is called.
     */
    private int loadMoreState;

    private RelativeLayout refreshView;

    private ViewGroup loadMoreView;

    private ProgressBar loadMoreProgressBar;

    private Button loadMoreBtn;

    /**
     * The measured header height. A top padding of minus this value hides the header, and the
     * header counts as pulled far enough once its bottom reaches this value.
     */
    private int refreshViewHeight;

    /**
     * The top padding from the layout, restored while refreshing so the whole header shows.
     */
    private int refreshOriginalTopPadding;

    /**
     * Y of the last ACTION_DOWN, used as the origin for header padding during a drag.
     */
    private int lastMotionY;

    public RefreshAndLoadListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Linear 250 ms half turns about the image centre; fillAfter keeps the arrow in its end
        // pose until clearAnimation is called.
        flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        flipAnimation.setFillAfter(true);

        reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against this list with attachToRoot false, so the layout params are kept but
        // the view is only attached by addHeaderView.
        refreshView = (RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_header, this,
                false);

        refreshViewText = (TextView) refreshView.findViewById(R.id.pull_to_refresh_text);
        refreshViewImage = (ImageView) refreshView.findViewById(R.id.pull_to_refresh_image);
        refreshViewProgress = (ProgressBar) refreshView.findViewById(R.id.pull_to_refresh_progress);
        refreshViewLastUpdated = (TextView) refreshView.findViewById(R.id.pull_to_refresh_updated_at);
        refreshViewLastUpdated.setVisibility(View.GONE);

        refreshViewImage.setMinimumHeight(50);
        refreshView.setOnClickListener(this);
        refreshOriginalTopPadding = refreshView.getPaddingTop();
        refreshState = TAP_TO_REFRESH;

        addHeaderView(refreshView);
        // These go to super because this class overrides the setters to store caller listeners
        // instead.
        super.setOnItemClickListener(this);
        super.setOnItemLongClickListener(this);
        super.setOnScrollListener(this);

        // Measured by hand before any layout so its height is known now and can be used to hide
        // it.
        measureView(refreshView);
        refreshViewHeight = refreshView.getMeasuredHeight();
        setLastUpdated();
        // A negative top padding equal to the height moves the header fully out of view; e.g. a
        // height of 80 gives a padding of -80.
        refreshView.setPadding(refreshView.getPaddingLeft(), -1 * refreshViewHeight,
                refreshView.getPaddingRight(), 0);

        // The footer is only added to the list on the first bottom-reached scroll in onScroll, not
        // here.
        loadMoreView = (ViewGroup) inflater.inflate(R.layout.more_button, null);
        loadMoreProgressBar = (ProgressBar) loadMoreView.findViewById(R.id.refresh_progress);
        loadMoreProgressBar.setVisibility(View.GONE);
        loadMoreBtn = (Button) loadMoreView.findViewById(R.id.mb_more_Btn);
        loadMoreBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Selecting position 1, the first row after the header, scrolls the header out of view on
        // attach.
        setSelection(1);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // As on attach, a new adapter starts scrolled past the header.
        setSelection(1);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener onLoadListener) {
        // A null listener is ignored and leaves both the previous listener and the previous state
        // in place.
        if (onLoadListener != null) {
            this.onLoadMoreListener = onLoadListener;
            loadMoreState = READY_TO_LOAD_MORE;
        }
    }

    public void setLastUpdated() {
        if (lastUpdated != null) {
            refreshViewLastUpdated.setVisibility(View.VISIBLE);
            refreshViewLastUpdated.setText(lastUpdated);
        } else {
            refreshViewLastUpdated.setVisibility(View.GONE);
        }

        Log.d(TAG, "XXXXXXx setLastUpdated ");
        // This stored-time check decides the subtitle's final visibility and text: the prefix
        // string plus the time when a value is stored, otherwise hidden.
        String lastRefreshTime = Utils.getSharedPreferencesValue(getContext(),
                "last_refresh_time_key");
        if (!"".equals(lastRefreshTime) && (lastRefreshTime != null)) {

            refreshViewLastUpdated.setVisibility(View.VISIBLE);
            refreshViewLastUpdated.setText(getContext().getString(
                    R.string.pull_to_refresh_last_update_new)
                    + lastRefreshTime);
        } else {
            refreshViewLastUpdated.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Turns back on the scroll bar that applyHeaderPadding switches off during a drag.
                if (!isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(true);
                }
                // Acts only while the header row is on screen and no refresh is running.
                if (getFirstVisiblePosition() == 0 && refreshState != REFRESHING) {
                    // A refresh starts only in the release state, which onScroll sets once the
                    // header bottom reaches its full height; otherwise the header is hidden and
                    // the list scrolls past it.
                    if ((refreshView.getBottom() > refreshViewHeight || refreshView.getTop() >= 0)
                            && refreshState == RELEASE_TO_REFRESH) {
                        refreshState = REFRESHING;
                        prepareForRefresh();
                        onRefresh();
                    } else {
                        resetHeader();
                        setSelection(1);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshState != REFRESHING) {
                    // While refreshing, the padding is left alone so the header stays at its
                    // original padding.
                    applyHeaderPadding(event);
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so normal list scrolling and clicks still happen.
        return super.onTouchEvent(event);
    }

    /**
     * True in any state from an active drag through the refresh itself; false only when idle.
     */
    public boolean isPullToRefresh() {
        return refreshState == REFRESHING || refreshState == PULL_TO_REFRESH
                || refreshState == RELEASE_TO_REFRESH;
    }

    public boolean isPullRefreshing() {
        return refreshState == REFRESHING;
    }

    public boolean isLoadingMore() {
        return this.loadMoreState == LOADING_MORE;
    }

    public int getRefreshState() {
        return refreshState;
    }

    /**
     * Sets the header's top padding from each historical sample of the move, so the header follows
     * the finger. A move with no history samples leaves the padding unchanged.
     */
    private void applyHeaderPadding(MotionEvent ev) {
        // Forces the touch-scroll state so onScroll treats the move as a drag even if no scroll
        // state change was reported.
        if (currentScrollState != SCROLL_STATE_TOUCH_SCROLL) {
            onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
        }
        int historicalHeaderSize = ev.getHistorySize();
        int pointerCount = 1;
        // getPointerCount / getHistoricalY(int, int) are looked up reflectively for older platforms
        try {
            // If getPointerCount is absent, or access or invocation fails, the count stays at 1.
            Method method = MotionEvent.class.getMethod("getPointerCount");
            pointerCount = (Integer) method.invoke(ev);
        } catch (NoSuchMethodException e) {
            pointerCount = 1;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException e) {
            // ignore
        } catch (InvocationTargetException e) {
            // ignore
        }
        for (int h = 0; h < historicalHeaderSize; h++) {
            for (int p = 0; p < pointerCount; p++) {
                if (isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(false);
                }
                int historicalY = 0;
                try {
                    // Reads the Y of pointer p at history index h. If the two-argument method is
                    // absent, it falls back to single-pointer history; on access or invocation
                    // failure, historicalY stays 0.
                    Method method = MotionEvent.class.getMethod("getHistoricalY", Integer.TYPE,
                            Integer.TYPE);
                    float f = (Float) method.invoke(ev, p, h);
                    historicalY = (int) (f);
                } catch (NoSuchMethodException e) {
                    historicalY = (int) ev.getHistoricalY(h);
                } catch (IllegalArgumentException e) {
                    throw e;
                } catch (IllegalAccessException e) {
                    // ignore
                } catch (InvocationTargetException e) {
                    // ignore
                }
                // The distance from the down position minus the header height, damped by 1.7; e.g.
                // a 200 px drag with a height of 80 gives (200-80)/1.7 = 70 px, and a drag under
                // 80 px stays negative. Each sample overwrites the padding, so the last one wins.
                int topPadding = (int) (((historicalY - lastMotionY) - refreshViewHeight) / 1.7);
                refreshView.setPadding(refreshView.getPaddingLeft(), topPadding,
                        refreshView.getPaddingRight(), refreshView.getPaddingBottom());
            }
        }
    }

    /**
     * Returns the header to idle: hidden by negative padding, with the pull label, the arrow image
     * restored but hidden, and the progress bar hidden.
     */
    private void resetHeader() {
        if (refreshState != TAP_TO_REFRESH) {
            refreshState = TAP_TO_REFRESH;

        }
        refreshView.setPadding(refreshView.getPaddingLeft(), -1 * refreshViewHeight,
                refreshView.getPaddingRight(), 0);
        refreshViewText.setText(R.string.pull_to_refresh_pull_label);

        refreshViewImage.setImageResource(R.drawable.goicon);

        // Dropping the fillAfter rotation makes the arrow start upright on the next drag.
        refreshViewImage.clearAnimation();
        refreshViewImage.setVisibility(View.GONE);

        refreshViewProgress.setVisibility(View.GONE);
    }

    /**
     * Measures a view that has not been laid out. The width spec comes from getChildMeasureSpec
     * against a zero parent spec; the height is exact when the params give a positive value,
     * otherwise unspecified so the content decides.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        // Default params are used when the view has none yet.
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // During a drag with the header in view, the header's bottom decides the state: at or past
        // the header height means release, below it means pull.
        if (currentScrollState == SCROLL_STATE_TOUCH_SCROLL && refreshState != REFRESHING) {
            if (firstVisibleItem == 0) {
                refreshViewImage.setVisibility(View.VISIBLE);

                Log.d(TAG, "XXXXXpullRefresh OnScroll getBottom()=" + refreshView.getBottom()
                        + ";mRefreshViewHeight=" + refreshViewHeight + ";getTop()="
                        + refreshView.getTop() + ";mRefreshState=" + refreshState);
                if ((refreshView.getBottom() >= refreshViewHeight + 0)
                        && refreshState != RELEASE_TO_REFRESH) {
                    refreshViewText.setText(R.string.pull_to_refresh_release_label);
                    refreshViewImage.clearAnimation();
                    refreshViewImage.startAnimation(flipAnimation);
                    refreshState = RELEASE_TO_REFRESH;
                } else if (refreshView.getBottom() < refreshViewHeight + 0
                        && refreshState != PULL_TO_REFRESH) {
                    refreshViewText.setText(R.string.pull_to_refresh_pull_label);
                    // No reverse flip from idle, because the arrow was never flipped.
                    if (refreshState != TAP_TO_REFRESH) {
                        refreshViewImage.clearAnimation();
                        refreshViewImage.startAnimation(reverseFlipAnimation);
                    }
                    refreshState = PULL_TO_REFRESH;
                }
            } else {
                // If the header scrolls off during the drag, the view drops back to idle.
                refreshViewImage.setVisibility(View.GONE);
                resetHeader();
            }
        } else if (currentScrollState == SCROLL_STATE_FLING && firstVisibleItem == 0
                && refreshState != REFRESHING) {
            // A fling that reaches the header jumps back to the first data row, so flings never
            // reveal it.
            setSelection(1);
        }

        // Load-more only fires when it is armed, the list has items, and a drag or fling is in
        // progress.
        if (loadMoreState == READY_TO_LOAD_MORE && totalItemCount != 0) {
            switch (currentScrollState) {
                case SCROLL_STATE_FLING:
                case SCROLL_STATE_TOUCH_SCROLL: {
                    // The bottom is reached when the last position is visible and the last child's
                    // bottom is within 2 px of the list height (getBottom minus getTop).
                    boolean loadMore = getLastVisiblePosition() == totalItemCount - 1
                            && getChildAt(getChildCount() - 1).getBottom() >= getBottom()
                                    - getTop() - 2;
                    if (loadMore) {
                        // The footer is added once, on the first trigger; after that it stays, and
                        // only its children's visibility changes.
                        if (getFooterViewsCount() == 0) {
                            addFooterView(loadMoreView);
                        }
                        this.loadMoreProgressBar.setVisibility(View.VISIBLE);
                        this.loadMoreBtn.setVisibility(View.VISIBLE);
                        // Setting LOADING_MORE before the callback blocks further triggers until
                        // onLoadMoreComplete or setLoadMoreEnabled is called.
                        loadMoreState = LOADING_MORE;

                        loadMore();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before forwarding, so onScroll and applyHeaderPadding see the new state.
        currentScrollState = scrollState;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Shows the header at its layout padding with the progress bar and the refreshing label, and
     * sets REFRESHING so drags and taps are ignored until onRefreshComplete.
     */
    public void prepareForRefresh() {
        refreshView.setPadding(refreshView.getPaddingLeft(), refreshOriginalTopPadding,
                refreshView.getPaddingRight(), refreshView.getPaddingBottom());
        refreshViewImage.setVisibility(View.GONE);

        refreshViewImage.setImageDrawable(null);
        refreshViewProgress.setVisibility(View.VISIBLE);

        refreshViewText.setText(R.string.pull_to_refresh_refreshing_label);

        refreshState = REFRESHING;
    }

    private void onRefresh() {
        LogUtil.D(TAG, "onRefresh");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * Resets the header. If the header was still on screen, it scrolls past it and saves the
     * current date as the last refresh time; the subtitle is re-read either way.
     */
    public void onRefreshComplete() {

        Log.d(TAG, "onRefreshComplete mRefreshView.getBottom() =" + refreshView.getBottom());
        resetHeader();

        // A positive bottom means part of the header is still visible.
        if (refreshView.getBottom() > 0) {
            Log.d(TAG, "onRefreshComplete XXX selection=" + getFirstVisiblePosition());
            invalidateViews();
            setSelection(1);
            Utils.saveSharedPreferencesValue(getContext(),
                    "last_refresh_time_key",
                    DateUtil.formatWithPattern(" yyyy-MM-dd "));
        }
        setLastUpdated();
    }

    private void loadMore() {
        LogUtil.D(TAG, "onLoading");
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoad();
        }
    }

    /**
     * Re-arms the footer trigger and hides its progress bar and button; the footer view itself
     * stays in the list.
     */
    public void onLoadMoreComplete() {
        LogUtil.D(TAG, "onLoadMoreComplete");
        loadMoreState = READY_TO_LOAD_MORE;
        this.loadMoreProgressBar.setVisibility(View.GONE);
        this.loadMoreBtn.setVisibility(View.GONE);
    }

    /**
     * Disabling hides the footer contents and stops triggers; enabling only re-arms the trigger,
     * without showing anything.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (!enabled) {
            loadMoreState = CAN_NOT_LOAD_MORE;
            this.loadMoreProgressBar.setVisibility(View.GONE);
            this.loadMoreBtn.setVisibility(View.GONE);
        } else {
            loadMoreState = READY_TO_LOAD_MORE;
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android
     * .widget.AdapterView, android.view.View, int, long)
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, " onItemClick mOnItemClickListener =" + onItemClickListener + ";position="
                + position);
        if (onItemClickListener != null) {
            // The position is shifted by the header count so callers get adapter indices; e.g. the
            // first data row, at list position 1, arrives as 0.
            onItemClickListener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick
     * (android.widget.AdapterView, android.view.View, int, long)
     */
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG, " onItemLongClick mOnItemLongClickListener =" + onItemLongClickListener
                + ";position=" + position);
        if (onItemLongClickListener != null) {
            // Shifts by one, matching the single header added in init.
            return onItemLongClickListener.onItemLongClick(parent, view, position - 1, id);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        // Tapping the header starts a refresh unless one is already running; this path skips the
        // release check that touch uses.
        if (refreshState != REFRESHING) {
            prepareForRefresh();
            onRefresh();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // If drawing throws, the adapter is set again, unwrapped from its header/footer wrapper so
        // super wraps it afresh. A stats event then records the list class, top activity, view id
        // and user name; any failure during this recovery is only printed.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                ListAdapter adapter = getAdapter();
                setAdapter(adapter instanceof HeaderViewListAdapter
                        ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
                StatWrapper.onEvent(
                        UmbrellaApplication.getInstance(),
                        UmbrellaApplication.getInstance().getString(
                                R.string.pull_to_refresh_load_more_crash),
                        RefreshAndLoadListView.class.getSimpleName()
                                + ":"
                                + UmbrellaApplication.getTopActivity().getClass() + ":" + getId()
                                + ":" + Utils.getUserName(getContext()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Called when a refresh starts, by release or by tap; the implementer must call
     * onRefreshComplete when done.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }

    /**
     * Called when the footer trigger fires; the implementer must call onLoadMoreComplete once the
     * page is loaded.
     */
    public interface OnLoadMoreListener {
        public void onLoad();
    }

}
