/*
 * Pauses or restarts a batch of campaigns, ad groups, keywords or creatives, chosen by targetType,
 * and reports the outcome to a view. batchPause reads the selected ids from the list activity's
 * static idList and looks up each record through MaterialsManager. It turns each record into an
 * update entry holding the id, the new pause flag and status 0, and sends them in one request
 * through an HttpTypePresenter that calls back into this class. On success, onDataSuccess writes
 * the returned pause and status into the MaterialsManager records and into the shared list cache,
 * then passes success and failure counts to the view; header and IO failures go to the view after
 * its waiting dialog is hidden. The pause and items fields set by batchPause are read again in the
 * callbacks, so a new batch or a reset changes what a pending response reports.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.net.BaseApiPresenter;
import app.net.HttpTypePresenter;

/**
 * 素材批量操作暂停/启动
 */
public class MaterielBatchPausePresenter extends BaseApiPresenter implements BaseApiPresenter.BaseApiCallback {

    public static final int DEFAULT_TYPE = 0;

    // 暂、停服务
    public HttpTypePresenter updateTask;

    // 批量更新的数据
    public List<HashMap<String, Object>> items = null;

    // 暂、停状态
    public Boolean pause = false;

    /**
     * Selects the material kind in every switch below: 1 campaign, 2 ad group, 3 keyword, 4
     * creative. loadItemMaps and addTrackerType treat any other value as campaigns, while
     * buildRequest, buildItemUpdate and applyToModels do nothing for it.
     */
    public int targetType = 1;

    //点击此操作入口的来源
    public int fromSource = 0;

    /**
     * Receives the waiting-dialog, success and error callbacks; the result callbacks check it for
     * null before use.
     */
    public IBaseView view;

    /**
     * 构造函数
     * 
     * @param view 界面回调
     * @param params 物料类型和入口来源参数
     */
    public MaterielBatchPausePresenter(IBaseView view, HashMap<String, Object> params) {
        this.view = view;
        // A value is taken only when it is an Integer; a null map, a missing key or another type
        // keeps the defaults of 1 and 0.
        if (params != null && params.get("status") instanceof Integer) {
            targetType = (Integer) params.get("status");
        }
        if (params != null && params.get("KEY_MATERIEL_BATCH_FROM_SOURCE") instanceof Integer) {
            fromSource = (Integer) params.get("KEY_MATERIEL_BATCH_FROM_SOURCE");
        }
    }

    /**
     * 执行批量暂停/启动
     * 
     * @param pause
     */
    public void batchPause(boolean pause) {
        // Must be stored before buildRequest runs, because addTrackerType reads this field to pick
        // the pause or start tracker name.
        this.pause = pause;
        // A fresh list per batch; onDataSuccess later compares its size with the number of entries
        // the server returns.
        items = new ArrayList<>();

        List<HashMap<String, Object>> list = loadItemMaps();

        // When no id resolves to a record (null or empty idList, or every lookup null), no request
        // is sent and a system error toast is shown instead.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> map = list.get(i);
                if (null == map) {
                    continue;
                }

                Boolean objStatus = null;
                if (map.get("pause") instanceof Boolean) {
                    objStatus = (Boolean) map.get("pause");
                }

                // Records whose map has no Boolean "pause" are left out, so items can be shorter
                // than list; those records count as neither success nor failure in onDataSuccess.
                if (objStatus != null) {
                    HashMap<String, Object> item = buildItemUpdate(map, pause);
                    item.put("pause", pause);
                    items.add(item);
                }
            }

            // 发送修改部分请求
            HashMap<String, Object> updateRequest = buildRequest(items);
            // The request is sent even when every record was skipped, with an empty list under the
            // content key.
            updateTask = new HttpTypePresenter(updateRequest);
            // The listener is set before startLoad so the response reaches onDataSuccess,
            // onHeaderFailed or onIoFailed here.
            updateTask.setListener(this);

