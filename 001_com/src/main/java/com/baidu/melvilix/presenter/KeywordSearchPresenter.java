/*
 * Runs one keyword search at a time within a plan and unit, and shows the results through a list
 * adapter it creates once and then refills. searchKeyword sets mIsLoading and sends the request
 * through MelvilixAPIRequest with this presenter as listener. Every callback clears the flag, so a
 * new search is accepted only after the previous one answers. A successful reply for method 100
 * replaces mKeywords, which getTargetKeyword and refreshList then read and update.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.adapter.KeywordSearchListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchRequest;
import com.baidu.melvilix.bean.KeywordBySearchResponse;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IKeywordSearchView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

/**
 * 搜索关键词 presenter
 */
public class KeywordSearchPresenter implements AsyncTaskController.ApiRequestListener {

    private boolean mIsLoading;
    private IKeywordSearchView mView;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private List<KeywordInfo> mKeywords;
    private static final int DEVICE_PC_AND_MOBILE = 2;
    private KeywordSearchListAdapter mAdapter;
    private final int QUALITY_TEN_FLAG = 1;

    public KeywordSearchPresenter(IKeywordSearchView view) {
        mView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void searchKeyword(String searchWords, Long campaignId, Long adgroupId, String tracker) {

        // A call made while a search is running is dropped with no callback to the view.
        if (!mIsLoading) {
            mView.loadingProgress();
            mIsLoading = true;
            KeywordBySearchRequest keywordBySearchRequest = new KeywordBySearchRequest();
            keywordBySearchRequest.setSearchWord(searchWords);
            keywordBySearchRequest.setAdgroupId(adgroupId);
            keywordBySearchRequest.setCampaignId(campaignId);
            // Search type 0 is sent on every search; only the word, plan and unit change between
            // calls.
            keywordBySearchRequest.setSearchType(0);
            keywordBySearchRequest.setFlag(QUALITY_TEN_FLAG);
            //需要返回PC和移动质量得分
            keywordBySearchRequest.setDevice(DEVICE_PC_AND_MOBILE);
            mMelvilixAPIRequest.searchKeywordInsideAction(tracker,
                    keywordBySearchRequest, this);
        }
    }

    @Override
    public void onSuccess(int method, Object responseObj) {
        // The flag is cleared before the method check, so replies for other methods also free the
        // presenter for a new search.
        mIsLoading = false;

        switch (method) {
            case 100:
                KeywordBySearchResponse response = (KeywordBySearchResponse) responseObj;
                // The previous results are cleared before mKeywords is replaced, so a null or
                // empty reply leaves nothing from the last search.
                clearKeywords();
                if (response != null) {
                    mKeywords = response.getData();
                    if (mKeywords != null && mKeywords.size() != 0) {
                        // The adapter is created once with the application context and refilled on
                        // later searches; the view receives it with the result count and the
                        // reply's more flag.
                        if (mAdapter == null) {
                            mAdapter = new KeywordSearchListAdapter(mView
                                    .getApplicationContext(), mKeywords);
                        } else {
                            mAdapter.setList(mKeywords, (mKeywords).size());
                        }
                        mAdapter.notifyDataSetChanged();
                        mView.onKeywordSearchResult(mAdapter, (mKeywords).size(), response.getMore());
                    } else {
                        mView.onEmptyKeywordSearchResult();
                    }
                } else {
                    mView.onEmptyKeywordSearchResult();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        mIsLoading = false;
        mView.resetState();
        mView.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int errorCode) {
        mIsLoading = false;
        mView.resetState();
        mView.onIOException(method, errorCode);
    }

    private void clearKeywords() {
        if (mKeywords != null) {
            mKeywords.clear();
        }
    }

    public KeywordInfo getTargetKeyword(int position) {
        // Out-of-range positions, including any position before the first result arrives, give
        // null instead of throwing.
        if (null == mKeywords
                || position < 0 || position >= mKeywords.size()) {
            return null;
        }
        return mKeywords.get(position);
    }

    /**
     * 更新刷新列表数据
     */
    public void refreshList(KeywordInfo keywordInfo) {
        if (mKeywords == null || keywordInfo == null) {
            return;
        }
        // Nothing happens until a successful search has built the adapter.
        if (mAdapter == null) {
            return;
        }
        // The first keyword with the same id is swapped in at the same position so the row keeps
        // its place; with no match the list is unchanged but still redrawn.
        for (int i = 0; i < mKeywords.size(); i++) {
            if (mKeywords.get(i).getId() == keywordInfo.getId()) {
                mKeywords.remove(i);
                mKeywords.add(i, keywordInfo);
                break;
            }
        }
        mAdapter.setList(mKeywords, (mKeywords).size());
        mAdapter.notifyDataSetChanged();
    }
}
