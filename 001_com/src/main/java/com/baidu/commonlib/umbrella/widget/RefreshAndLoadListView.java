/*
 * Extends a ListView with a pull-down refresh header and an automatic load-more footer, each
 * driven by its own state field. Move events go to applyHeaderPadding, which stretches the header
 * by changing its top padding. onScroll then switches refreshState between PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH from how far the header is exposed, and ACTION_UP in onTouchEvent starts a
 * refresh only from RELEASE_TO_REFRESH. Separately, onScroll watches for the last row reaching the
 * bottom and moves loadMoreState to LOADING_MORE before calling the load listener; callers end
 * each cycle with onRefreshComplete or onLoadMoreComplete. Item clicks, long clicks and scroll
 * events are caught here and forwarded to the caller's own listeners.
 */
package com.baidu.commonlib.umbrella.widget;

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
import android.widget.Button;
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
 * 带刷新和加载更多功能
 * 
 */
public class RefreshAndLoadListView extends ListView implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    /**
     * Refresh states kept in refreshState: TAP_TO_REFRESH is idle with the header hidden,
     * PULL_TO_REFRESH and RELEASE_TO_REFRESH are set while dragging, and REFRESHING lasts until
     * onRefreshComplete resets the header.
     */
    private static final int PULL_TO_REFRESH = 2;

    private static final int RELEASE_TO_REFRESH = 3;

    private static final int REFRESHING = 4;

    private static final int TAP_TO_REFRESH = 1;

    /**
     * Load-more states kept in loadMoreState. The field starts at 0, which matches none of these,
     * so load-more stays off until setOnLoadListener or setLoadMoreEnabled(true) sets
     * READY_TO_LOAD_MORE.
     */
    private static final int READY_TO_LOAD_MORE = 5;

    private static final int LOADING_MORE = 6;
    /**
     * Set by setLoadMoreEnabled(false); onScroll starts a load only from READY_TO_LOAD_MORE, so
     * this blocks it.
     */
    private static final int CAN_NOT_LOAD_MORE = -1;

    /**
     * Last state passed to onScrollStateChanged; applyHeaderPadding forces it to
     * SCROLL_STATE_TOUCH_SCROLL so onScroll treats a drag at the top as a pull.
     */
    private int currentScrollState;

    private RotateAnimation flipAnimation;

    /**
     * Y of the last ACTION_DOWN, the origin from which applyHeaderPadding measures the pull
     * distance.
     */
    private int lastMotionY;

    private ViewGroup loadMoreView;

    private Button loadMoreBtn;

    private ProgressBar loadMoreProgressBar;

    private int loadMoreState;

    private AdapterView.OnItemClickListener onItemClickListener;

    private AdapterView.OnItemLongClickListener onItemLongClickListener;

    private OnLoadMoreListener onLoadMoreListener;

    private OnRefreshListener onRefreshListener;

    private AbsListView.OnScrollListener onScrollListener;

    /**
     * Top padding the header layout was inflated with; prepareForRefresh restores it so the whole
     * header shows while refreshing.
     */
    private int refreshOriginalTopPadding;

    private int refreshState;

    private RelativeLayout refreshView;

    private ImageView refreshViewImage;

    private ProgressBar refreshViewProgress;

    private TextView refreshViewText;

    private TextView refreshViewLastUpdated;

    private RotateAnimation reverseFlipAnimation;

    /**
     * Header height measured once in init; it is both the hidden offset (as negative top padding)
     * and the exposure threshold for RELEASE_TO_REFRESH.
     */
    private int refreshViewHeight;

    private static final String TAG = "RefreshAndLoadListView";

    /**
     * When true, onTouchEvent skips all header handling and behaves like a plain ListView.
     */
    private boolean isPreventRefresh = false;

    private String lastUpdated = "";

    public RefreshAndLoadListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshAndLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 获取刷新状态 具体参见STATUS:TAP_TO_REFRESH PULL_TO_REFRESH RELEASE_TO_REFRESH REFRESHING
     * 
     * @return 状态
     */
    public int getRefreshState() {
        return refreshState;
    }

    /**
     * 判断是否正在加载更多<br>
     * READY_TO_LOAD_MORE 准备加载<br>
     * LOADING_MORE 正在加载<br>
     * 
     * @return 正在加载更多返回true，否则返回false
     */
    public boolean isLoadingMore() {
        return loadMoreState == LOADING_MORE;
    }

    /**
     * 判断是否正在刷新中
     * 
     * @return 正在刷新返回true，否则返回false
     */
    public boolean isPullRefreshing() {
        return refreshState == REFRESHING;
    }

    /**
     * 是否处于下拉刷新过程中（下拉、释放或正在刷新）
     * 
     * @return 处于下拉刷新过程中返回true，否则返回false
     */
    public boolean isPullToRefresh() {
        if (refreshState == REFRESHING || refreshState == PULL_TO_REFRESH || refreshState == RELEASE_TO_REFRESH) {
            return true;
        }
        return false;
    }

    /**
     * Turns a move event into header top padding: each historical sample gives (y - lastMotionY) /
     * 1.7 - refreshViewHeight, and the last sample processed wins. Example: refreshViewHeight 100
     * and a 170 px drag give 170 / 1.7 - 100 = 0, so the header is just fully exposed; a 340 px
     * drag gives 100 px of extra space above it. An event with no history leaves the padding
     * unchanged.
     */
    private void applyHeaderPadding(MotionEvent event) {

        // Marks the drag as a touch scroll, which also notifies any caller scroll listener, so the
        // next onScroll runs the pull-state logic.
        if (currentScrollState != SCROLL_STATE_TOUCH_SCROLL) {
            this.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
        }

        // getSize返回最新添加的历史事件数目
        int historySize = event.getHistorySize();

        // Stays at one pointer if the reflective lookup below fails for any reason other than
        // IllegalArgumentException, which is rethrown.
        int pointerCount = 1;

        // 通过反射获取触点数目
        try {
            // 获取一个MotionEventd对象中包含的触点数目
            Method method = MotionEvent.class.getMethod("getPointerCount", new Class[0]);
            if (method != null) {
                pointerCount = ((Integer) method.invoke(event, new Object[0])).intValue();
            }
        } catch (NoSuchMethodException localNoSuchMethodException) {

        } catch (IllegalArgumentException localIllegalArgumentException) {
            throw localIllegalArgumentException;
        } catch (IllegalAccessException localIllegalAccessException) {

        } catch (InvocationTargetException localInvocationTargetException) {

        }

        for (int historyPos = 0; historyPos < historySize; historyPos++) {
            for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {

                // The scroll bar is hidden during the pull; ACTION_UP in onTouchEvent turns it
                // back on.
                if (isVerticalScrollBarEnabled()) {
                    this.setVerticalScrollBarEnabled(false);
                }

                int historicalY = 0;
                try {
                    // 获取指定触点的历史Y坐标（像素）
                    Method method = MotionEvent.class.getMethod("getHistoricalY", new Class[] {int.class, int.class });
                    if (method != null) {
                        historicalY = ((Float) method.invoke(event, new Object[] {pointerIndex, historyPos })).intValue();
                    }
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    // Without the two-argument overload the single-index form is used; other
                    // reflection failures leave historicalY at 0 for this sample.
                    historicalY = (int) event.getHistoricalY(historyPos);
                } catch (IllegalArgumentException localIllegalArgumentException) {
                    throw localIllegalArgumentException;
                } catch (IllegalAccessException localIllegalAccessException) {

                } catch (InvocationTargetException localInvocationTargetException) {

                }

                // 基于相对坐标设置Padding;
                this.refreshView.setPadding(this.refreshView.getPaddingLeft(),
                        (int) ((historicalY - this.lastMotionY) / 1.7) - this.refreshViewHeight,
                        this.refreshView.getPaddingRight(), this.refreshView.getPaddingBottom());
            }
        }
    }

    /**
     * Builds both arrow animations and the header and footer views. Order matters: the header is
     * measured before its top padding is set to -refreshViewHeight, which hides it above the first
     * row, and this list's own click, long-click and scroll handlers are set on super so the
     * overridden setters only store the caller's listeners.
     */
    private void init(Context context) {
        // 向上180度
        this.flipAnimation = new RotateAnimation(0.0F, -180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        // Both rotations pivot on the arrow's center, last 250 ms and keep their end angle, so the
        // arrow stays turned until the next animation or clearAnimation.
        this.flipAnimation.setInterpolator(new LinearInterpolator());
        this.flipAnimation.setDuration(250L);
        this.flipAnimation.setFillAfter(true);

        this.reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        this.reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        this.reverseFlipAnimation.setDuration(250L);
        this.reverseFlipAnimation.setFillAfter(true);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.refreshView = ((RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_header_layout, this,
                false));

        this.refreshViewText = ((TextView) this.refreshView.findViewById(R.id.pull_to_refresh_text));
        this.refreshViewImage = ((ImageView) this.refreshView.findViewById(R.id.pull_to_refresh_image));
        this.refreshViewProgress = ((ProgressBar) this.refreshView.findViewById(R.id.pull_to_refresh_progress));
        this.refreshViewLastUpdated = ((TextView) this.refreshView.findViewById(R.id.pull_to_refresh_updated_at));
        this.refreshViewLastUpdated.setVisibility(View.GONE);

        this.refreshViewImage.setMinimumHeight(50);
        this.refreshView.setOnClickListener(this);
        this.refreshOriginalTopPadding = this.refreshView.getPaddingTop();

        // Idle start; onScroll skips the reverse arrow animation on the first switch from this
        // state to PULL_TO_REFRESH, as there is no flip to undo.
        this.refreshState = TAP_TO_REFRESH;

        // The header becomes list position 0, which is why click positions are shifted and
        // setSelection(1) is used throughout to scroll it out of view.
        addHeaderView(this.refreshView);
        super.setOnItemClickListener(this);
        super.setOnItemLongClickListener(this);
        super.setOnScrollListener(this);

        measureView(this.refreshView);
        this.refreshViewHeight = this.refreshView.getMeasuredHeight();

        setLastUpdated();
        this.refreshView.setPadding(this.refreshView.getPaddingLeft(), -this.refreshViewHeight,
                this.refreshView.getPaddingRight(), 0);

        // The footer is inflated without a parent and added only by onScroll when the first load
        // starts; its button and progress bar stay hidden until then.
        this.loadMoreView = ((ViewGroup) inflater.inflate(R.layout.more_button, null));
        this.loadMoreProgressBar = ((ProgressBar) this.loadMoreView.findViewById(R.id.refresh_progress));
        this.loadMoreProgressBar.setVisibility(View.GONE);
        this.loadMoreBtn = ((Button) this.loadMoreView.findViewById(R.id.mb_more_Btn));
        this.loadMoreBtn.setVisibility(View.GONE);
    }

    /**
     * Called once per switch to LOADING_MORE; the state then blocks further loads until
     * onLoadMoreComplete or setLoadMoreEnabled(true).
     */
    private void loadMore() {
        LogUtil.D(TAG, "onLoading");
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoad();
        }

    }

    /**
     * 测量视图
     * 
     * @param child 视图
     */
    private void measureView(View child) {
        // Measures a view that has not been laid out so init can read its height. Missing
        // LayoutParams count as full width and wrap-content height; the height spec is exact only
        // for a positive fixed height, otherwise the view reports its natural height.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 期望的宽度
        // ViewGroup.getChildMeasureSpec(spec,padding,childDimension)
        // spec : 父视图的详细规格,里面包含了宽和高，mode信息
        // padding : 父视图（已经使用的）在当前尺寸上的padding值
        // childDimension : 子视图的dimension值（或者宽或者高）
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);

        int lpHeight = lp.height;
        int childHeightSpec;

        if (lpHeight > 0) {
            // 期望的高度
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            // 未指定高度时不限制高度
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // 调用measure对其进行测量
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void onRefresh() {
        LogUtil.D(TAG, "onRefresh");
        // refreshState is already REFRESHING here because both callers run prepareForRefresh
        // first.
        if (this.onRefreshListener != null)
            this.onRefreshListener.onRefresh();
    }

    /**
     * 重置头部
     */
    private void resetHeader() {

        if (refreshState != TAP_TO_REFRESH) {
            refreshState = TAP_TO_REFRESH;
        }
        // Pushes the header above the list. If it is at least its measured height the padding is
        // minus its current height, otherwise refreshViewHeight is subtracted as well; with a
        // measured 100, a current height of 100 gives -100 and 60 gives -160.
        if (this.refreshView.getHeight() >= refreshViewHeight) {
            this.refreshView.setPadding(this.refreshView.getPaddingLeft(), -this.refreshView.getHeight(),
                    this.refreshView.getPaddingRight(), 0);
        } else {
            this.refreshView.setPadding(this.refreshView.getPaddingLeft(),
                    -this.refreshView.getHeight() - refreshViewHeight, this.refreshView.getPaddingRight(), 0);
        }
        this.refreshViewText.setText(R.string.pull_to_refresh_pull_label);
        this.refreshViewImage.setImageResource(R.drawable.goicon);
        // Drops the kept end angle of the flip so the next pull starts with the arrow unturned.
        this.refreshViewImage.clearAnimation();
        this.refreshViewImage.setVisibility(View.GONE);
        this.refreshViewProgress.setVisibility(View.GONE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // If drawing throws, the adapter is set again without its header wrapper and the failure
        // is sent as a stat event with the top activity class, view id and user name; any
        // exception in that recovery is only printed.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception localException) {
            try {
                ListAdapter adapter = getAdapter();
                setAdapter(adapter instanceof HeaderViewListAdapter
                        ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
                StatWrapper.onEvent(
                        DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getString(R.string.pull_to_refresh_load_more_crash),
                        "RefreshAndLoadListView:" + DataManager.getTopActivity().getClass() + ":" + getId() + ":"
                                + Utils.getUserName(getContext()));
            } catch (Exception localExceptionT1) {

                localExceptionT1.printStackTrace();

            }
        }
    }

    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
        // Starts with the header row scrolled out of view.
        setSelection(1);
    }

    @Override
    public void onClick(View view) {

        // Tapping the header starts a refresh unless one is already running.
        if (refreshState != REFRESHING) {
            prepareForRefresh();
            onRefresh();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.D(TAG, " onItemClick mOnItemClickListener =" + onItemClickListener + ";position=" + position);
        if (this.onItemClickListener != null) {
            // 主要还是调整position, 减少一个HeaderView的数量(因为要求保持一致)
            this.onItemClickListener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
        }
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        LogUtil.D(TAG, " onItemLongClick mOnItemLongClickListener =" + onItemLongClickListener + ";position="
                + position);
        if (onItemLongClickListener != null) {
            // Subtracts exactly 1 for the single header added in init. The caller's result is
            // returned; without a listener, false is returned.
            return onItemLongClickListener.onItemLongClick(adapterView, view, position - 1, id);

        }
        return false;
    }

    public void onLoadMoreComplete() {
        LogUtil.D(TAG, "onLoadMoreComplete");
        // Re-arms load-more and hides the footer widgets; the footer view itself stays in the list
        // once added.
        loadMoreState = READY_TO_LOAD_MORE;
        loadMoreProgressBar.setVisibility(View.GONE);
        loadMoreBtn.setVisibility(View.GONE);

    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete() {
        LogUtil.D(TAG, "onRefreshComplete mRefreshView.getBottom() =" + refreshView.getBottom());
        // The label is read after the new date is saved below. The date is saved only while the
        // header bottom is still on screen.
        resetHeader();

        if (refreshView.getBottom() > 0) {
            LogUtil.D(TAG, "onRefreshComplete XXX selection=" + getFirstVisiblePosition());
            invalidateViews();
            // 防止页面跳动
            setSelection(1);

            // 以天为单位记录刷新时间
            String last_refresh_time = DateUtil.formatWithPattern(" yyyy-MM-dd ");
            Utils.saveSharedPreferencesValue(getContext(), "last_refresh_time_key", last_refresh_time);
        }
        setLastUpdated();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // 第一个监听: 如果刷新状态不是正在刷新 且当前滑动状态不是静止， 进行根据滑动项目判定是否要刷新
        if ((currentScrollState == SCROLL_STATE_TOUCH_SCROLL) && (refreshState != REFRESHING)) {

            // The header row is on screen, so its exposed height decides the state; scrolling past
            // it during a touch resets the header.
            if (firstVisibleItem == 0) {

                this.refreshViewImage.setVisibility(View.VISIBLE);

                LogUtil.D(TAG, "XXXXXpullRefresh OnScroll getBottom()=" + refreshView.getBottom()
                        + ";mRefreshViewHeight=" + refreshViewHeight + ";getTop()=" + refreshView.getTop()
                        + ";mRefreshState=" + refreshState);

                // At or beyond refreshViewHeight exposed, the arrow flips up and a release will
                // refresh; below it the label returns to pull and the state to PULL_TO_REFRESH.
                if ((this.refreshView.getBottom() >= this.refreshViewHeight + 0) && (refreshState != RELEASE_TO_REFRESH)) {
                    this.refreshViewText.setText(R.string.pull_to_refresh_release_label);
                    this.refreshViewImage.clearAnimation();
                    this.refreshViewImage.startAnimation(this.flipAnimation);
                    refreshState = RELEASE_TO_REFRESH;
                } else if ((this.refreshView.getBottom() < this.refreshViewHeight + 0)
                        && (refreshState != PULL_TO_REFRESH)) {

                    this.refreshViewText.setText(R.string.pull_to_refresh_pull_label);

                    // 这里就是先向下拉，这时候不发箭头，拉到一定位置才回箭头
                    if (refreshState != TAP_TO_REFRESH) {
                        this.refreshViewImage.clearAnimation();
                        this.refreshViewImage.startAnimation(this.reverseFlipAnimation);
                    }
                    refreshState = PULL_TO_REFRESH;
                }

            } else {
                this.refreshViewImage.setVisibility(View.GONE);
                resetHeader();
            }
        }
        // 当滑动状态是自动滚动且当前状态不是正在刷新时, 继续滑动防止页面跳动
        else if ((currentScrollState == SCROLL_STATE_FLING) && (firstVisibleItem == 0)
                && (refreshState != REFRESHING)) {
            // A fling that reaches the top jumps back to position 1 so the header never shows
            // without a pull.
            setSelection(1);
        }

        // Load-more is checked only while ready, with a non-empty list, during a touch scroll or
        // fling.
        if (loadMoreState == READY_TO_LOAD_MORE && totalItemCount != 0) {

            if (currentScrollState == SCROLL_STATE_TOUCH_SCROLL || currentScrollState == SCROLL_STATE_FLING) {

                boolean clickFlag = false;

                // 末尾结束判定
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // The end is reached when the last child's bottom is within 2 px of the list's
                    // height; a list 800 px tall needs the last row's bottom at 798 or more.
                    View _tmp_view = getChildAt(getChildCount() - 1);
                    int _bound = getBottom() - getTop() - 2;
                    if (_tmp_view.getBottom() >= _bound) {
                        clickFlag = true;
                    }

                }
                if (!clickFlag) {
                    return;
                }

                // Adds the footer on the first load only; the count also includes any footer the
                // caller added.
                if (getFooterViewsCount() == 0) {
                    addFooterView(loadMoreView);
                }

                loadMoreProgressBar.setVisibility(View.VISIBLE);
                loadMoreBtn.setVisibility(View.VISIBLE);

                loadMoreState = LOADING_MORE;
                loadMore();
            }
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored first so onScroll sees the new state, then forwarded to the caller's listener.
        this.currentScrollState = scrollState;

        if (this.onScrollListener != null)
            this.onScrollListener.onScrollStateChanged(view, scrollState);
    }

    public boolean onTouchEvent(MotionEvent event) {

        if (isPreventRefresh) {
            return super.onTouchEvent(event);
        }

        // Each branch still passes the event to super, so normal list scrolling continues
        // alongside the header logic.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            if (!isVerticalScrollBarEnabled()) {
                this.setVerticalScrollBarEnabled(true);
            }

            // Release handling applies only when the header row is first visible and no refresh
            // runs.
            if ((getFirstVisiblePosition() == 0) && (refreshState != REFRESHING)) {

                // A refresh starts only from RELEASE_TO_REFRESH; any other release hides the
                // header and scrolls it away again.
                if ((this.refreshView.getBottom() > this.refreshViewHeight) || (this.refreshView.getTop() >= 0)) {

                    // 箭头方向可能向上，根据状态判断是否刷新
                    if (refreshState == RELEASE_TO_REFRESH) {
                        refreshState = REFRESHING;
                        prepareForRefresh();
                        onRefresh();
                    } else {
                        resetHeader();
                        setSelection(1);
                    }
                } else {
                    resetHeader();
                    setSelection(1);
                }
            }
            break;

        case MotionEvent.ACTION_DOWN:
            // Origin for the pull distance of the following move events.
            lastMotionY = (int) event.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            // While refreshing, the header keeps the padding prepareForRefresh gave it.
            if (refreshState != REFRESHING) {
                applyHeaderPadding(event);
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 准备刷新
     */
    public void prepareForRefresh() {
        // Shows the whole header with its layout padding, swaps the arrow for the progress bar and
        // enters REFRESHING.
        this.refreshView.setPadding(this.refreshView.getPaddingLeft(), this.refreshOriginalTopPadding,
                this.refreshView.getPaddingRight(), this.refreshView.getPaddingBottom());

        this.refreshViewImage.setVisibility(View.GONE);
        this.refreshViewImage.setImageDrawable(null);

        this.refreshViewProgress.setVisibility(View.VISIBLE);
        this.refreshViewText.setText(R.string.pull_to_refresh_refreshing_label);
        refreshState = REFRESHING;
    }

    /**
     * Both blocks set the label; the second runs last and so decides what is shown: the day saved
     * under "last_refresh_time_key" with a prefix, or nothing when that value is null or empty.
     */
    public void setLastUpdated() {
        if (lastUpdated != null) {
            refreshViewLastUpdated.setVisibility(View.VISIBLE);
            refreshViewLastUpdated.setText(lastUpdated);
        } else {
            this.refreshViewLastUpdated.setVisibility(View.GONE);
        }

        LogUtil.D(TAG, "XXXXXXx setLastUpdated ");

        String last_refresh_time = Utils.getSharedPreferencesValue(getContext(),
                "last_refresh_time_key");
        if (!"".equals(last_refresh_time) && last_refresh_time != null) {
            refreshViewLastUpdated.setVisibility(View.VISIBLE);
            refreshViewLastUpdated
                    .setText(getContext().getString(R.string.pull_to_refresh_last_update_new) + last_refresh_time);
        } else {
            this.refreshViewLastUpdated.setVisibility(View.GONE);
        }
    }

    /**
     * Disabling hides the footer widgets and stops onScroll from loading; enabling only re-arms
     * the state and shows nothing.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (!enabled) {
            loadMoreState = CAN_NOT_LOAD_MORE;
            loadMoreProgressBar.setVisibility(View.GONE);
            loadMoreBtn.setVisibility(View.GONE);
        } else {
            loadMoreState = READY_TO_LOAD_MORE;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only stores the caller's listener; the handler set in init forwards to it with the
        // header subtracted from the position.
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * A null listener is ignored, keeping the previous listener and state; a non-null one also
     * enables load-more.
     */
    public void setOnLoadListener(OnLoadMoreListener listener) {
        if (listener == null) {
            return;
        }
        this.onLoadMoreListener = listener;
        loadMoreState = READY_TO_LOAD_MORE;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // This listener receives every onScroll and onScrollStateChanged call this view forwards.
        this.onScrollListener = listener;
    }

    public void setPreventRefresh(boolean preventRefresh) {
        this.isPreventRefresh = preventRefresh;
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Each new adapter scrolls to position 1 to hide the header.
        setSelection(1);
    }

    public static abstract interface OnLoadMoreListener {
        /**
         * Called when the list is scrolled to its end while load-more is ready.
         */
        public abstract void onLoad();
    }

    public static abstract interface OnRefreshListener {
        /**
         * Called after a release past the threshold or a tap on the header.
         */
        public abstract void onRefresh();
    }
}
