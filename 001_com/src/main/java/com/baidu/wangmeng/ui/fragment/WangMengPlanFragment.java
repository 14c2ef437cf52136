/*
 * Shows a paged list of plans and a title-bar popup that filters them by one of six statuses,
 * opening a plan's detail screen when a row is tapped. WangMengPlanPresenter supplies the
 * per-status counts and the filtered lists, and WangMengPlanListAdapter displays them. A title
 * click shows the popup at once when no further page exists. Otherwise it sets showPopupOnLoad and
 * waits for onRecvAllData before showing it. The chosen filter lives in selectedStatus, which
 * onClick sets, setStatusTitle and filtList read, and onRefresh resets to -1.
 */
package com.baidu.wangmeng.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.view.MaterialListBaseFragment;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.adapter.WangMengPlanListAdapter;
import com.baidu.wangmeng.presenter.WangMengPlanPresenter;
import com.baidu.wangmeng.ui.activity.WangMengPlanDetailView;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.util.ArrayList;
import java.util.List;

public class WangMengPlanFragment extends MaterialListBaseFragment<PlanInfo>
        implements MaterialListBasePresenter.OnRecvAllDataListener {

    private TextView allCountText;
    /**
     * Indexed 0 valid, 1 pause, 2 deleted, 3 unstart, 4 ended, 5 off, the same order used by
     * statusLayouts, statusSplitLines, getStatusIndex, setStatusTitle and the presenter's count
     * array.
     */
    private TextView[] statusCountTexts;
    private View[] statusSplitLines;
    private RelativeLayout allLayout;
    private RelativeLayout[] statusLayouts;
    /**
     * -1 means no status filter, so the title shows all plans; 0 to 5 select one status row.
     */
    private int selectedStatus = -1;
    /**
     * Returned by initRefreshTracker; setTracker may replace it before a refresh reads it.
     */
    private String tracker = "WangmengGetPlansFirstPage";

    /**
     * True while a title click is waiting for the remaining pages; onRecvAllData reads and clears
     * it.
     */
    private boolean showPopupOnLoad = false;

    public WangMengPlanFragment() {
    }

    /**
     * pagingView may be absent when the no-argument constructor is used, which is why every use of
     * it below is null-checked.
     */
    public WangMengPlanFragment(IPagingView pagingView) {
        super(pagingView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int positin, long id) {
        // Rejects positions outside the adapter's current data, for example a footer row whose
        // position equals getCount().
        if (positin < 0 || positin >= adapter.getCount()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), WangMengPlanDetailView.class);
        // The detail screen receives only the plan's id under the "plan_id" key.
        intent.putExtra("plan_id", adapter.getItem(positin).getId());
        this.startActivity(intent);
    }

    @Override
    public MaterialListBasePresenter<PlanInfo> createPresenter() {
        // Created once and reused; registering as the all-data listener is what lets onRecvAllData
        // answer a pending title click.
        if (presenter == null) {
            presenter = new WangMengPlanPresenter(this, WangMengPlanFragment.class.getName());
            presenter.setOnRecvAllDataListener(this);
        }
        return presenter;
    }

    @Override
    public PagingAdapter<PlanInfo> createAdapter() {
        if (adapter == null) {
            // The page size of 20 is the same threshold applyPlanList uses to decide whether
            // loading more stays enabled.
            adapter = new WangMengPlanListAdapter(getActivity(), new ArrayList<PlanInfo>(), 20);// 单页数据20条
        }
        return adapter;
    }

    @Override
    public String initRefreshTracker() {
        return tracker;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceiveFirstNetData(List<PlanInfo> list) {
        if (toastTextView != null) {
            toastTextView.setText(R.string.newest_data);
        }
        super.onReceiveFirstNetData(list);
    }

    @Override
    public void onTitleClick(int state) {
        if (presenter == null) {
            return;
        }
        // When no next page exists, the counts already cover every plan, so the popup can be shown
        // immediately.
        if (!presenter.isEnableNextPage()) {
            showPopupOnLoad = false;
            showPopupWindow(0);
        } else {
            // wait until all pages are loaded before showing the status popup
            showPopupOnLoad = true;
            showLoadingProgress();
        }
    }

    @Override
    public void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.wangmeng_plan_popup_window_layout, null);

        allLayout = (RelativeLayout) view.findViewById(R.id.plan_all_layout);
        statusLayouts = new RelativeLayout[6];
        statusLayouts[0] = (RelativeLayout) view.findViewById(R.id.plan_valid_layout);
        statusLayouts[1] = (RelativeLayout) view.findViewById(R.id.plan_pause_layout);
        statusLayouts[2] = (RelativeLayout) view.findViewById(R.id.plan_deleted_layout);
        statusLayouts[3] = (RelativeLayout) view.findViewById(R.id.plan_unstart_layout);
        statusLayouts[4] = (RelativeLayout) view.findViewById(R.id.plan_ended_layout);
        statusLayouts[5] = (RelativeLayout) view.findViewById(R.id.plan_off_layout);

        allLayout.setOnClickListener(this);
        statusLayouts[0].setOnClickListener(this);
        statusLayouts[1].setOnClickListener(this);
        statusLayouts[2].setOnClickListener(this);
        statusLayouts[3].setOnClickListener(this);
        statusLayouts[4].setOnClickListener(this);
        statusLayouts[5].setOnClickListener(this);

        allCountText = (TextView) view.findViewById(R.id.planstate_all_item_image);
        statusCountTexts = new TextView[6];
        statusCountTexts[0] = (TextView) view.findViewById(R.id.planstate_valid_item_image);
        statusCountTexts[1] = (TextView) view.findViewById(R.id.planstate_pause_item_image);
        statusCountTexts[2] = (TextView) view.findViewById(R.id.planstate_deleted_item_image);
        statusCountTexts[3] = (TextView) view.findViewById(R.id.planstate_unstart_item_image);
        statusCountTexts[4] = (TextView) view.findViewById(R.id.planstate_ended_item_image);
        statusCountTexts[5] = (TextView) view.findViewById(R.id.planstate_off_item_image);

        statusSplitLines = new View[6];
        statusSplitLines[0] = view.findViewById(R.id.splitline_valid);
        statusSplitLines[1] = view.findViewById(R.id.splitline_pause);
        statusSplitLines[2] = view.findViewById(R.id.splitline_deleted);
        statusSplitLines[3] = view.findViewById(R.id.splitline_unstart);
        statusSplitLines[4] = view.findViewById(R.id.splitline_ended);
        statusSplitLines[5] = view.findViewById(R.id.splitline_off);

        // The width comes from a dimension resource; the height wraps the rows that
        // showPopupWindow leaves visible.
        popupWindow = new PopupWindow(view, (int) getResources().getDimension(R.dimen.popup_window_width), LayoutParams.WRAP_CONTENT);
        // On Android a PopupWindow dismisses on outside touches only when it has a background, so
        // an empty drawable is set alongside focusable and outside-touchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Tells the paging view on dismissal so the title bar can update its state, matching the
        // call made after showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pagingView != null) {
                    pagingView.onTitleBarStateChanged();
                }
            }
        });
    }

    @Override
    public void showPopupWindow(int state) {
        if (!(presenter instanceof WangMengPlanPresenter)) {
            return;
        }

        int[] statusCount = ((WangMengPlanPresenter) presenter).getPlanStatusNum();
        int total = 0;
        // The counts array must have no more than six entries, because each index addresses the
        // six-element view arrays.
        for (int i = 0; i < statusCount.length; i++) {
            if (statusCount[i] > 0) {
                total += statusCount[i];
                statusLayouts[i].setVisibility(View.VISIBLE);
                statusSplitLines[i].setVisibility(View.VISIBLE);
                statusCountTexts[i].setText(String.valueOf(statusCount[i]));
            } else {
                statusLayouts[i].setVisibility(View.GONE);
                statusSplitLines[i].setVisibility(View.GONE);
            }
        }

        if (total > 0) {
            allLayout.setVisibility(View.VISIBLE);
            allCountText.setText(String.valueOf(total));

            // The resource offset is used only without a paging view; otherwise the popup sits
            // directly below the title bar.
            int yOffset = getResources().getDimensionPixelSize(R.dimen.popup_window_defualt_y_offset);
            if (pagingView != null) {
                yOffset = pagingView.getTitleBarHeight();
            }

            StatsFengxi.getInstance().setPopUpwindow(popupWindow);
            popupWindow.showAtLocation(this.getView(), Gravity.TOP, 0, yOffset);
            popupWindow.update();

            if (pagingView != null) {
                pagingView.onTitleBarStateChanged();
            }
            // Restores the title for the current filter after the title bar has been notified of
            // the change.
            setStatusTitle(selectedStatus);
        } else {
            allLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a status index to the title text; -1 and any value outside 0 to 5 fall to "all plans".
     */
    public void setStatusTitle(int status) {
        if (pagingView == null) {
            return;
        }
        switch (status) {
            case 0:
                pagingView.setTitleText(R.string.wangmeng_plan_status_valid);
                break;
            case 1:
                pagingView.setTitleText(R.string.wangmeng_plan_status_pause);
                break;
            case 2:
                pagingView.setTitleText(R.string.wangmeng_plan_status_deleted);
                break;
            case 3:
                pagingView.setTitleText(R.string.wangmeng_plan_status_unstart);
                break;
            case 4:
                pagingView.setTitleText(R.string.wangmeng_plan_status_ended);
                break;
            case 5:
                pagingView.setTitleText(R.string.wangmeng_plan_status_off);
                break;
            default:
                pagingView.setTitleText(R.string.wangmeng_all_plans);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The popup is closed first, so any tap inside it dismisses it even when the id matches no
        // row.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        int id = v.getId();
        if (id == R.id.plan_all_layout || id == R.id.plan_valid_layout
                || id == R.id.plan_pause_layout || id == R.id.plan_deleted_layout
                || id == R.id.plan_unstart_layout || id == R.id.plan_ended_layout
                || id == R.id.plan_off_layout) {
            if (adapter instanceof WangMengPlanListAdapter) {
                // The "All" row is not matched in getStatusIndex, so it yields -1 and
                // dataListFilter(-1) is requested.
                selectedStatus = getStatusIndex(v.getId());
                setStatusTitle(selectedStatus);
                applyPlanList(((WangMengPlanPresenter) presenter).dataListFilter(selectedStatus));
            }
            // The click is reported even when the adapter is not a WangMengPlanListAdapter and no filter
            // was applied.
            reportPopupClick(v.getId());
        }
    }

    private int getStatusIndex(int viewId) {
        if (viewId == R.id.plan_valid_layout) {
            return 0;
        } else if (viewId == R.id.plan_pause_layout) {
            return 1;
        } else if (viewId == R.id.plan_deleted_layout) {
            return 2;
        } else if (viewId == R.id.plan_unstart_layout) {
            return 3;
        } else if (viewId == R.id.plan_ended_layout) {
            return 4;
        } else if (viewId == R.id.plan_off_layout) {
            return 5;
        }
        return -1;
    }

    /**
     * Sends one statistics event whose label is the configured prefix plus the row's status text.
     * Ids matching no row leave the label null and send nothing.
     */
    private void reportPopupClick(int id) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        String label = null;
        if (id == R.id.plan_all_layout) {
            label = getString(R.string.wangmeng_all_plans);
        } else if (id == R.id.plan_valid_layout) {
            label = getString(R.string.wangmeng_plan_status_valid);
        } else if (id == R.id.plan_pause_layout) {
            label = getString(R.string.wangmeng_plan_status_pause);
        } else if (id == R.id.plan_deleted_layout) {
            label = getString(R.string.wangmeng_plan_status_deleted);
        } else if (id == R.id.plan_unstart_layout) {
            label = getString(R.string.wangmeng_plan_status_unstart);
        } else if (id == R.id.plan_ended_layout) {
            label = getString(R.string.wangmeng_plan_status_ended);
        } else if (id == R.id.plan_off_layout) {
            label = getString(R.string.wangmeng_plan_status_off);
        }

        if (TextUtils.isEmpty(label)) {
            return;
        }
        StatWrapper.onEvent(activity, getString(R.string.wangmeng_statistics_pop_window_click_id),
                getString(R.string.wangmeng_statistics_pop_window_label_prefix) + label, 1);
    }

    /**
     * Replaces the adapter's data with a filtered list. Loading more is enabled only for lists
     * above one page of 20: 20 plans disable it and 21 enable it.
     */
    private void applyPlanList(List<PlanInfo> planList) {
        if (planList == null) {
            return;
        }
        if (adapter != null) {
            adapter.setListData(planList);
        }
        if (listView != null) {
            listView.setLoadMoreEnabled(planList.size() > 20);
        }
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    @Override
    public void onRecvAllData() {
        if (showPopupOnLoad) {
            showPopupOnLoad = false;
            showPopupWindow(0);
        }
        dismissLoadingProgress();
    }

    @Override
    public void onRefresh(PullRefreshContainer refreshContainer) {
        // A pull-to-refresh drops the status filter and resets the title to all plans before the
        // base class reloads.
        selectedStatus = -1;
        setStatusTitle(-1);
        super.onRefresh(refreshContainer);
    }

    @Override
    public void filtState() {
        ((WangMengPlanPresenter) presenter).getPlanStatusNum();
    }

    @Override
    public void filtList() {
        if (presenter instanceof WangMengPlanPresenter) {
            ((WangMengPlanPresenter) presenter).dataListFilter(selectedStatus);
        }
    }
}
