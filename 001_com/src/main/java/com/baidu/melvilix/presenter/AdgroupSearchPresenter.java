/*
 * Searches ad groups by name within one campaign and hands the results to the view through a
 * single AdgroupListAdapter that is reused across searches. A mIsLoading flag drops new searches
 * until a success, error or IO callback clears it. The list from the last successful search is
 * kept, so that getTargetAdgroup can look up entries by index and refreshList can swap an edited
 * entry in place.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.adapter.AdgroupListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchRequest;
import com.baidu.melvilix.bean.AdgroupBySearchResponse;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IAdgroupSearchView;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

public class AdgroupSearchPresenter implements AsyncTaskController.ApiRequestListener {

    private MelvilixAPIRequest mMelvilixAPIRequest;
    private boolean mIsLoading;

    /**
     * Result list of the latest successful search; it is null before any search.
     */
    private List<AdgroupInfo> mAdgroups;
    private AdgroupListAdapter mAdapter;
    private IAdgroupSearchView mView;

    public AdgroupSearchPresenter(IAdgroupSearchView view) {
        mView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mView.getApplicationContext());
    }

    /**
     * 调用查询推广组的接口，并将结果回调至界面层
     *
     * @param adgroup    推广组名称
     * @param campaignId 推广计划ID
     */
    public void searchAdgroup(String adgroup, Long campaignId, String userId) {
        // A search that starts while another is pending is ignored and gets no callback.
        if (!mIsLoading) {
            mIsLoading = true;
            mView.showLoading(R.string.searching);
            AdgroupBySearchRequest searchRequest = new AdgroupBySearchRequest();
            searchRequest.setAdgroupName(adgroup);
            searchRequest.setSearchType(0);
            searchRequest.setStartNum(null);
            searchRequest.setEndNum(null);
            searchRequest.setCampaignId(campaignId);
            mMelvilixAPIRequest.searchAdgroupAction(userId, searchRequest, this);
        }
    }

    @Override
    public void onSuccess(int action, Object result) {
        mIsLoading = false;
        switch (action) {
            case 98: // 搜索推广组
                AdgroupBySearchResponse response = (AdgroupBySearchResponse) result;
                // Empties the previous result list before the new one replaces it.
                clearAdgroups(); // 每一次调用成功后清空列表

                if (response != null) {
                    mAdgroups = response.getData();
                    // Null or empty data reports an empty result and returns before the adapter is
                    // touched.
                    if (mAdgroups == null || mAdgroups.size() == 0) {
                        mView.onEmptyAdgroupSearchResult();
                        return;
                    }
                    // The adapter is created on the first non-empty result; later searches reuse
                    // it through setList.
                    if (mAdapter == null) {
                        mAdapter = new AdgroupListAdapter(mView.getApplicationContext(), mAdgroups);
                    } else {
                        mAdapter.setList(mAdgroups);
                    }
                    // Passes the adapter, the result count and the response's more value to the
                    // view.
                    mView.onAdgroupSearchResult(mAdapter, mAdgroups.size(), response.getMore());
                } else {
                    mView.onEmptyAdgroupSearchResult();
                }
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        mIsLoading = false;
        mView.onError(action, mReshHeader);
        // The error is reported first, and then the view's state is reset.
        mView.resetState();
    }

    @Override
    public void onIOException(int action, int statusCode) {
        mIsLoading = false;
        mView.onIOException(action, statusCode);
        mView.resetState();
    }

    private void clearAdgroups() {
        if (mAdgroups != null) {
            mAdgroups.clear();
        }
    }

    public AdgroupInfo getTargetAdgroup(int index) {
        // Returns null for a negative or too-large index, or before any search has produced a
        // list.
        if (mAdgroups != null && index >= 0 && index < mAdgroups.size()) {
            return mAdgroups.get(index);
        }
        return null;
    }

    /**
     * Replaces the entry with the same id at the same position, keeping the order; for example,
     * with ids [5, 7, 9] and ai.id 7, index 1 is replaced. If nothing matches, the list is
     * unchanged but the adapter is still refreshed.
     */
    public void refreshList(AdgroupInfo ai) {
        if (mAdgroups != null && ai != null && mAdapter != null) {
            for (int i = 0; i < mAdgroups.size(); i++) {
                if (mAdgroups.get(i).getId() == ai.getId()) {
                    mAdgroups.remove(i);
                    mAdgroups.add(i, ai);
                    break;
                }
            }
            mAdapter.setList(mAdgroups);
            mAdapter.notifyDataSetChanged();
        }
    }
}
