/*
 * Searches ad groups by name within a campaign and shows the results on a SelectionView through an
 * AdgroupListAdapter. searchAdgroups marks a search as in progress, shows a searching message and
 * sends the request with this object as listener. onSuccess replaces the adgroups list with the
 * response data. It then shows an empty state or hands the adapter, the count and the response's
 * more flag to the view. updateAdgroup later swaps one edited entry into that same list and
 * refreshes the adapter.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchResponse;
import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.fengchaolib.R;

import app.callback.SelectionView;
import ui.adapter.AdgroupListAdapter;

import java.util.List;

public class AdgroupSearchPresenter implements ApiRequestListener {

    public SelectionView view;
    public MelvilixAPIRequest api;
    public List<AdgroupInfo> adgroups;
    public AdgroupListAdapter adapter;
    /**
     * True while a search is outstanding; every callback clears it, and searchAdgroups returns at
     * once while it is set.
     */
    public boolean searching;

    public AdgroupSearchPresenter(SelectionView view) {
        this.view = view;
        api = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * Empties the current list in place; does nothing before the first search has assigned a list.
     */
    public final void clearAdgroups() {
        if (adgroups != null) {
            adgroups.clear();
        }
    }

    public AdgroupInfo getAdgroup(int index) {
        if (adgroups != null && index >= 0 && index < adgroups.size()) {
            return adgroups.get(index);
        }
        return null;
    }

    /**
     * Replaces the first entry whose id matches, keeping its position. If nothing matches, the
     * list stays the same but the adapter is still refreshed. Does nothing until a non-empty
     * search has created the adapter.
     */
    public void updateAdgroup(AdgroupInfo adgroupInfo) {
        if (adgroups == null || adgroupInfo == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adgroups.size(); i++) {
            if (adgroups.get(i).getId() == adgroupInfo.getId()) {
                adgroups.remove(i);
                adgroups.add(i, adgroupInfo);
                break;
            }
        }
        adapter.setAdgroups(adgroups);
        adapter.notifyDataSetChanged();
    }

    public void searchAdgroups(String keyword, Long campaignId, String userName) {
        if (searching) {
            return;
        }
        searching = true;
        view.selectItem(R.string.searching);
        AdgroupBySearchRequest req = new AdgroupBySearchRequest();
        req.setAdgroupName(keyword);
        req.setSearchType(0);
        req.setStartNum(null);
        req.setEndNum(null);
        req.setCampaignId(campaignId);
        req.setMobileExtend(1);
        api.searchAdgroupAction(userName, req, this);
    }

    @Override
    public void onError(int form, ResHeader err) {
        searching = false;
        view.onError(form, err);
        view.resetState();
    }

    @Override
    public void onIOException(int form, long errCode) {
        searching = false;
        view.onIOException(form, errCode);
        view.resetState();
    }

    @Override
    public void onSuccess(int from, Object responseParam) {
        searching = false;
        switch (from) {
            case Constants.ACTION_SEARCH_ADGROUP:
                AdgroupBySearchResponse response = (AdgroupBySearchResponse) responseParam;
                // The old list is cleared before the response is read, so a null response leaves
                // the previous list object in place but empty.
                clearAdgroups();
                if (response != null) {
                    adgroups = response.getData();
                    if (adgroups == null || adgroups.size() == 0) {
                        view.showSelectionEmpty();
                    } else {
                        // The adapter is built on the first non-empty result and reused
                        // afterwards, receiving only the new list.
                        if (adapter == null) {
                            adapter = new AdgroupListAdapter(view.getApplicationContext(), adgroups);
                        } else {
                            adapter.setAdgroups(adgroups);
                        }
                        view.showSelectionItem(adapter, adgroups.size(), response.getMore());
                    }
                } else {
                    view.showSelectionEmpty();
                }
                break;
        }
    }
}