            updateTask.startLoad();
        } else {
            Context context = DataManager.getInstance().getContext();
            ConstantFunctions.setToastMessage(context, context.getString(R.string.system_errror));
        }
    }

    /**
     * With items null, a later onDataSuccess skips both the MaterialsManager update and the view
     * callback, though the list cache is still synced.
     */
    public void reset() {
        if (items != null) {
            items.clear();
        }
        items = null;
    }

    /**
     * Resolves each id in the shared static idList through the MaterialsManager getter for the
     * current targetType and converts the record with Utils.transBean2Map. Ids with no record are
     * skipped, and a null or empty idList yields an empty list, never null.
     */
    public final List<HashMap<String, Object>> loadItemMaps() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        ArrayList<Long> idList = BaseBatchMaterialListActivity.idList;

        switch (targetType) {
        case 1:
        default:
            if (idList != null && idList.size() > 0) {
                for (Long id : idList) {
                    PlanInfo info = MaterialsManager.getPlanInfo(id);

                    if (info == null)
                        continue;

                    HashMap<String, Object> map = Utils.transBean2Map(info);
                    list.add(map);
                }
            }
            break;
        case 2:
            if (idList != null && idList.size() > 0) {
                for (Long id : idList) {
                    AdgroupInfo info = MaterialsManager.getUnitInfo(id);

                    if (info == null)
                        continue;

                    HashMap<String, Object> map = Utils.transBean2Map(info);
                    list.add(map);
                }
            }
            break;
        case 3:
            if (idList != null && idList.size() > 0) {
                for (Long id : idList) {
                    KeywordInfo info = MaterialsManager.getKeywordInfo(id);

                    if (info == null)
                        continue;

                    HashMap<String, Object> map = Utils.transBean2Map(info);
                    list.add(map);
                }
            }
            break;
        case 4:
            if (idList != null && idList.size() > 0) {
                for (Long id : idList) {
                    CreativeInfo info = MaterialsManager.getCreativeInfo(id);

                    if (info == null)
                        continue;

                    HashMap<String, Object> map = Utils.transBean2Map(info);
                    list.add(map);
                }
            }
            break;
        }
        return list;
    }

    /**
     * 启动/暂停
     * 
     * @param list
     * @return
     */
    public final HashMap<String, Object> buildRequest(List<HashMap<String, Object>> list) {
        // The request is the map from buildRequestParams plus a "content" map holding the entries
        // under a key that names the kind, e.g. targetType 3 gives content {"keywordTypes": list}.
        // For a targetType outside 1–4, ret stays null and null is returned.
        HashMap<String, Object> ret = null;
        HashMap<String, Object> content = new HashMap<String, Object>();
        switch (targetType) {
        case 1:
            ret = buildRequestParams(targetType);
            content.put("campaignTypes", list);
            break;
        case 2:
            ret = buildRequestParams(targetType);
            content.put("adgroupTypes", list);
            break;
        case 3:
            ret = buildRequestParams(targetType);
            content.put("keywordTypes", list);
            break;
        case 4:
            ret = buildRequestParams(targetType);
            content.put("creativeTypes", list);
            break;
        }

        if (ret != null) {
            ret.put("content", content);
        }

        return ret;
    }

    /**
     * 构造更新请求参数
     * 
     * @param type 暂、停物料类型
     * @return 待求情参数集合
     */
    public final HashMap<String, Object> buildRequestParams(int type) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // Types 1–4 set the same drapi_type and classtype and differ only in the service Url; any
        // other type gets just this flag and a tracker type.
        params.put("is_error_drapi_patter", true);

        switch (type) {
        case 1:
            params.put("Url", "CampaignService/updateCampaign");
            params.put("drapi_type", UrlPreType.DRAPISERVICE);
            params.put("classtype", "data");
            break;
        case 2:
            params.put("Url", "AdgroupService/updateAdgroup");
            params.put("drapi_type", UrlPreType.DRAPISERVICE);
            params.put("classtype", "data");
            break;
        case 3:
            params.put("Url", "KeywordService/updateWord");
            params.put("drapi_type", UrlPreType.DRAPISERVICE);
            params.put("classtype", "data");
            break;
        case 4:
            params.put("Url", "CreativeService/updateCreative");
            params.put("drapi_type", UrlPreType.DRAPISERVICE);
            params.put("classtype", "data");
            break;
        }
        // The tracker name depends on the pause field, which batchPause sets before building the
        // request.
        addTrackerType(params, type);
        return params;
    }

    @Override
    public void onHeaderFailed(int requestId, ResHeader header) {
        // With a null view nothing is reported; items is left as it is.
        if (view != null) {
            view.hideWaitingDialog();
            view.onError(requestId, header);
        }
    }

    @Override
    public void onDataSuccess(int requestId, Object object) {
        // Stays null when the response is not a List, which makes successCount 0 below.
        List<HashMap<String, Object>> newItems = null;

        if (object != null && object instanceof List<?>) {
            // Unchecked cast; entries are expected to be keyed like those from buildItemUpdate:
            // the kind-specific id plus pause and status.
            newItems = (List<HashMap<String, Object>>) object;
            applyToModels(newItems); // 更新数据model
            // 同步列表缓存中对应物料的暂停状态和状态值
            List<HashMap<String, Object>> materialsList = BaseMaterielBatchListActivity.MaterialCache.getMaterials();
            // The cache size is read once; the cache is re-read on each inner step.
            int listSize = materialsList != null ? materialsList.size() : 0;
            for (int i = 0; i < newItems.size(); i++) {
                HashMap<String, Object> temp = newItems.get(i);
                for (int j = 0; j < listSize; j++) {
                    // If the cache turns null mid-loop, the whole method returns, so the view
                    // neither hides its dialog nor gets onSuccess.
                    if (BaseMaterielBatchListActivity.MaterialCache.getMaterials() == null) {
                        return;
                    }
                    HashMap<String, Object> currentItem = BaseMaterielBatchListActivity.MaterialCache.getMaterials().get(j);
                    if (currentItem == null) {
                        continue;
                    }

                    // Each case matches the cached "id" against the returned id key for the kind,
                    // copies pause and status, and clears isSelected so updated rows drop out of
                    // the batch selection.
                    switch (targetType) {
                    case 4:
                        if (currentItem.get("id") != null
                                && currentItem.get("id").equals(temp.get("creativeId"))) {
                            currentItem.put("pause", temp
                                    .get("pause"));
                            currentItem.put("status", temp.get("status"));
                            currentItem.put("isSelected", false);
                        }
                        break;
                    case 3:
                        if (currentItem.get("id") != null
                                && currentItem.get("id").equals(temp.get("keywordId"))) {
                            currentItem.put("pause", temp
                                    .get("pause"));
                            currentItem.put("status", temp.get("status"));
                            currentItem.put("isSelected", false);
                        }
                        break;
                    case 2:
                        if (currentItem.get("id") != null
                                && currentItem.get("id").equals(temp.get("adgroupId"))) {
                            currentItem.put("pause", temp
                                    .get("pause"));
                            currentItem.put("status", temp.get("status"));
                            currentItem.put("isSelected", false);
                        }
                        break;
                    case 1:
                        if (currentItem.get("id") != null
                                && currentItem.get("id").equals(temp.get("campaignId"))) {
                            currentItem.put("pause", temp
                                    .get("pause"));
                            currentItem.put("status", temp.get("status"));
                            currentItem.put("isSelected", false);
                        }
                        break;
                    default:
                        break;
                    }
                }
            }

        }

        if (view != null && items != null) {
            // 构建成功返回结果
            Integer successCount = 0;
            Integer errCount = 0;
            if (newItems != null) {
                successCount = newItems.size();
            }

            // For example, 5 entries sent and 3 returned gives 3 successes and 2 failures; a
            // response that is not a List gives 0 and 5.
            errCount = items.size() - successCount;
            if (errCount < 0) // 处于安全考虑, 有可能会出现返回的结果大于请求的数目
            {
                errCount = 0;
            }

            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("KEY_SUCCESS_UPDATE_ITEM_CONUT", successCount);
            data.put("KEY_FAILED_UPDATE_ITEM_COUNT", errCount);
            // Tells the view which action the counts belong to.
            data.put("KEY_IS_PAUSE", pause);

            view.hideWaitingDialog();
            view.onSuccess(requestId, data);
        }
    }

    // 根据物料类型和入口来源设置统计标识
	public void addTrackerType(HashMap<String, Object> params, int type) {
		// The name depends on type, fromSource and pause. For example, type 3 with fromSource 2
		// and pause true gives "material_batch_unit_operate_keys_pause", while a keyword batch
		// from any source other than 1 or 2 gets the plain keyword name.
		if (params == null) {
			return;
		}
		switch (type) {
		case 1:
		default:
			if (pause) {
				params.put("tracker_type",
						"material_batch_plan_operate_pause");
			} else {
				params.put("tracker_type",
						"material_batch_plan_operate_start");
			}
			break;
		case 2:
			// For ad groups only fromSource 1 changes the name; keywords have separate names for
			// sources 1 and 2.
			if (fromSource == 1) {
				if (pause) {
					params.put("tracker_type",
							"material_batch_plan_operate_unit_pause");
				} else {
					params.put("tracker_type",
							"material_batch_plan_operate_unit_start");
				}
			} else {
				if (pause) {
					params.put("tracker_type",
							"material_batch_unit_operate_pause");
				} else {
					params.put("tracker_type",
							"material_batch_unit_operate_start");
				}
			}
			break;
		case 3:
			switch (fromSource) {
			case 2:
				if (pause) {
					params.put("tracker_type",
							"material_batch_unit_operate_keys_pause");
				} else {
					params.put("tracker_type",
							"material_batch_unit_operate_keys_start");
				}
				break;
			case 1:
				if (pause) {
					params.put("tracker_type", 
							"material_batch_plan_operate_keyword_pause");
				} else {
					params.put("tracker_type", 
							"material_batch_plan_operate_keyword_start");
				}
				break;
			default:
				if (pause) {
					params.put("tracker_type",
							"material_batch_keyword_operate_pause");
				} else {
					params.put("tracker_type",
							"material_batch_keyword_operate_start");
				}
				break;
			}
			break;
		case 4:
			// Creatives also log a StatWrapper event named by a string resource, only when the
			// application context is non-null; this branch reads view, so view must be set.
			if (pause) {
				params.put("tracker_type",
						"material_batch_creative_operate_pause");
				if (view.getApplicationContext() != null) {
					StatWrapper.onEvent(
							view.getApplicationContext(), 
							view.getApplicationContext().getString(R.string.creative_batch_pause) );
				}
			} else {
				params.put("tracker_type",
						"material_batch_creative_operate_start");
				if (view.getApplicationContext() != null) {
					StatWrapper.onEvent(
							view.getApplicationContext(), 
							view.getApplicationContext().getString(R.string.creative_batch_start) );
				}
			}
			break;
		}
	}

    /*
     * 构建待更新的对象集合
     * 
     * @param map
     * @param pause
     * @return
     */
    public final HashMap<String, Object> buildItemUpdate(HashMap<String, Object> map, boolean pause) {
        // Only the id under the kind-specific key, the new pause flag and status 0 are sent; no
        // other field of the loaded record goes out. For a targetType outside 1–4 the map is
        // empty.
        HashMap<String, Object> item = new HashMap<String, Object>();
        switch (targetType) {
        case 1:
            item.put("campaignId", map.get("id"));
            item.put("pause", pause);
            item.put("status", 0);
            break;
        case 2:
            item.put("adgroupId", map.get("id"));
            item.put("pause", pause);
            item.put("status", 0);
            break;
        case 3:
            item.put("keywordId", map.get("id"));
            item.put("pause", pause);
            item.put("status", 0);
            break;
        case 4:
            item.put("creativeId", map.get("id"));
            item.put("pause", pause);
            item.put("status", 0);
            break;
        }
        return item;
    }

    /**
     * Left empty; the network call is started on updateTask in batchPause.
     */
    @Override
    public void startLoad() {
    }

    /**
     * Writes the returned status and pause back into the MaterialsManager records. It does nothing
     * when the list is empty or this.items is null after reset. Integer ids are widened to long,
     * and an id of any other type ends the whole method, so later entries are not applied. status
     * and pause are cast directly, so each entry must carry an Integer and a Boolean there.
     */
    public void applyToModels(List<HashMap<String, Object>> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        if (this.items == null) {
            return;
        }

        switch (targetType) {
        case 1: {
            for (HashMap<String, Object> tmp : items) {
                long id = 0;
                Object objId = tmp.get("campaignId");
                if (objId instanceof Integer)
                    id = (Integer) objId;
                else if (objId instanceof Long) {
                    id = (long) objId;
                } else {
                    return;
                }

                PlanInfo item = MaterialsManager.getPlanInfo(id);
                if (item != null) {
                    item.setStatus((Integer) tmp.get("status"));
                    item.setPause((Boolean) tmp.get("pause"));
                    MaterialsManager.updatePlanInfo(item);
                }
            }
            break;
        }
        case 2: {
            for (HashMap<String, Object> tmp : items) {
                long id = 0;
                Object objId = tmp.get("adgroupId");
                if (objId instanceof Integer)
                    id = (Integer) objId;
                else if (objId instanceof Long) {
                    id = (long) objId;
                } else {
                    return;
                }

                AdgroupInfo item = MaterialsManager.getUnitInfo(id);
                if (item != null) {
                    item.setStatus((Integer) tmp.get("status"));
                    item.setPause((Boolean) tmp.get("pause"));
                    MaterialsManager.updateUnitInfo(item);
                }
            }
            break;
        }
        case 3: {
            for (HashMap<String, Object> tmp : items) {
                long id = 0;
                Object objId = tmp.get("keywordId");
                if (objId instanceof Integer)
                    id = (Integer) objId;
                else if (objId instanceof Long) {
                    id = (long) objId;
                } else {
                    return;
                }

                KeywordInfo item = MaterialsManager.getKeywordInfo(id);

                if (item != null) {
                    item.setStatus((Integer) tmp.get("status"));
                    item.setPause((Boolean) tmp.get("pause"));
                    MaterialsManager.updateKeywordInfo(item);
                }
            }
            break;
        }
        case 4: {
            for (HashMap<String, Object> tmp : items) {
                long id = 0;
                Object objId = tmp.get("creativeId");
                if (objId instanceof Integer)
                    id = (Integer) objId;
                else if (objId instanceof Long) {
                    id = (long) objId;
                } else {
                    return;
                }

                CreativeInfo item = MaterialsManager.getCreativeInfo(id);
                if (item != null) {
                    item.setStatus((Integer) tmp.get("status"));
                    item.setPause((Boolean) tmp.get("pause"));
                    MaterialsManager.updateCreativeInfo(item);
                }
            }
            break;
        }
        }
    }

    @Override
    public void onIoFailed(int requestId, long errCode) {
        // Same handling as onHeaderFailed, but the view gets the IO error code instead of a
        // response header.
        if (view != null) {
            view.hideWaitingDialog();
            view.onIOException(requestId, errCode);

        }
    }
}
