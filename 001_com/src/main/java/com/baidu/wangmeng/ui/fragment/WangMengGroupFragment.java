/*
 * Shows wangmeng ad groups in a paged list built on MaterialListBaseFragment, with the presenter
 * and adapter created lazily. Tapping a row opens WangMengGroupDetailActivity for that group's id.
 * Tapping the title opens the popup at index 0. When more pages remain, it first shows loading and
 * defers the popup until onRecvAllData reports that all data has arrived.
 */
package com.baidu.wangmeng.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.view.MaterialListBaseFragment;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.adapter.WangMengGroupListAdapter;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.presenter.WangMengGroupPresenter;
import com.baidu.wangmeng.ui.activity.WangMengGroupDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WangMengGroupFragment extends MaterialListBaseFragment<GroupInfo> implements MaterialListBasePresenter.OnRecvAllDataListener {

    /**
     * Returned by initRefreshTracker; setTracker replaces it.
     */
    private String tracker = "WangmengGetGroups";
    /**
     * Set by onTitleClick when pages remain; onRecvAllData clears it and opens the popup once.
     */
    private boolean showPopupAfterLoad = false;

    public WangMengGroupFragment() {

    }

    public WangMengGroupFragment(IPagingView iPagingView) {
        super(iPagingView);
    }

    @Override
    public void filtState() {
        return;
    }

    @Override
    public void filtList() {
        return;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= adapter.getCount()) {
            //防止加载更多时候
            return;
        }
        GroupInfo groupInfo = adapter.getItem(position);
        // Rows without a group id are ignored rather than opened.
        if (groupInfo != null && groupInfo.getId() != null) {
            Intent intent = new Intent(getActivity(), WangMengGroupDetailActivity.class);
            intent.putExtra("group_id", groupInfo.getId());
            startActivity(intent);
            StatWrapper.onEvent(getActivity(), getString(R.string.wm_group_statistics_goto_detail_id)
                    , getString(R.string.mobile_statistics_click_label_default), 1);
        }
    }

    @Override
    public MaterialListBasePresenter<GroupInfo> createPresenter() {
        if (presenter == null) {
            // Created only once; the fragment registers itself so it is told when all pages have
            // loaded.
            presenter = new WangMengGroupPresenter(this, WangMengGroupFragment.class.getName());
            presenter.setOnRecvAllDataListener(this);
        }
        return presenter;
    }

    @Override
    public PagingAdapter<GroupInfo> createAdapter() {
        if (adapter == null) {
            adapter = new WangMengGroupListAdapter(getActivity(), new ArrayList<GroupInfo>(), 20);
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
    public void onRecvAllData() {
        // Loading progress is dismissed on every all-data notification, whether or not a popup was
        // pending.
        if (showPopupAfterLoad) {
            showPopupAfterLoad = false;
            showPopupWindow(0);
        }
        dismissLoadingProgress();
    }

    @Override
    public void onReceiveFirstNetData(List<GroupInfo> groupInfos) {
        if (toastTextView != null) {
            // The toast text is set before the base class handles the first data.
            toastTextView.setText(R.string.newest_data);
        }
        super.onReceiveFirstNetData(groupInfos);
    }

    @Override
    public void onTitleClick(int index) {
        // The index is not read, and nothing happens while there is no presenter.
        if (presenter == null) {
            return;
        }
        // When no next page remains, the popup opens at once; otherwise it waits for
        // onRecvAllData.
        if (!presenter.isEnableNextPage()) {
            showPopupAfterLoad = false;
            showPopupWindow(0);
        } else {
            showPopupAfterLoad = true;
            showLoadingProgress();
        }
    }
}
