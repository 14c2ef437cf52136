/*
 * Searches campaigns by name and shows the matches in a list through a PlanListAdapter that is
 * created on first use. searchPlans allows one search at a time through the searching flag, which
 * every callback clears. onSuccess replaces plans with the returned list, records it with
 * MaterialsManager, and shows either the list or an empty state. getPlan and updatePlan later read
 * and patch that same list.
 */
package app.presenter3;

import app.callback.ResultListView;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchRequest;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchResponse;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import ui.adapter.PlanListAdapter;

import java.util.List;

public class PlanSearchPresenter implements ApiRequestListener {

    public MelvilixAPIRequest apiRequest;

    public ResultListView view;

    public List<PlanInfo> plans;

    public boolean searching;

    public PlanListAdapter planAdapter;

    public PlanSearchPresenter(ResultListView view) {
        this.view = view;
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public final void clearPlans() {
        if (plans != null) {
            plans.clear();
        }
    }

    /**
     * Returns null for an out-of-range position, or before any search has filled the list.
     * Example: with 3 plans, positions 0 to 2 return items and position 3 returns null.
     */
    public PlanInfo getPlan(int pos) {
        if (plans != null) {
            if (pos < 0 || pos >= plans.size()) {
                return null;
            }
            return plans.get(pos);
        }
        return null;
    }

    /**
     * 更新推广计划
     * @param plan
     */
    public void updatePlan(PlanInfo plan) {
        // Nothing changes until a successful search has created the adapter.
        if (plans == null || plan == null || planAdapter == null) return;

        for (int i = 0; i < plans.size(); i++) {
            // The first plan with the same id is replaced in place, so its list position is kept.
            // If no id matches, the list is unchanged but the adapter is still refreshed.
            if (plans.get(i).getId() == plan.getId()) {
                plans.remove(i);
                plans.add(i, plan);
                break;
            }
        }
        planAdapter.setPlans(plans);
        planAdapter.notifyDataSetChanged();
    }

    public void searchPlans(String searchKey) {
        // A second search started before the first reply arrives is dropped.
        if (searching)
            return;
        else
            searching = true;

        view.loadingProgress();

        CampaignBySearchRequest requestBody = new CampaignBySearchRequest();
        requestBody.setCampaignName(searchKey);
        // Apart from the name, the search fields are fixed values, and the start and end numbers
        // are left null.
        requestBody.setStartNum(null);
        requestBody.setEndNum(null);
        requestBody.setSearchType(0);
        requestBody.setMobileExtend(1);
        apiRequest.searchCampaignAction("235" ,
                requestBody , this);
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        searching = false;
        view.resetState();
        view.onError(requestId, header);
    }

    @Override
    public void onIOException(int requestId, long ioexception) {
        searching = false;
        view.resetState();
        view.onIOException(requestId, ioexception);
    }

    @Override
    public void onSuccess(int responseId, Object response) {
        searching = false;
        switch (responseId) {
            case Constants.ACTION_SEARCH_CAMPAIGN:
                CampaignBySearchResponse search_response = (CampaignBySearchResponse) response;

                // Empties the previous list object before the field is pointed at the new one.
                clearPlans();
                if (search_response != null) {
                    plans = search_response.getData();
                    // The list is saved before the empty check, so a null or empty result is
                    // recorded too.
                    MaterialsManager.saveMaterialsInfoList(plans, MaterialsManager.Materials.PLAN, MaterialsManager.Page.SEARCH);
                    if (plans == null || plans.size() == 0 ) {
                        view.showHtmlEmpty();
                        return;
                    }
                    // The adapter is created once and reused by later searches and by updatePlan.
                    if (planAdapter == null) {
                        planAdapter = new PlanListAdapter(view.getApplicationContext());
                    }
                    planAdapter.setPlans(plans);
                    planAdapter.notifyDataSetChanged();
                    // The response's getMore value is passed to the view along with the number of
                    // plans.
                    view.showHtmlItem(planAdapter, plans.size(), search_response.getMore());
                } else { // 返回数据为空
                    view.showHtmlEmpty();
                }
                break;
        }
    }
}
