/*
 * Pushes one shared list of schedule entries onto every selected campaign, then copies the
 * server's answer into local state. updateSchedules builds one request entry per plan map and
 * hands the array to updatePresenter. onSuccess feeds the response to applyUpdateResponse before
 * passing it to the parent. planMaps is filled from the batch selection on first use and then
 * kept, so later calls reuse the same maps instead of reading the selection again. updatedCount
 * and skippedCount are reset at the start of each update and set only when a usable response
 * arrives.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.presenter.NetCallBackPresenter;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampaignSchedulePresenter extends NetCallBackPresenter {
    /**
     * Maps built from PlanInfo beans, keyed by property names such as "id" and "isSelected"; null
     * until the first updateSchedules call.
     */
    public List<HashMap<String, Object>> planMaps;
    public int updatedCount = 0;
    public int skippedCount = 0;

    public UpdateCampaignPresenter updatePresenter = new UpdateCampaignPresenter(this);

    public CampaignSchedulePresenter(NetCallBack<Object> netCallBack) {
        super(netCallBack);
    }

    /**
     * Copies the static batch id list into a long array, looks each id up in MaterialsManager and
     * turns every PlanInfo found into a map. Ids with no cached plan are dropped, and a null id
     * list gives an empty list.
     */
    public final List<HashMap<String, Object>> getSelectedPlanMaps() {
        List<HashMap<String, Object>> result = new ArrayList<>();
        long[] ids = null;
        if (BaseBatchMaterialListActivity.idList != null) {
            ids = new long[BaseBatchMaterialListActivity.idList.size()];
            for (int i = 0; i < BaseBatchMaterialListActivity.idList.size(); i++) {
                ids[i] = BaseBatchMaterialListActivity.idList.get(i);
            }
        }
        if (ids == null) {
            return result;
        }
        for (long campaignId : ids) {
            PlanInfo planInfo = MaterialsManager.getPlanInfo(campaignId);
            if (planInfo == null) {
                continue;
            }
            HashMap<String, Object> transBean2Map = Utils.transBean2Map(planInfo);
            result.add(transBean2Map);
        }
        return result;
    }

    public final Object getMapValue(HashMap<String, Object> planMap, String key) {
        if (planMap == null || planMap.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        return planMap.get(key);
    }

    /**
     * Unselects each plan map whose id matches a returned campaign, then converts the returned
     * schedule to the older schedule types and writes it back into the cached PlanInfo. The counts
     * come from the array length: with 5 plan maps and 3 returned campaigns, updatedCount is 3 and
     * skippedCount is 2.
     */
    public final void applyUpdateResponse(Object responseObj) {
        if (!(responseObj instanceof UpdateCampaignResponse) || planMaps == null) {
            return;
        }
        UpdateCampaignResponse response = (UpdateCampaignResponse) responseObj;
        CampaignType[] data = response.data;
        if (data == null) {
            return;
        }
        for (CampaignType campaign : data) {
            if (campaign == null || campaign.campaignId == null) {
                continue;
            }
            long campaignId = campaign.campaignId;
            for (HashMap<String, Object> planMap : planMaps) {
                if (planMap == null) {
                    continue;
                }
                long planMapId = -1;
                Object objId = planMap.get("id");
                // The id may arrive boxed as Integer or Long, so both are accepted; anything else
                // stays -1 and matches no campaign.
                if (objId instanceof Integer) {
                    planMapId = (int) objId;
                } else if (objId instanceof Long) {
                    planMapId = (long) objId;
                }
                if (campaignId == planMapId) {
                    planMap.put("isSelected", false);
                }
            }
            PlanInfo planInfo = MaterialsManager.getPlanInfo(campaignId);
            if (planInfo != null) {
                planInfo.setSchedule(UpdateCampaignPresenter.convertToOldScheduleTypes(campaign.schedule));
                MaterialsManager.updatePlanInfo(planInfo);
            }
        }
        updatedCount = data.length;
        skippedCount = planMaps.size() - updatedCount;
    }

    public void updateSchedules(List<ScheduleType> schedules) {
        updatedCount = 0;
        skippedCount = 0;
        if (planMaps == null) {
            planMaps = getSelectedPlanMaps();
            if (planMaps == null) {
                return;
            }
        }
        // The array keeps the plan map positions, so a slot stays null when its map is null or its
        // id is missing or not positive.
        CampaignType[] campaigns = new CampaignType[planMaps.size()];
        for (int i = 0; i < planMaps.size(); i++) {
            HashMap<String, Object> planMap = planMaps.get(i);
            if (planMap == null) {
                continue;
            }
            Object objId = getMapValue(planMap, "id");
            long campaignId = -1;
            if (objId instanceof Long) {
                campaignId = (Long) objId;
            } else if (objId instanceof Integer) {
                campaignId = (Integer) objId;
            }
            if (campaignId <= 0) {
                continue;
            }

            // Every valid campaign gets the same schedule entries, and schedules must not be null
            // once any id gets this far.
            CampaignType campaignType = new CampaignType();
            campaignType.campaignId = campaignId;
            // With an empty list this gives an empty array.
            campaignType.schedule = schedules.toArray(new ScheduleType[0]);
            campaigns[i] = campaignType;
        }
        updatePresenter.updateCampaign(campaigns, "no_use_tracker", 0);
    }

    /**
     * Applies the response to local state first, so the counts and cached plans are already set
     * when the parent's handling runs.
     */
    @Override
    public void onSuccess(int requestCode, Object responseObj) {
        applyUpdateResponse(responseObj);
        super.onSuccess(requestCode, responseObj);
    }
}
