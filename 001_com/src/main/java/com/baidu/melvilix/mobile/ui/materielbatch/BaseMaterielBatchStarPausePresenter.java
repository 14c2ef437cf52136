/*
 * Pauses or starts, in one batch, the selected rows of the shared material list cache, at the
 * level chosen by the constructor (plan, unit or keyword). batchStartOrPause collects the selected
 * rows into request items and builds the request map (endpoint path, content key and tracker
 * name). It sends the request through a BaseHttpTypePresenter that calls back into this class. On
 * success, the returned items update the MaterialsManager records and the cache rows, and the view
 * gets success and failure counts. On errors, the waiting dialog is hidden and the error is passed
 * to the view.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.presenter.base.BaseHttpTypePresenter;
import com.baidu.melvilix.presenter.base.BaseTypePresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.enums.UrlPreType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseMaterielBatchStarPausePresenter extends BaseTypePresenter
        implements BaseTypePresenter.IBaseTypeEvent {
    /**
     * Gets the hide-dialog and result callbacks; when null, results are dropped silently.
     */
    private IBaseView baseView = null;
    /**
     * Set to null whenever the selection is rebuilt, so a new request map is built for the new
     * items.
     */
    private BaseHttpTypePresenter baseHttpTypePresenter = null;

    /**
     * Does nothing; requests are started by batchStartOrPause instead.
     */
    @Override
    public void requestDataFromHeart() {

    }

    /**
     * Field initializers run before this body, so an Integer "status" or source value here
     * overrides the defaults of 1 and 4. A null map, or values of another type, keep the defaults.
     */
    public BaseMaterielBatchStarPausePresenter(IBaseView baseView, HashMap<String, Object> mapParam) {
        this.baseView = baseView;
        if (mapParam != null) {
            if (mapParam.get("status") instanceof Integer) {
                state = (Integer) mapParam.get("status");
            }

            if (mapParam.get("KEY_MATERIEL_BATCH_FROM_SOURCE") instanceof Integer) {
                sourceType = (Integer) mapParam.get("KEY_MATERIEL_BATCH_FROM_SOURCE");
            }
        }
    }

    /**
     * Request items from the last rebuilt batch; null forces a rebuild on the next call, and its
     * size is the total used for the failed count.
     */
    private List<HashMap<String, Object>> selectedList = null;

    /**
     * After this, the next batchStartOrPause rebuilds the selection from the cache even for the
     * same action.
     */
    public void clearDatas() {
        if (selectedList != null) {
            selectedList.clear();
        }
        selectedList = null;
    }

    /**
     * The action of the current selection; initTracker and the success report read it, so it must
     * be set before the request map is built.
     */
    private Boolean isPause = false;
    // 1: plan, 2: unit, 3: keyword
    private int state = 1;
    /**
     * The default of 4 matches no case in initTracker, so unit and keyword batches get their own
     * default tracker names.
     */
    private int sourceType = 4;

    /**
     * Rebuilds only when there is no selection yet or the action changed; repeating the same
     * action reuses the same items and presenter, so a retry sends the same request.
     */
    public void batchStartOrPause(boolean isPause) {
        if (selectedList == null || this.isPause == null || isPause != this.isPause) {
            this.isPause = isPause;
            selectedList = new ArrayList<HashMap<String, Object>>();
            baseHttpTypePresenter = null;
            // Reads the static cache shared with the list activity; each row is a map with "id",
            // "isSelected" and "pause".
            List<HashMap<String, Object>> list = BaseMaterielBatchListActivity.MaterialCache
                    .getMaterials();
            // With no cache, the call shows a system error toast and returns without sending
            // anything.
            if (list == null) {
                UmbrellaApplication application = UmbrellaApplication.getInstance();
                ConstantFunctions.setToastMessage(application,
                        application.getString(R.string.system_errror));
                return;
            }
            HashMap<String, Object> tempMap = null;
            boolean isSelected = false;
            Boolean isTempPause = null;
            for (int i = 0; i < list.size(); i++) {
                tempMap = list.get(i);
                if (tempMap == null) {
                    continue;
                }

                // A missing or non-Boolean "isSelected" counts as not selected.
                if (tempMap.get("isSelected") != null
                        && tempMap.get("isSelected") instanceof Boolean) {
                    isSelected = (Boolean) tempMap.get("isSelected");
                } else {
                    isSelected = false;
                }

                // A non-Boolean "pause" becomes null, and the row is then skipped even if it is
                // selected.
                if (tempMap.get("pause") != null && tempMap.get("pause") instanceof Boolean) {
                    isTempPause = (Boolean) tempMap.get("pause");
                } else {
                    isTempPause = null;
                }

                // A row becomes an item only if it is selected and has a Boolean pause, whatever
                // its current value. For example, three selected rows where one lacks "pause" give
                // two items.
                if (isSelected) {
                    if (isTempPause != null) {
                        isSelected = false;
                        HashMap<String, Object> map = itemMeterielContentItem(tempMap,
                                isPause);
                        map.put("pause", isPause);
                        if (map != null) {
                            selectedList.add(map);
                        }
                    }
                }
            }
        }

        // Rebuilt on every call but used only when a new presenter is created below.
        HashMap<String, Object> uriInfo = initMaterielUrlInfo(selectedList);
        // Created again when the selection is rebuilt, otherwise reused by later calls.
        if(baseHttpTypePresenter == null){
            baseHttpTypePresenter = new BaseHttpTypePresenter(uriInfo);
            baseHttpTypePresenter.setBaseTypeEvent(this);
        }
        // Results come back through the onEvent callbacks below, because this object is registered
        // as the event handler.
        baseHttpTypePresenter.requestDataFromHeart();
    }

    /**
     * Wraps the items in a content map whose key depends on the level; for example, state 2 gives
     * content = {"adgroupTypes": items}. Any other state returns null.
     */
    private HashMap<String, Object> initMaterielUrlInfo(List<HashMap<String, Object>> content) {
        HashMap<String, Object> uriMap = null;
        HashMap<String, Object> headInfo = new HashMap<String, Object>();
        switch (state) {
            case 1:
                uriMap = initPlanUriHeadInfo(state);
                headInfo.put("campaignTypes", content);
                break;
            case 2:
                uriMap = initPlanUriHeadInfo(state);
                headInfo.put("adgroupTypes", content);
                break;
            case 3:
                uriMap = initPlanUriHeadInfo(state);
                headInfo.put("keywordTypes", content);
                break;
            default:
                break;
        }

        if (uriMap != null) {
            uriMap.put("content", headInfo);
        }

        return uriMap;
    }

    /**
     * Produces {levelIdKey: row id, "pause": target}; an unknown state gives an empty map.
     */
    private HashMap<String, Object> itemMeterielContentItem(HashMap<String, Object> sourceMap,
            boolean isPause) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        switch (state) {
            case 1:
                resultMap.put("campaignId", sourceMap.get("id"));
                resultMap.put("pause", isPause);
                break;
            case 2:
                resultMap.put("adgroupId", sourceMap.get("id"));
                resultMap.put("pause", isPause);
                break;
            case 3:
                resultMap.put("keywordId", sourceMap.get("id"));
                resultMap.put("pause", isPause);
                break;
            default:
                break;
        }

        return resultMap;
    }

    /**
     * The "classtype" value matches the content key used in initMaterielUrlInfo for the same
     * state.
     */
    private HashMap<String, Object> initPlanUriHeadInfo(int state) {
        HashMap<String, Object> uriMap = new HashMap<String, Object>();
        uriMap.put("is_error_drapi_patter", true);
        switch (state) {
            case 1:
                uriMap.put("Url", "json/sms/v3/CampaignService/updateCampaign");
                uriMap.put("drapi_type", UrlPreType.DRAPI);
                uriMap.put("classtype", "campaignTypes");
                break;
            case 2:
                uriMap.put("Url", "json/sms/v3/AdgroupService/updateAdgroup");
                uriMap.put("drapi_type", UrlPreType.DRAPI);
                uriMap.put("classtype", "adgroupTypes");
                break;
            case 3:
                uriMap.put("Url", "json/sms/v3/KeywordService/updateKeyword");
                uriMap.put("drapi_type", UrlPreType.DRAPI);
                uriMap.put("classtype", "keywordTypes");
                break;
            default:
                break;
        }

        // Runs after the isPause field has been set in batchStartOrPause, so the tracker name
        // matches the action being sent.
        initTracker(uriMap, state);
        return uriMap;
    }

    /**
     * Picks "tracker_type" from the level, the source and the isPause field. For example, state 3
     * with sourceType 2 while pausing gives "material_batch_unit_operate_keys_pause". An unknown
     * state gets the plan names.
     */
    public void initTracker(HashMap<String, Object> uriMap, int state) {
        if (uriMap == null) {
            return;
        }

        switch (state) {
            case 1:
            default:
                if (isPause) {
                    uriMap.put("tracker_type",
                            "material_batch_plan_operate_pause");
                } else {
                    uriMap.put("tracker_type",
                            "material_batch_plan_operate_start");
                }
                break;
            case 2:
                // sourceType 1: opened from a plan
                switch (sourceType) {
                    case 1:
                        if (isPause) {
                            uriMap.put("tracker_type",
                                    "material_batch_plan_operate_unit_pause");
                        } else {
                            uriMap.put("tracker_type",
                                    "material_batch_plan_operate_unit_start");
                        }
                        break;
                    // Any source other than 1, including the default 4.
                    default:
                        if (isPause) {
                            uriMap.put("tracker_type",
                                    "material_batch_unit_operate_pause");
                        } else {
                            uriMap.put("tracker_type",
                                    "material_batch_unit_operate_start");
                        }
                        break;
                }
                break;
            case 3:
                // sourceType 1: opened from a plan, 2: opened from a unit
                switch (sourceType) {
                    // Listing default first does not change matching; sources 1 and 2 still reach
                    // their own cases.
                    default:
                        if (isPause) {
                            uriMap.put("tracker_type",
                                    "material_batch_keyword_operate_pause");
                        } else {
                            uriMap.put("tracker_type",
                                    "material_batch_keyword_operate_start");
                        }
                        break;
                    case 1:
                        if (isPause) {
                            uriMap.put("tracker_type",
                                    "material_batch_plan_operate_keyword_pause");
                        } else {
                            uriMap.put("tracker_type",
                                    "material_batch_plan_operate_keyword_start");
                        }
                        break;
                    case 2:
                        if (isPause) {
                            uriMap.put("tracker_type",
                                    "material_batch_unit_operate_keys_pause");
                        } else {
                            uriMap.put("tracker_type",
                                    "material_batch_unit_operate_keys_start");
                        }
                        break;
                }
                break;
        }
    }

    // 成功返回的数据
    @Override
    public void onEventSuccess(int method, Object data) {
        // Only a List result changes anything. For any other data, the cache is left alone, the
        // success count is 0 and every selected item counts as failed.
        List<HashMap<String, Object>> list = null;
        if (data != null && data instanceof List<?>) {
            // 成功返回的的是这次要处理的数据
            list = (List<HashMap<String, Object>>) data;
            // Runs before the cache loop below, so its fallback to the cache row's "pause" still
            // sees the old value before that loop overwrites it.
            updateMaterielBacheCache(list);
            // The size is read once; the inner loop stops the whole method if the cache is cleared
            // during the loop.
            int cacheCount = 0;
            if (BaseMaterielBatchListActivity.MaterialCache.getMaterials() != null) {
                cacheCount = BaseMaterielBatchListActivity.MaterialCache
                        .getMaterials().size();
            }
            HashMap<String, Object> tempMap = null;
            HashMap<String, Object> cacheMap = null;
            for (int i = 0; i < list.size(); i++) {
                tempMap = list.get(i);
                for (int j = 0; j < cacheCount; j++) {
                    if (BaseMaterielBatchListActivity.MaterialCache.getMaterials() == null) {
                        return;
                    }
                    cacheMap = BaseMaterielBatchListActivity.MaterialCache
                            .getMaterials().get(j);
                    // Matching uses equals between the cache "id" and the returned level id, so
                    // both must be the same boxed type. A match takes the server's pause and
                    // status and is deselected.
                    if (cacheMap != null) {
                        switch (state) {
                            case 1:
                                if (cacheMap.get("id") != null
                                        && cacheMap.get("id").equals(
                                                tempMap.get("campaignId"))) {
                                    cacheMap.put("pause", tempMap.get("pause"));
                                    cacheMap.put("status", tempMap.get("status"));
                                    cacheMap.put("isSelected", false);
                                }
                                break;
                            case 2:
                                if (cacheMap.get("id") != null
                                        && cacheMap.get("id").equals(
                                                tempMap.get("adgroupId"))) {
                                    cacheMap.put("pause", tempMap.get("pause"));
                                    cacheMap.put("status", tempMap.get("status"));
                                    cacheMap.put("isSelected", false);
                                }
                                break;
                            case 3:
                                if (cacheMap.get("id") != null
                                        && cacheMap.get("id").equals(
                                                tempMap.get("keywordId"))) {
                                    cacheMap.put("pause", tempMap.get("pause"));
                                    cacheMap.put("status", tempMap.get("status"));
                                    cacheMap.put("isSelected", false);
                                }
                                break;
                        }
                    }
                }
            }
        }
        // For example, 5 selected and 3 returned give success 3 and failed 2. Returning more than
        // were selected sets failed to 0 instead of a negative number.
        if (baseView != null && selectedList != null) {
            int successCount = 0;
            int failedCount = selectedList.size();
            if (list != null) {
                successCount = list.size();
                failedCount = failedCount - successCount >= 0 ? failedCount - successCount : 0;
            }
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put("KEY_SUCCESS_UPDATE_ITEM_CONUT", successCount);
            parames.put("KEY_FAILED_UPDATE_ITEM_COUNT", failedCount);
            parames.put("KEY_IS_PAUSE", isPause);
            baseView.hideWaitingDialog();
            baseView.onSuccess(method, parames);
        }
    }

    // 错误处理
    @Override
    public void onEventError(int method, ResHeader error) {
        // The selection and cache stay unchanged, so repeating the same action resends the same
        // request.
        if (baseView != null) {
            baseView.hideWaitingDialog();
            baseView.onError(method, error);
        }
    }

    // 网络异常
    @Override
    public void onEventIOException(int method, int errorCode) {
        // Same handling as onEventError, with the network error code passed on.
        if (baseView != null) {
            baseView.hideWaitingDialog();
            baseView.onIOException(method, errorCode);
        }
    }

    /**
     * 更新为启用或者暂停那一点
     */
    public void updateMaterielBacheCache(List<HashMap<String, Object>> data) {
        // Does nothing without a selection, even when data is returned.
        if (data != null && data.size() > 0 && selectedList != null) {
            HashMap<String, Object> tempMap = null;
            HashMap<String, Object> cacheMap = null;
            for (int i = 0; i < data.size(); i++) {
                tempMap = data.get(i);
                for (int j = 0; j < BaseMaterielBatchListActivity.MaterialCache
                        .getMaterials().size(); j++) {
                    cacheMap = BaseMaterielBatchListActivity.MaterialCache.getMaterials().get(j);
                    if (cacheMap != null) {
                        Object idObj = cacheMap.get("id");
                        long dateId = 0;
                        int status = 0;
                        boolean isPause = false;
                        // Only Integer or Long ids are read; any other id stays 0, and the row is
                        // skipped at the check below.
                        if (idObj instanceof Integer) {
                            dateId = (Integer) idObj;
                        } else if (idObj instanceof Long) {
                            dateId = (Long) idObj;
                        }

                        // A Long status is narrowed to int by the cast; a missing status becomes
                        // 0.
                        if (tempMap.get("status") instanceof Integer) {
                            status = (Integer) tempMap.get("status");
                        } else if (tempMap.get("status") instanceof Long) {
                            status = (int) ((long) ((Long) tempMap.get("status")));
                        }

                        // Uses the returned pause when present, otherwise the cache row's value,
                        // otherwise false.
                        if (tempMap.get("pause") instanceof Boolean) {
                            isPause = (Boolean) tempMap.get("pause");
                        } else if (cacheMap.get("pause") instanceof Boolean) {
                            isPause = (Boolean) cacheMap.get("pause");
                        }

                        if (dateId != 0) {
                            switch (state) {
                                case 1:
                                    // Equals on boxed values of different types (Integer against
                                    // Long) is false, so such rows do not update.
                                    if (tempMap.get("campaignId") != null
                                            && tempMap.get("campaignId").equals(cacheMap.get("id"))) {
                                        // Loads the stored record, applies pause and status, and
                                        // writes it back; if no record exists for the id, nothing
                                        // is written.
                                        PlanInfo planInfo = MaterialsManager.getPlanInfo(dateId);
                                        if (planInfo != null) {
                                            planInfo.setPause(isPause);
                                            planInfo.setStatus(status);
                                            MaterialsManager.updatePlanInfo(planInfo);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (tempMap.get("adgroupId") != null
                                            && tempMap.get("adgroupId").equals(cacheMap.get("id"))) {
                                        AdgroupInfo adgroupInfo = MaterialsManager.getUnitInfo(dateId);
                                        if (adgroupInfo != null) {
                                            adgroupInfo.setPause(isPause);
                                            adgroupInfo.setStatus(status);
                                            MaterialsManager.updateUnitInfo(adgroupInfo);
                                        }
                                    }
                                    break;
                                case 3:
                                    if (tempMap.get("keywordId") != null
                                            && tempMap.get("keywordId").equals(cacheMap.get("id"))) {
                                        KeywordInfo keywordInfo = MaterialsManager.getKeywordInfo(dateId);
                                        if (keywordInfo != null) {
                                            keywordInfo.setPause(isPause);
                                            keywordInfo.setStatus(status);
                                            MaterialsManager.updateKeywordInfo(keywordInfo);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }
}
