/*
 * A FrameLayout that inflates a list, an empty-state container, a top toast and a "more" footer,
 * then forwards list events to a single IListBaseEventListener. Scroll changes, item clicks and
 * both pull-to-refresh sources (the list when it is a NewPullToRefreshListView, and the empty
 * container) funnel into that listener. Nothing is reported until setListBaseEventListener is
 * called. Callers switch between the list and the empty view with onNoEmptyData and onEmptyData,
 * toggle the footer with showFootView and removeFootView, and end a pull with onRefreshComplete.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.adapter.base.BasePullToRefreshAdapter;
import com.baidu.commonlib.melvilix.widget.NewPullToRefreshListView.OnRefreshListener;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;

public class BasePullToRefreshListView extends FrameLayout implements
        OnScrollListener, OnItemClickListener, OnRefreshListener,
        PullRefreshContainer.RefreshListener {

    /**
     * Footer controls created in initFootViewForListView and left public so callers can change
     * them directly.
     */
    public Button moreButton;
    public ProgressBar progressBar;
    // 操作类型
    public static final int OPERATETYPE_NO = 0;
    // 上滑动加载
    public static final int OPERATETYPE_UP_PULL = 1;
    // 下拉刷新
    public static final int OPERATETYPE_DOWN_PULL = 2;
    private View footView;

    private IListBaseEventListener baseEventListener;

    private ListView listView;

    private PullRefreshContainer emptyContainer;

    private View infoToast;
    private TextView infoToastTextView;

    private boolean isScrollFoot;

    /**
     * Defaults to true. It reaches the list only when the list is a NewPullToRefreshListView;
     * otherwise only isAllowPullToRefresh reads it.
     */
    private boolean isAllowPullToRefresh = true;

    public BasePullToRefreshListView(Context context) {
        super(context);
        initView();
    }

    public BasePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * 使用该方法设置listview是否支持下拉刷新效果
     * 
     * @param isAllowPullToRefresh
     */
    public void setIsAllowPullToRefresh(final boolean isAllowPullToRefresh) {
        this.isAllowPullToRefresh = isAllowPullToRefresh;
        // On a plain ListView the flag is stored but has no effect on pulling.
        if ((listView instanceof NewPullToRefreshListView)) {
            ((NewPullToRefreshListView) listView)
                    .setIsAllowPullToRefresh(isAllowPullToRefresh);
        }
    }

    private void initView() {
        // Inflates into this frame, so the ids looked up below must exist in that layout or the
        // following calls hit null.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_pulltorefresh_listview, this);
        listView = (ListView) findViewById(R.id.base_listview);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // 获取到top toast的句柄
        infoToast = findViewById(R.id.toast);
        infoToastTextView = (TextView) findViewById(R.id.toast_textview);
        // Only a NewPullToRefreshListView reports pulls, and it reports them to onRefresh().
        if (listView != null && (listView instanceof NewPullToRefreshListView)) {
            ((NewPullToRefreshListView) listView).setOnRefreshListener(this);
        }

        emptyContainer = (PullRefreshContainer) findViewById(R.id.empty_data_layout);
        // Pulling on the empty view also reaches the listener, through
        // onRefresh(PullRefreshContainer).
        emptyContainer.setRefreshListener(this);
        initFootViewForListView();
        // initView ignores the view returned by initFootViewForListView and adds the footView
        // field instead. The footer is added before any adapter is set, as older ListView versions
        // require.
        listView.addFooterView(footView);
        // The footer stays attached from here on; it is hidden by making its children invisible
        // rather than by detaching it.
        removeFootView();
        // Called during construction, so an override runs before any subclass field initializers.
        // By default it returns null and no header is added.
        View header = initHeadViewForListView();
        if (header != null) {
            listView.addHeaderView(header);
        }
    }

    public void addHeaderView(View view){
        if(listView != null){
            listView.addHeaderView(view);
        }
    }
    /**
     * 获取当前屏中显示的item数量
     * 
     * @return
     */
    public int getCurrentScreenItemCount() {
        if (listView != null) {
            int firstPostion = listView.getFirstVisiblePosition();
            int lastPostion = listView.getLastVisiblePosition();
            // For example, first 3 and last 10 gives 7, one less than the eight rows shown. Header
            // and footer positions are counted too.
            return lastPostion - firstPostion;
        }

        return 0;
    }

    public int getFirstVisiblePosition() {
        return listView != null ? listView.getFirstVisiblePosition() : 0;
    }

    public int getLastVisiblePosition() {
        return listView != null ? listView.getLastVisiblePosition() : 0;
    }

    public View initFootViewForListView() {

        footView = LayoutInflater.from(getContext()).inflate(
                R.layout.more_button, null);
        moreButton = (Button) footView.findViewById(R.id.mb_more_Btn);
        moreButton.setText(getContext().getString(R.string.accept_more_message));
        progressBar = (ProgressBar) footView
                .findViewById(R.id.refresh_progress);
        // The progress bar starts visible, but initView hides it again right away through
        // removeFootView.
        progressBar.setVisibility(View.VISIBLE);

        return footView;
    }

    public View initHeadViewForListView() {
        return null;
    }

    public boolean isAllowPullToRefresh() {
        return isAllowPullToRefresh;
    }

    /**
     * 数据为空的回调事件
     * 
     */
    public void onEmptyData() {
        // Assumes initView has run; the empty container takes the list's place.
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (baseEventListener != null) {
            baseEventListener.onItemClick(parent, view, position, id);
        }
    }

    /**
     * 数据不为空的回调事件
     * 
     */
    public void onNoEmptyData() {
        listView.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        if (baseEventListener != null) {
            baseEventListener.onRefresh();
        }
    }

    /**
     * Both refresh sources call the same listener method, so the listener cannot tell which one
     * fired.
     */
    @Override
    public void onRefresh(PullRefreshContainer v) {
        if (baseEventListener != null) {
            baseEventListener.onRefresh();
        }
    }

    /**
     * Only a NewPullToRefreshListView has a refresh state to end.
     */
    public void onRefreshComplete() {
        if (listView != null && (listView instanceof NewPullToRefreshListView)) {
            ((NewPullToRefreshListView) listView).onRefreshComplete();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Scroll changes are dropped until a listener is set.
        if(null == baseEventListener){return;}
        switch (arg1) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            if (null != baseEventListener) {
                // getCount includes headers and the always-attached footer. With no header and 20
                // data rows, the count is 21, so this fires once position 20, the footer row, is
                // the last visible one.
                if(arg0.getLastVisiblePosition() == arg0.getCount() - 1){
            	  baseEventListener.listScrollToFoot();
                }else{
                	baseEventListener.listScrollIdle();
                }
            }
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        // Touch scrolling and flinging both report the same listScrooling call.
        case OnScrollListener.SCROLL_STATE_FLING:
            if (null != baseEventListener) {
                baseEventListener.listScrooling();
            } 
            break;
        default:
            break;
        }
    }

    /**
     * 移除底部刷新
     * 
     */
    public void removeFootView() {
        if (listView == null || footView == null) {
            return;
        }
        // Only the two children are hidden, so the footer row itself still occupies a list
        // position.
        progressBar.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
    }

    /**
     * 设置空数据状态的vg
     * 
     * @param emptyView
     */
    public void setEmptyLayout(final View emptyView) {
        if (emptyView != null && emptyContainer != null) {
            // Each call adds another child; the container is not cleared first.
            emptyContainer.addView(emptyView);
        }
    }

    /**
     * 设置listview的适配器
     * 
     * @param baseAdpter
     */
    public void setBaseListAdpter(BasePullToRefreshAdapter baseAdpter) {
        // Because a footer is attached, ListView wraps this adapter, so getAdapter on the list
        // returns the wrapper rather than this object.
        listView.setAdapter(baseAdpter);
    }

    /**
     * 设置事件相应
     * 
     * @param baseEventListener
     */

    public void setListBaseEventListener(
            final IListBaseEventListener baseEventListener) {
        this.baseEventListener = baseEventListener;
    }

    /**
     * 设置listview的选择位置
     * 
     * @param position
     */
    public void setSelection(int position) {
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    /**
     * 显示底部刷新
     * 
     */
    public void showFootView() {
        if (listView == null || footView == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示toast
     * 
     * @param string
     *            显示的字符串
     */
    public void showTopToast(String string) {
        if (infoToast != null) {
            // Assumes the text view exists whenever the toast view does.
            infoToastTextView.setText(string);
            AnimUtil.showLastestDataToast(infoToast, getContext());
        }
    }

    /**
     * 显示toast
     * 
     * @param strResId
     *            显示的字符串的id
     */
    public void showTopToast(final int strResId) {
        if (infoToast != null) {
            // Resolves the resource and then delegates to the String overload.
            showTopToast(getContext().getString(strResId));
        }
    }

    // 显示“已是最新数据”toast
    public void showRefreshedTopToast() {
        showTopToast(R.string.newest_data);
    }


    /**
     * listview内部适配器相应事件接口
     * 
     * 
     */
    public interface IListBaseEventListener {
        // 列表滑动到底部
        public void listScrollToFoot();
        // 列表滑动空闲
        public void listScrollIdle();
        // 列表滑动触摸滑动或着Fling
        public void listScrooling();
        // 下拉上拉刷新
        public void onRefresh();
        // 条目点击
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
