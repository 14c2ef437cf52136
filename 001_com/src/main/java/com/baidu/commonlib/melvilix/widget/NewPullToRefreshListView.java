/*
 * A ListView that can show a pull-to-refresh header above its first row and tracks a four-step
 * state in refreshState: idle, pulling, release-armed and refreshing. The list registers itself as
 * its own item-click, long-click and scroll listener, keeps the caller's listeners in separate
 * fields and forwards to them. During a drag, onTouchEvent records the down position and
 * applyHeaderPadding turns each move into header top padding. onScroll flips the arrow and label
 * as the header crosses its full height, and the up event either starts a refresh through
 * prepareForRefresh and onRefresh or hides the header again. The owner calls onRefreshComplete to
 * return the header to idle, and setIsAllowPullToRefresh(true) attaches the header the first time
 * it is called.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewPullToRefreshListView extends ListView implements
        OnScrollListener, OnItemClickListener,
        OnItemLongClickListener {

    /**
     * Idle state: the header sits above the list with a negative top padding; resetHeader always
     * returns here.
     */
    private final static int TAP_TO_REFRESH = 1;
    /**
     * The header is in view but its bottom is still short of refreshViewHeight, so releasing here
     * does not refresh.
     */
    private final static int PULL_TO_REFRESH = 2;
    /**
     * The header's bottom has reached refreshViewHeight; an ACTION_UP in this state starts a
     * refresh.
     */
    private final static int RELEASE_TO_REFRESH = 3;
    /**
     * A refresh is running: moves no longer change the padding, and onScroll, release and header
     * taps leave the state alone until onRefreshComplete.
     */
    private final static int REFRESHING = 4;

    private static final String TAG = "PullToRefreshListView";
    private static final String namespace = "";

    /**
     * Last scroll state seen by onScrollStateChanged; applyHeaderPadding forces it to touch-scroll
     * so onScroll treats a drag on the header as a pull.
     */
    private int currentScrollState;

    private LayoutInflater inflater;
    private RelativeLayout refreshView;
    private TextView refreshViewText;
    private ImageView refreshViewImage;
    private ProgressBar refreshViewProgress;
    private TextView refreshViewLastUpdated;

    private String lastUpdated = "";
    private boolean isSetPull = false;

    private int refreshState;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;

    /**
     * Measured header height in pixels, set when the header is attached; a top padding of minus
     * this value pushes the header fully above the list.
     */
    private int refreshViewHeight;
    /**
     * Top padding from the inflated layout, read before any padding change, and restored by
     * resetHeaderPadding while refreshing so the header shows at its natural height.
     */
    private int refreshOriginalTopPadding;
    /**
     * Y of the last ACTION_DOWN, the origin of the padding computed in applyHeaderPadding.
     */
    private int lastMotionY;

    /**
     * Used for the preference read and write and for string lookups in setLastUpdated and
     * onRefreshComplete.
     */
    public Activity context;

    private OnRefreshListener mOnRefreshListener;
    private OnScrollListener onScrollListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Checked on touch, scroll, attach and adapter changes; while false those paths fall through
     * to plain ListView behaviour, though item callbacks are still forwarded.
     */
    private boolean isAllowPullToRefresh = false;

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public NewPullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public NewPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public NewPullToRefreshListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Turns a move event's history into header top padding. It first marks the scroll state as
     * touch-scroll so onScroll runs its pull logic, then walks every historical sample and each
     * pointer in it, so the padding left on the header comes from the last one. The vertical
     * scrollbar is turned off here and turned back on at ACTION_UP.
     */
    private void applyHeaderPadding(MotionEvent ev) {
        if (this.currentScrollState != SCROLL_STATE_TOUCH_SCROLL) {
            onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
        }
        int pointerCount = 1;
        int padding;

        final int historySize = ev.getHistorySize();

        // getPointerCount() is called by reflection; the count stays 1 if the call fails
        try {
            Method method = MotionEvent.class.getMethod("getPointerCount");
            pointerCount = (Integer) method.invoke(ev);
        } catch (NoSuchMethodException e) {
            pointerCount = 1;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }

        // Only historical samples are read, not the event's current position, so an event with no
        // history leaves the padding as it was.
        for (int h = 0; h < historySize; h++) {
            for (int p = 0; p < pointerCount; p++) {
                if (isVerticalScrollBarEnabled()) {
                    setVerticalScrollBarEnabled(false);
                }

                int historicalY = 0;
                // getHistoricalY(int, int) is called by reflection, falling back to
                // getHistoricalY(int) when it does not exist
                try {
                    Method method = MotionEvent.class.getMethod(
                            "getHistoricalY", int.class, int.class);
                    historicalY = ((Float) method.invoke(ev, p, h)).intValue();
                } catch (NoSuchMethodException e) {
                    // getHistoricalY(int) reads the first pointer, so on this path every p gets
                    // the same value.
                    historicalY = (int) ev.getHistoricalY(h);
                } catch (IllegalArgumentException e) {
                    throw e;
                } catch (IllegalAccessException e) {

                } catch (InvocationTargetException e) {

                }

                /**
                 * 拉动后的padding应为（历史Y值-手指落下时Y值-headerview的高度）/拉动阻力系数
                 */
                padding = (int) ((historicalY - lastMotionY - refreshViewHeight) / 1.7);

                // Worked example: with a 100 px header and a down at y=200, a sample at y=470
                // gives (470-200-100)/1.7 = 100 px of top padding, y=300 gives 0, and no movement
                // gives -100/1.7 truncated to -58, so the header only becomes fully visible after
                // the finger has moved one header height.
                if (refreshView != null) {
                    refreshView.setPadding(refreshView.getPaddingLeft(),
                            padding, refreshView.getPaddingRight(),
                            refreshView.getPaddingBottom());
                }
            }
        }
    }

    /**
     * Wires the list to itself, builds the arrow animations and inflates the header; every
     * constructor runs it.
     */
    private void init(Context context) {
        // The cast throws ClassCastException unless the view is created with an Activity context.
        this.context = (Activity) context;
        // The list registers itself through super, and the public setters below only store the
        // caller's listener, so they cannot replace this wiring.
        super.setOnItemClickListener(this);
        super.setOnItemLongClickListener(this);
        super.setOnScrollListener(this);

        // Load all of the animations we need in code rather than through XML
        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250);
        // Keeps the arrow at its end angle after the 250 ms turn instead of snapping back; the
        // reverse animation does the same.
        flipAnimation.setFillAfter(true);
        // Turns the arrow back from -180 to 0 degrees when the pull drops below the release
        // threshold.
        reverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250);
        reverseFlipAnimation.setFillAfter(true);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Refresh header view
        refreshView = (RelativeLayout)inflater.inflate(R.layout.pull_to_refresh_header_layout, this, false);
        // The header was inflated against this list without being attached, which gives it list
        // layout params so measureView finds a height setting.
        refreshViewText = (TextView) refreshView
                .findViewById(R.id.pull_to_refresh_text);
        refreshViewImage = (ImageView) refreshView
                .findViewById(R.id.pull_to_refresh_image);
        refreshViewProgress = (ProgressBar) refreshView
                .findViewById(R.id.pull_to_refresh_progress);
        refreshViewLastUpdated = (TextView) refreshView
                .findViewById(R.id.pull_to_refresh_updated_at);
        // Stays hidden until setLastUpdated finds a saved time.
        refreshViewLastUpdated.setVisibility(View.GONE);
        refreshViewImage.setMinimumHeight(50);
        refreshView
        .setOnClickListener(new OnClickRefreshListener());
        refreshOriginalTopPadding = refreshView.getPaddingTop();

        refreshState = TAP_TO_REFRESH;
        // Same attach steps as setIsAllowPullToRefresh: add the header, measure it, then set its
        // top padding to minus its height so it sits just above the first row.
        if (isAllowPullToRefresh) {
            isSetPull = true;
            addHeaderView(refreshView);
            refreshView.setVisibility(View.VISIBLE);
            // 获取控件的宽和高
            measureView(refreshView);
            // 获取主要控件拉动区域的高度
            refreshViewHeight = refreshView.getMeasuredHeight();
            setLastUpdated();
            refreshView.setPadding(refreshView.getPaddingLeft(), -1
                    * refreshViewHeight, refreshView.getPaddingRight(),
                    0);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取控件的宽和高
     * 
     * @param child
     */
    private void measureView(View child) {
        // Measures the header before any layout pass so getMeasuredHeight is valid. Missing params
        // default to match-parent width and wrap-content height; the width spec comes from a zero
        // parent spec, and the height is exact only for a positive pixel height, otherwise
        // unspecified so the view reports its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Returns the header to idle: state TAP_TO_REFRESH, pushed above the list by a negative top
     * padding, pull label, the arrow drawable that prepareForRefresh clears put back, and the
     * arrow and spinner hidden. Called on a short release, when the header scrolls out during a
     * drag, and from onRefreshComplete.
     */
    private void resetHeader() {
        if (refreshView == null || refreshViewText == null
                || refreshViewProgress == null || refreshViewImage == null) {
            return;
        }
        if (refreshState != TAP_TO_REFRESH) {
            refreshState = TAP_TO_REFRESH;
        }

        refreshView.setPadding(refreshView.getPaddingLeft(), -1
                * refreshViewHeight, refreshView.getPaddingRight(),
                0);

        refreshViewText.setText(R.string.pull_to_refresh_pull_label);
        refreshViewImage.setImageResource(R.drawable.goicon);
        refreshViewImage.clearAnimation();
        refreshViewImage.setVisibility(View.GONE);
        refreshViewProgress.setVisibility(View.GONE);
    }

    /**
     * Used by prepareForRefresh so the header stays in full view while refreshing.
     */
    private void resetHeaderPadding() {
        if (refreshView == null) {
            return;
        }
        refreshView.setPadding(refreshView.getPaddingLeft(),
                refreshOriginalTopPadding, refreshView.getPaddingRight(),
                refreshView.getPaddingBottom());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // If drawing throws, the same adapter is set again so the list rebuilds its rows (and
        // reselects position 1 when pull is on), and a statistics event records the top activity
        // class, this view's id and the user name; an Exception from that recovery is only
        // printed.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            try {
                this.setAdapter(this.getAdapter());
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.pull_to_refresh_load_more_crash),
                        "NewPullToRefreshListView:" + DataManager.getTopActivity().getClass() + ":"
                                + this.getId() + ":" + Utils.getUserName(getContext()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public int getRefreshHeaderHeight() {
        // Reads the measured height fresh on each call, unlike the cached refreshViewHeight; 0
        // when no header exists.
        if (refreshView != null) {
            return refreshView.getMeasuredHeight();
        }
        return 0;
    }

    public int getRefreshState() {
        return refreshState;
    }

    public RelativeLayout getRefreshView() {
        return refreshView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Position 0 is the header, so selecting 1 starts the list with the header scrolled out of
        // view.
        if (isAllowPullToRefresh) {
            setSelection(1);
        }
    }

    public boolean isPullRefreshing() {
        return (refreshState == REFRESHING);
    }

    public boolean isPullToRefresh() {
        // True in every state but idle: pulling, release-armed or refreshing.
        return (refreshState == REFRESHING || refreshState == PULL_TO_REFRESH || refreshState == RELEASE_TO_REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Subtracts the header count so the caller gets adapter positions; with the refresh header
        // added, tapping list position 1 reports 0. The id is passed unchanged.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(parent, view,
                    position - getHeaderViewsCount(), id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Stays false without a caller listener, leaving the long press unconsumed.
        boolean consume = false;
        if (onItemLongClickListener != null) {
            consume = onItemLongClickListener.onItemLongClick(parent, view,
                    position - getHeaderViewsCount(), id);
        }
        return consume;
    }

    public void onRefresh() {
        // Reached from a release past the threshold and from a header tap, each time after
        // prepareForRefresh.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete(CharSequence lastUpdated) {
        // Runs the normal completion first, then replaces the shown time with the given text when
        // non-null; this text is not saved to preferences.
        onRefreshComplete();
        if (lastUpdated != null && refreshViewLastUpdated != null) {
            refreshViewLastUpdated.setVisibility(VISIBLE);
            refreshViewLastUpdated.setText(lastUpdated);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 正在滚动的时候调用
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
        // The caller's listener has already been notified, so it sees every scroll event whether
        // or not pull-to-refresh is on.
        if (!isAllowPullToRefresh) {
            return;
        }
        if (refreshView == null || refreshViewText == null
                || refreshViewProgress == null || refreshViewImage == null) {
            return;
        }

        // Only drags move between pull states, and a running refresh keeps its header.
        if (currentScrollState == SCROLL_STATE_TOUCH_SCROLL
                && refreshState != REFRESHING) {
            if (firstVisibleItem == 0) {
                refreshViewImage.setVisibility(View.VISIBLE);
                // The state checks switch label and animation once per crossing of
                // refreshViewHeight instead of restarting them on every scroll event.
                if (refreshView.getBottom() >= refreshViewHeight
                        && refreshState != RELEASE_TO_REFRESH) {
                    refreshViewText
                            .setText(R.string.pull_to_refresh_release_label);
                    refreshViewImage.clearAnimation();
                    refreshViewImage.startAnimation(flipAnimation);
                    refreshState = RELEASE_TO_REFRESH;
                } else if (refreshView.getBottom() < refreshViewHeight
                        && refreshState != PULL_TO_REFRESH) {
                    refreshViewText.setText(R.string.pull_to_refresh_pull_label);
                    // Coming from idle the arrow has not been flipped, so there is nothing to turn
                    // back.
                    if (refreshState != TAP_TO_REFRESH) {
                        refreshViewImage.clearAnimation();
                        refreshViewImage.startAnimation(reverseFlipAnimation);
                    }
                    refreshState = PULL_TO_REFRESH;
                }
            } else {
                // The header scrolled off the top during the drag, so it drops back to idle.
                refreshViewImage.setVisibility(View.GONE);
                resetHeader();
            }
        } else if (currentScrollState == SCROLL_STATE_FLING
                && firstVisibleItem == 0 && refreshState != REFRESHING) {
            // A fling that reaches the header jumps back to the first data row, so only a drag can
            // reveal it.
            setSelection(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before forwarding, so onScroll and applyHeaderPadding see the current state.
        currentScrollState = scrollState;
        if (onScrollListener != null) {
            // 在滚动状态改变的时候调用
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception while handling the event is printed and the event is reported as consumed.
        try {
            if (!isAllowPullToRefresh) {
                return super.onTouchEvent(event);
            }
            if (refreshView == null || refreshViewText == null
                    || refreshViewProgress == null || refreshViewImage == null) {
                return super.onTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 获得第一下触摸事件的Y坐标
                    lastMotionY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (refreshState != REFRESHING) {
                        // 根据拉动的偏移量计算header的padding值
                        applyHeaderPadding(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Undoes the scrollbar hiding done in applyHeaderPadding.
                    if (!isVerticalScrollBarEnabled()) {
                        setVerticalScrollBarEnabled(true);
                    }
                    // 移动到第一个位置，并且状态不为刷新
                    if (getFirstVisiblePosition() == 0 && refreshState != REFRESHING) {
                        // 滑动距离已经超过最大距离
                        if ((refreshView.getBottom() > refreshViewHeight || refreshView.getTop() >= 0) && refreshState == RELEASE_TO_REFRESH) {
                            refreshState = REFRESHING;
                            // Armed in onScroll and still pulled down (bottom past the header
                            // height or top at or below the list's top edge): show the spinner,
                            // then call the refresh listener.
                            prepareForRefresh();
                            onRefresh();
                        } else {
                            // Released short of the threshold: back to idle, and the header is
                            // scrolled out of view.
                            resetHeader();
                            setSelection(1);
                        }
                    }
                    break;
            }
            // Every action still reaches ListView so normal scrolling continues alongside the
            // header logic.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Gives the header its refreshing look: natural top padding, arrow hidden with its drawable
     * cleared, spinner shown and refreshing label. It does not call the refresh listener, so
     * onRefresh must follow when a refresh should really start, as the touch and tap paths do.
     */
    public void prepareForRefresh() {
        if (refreshView == null || refreshViewText == null
                || refreshViewProgress == null || refreshViewImage == null) {
            return;
        }
        resetHeaderPadding();
        refreshViewImage.setVisibility(View.GONE);
        // Clear the arrow drawable while refreshing
        refreshViewImage.setImageDrawable(null);
        refreshViewProgress.setVisibility(View.VISIBLE);

        // Set refresh view text to the refreshing label
        refreshViewText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshState = REFRESHING;
    }

    /**
     * Stores the flag on every call, but the header is attached at most once: isSetPull is set on
     * the first true, and later calls, true or false, leave the header in place. A false before
     * any true only hides the header. With a 120 px header the top padding becomes -120, just
     * above the first row.
     */
    public void setIsAllowPullToRefresh(boolean isAllowPullToRefresh) {
        this.isAllowPullToRefresh = isAllowPullToRefresh;
        if (isSetPull) {
            return;
        }
        if (isAllowPullToRefresh) {
            isSetPull = true;
            addHeaderView(refreshView);
            refreshView.setVisibility(View.VISIBLE);
            // 获取控件的宽和高
            measureView(refreshView);
            // 获取主要控件拉动区域的高度
            refreshViewHeight = refreshView.getMeasuredHeight();
            setLastUpdated();
            refreshView.setPadding(refreshView.getPaddingLeft(), -1
                    * refreshViewHeight, refreshView.getPaddingRight(),
                    0);
        } else {
            refreshView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the saved refresh time under the header label. The local variable below shadows the
     * field, and the preference read decides the final text and visibility: the last-update prefix
     * plus the saved date, or a hidden line when nothing has been saved.
     */
    public void setLastUpdated() {
        if (refreshViewLastUpdated == null) {
            return;
        }
        if (lastUpdated != null) {
            refreshViewLastUpdated.setVisibility(VISIBLE);
            refreshViewLastUpdated.setText(lastUpdated);
        } else {

            refreshViewLastUpdated.setVisibility(GONE);
        }
        // 获取默认上次更新时间
        String lastUpdated = Utils.getSharedPreferencesValue(context,
                "last_refresh_time_key");
        // 若记录过更新时间则显示
        if (!"".equals(lastUpdated) && lastUpdated != null) {
            refreshViewLastUpdated.setVisibility(VISIBLE);
            lastUpdated = context.getString(R.string.pull_to_refresh_last_update_new) + lastUpdated;
            refreshViewLastUpdated.setText(lastUpdated);
        } else {
            refreshViewLastUpdated.setVisibility(GONE);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Reselecting position 1 after each adapter change keeps the header scrolled off while
        // pull-to-refresh is on.
        if(isAllowPullToRefresh){
            setSelection(1);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only stores the caller's listener; the list stays registered as its own listener and
        // forwards with shifted positions.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Called from onScroll and onScrollStateChanged; the framework still calls this list,
        // which stays its own scroll listener.
        onScrollListener = l;
    }

    /**
     * Header click handler: starts a refresh just as a release past the threshold does, unless one
     * is already running.
     */
    public class OnClickRefreshListener implements OnClickListener {

        private OnClickRefreshListener() {
        }

        @Override
        public void onClick(View v) {
            if (refreshState != REFRESHING) {
                prepareForRefresh();
                onRefresh();
            }
        }

    }

    /**
     * Ends a refresh by returning the header to idle. If the header is still on screen, the rows
     * are redrawn, the header is scrolled away, and today's date, formatted as yyyy-MM-dd with a
     * space on each side, is saved and shown. When the header has already scrolled off, no new
     * time is saved.
     */
    public void onRefreshComplete() {
        setLastUpdated();
        resetHeader();
        if (refreshView.getBottom() > 0) {
            invalidateViews();
            setSelection(1);
            Utils.saveSharedPreferencesValue(context,
                    "last_refresh_time_key",
                    DateUtil.formatWithPattern(" yyyy-MM-dd "));
            setLastUpdated();
        }
    }
}
