/*
 * Runs a keyword search inside a campaign and ad group for a batch view and keeps the result list
 * plus the list adapter that shows it. searchKeywords marks loading and sends the request with
 * this as listener; onSuccess for ACTION_SEARCH_INSIDE_KEYWORD replaces keywords with the response
 * data and creates or refreshes the adapter. replaceKeyword swaps one entry, matched by id, into
 * that same list. The adapter is created lazily on the first non-empty result.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchRequest;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchResponse;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import app.callback.KeywordBatchView;
import ui.adapter.KeywordListAdapter2;

import java.util.List;

public class KeywordSearchPresenter implements ApiRequestListener {
    public KeywordBatchView view;
    public final int flag = 1;
    public static final int DEVICE_MOBILE = 2;
    public MelvilixAPIRequest apiRequest;
    public KeywordListAdapter2 adapter;
    public List<KeywordInfo> keywords;
    public boolean loading;

    public KeywordSearchPresenter(KeywordBatchView view) {
        this.view = view;
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * Empties the current list object in place, so any other holder of that same object sees it
     * emptied too.
     */
    public final void clearKeywords() {
        if (keywords == null) return;
        keywords.clear();
    }

    /**
     * Out-of-range positions and a missing list give null instead of throwing.
     */
    public KeywordInfo getKeyword(int position) {
        if (keywords != null && position >= 0 && position < keywords.size())
            return keywords.get(position);
        return null;
    }

    /**
     * 用新的关键字替换老的值
     */
    public void replaceKeyword(KeywordInfo base) {
        if (keywords == null || base == null) return;
        // Before the first non-empty search there is no adapter, so nothing is replaced.
        if (adapter == null) return;
        // Only the first entry with a matching id is swapped; with no match the list is unchanged
        // but the adapter is still refreshed.
        for (int i = 0; i < keywords.size(); i++) {
            if (keywords.get(i).getId() == base.getId()) {
                keywords.remove(i);
                keywords.add(i, base);
                break;
            }
        }
        adapter.replaceKeywordsUpTo(keywords, keywords.size());
        adapter.notifyDataSetChanged();
    }

    public void searchKeywords(String keyword, Long campaignId, Long adgroupId, String userId) {
        // A search already in flight makes new calls no-ops until a callback clears loading.
        if (loading) {
            return;
        }
        view.loadingProgress();
        loading = true;
        KeywordBySearchRequest request = new KeywordBySearchRequest();
        request.setSearchWord(keyword);
        request.setAdgroupId(adgroupId);
        request.setCampaignId(campaignId);
        request.setSearchType(0);
        request.setFlag(flag);
        request.setDevice(DEVICE_MOBILE);
        request.setMobileExtend(1);
        apiRequest.searchKeywordInsideAction(userId, request, this);
    }

    @Override
    public void onError(int operation, ResHeader reason) {
        loading = false;
        // Both failure paths clear loading and reset the view, so a new search can be sent.
        view.resetState();
        view.onError(operation, reason);
    }

    @Override
    public void onIOException(int operation, long errorCode) {
        loading = false;
        view.resetState();
        view.onIOException(operation, errorCode);

    }

    @Override
    public void onSuccess(int operation, Object object) {
        loading = false;
        // Other operation codes only clear loading.
        if (operation == Constants.ACTION_SEARCH_INSIDE_KEYWORD) {
            KeywordBySearchResponse keywordData = (KeywordBySearchResponse) object;
            // Runs before the reassignment, so the previous result list is emptied, not just
            // replaced.
            clearKeywords();
            if (keywordData != null) {
                keywords = keywordData.getData();
                // Null or empty data shows the empty state and leaves the adapter untouched.
                if (keywords != null && keywords.size() != 0) {
                    if (this.adapter == null) {
                        adapter = new KeywordListAdapter2(view.getApplicationContext(), keywords);
                    } else {
                        adapter.replaceKeywordsUpTo(keywords, keywords.size());
                    }
                    adapter.notifyDataSetChanged();
                    // The view gets the adapter, the result count and the response's more value.
                    view.showBatchItem(adapter, keywords.size(), keywordData.getMore());
                } else {
                    view.showBatchEmpty();
                }
            } else {
                view.showBatchEmpty();
            }

        }
    }
}
