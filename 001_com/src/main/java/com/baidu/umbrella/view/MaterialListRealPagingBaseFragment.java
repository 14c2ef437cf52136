/*
 * Abstract list fragment: subclasses supply the presenter and adapter, and the presenter reports
 * back through the PagingView callbacks. Those callbacks switch the screen between the list and a
 * pull-to-refresh container for empty or error states. A refresh can start from onCreate, a pull
 * gesture, the host's page-refresh hook or a change of sort order. Each refresh resets firstLoad,
 * shows the host's waiting dialog and disables the host top bar until data or an error arrives.
 * When scrolling stops on the last row, the next page of 20 is requested, and a footer with a
 * progress bar is shown only while the latest page held at least 20 rows.
 */
package com.baidu.umbrella.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fengchao.mobile.ui.BaseNewVersionView;
import com.baidu.fengchao.mobile.ui.HomePageFragmentView;
import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.util.PreferenceUtil;
import com.baidu.fengchao.widget.PullToRefreshListView;
import com.baidu.umbrella.adapter.MaterialListAdapter;
import com.baidu.umbrella.callback.PagingView;
import com.baidu.umbrella.presenter.ListPresenter;
import com.baidu.umbrella.widget.PullRefreshContainer;
import com.baidu.wangmeng.ui.activity.WangMengHomePageActivity;

import java.util.List;

public abstract class MaterialListRealPagingBaseFragment<T> extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnLoadMoreListener, PagingView<T>,
        PullRefreshContainer.OnRefreshListener, WangMengHomePageActivity.OnPageRefreshListener {
    /**
     * These serve two roles: as indices 0 to 2 into orderByItems (cost, click and acp rows) and as
     * sort codes for presenter.setOrderBy. The cost row sends 2, the click row 1 and the acp row
     * 3, so ITEM_COUNT is both the array size and a sort code.
     */
    protected static final int ITEM_COST = 0;
    protected static final int ITEM_CLICK = 1;
    protected static final int ITEM_ACP = 2;
    protected static final int ITEM_COUNT = 3;

    protected ListPresenter<T> presenter;
    protected MaterialListAdapter<T> adapter;
    protected PullToRefreshListView listView;
    protected PullRefreshContainer nullDataContainer;
    protected TextView nullMsgText;
    protected View toastView;
    protected TextView toastText;
    protected View moreButtonView;
    protected RelativeLayout topBarClickLayout;
    protected TextView topBarTitle;
    protected ImageView downBtnImage;
    protected PopupWindow orderByPopup;
    protected RelativeLayout[] orderByItems;
    protected boolean firstLoad = true;
    /**
     * The default sort code 2 is the one the cost row selects.
     */
    protected int orderBy = ITEM_ACP;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and adapter must exist before setOrderBy and the first refresh. That
        // refresh runs before any view exists, so listView and the top bar fields are still null
        // then, and their steps are skipped.
        presenter = createPresenter();
        adapter = createAdapter();
        presenter.setOrderBy(orderBy);
        onRefresh(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the existing rows on return, without reloading data.
            adapter.notifyDataSetChanged();
        }
    }

    protected void onListViewCreated(PullToRefreshListView listView) {
        // 用于实现对刚创建的ListView设置参数，如setSelector等。
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.material_list_real_paging_fragment_layout, container, false);
        listView = (PullToRefreshListView)view.findViewById(R.id.material_list);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        // The subclass hook runs before the adapter is attached.
        onListViewCreated(listView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the footer while it is attached. When loadNextPage(20)
                    // returns false at the bottom, the footer is removed so its spinner stops
                    // showing.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && adapter != null
                        && !MaterialListRealPagingBaseFragment.this.presenter.loadNextPage(20)) {
                        listView.removeFooterView(moreButtonView);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });
        nullDataContainer = (PullRefreshContainer) view.findViewById(R.id.null_data_layout);
        nullDataContainer.setOnRefreshListener(this);
        nullMsgText = (TextView)view.findViewById(R.id.null_msg);
        toastView = view.findViewById(R.id.toast);
        toastText = (TextView) view.findViewById(R.id.toast_text);
        // Inflated without a parent so that showData can attach it as a list footer.
        moreButtonView = inflater.inflate(R.layout.more_button, null);
        ProgressBar progress = (ProgressBar)moreButtonView.findViewById(R.id.refresh_progress);
        progress.setVisibility(View.VISIBLE);

        FragmentActivity activity = getActivity();
        // The top bar views belong to the host activity, and each supported host uses its own ids.
        // Under any other host they stay null, so setTopBarEnabled does nothing and the popup
        // keeps its default offset.
        if (activity instanceof WangMengHomePageActivity) {
            topBarClickLayout  = (RelativeLayout)activity.findViewById(R.id.wangmeng_topbar_click_layout);
            topBarTitle = (TextView)activity.findViewById(R.id.wangmeng_topbar_title);
            downBtnImage = (ImageView)activity.findViewById(R.id.wangmeng_down_btn_image);
        } else if (activity instanceof HomePageFragmentView) {
            topBarClickLayout  = (RelativeLayout)activity.findViewById(R.id.topbar_click_layout);
            topBarTitle = (TextView)activity.findViewById(R.id.topbar_title);
            downBtnImage = (ImageView)activity.findViewById(R.id.down_btn_image);
        }
        initOrderByPopup();
        return view;
    }

    @Override
    public void onPageRefresh() {
        onRefresh(null);
    }

    @Override
    public void onRefresh(
            PullRefreshContainer container) {
        // This is a no-op until onCreate has created the presenter.
        if (presenter != null) {
            firstLoad = true;
            showLoading();
            setTopBarEnabled(false);
            presenter.refresh();
            if (listView != null) {
                // Jumps back to the first row so the new result is shown from the top.
                listView.setSelection(0);
            }
        }
    }

    @Override
    public void showData(List<T> data) {
        hideActivityLoading();
        stopRefreshing();
        // The toast appears only for the first data that follows a refresh, not for later pages.
        if (firstLoad) {
            firstLoad = false;
            FragmentActivity activity = getActivity();
            if (activity != null && toastView != null) {
                HomePageFragmentView.showToast(toastView, activity);
            }
        }
        setTopBarEnabled(true);
        nullDataContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The footer is removed first so it is never attached twice. It is re-added only for 20 or
        // more rows: 20 rows show it and 19 do not.
        listView.removeFooterView(moreButtonView);
        if (data != null && data.size() >= 20) {
            // The footer is not selectable, so tapping the spinner does not fire onItemClick.
            listView.addFooterView(moreButtonView, null, false);
        }
    }

    @Override
    public void showError(int errorCode) {
        hideActivityLoading();
        stopRefreshing();
        // The top bar stays disabled after an error until a later showData.
        setTopBarEnabled(false);
        listView.setVisibility(View.GONE);
        nullDataContainer.setVisibility(View.VISIBLE);
        // A zero code keeps the previous message, and any other value is used as a string resource
        // id.
        if (errorCode != 0) {
            nullMsgText.setText(errorCode);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click closes the popup first.
        if (orderByPopup.isShowing()) {
            orderByPopup.dismiss();
        }
        switch (v.getId()) {
            case R.id.orderby_cost_layout:
                // Picking the order already in use returns without a refresh. Any other view id
                // skips the switch and refreshes with the order unchanged.
                if (orderBy != ITEM_ACP) {
                    orderBy = ITEM_ACP;
                    presenter.setOrderBy(orderBy);
                } else {
                    return;
                }
                break;
            case R.id.orderby_click_layout:
                if (orderBy != ITEM_CLICK) {
                    orderBy = ITEM_CLICK;
                    presenter.setOrderBy(orderBy);
                } else {
                    return;
                }
                break;
            case R.id.orderby_acp_layout:
                if (orderBy != ITEM_COUNT) {
                    orderBy = ITEM_COUNT;
                    presenter.setOrderBy(orderBy);
                } else {
                    return;
                }
                break;
        }
        onRefresh(null);
    }

    @Override
    public void showOrderByPopup(int orderBy) {
        // The argument is ignored, and the current sort code is mapped back to a row index: code 1
        // gives row 1, code 2 gives row 0, and code 3 gives row 2.
        switch (this.orderBy) {
            case ITEM_CLICK:
                showOrderByPopupAt(ITEM_CLICK);
                break;
            case ITEM_ACP:
                showOrderByPopupAt(ITEM_COST);
                break;
            case ITEM_COUNT:
                showOrderByPopupAt(ITEM_ACP);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<T> data) {
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void appendData(List<T> data) {
        if (adapter != null) {
            adapter.appendData(data);
        }
    }

    @Override
    public List<T> getData() {
        // This returns null while no adapter exists.
        return adapter != null ? adapter.getData() : null;
    }

    @Override
    public void removeItem(int position) {
        if (adapter != null) {
            adapter.removeItem(position);
        }
    }

    protected void showLoading() {
        FragmentActivity activity = getActivity();
        // The waiting dialog appears only when the host is a BaseNewVersionView, and other hosts
        // get no loading indicator.
        if (activity instanceof BaseNewVersionView) {
            ((BaseNewVersionView)activity).showWaitingDialog(activity);
        }
    }

    protected void hideActivityLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseNewVersionView) {
            ((BaseNewVersionView)activity).hideWaitingDialog();
        }
    }

    protected abstract MaterialListAdapter<T> createAdapter();
    protected abstract ListPresenter<T> createPresenter();

    protected void initOrderByPopup() {
        // Initialize PopupWindow
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.material_list_orderby_popup_window_layout, null);
        // The array has one slot per row, indexed by ITEM_COST, ITEM_CLICK and ITEM_ACP.
        orderByItems = new RelativeLayout[ITEM_COUNT];
        orderByItems[ITEM_COST] = (RelativeLayout)contentView.findViewById(R.id.orderby_cost_layout);
        orderByItems[ITEM_CLICK] = (RelativeLayout)contentView.findViewById(R.id.orderby_click_layout);
        orderByItems[ITEM_ACP] = (RelativeLayout)contentView.findViewById(R.id.orderby_acp_layout);
        orderByItems[ITEM_COST].setOnClickListener(this);
        orderByItems[ITEM_CLICK].setOnClickListener(this);
        orderByItems[ITEM_ACP].setOnClickListener(this);
        orderByPopup = new PopupWindow(contentView,
                (int) getResources().getDimension(R.dimen.popup_window_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that setOutsideTouchable can dismiss the popup when the user
        // touches outside it.
        orderByPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        orderByPopup.setFocusable(true);
        orderByPopup.setOutsideTouchable(true);
        // Dismissal restores the down arrow that showOrderByPopupAt switched to the up arrow.
        orderByPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (downBtnImage != null) {
                    downBtnImage.setBackgroundResource(R.drawable.down_btn_default);
                }
            }
        });
    }

    protected void showOrderByPopupAt(int orderBy) {
        // Show popup window for order by items
        if (orderByItems != null) {
            for (int i = 0; i < orderByItems.length; ++i) {
                if (orderByItems[i] != null) {
                    // Only the row for the current order is shown pressed, which marks the active
                    // sort.
                    if (i == orderBy) {
                        orderByItems[i].setPressed(true);
                    } else {
                        orderByItems[i].setPressed(false);
                    }
                }
            }
            // The fallback offset applies while the title is missing or not yet laid out, that is,
            // while its bottom is 0.
            int yoffset = getResources().getDimensionPixelSize(R.dimen.popup_window_defualt_y_offset);
            if (topBarTitle != null && topBarTitle.getBottom() != 0) {
                // showAtLocation with Gravity.TOP measures from the top of the screen, so the
                // status bar height is added to the title's bottom. For example, a bottom of 120
                // px plus a 48 px status bar places the popup at y 168.
                yoffset = topBarTitle.getBottom() + PreferenceUtil.getStatusBarHeight(getActivity());
            }
            if (orderByPopup != null) {
                orderByPopup.showAtLocation(getView(), Gravity.TOP, 0, yoffset);
                // update() applies the popup's current settings to the window that was just shown.
                orderByPopup.update();
                if (downBtnImage != null) {
                    downBtnImage.setBackgroundResource(R.drawable.up_btn_image);
                }
            }
        }
    }

    protected void stopRefreshing() {
        if (listView != null) {
            // Both refresh widgets are stopped, because either one may have started the refresh.
            listView.onRefreshComplete();
        }
        if (nullDataContainer != null) {
            nullDataContainer.onRefreshComplete();
        }
    }

    protected void setTopBarEnabled(boolean enabled) {
        // The bar is toggled only when all three views were found, which happens only under the
        // two supported hosts.
        if (topBarClickLayout != null && topBarTitle != null && downBtnImage != null) {
            topBarClickLayout.setEnabled(enabled);
            topBarTitle.setEnabled(enabled);
            downBtnImage.setEnabled(enabled);
        }
    }
}
