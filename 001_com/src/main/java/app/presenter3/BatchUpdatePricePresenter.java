/*
 * Applies one batch price or budget change to the materials the user selected in the batch list,
 * then writes the server's answer back into the list rows and the local material cache. The
 * constructor turns the selected ids from BaseBatchMaterialListActivity.idList into field maps for
 * the current level: 1 is plans and their budget, 2 is units, 3 is keywords. applyUpdate checks
 * every row, builds one typed entry per row through addToRequest and sends them as one request.
 * onSuccess routes the response to the handler for that level. The updating flag covers the whole
 * round trip, so a second applyUpdate is ignored until a callback or one of the early exits clears
 * it.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物料批量修改最小出价逻辑
 */
public class BatchUpdatePricePresenter extends BatchUpdatePresenter {
    public static final String LOG_TAG = "BatchUpdateMaterialPricePresenter";

    // 统计相关
    public static final String STAT_EVENT_BASE = "搜索推广-";
    /**
     * These are pieces of the statistics event name. trackUpdateEvent joins the base, one level
     * suffix and one action label; for example, level 2 raising prices gives 搜索推广-单元-批量修改出价-统一提高.
     */
    public static final String PLAN_STAT_SUFFIX = "计划-批量修改日预算-";
    public static final String UNIT_STAT_SUFFIX = "单元-批量修改出价-";
    public static final String KEYWORD_STAT_SUFFIX = "关键词-批量修改出价-";

    /**
     * Action labels are appended after the level suffix. SET_BUDGET_LABEL takes the place of
     * SET_PRICE_LABEL only at plan level.
     */
    public static final String SET_BUDGET_LABEL = "统一预算";
    public static final String SET_PRICE_LABEL = "统一出价";
    public static final String RAISE_PRICE_LABEL = "统一提高";
    public static final String REDUCE_PRICE_LABEL = "统一降低";
    public static final String UNLIMIT_BUDGET_LABEL = "不限定";
    public static final String USE_UNIT_PRICE_LABEL = "使用单元出价";

    /**
     * Receives the waiting-dialog and result calls. Every use checks for null, so the presenter
     * also works without a view.
     */
    public final UpdateCallback view;

    /**
     * addToRequest fills these per-level request entries. applyUpdate clears all three at the
     * start of each run, and only the list for the current level is filled and sent.
     */
    public List<CampaignType> campaignTypes = new ArrayList<CampaignType>();
    public List<AdgroupType> adgroupTypes = new ArrayList<AdgroupType>();
    public List<KeywordType> keywordTypes = new ArrayList<KeywordType>();

    // 是否正在请求更新
    public boolean updating = false;
    // 缓存选中的物料
    public List<HashMap<String, Object>> selectedItems;

    /**
     * The selection is loaded once here. getTypeName and applyUpdate reload it only if the field
     * is null, and loadSelectedItems returns a new list each time, so this cached snapshot is what
     * later calls work on.
     */
    public BatchUpdatePricePresenter(UpdateCallback view, int level) {
        super(level);
        this.view = view;
        selectedItems = loadSelectedItems();
    }

    /**
     * 最小出价
     */
    @Override
    public String getTypeName() {
        if (selectedItems == null) {
            // 可能未执行初始化，这里初始化一次缓存
            selectedItems = loadSelectedItems();
        }
        if (selectedItems == null) {
            LogUtil.W(LOG_TAG, "Can NOT get selected items when getMinAvaiablePrice");
            return "";
        }
        // Scans the rows' price field for the smallest value that is at least 0.01, so zero
        // budgets never win; applyUpdate treats a zero budget as unlimited. For example, bids 0.0,
        // 0.5 and 1.2 give 0.5, formatted by Utils.getMoneyNumberDelete00. Rows whose field is
        // missing or not a Double are skipped, and an empty string means no row qualified.
        double minPrice = Double.MAX_VALUE;
        boolean hasMinPrice = false;
        String priceField = getPriceField();
        for (HashMap<String, Object> itemMap : selectedItems) {
            if (itemMap == null) {
                continue;
            }
            Object priceObj = getFieldValue(itemMap, priceField);
            if (priceObj instanceof Double) {
                double price = (Double)priceObj;
                if (price < minPrice && price >= 0.01) {
                    minPrice = price;
                    hasMinPrice = true;
                }
            }
        }
        return hasMinPrice ? Utils.getMoneyNumberDelete00(minPrice) : "";
    }

    @Override
    public void applyUpdate(UpdateType updateType, double bottomPrice) {
        // Drops the call while a request is still in flight, so a repeated call cannot send a
        // second batch before the first one answers.
        if (updating) {
            return;
        }
        if (selectedItems == null) {
            // 可能未执行初始化，这里初始化一次缓存
            selectedItems = loadSelectedItems();
        }
        if (selectedItems == null) {
            LogUtil.W(LOG_TAG, "Can NOT get selected items when updatePrice");
            return;
        }
        // The flag is set before validation. The request lists are emptied so entries from a
        // previous run are not sent again.
        updating = true;
        campaignTypes.clear();
        adgroupTypes.clear();
        keywordTypes.clear();

        // Turns false at the first rejected row and stays false. Later rows are still checked so
        // the message lists fill up, but they are no longer added to the request, and any
        // rejection cancels the whole batch before sending.
        boolean goon = true;

        List<HashMap<String, Object>> unlimitBudgetList = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> lessThanZeroPriceList = new ArrayList<HashMap<String, Object>>();
        String priceField = getPriceField();
        for (HashMap<String, Object> itemMap : selectedItems) {
            if (itemMap == null) {
                continue;
            }
            Object priceObj = getFieldValue(itemMap, priceField);
            if (priceObj instanceof Double) {
                double price = (Double)priceObj;
                // At plan level, a stored budget of 0.0 blocks a raise or a reduce; the message
                // below reports it as an unlimited budget. For example, level 1 with
                // UPDATE_TYPE_UNIFIED_RAISE_PRICE and a budget of 0.0 lands here.
                if (level == 1
                        && (updateType == UpdateType.UPDATE_TYPE_UNIFIED_RAISE_PRICE
                                || updateType == UpdateType.UPDATE_TYPE_UNIFIED_REDUCE_PRICE)
                                && price == 0.0) {
                    unlimitBudgetList.add(itemMap);
                    goon = false;
                }

                // The new value comes from the inherited calculatePrice. A result under 0.01
                // rejects the row, except in the use-unit-price and unlimited-budget modes, where
                // this check is skipped.
                double newPrice = calculatePrice(updateType, price, bottomPrice);
                if (newPrice < 0.01
                        && updateType != UpdateType.UPDATE_TYPE_USE_UNIT_PRICE
                        && updateType != UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET) {
                    // 计算操作的出价小于0.01，提示信息
                    lessThanZeroPriceList.add(itemMap);
                    goon = false;
                }
                if (goon) {
                    // The id may be boxed as a Long or an Integer. A missing id stays at -1, and
                    // ids of zero or below add nothing to the request.
                    long id = -1;
                    Object idObj = getFieldValue(itemMap, "id");
                    if (idObj instanceof Long) {
                        id = (Long)idObj;
                    } else if (idObj instanceof Integer) {
                        id = (long)((Integer)idObj).intValue();
                    }
                    // 添加请求数据
                    if (id > 0) {
                        addToRequest(id, newPrice);
                    }
                }
            }
        }

        // Only one message is shown, and the unlimited-budget one takes priority over the
        // below-0.01 one. It names the first offending row and gives the count; for example, three
        // zero-budget plans give the first plan's name, 3 and 计划预算.
        if (!goon) {
            Context context = DataManager.getInstance().getContext();
            int stringId = -1;
            List<HashMap<String, Object>> itemList = null;
            if (unlimitBudgetList.size() > 0) {
                // 当前是计划列表，包含预算为「不设限」的物料
                stringId = R.string.batch_update_price_has_unlimit_bugdet;
                itemList = unlimitBudgetList;
            } else if (lessThanZeroPriceList.size() > 0) {
                // 包含价格小于0.01的物料
                stringId = R.string.batch_update_price_has_less_0_price;
                itemList = lessThanZeroPriceList;
            }

            if (itemList != null && context != null) {
                String info = null;
                int size = itemList.size();
                HashMap<String, Object> firstItem = itemList.get(0);
                if (firstItem != null) {
                    Object nameObj = firstItem.get("name");
                    // The message is formatted only when the first row carries a String name;
                    // otherwise no toast appears.
                    if (nameObj != null && nameObj instanceof String) {
                        info = context.getString(stringId, (String)nameObj, size, getTypeLabel());
                    }
                }
                if (!TextUtils.isEmpty(info)) {
                    ConstantFunctions.setToastMessage(context,info);
                }
                updating = false;
            }
            return;
        }

        // The tag combines the level and the mode, for example materialBatchUpdatePrice2 followed
        // by the update type's string form.
        String messageTag = "materialBatchUpdatePrice" + level + updateType;
        Object object = null;

        // Wraps the list for the current level in its typed request. An empty list leaves object
        // null, which clears updating without any network call.
        switch (level) {
            case 3:
                if (keywordTypes != null && !keywordTypes.isEmpty()) {
                    UpdateWordRequest request = new UpdateWordRequest();
                    request.keywordTypes = keywordTypes.toArray(new KeywordType[1]);
                    object = request;
                }
                break;
            case 2:
                if (adgroupTypes != null && !adgroupTypes.isEmpty()) {
                    UpdateAdgroupRequest request = new UpdateAdgroupRequest();
                    request.adgroupTypes = adgroupTypes.toArray(new AdgroupType[1]);
                    object = request;
                }
                break;
            case 1:
                if (campaignTypes != null && !campaignTypes.isEmpty()) {
                    UpdateCampaignRequest request = new UpdateCampaignRequest();
                    request.campaignTypes = campaignTypes.toArray(new CampaignType[1]);
                    object = request;
                }
                break;
            default:
                break;
        }

        // The waiting dialog is shown before sending. onSuccess, onError and onIOException each
        // hide it and clear updating. sendUpdate is inherited and receives this presenter as its
        // callback.
        if (object != null) {
            if (view != null) {
                view.showWaitingDialog();
            }
            sendUpdate(object, this, messageTag, 0);
            // The statistics event is recorded when the request is dispatched, not when it
            // succeeds.
            trackUpdateEvent(updateType);
        } else {
            updating = false;
        }
    }

    /**
     * 添加请求参数
     */
    public final void addToRequest(long id, double newPrice) {
        // The same newPrice becomes a keyword price at level 3, a unit maxPrice at level 2 and a
        // plan budget at level 1. Other levels add nothing, so the request stays empty.
        switch (level) {
            case 3:
                KeywordType keywordType = new KeywordType();
                keywordType.keywordId = id;
                keywordType.price = newPrice;
                keywordTypes.add(keywordType);
                break;
            case 2:
                AdgroupType adgroupType = new AdgroupType();
                adgroupType.adgroupId = id;
                adgroupType.maxPrice = newPrice;
                adgroupTypes.add(adgroupType);
                break;
            case 1:
                CampaignType campaignType = new CampaignType();
                campaignType.campaignId = id;
                campaignType.budget = newPrice;
                campaignTypes.add(campaignType);
                break;
            default:
                break;
        }
    }

    /**
     * 统计再批量修改出价
     */
    public final void trackUpdateEvent(UpdateType updateType) {
        // An unknown level or update type returns before StatWrapper.onEvent, so a partial event
        // name is never sent.
        StringBuffer sb = new StringBuffer(STAT_EVENT_BASE);
        switch (level) {
            case 3:
                sb.append(KEYWORD_STAT_SUFFIX);
                break;
            case 2:
                sb.append(UNIT_STAT_SUFFIX);
                break;
            case 1:
                sb.append(PLAN_STAT_SUFFIX);
                break;
            default:
                return;
        }

        switch (updateType) {
            case UPDATE_TYPE_SET_SAME_PRICE:
                if (level == 1) {
                    sb.append(SET_BUDGET_LABEL);
                } else {
                    sb.append(SET_PRICE_LABEL);
                }
                break;
            case UPDATE_TYPE_UNIFIED_RAISE_PRICE:
                sb.append(RAISE_PRICE_LABEL);
                break;
            case UPDATE_TYPE_UNIFIED_REDUCE_PRICE:
                sb.append(REDUCE_PRICE_LABEL);
                break;
            case UPDATE_TYPE_UNLIMIT_BUDGET:
                sb.append(UNLIMIT_BUDGET_LABEL);
                break;
            case UPDATE_TYPE_USE_UNIT_PRICE:
                sb.append(USE_UNIT_PRICE_LABEL);
                break;
            default:
                return;
        }

        StatWrapper.onEvent(DataManager.getInstance().getContext(), sb.toString());
    }

    @Override
    public void onError(int callbackId, ResHeader errHeader) {
        super.onError(callbackId, errHeader);

        // Clearing updating lets applyUpdate run again after a failed request; onIOException and
        // onSuccess do the same reset.
        this.updating = false;
        if (view != null) {
            view.hideWaitingDialog();
        }
    }

    @Override
    public void onIOException(int callbackId, long errorCode) {
        super.onIOException(callbackId, errorCode);

        this.updating = false;
        if (view != null) {
            view.hideWaitingDialog();
        }
    }

    @Override
    public void onSuccess(int callbackId, Object data) {
        super.onSuccess(callbackId, data);

        updating = false;
        if (view != null) {
            view.hideWaitingDialog();
        }
        LogUtil.D(LOG_TAG, "onSuccess, method=" + callbackId);
        int successCount = 0;
        // A response of the wrong class for the level yields 0 successes, so every selected row
        // counts as failed.
        switch (level) {
            case 3:
                successCount = handleKeywordResponse(data);
                break;
            case 2:
                successCount = handleAdgroupResponse(data);
                break;
            case 1:
                successCount = handleCampaignResponse(data);
                break;
            default:
                break;
        }
        // successCount is the length of the response array, including null entries the handlers
        // skip. For example, 5 selected rows and a 3-entry response give 3 succeeded and 2 failed.
        // A response longer than the selection is clamped to 0 failed.
        int failedCount = selectedItems.size() - successCount;
        failedCount = failedCount < 0 ? 0 : failedCount;
        if (view != null) {
            view.onUpdateSuccess(successCount, failedCount, null);
        }
    }

    /**
     * Reads the id boxed as an Integer or a Long. A null map, a missing id or any other type
     * yields -1.
     */
    public final long getIdFromMap(HashMap<String, Object> map) {
        if (map == null) {
            return -1;
        }
        long id = -1;
        Object idObj = map.get("id");
        if (idObj instanceof Integer) {
            id = ((Integer)idObj).longValue();
        } else if (idObj instanceof Long) {
            id = (Long)idObj;
        }
        return id;
    }

    /**
     * 拍平物料，当前level取得物料集合
     */
    public final List<HashMap<String, Object>> loadSelectedItems() {
        // Looks up each id from the shared static BaseBatchMaterialListActivity.idList in
        // MaterialsManager and turns the bean into a field map with Utils.transBean2Map. Ids with
        // no cached bean are dropped, so the result can be shorter than the id list. The result is
        // an empty list, not null, when the id list is null.
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        switch (level) {
            case 3:
                // 关键词列表
                ArrayList<Long> keywordIds = BaseBatchMaterialListActivity.idList;
                if (keywordIds != null) {
                    for (Long keywordId : keywordIds) {
                        KeywordInfo keywordInfo = MaterialsManager.getKeywordInfo(keywordId);
                        if (keywordInfo == null) {
                            continue;
                        }
                        result.add(Utils.transBean2Map(keywordInfo));
                    }
                }
                break;
            case 2:
                // 单元列表
                ArrayList<Long> adgroupIds = BaseBatchMaterialListActivity.idList;
                if (adgroupIds != null) {
                    for (Long adgroupId : adgroupIds) {
                        AdgroupInfo adgroupInfo = MaterialsManager.getUnitInfo(adgroupId);
                        if (adgroupInfo == null) {
                            continue;
                        }
                        result.add(Utils.transBean2Map(adgroupInfo));
                    }
                }
                break;
            // Any level other than 2 or 3 is read as plans.
            default:
                // 计划列表
                ArrayList<Long> campaignIds = BaseBatchMaterialListActivity.idList;
                if (campaignIds != null) {
                    for (Long campaignId : campaignIds) {
                        PlanInfo planInfo = MaterialsManager.getPlanInfo(campaignId);
                        if (planInfo == null) {
                            continue;
                        }
                        result.add(Utils.transBean2Map(planInfo));
                    }
                }
                break;
        }

        return result;
    }

    /**
     * A null map, an empty map or an empty key all give null. This is how the empty field name
     * that getPriceField returns for an unknown level causes every row to be skipped.
     */
    public final Object getFieldValue(HashMap<String, Object> map, String key) {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        return map.get(key);
    }

    /**
     * 处理批量更新关键词出价回调，并更新本地缓存
     */
    public final int handleKeywordResponse(Object data) {
        // Returns 0 for a response of another class, a null selection or a null data array.
        if (data instanceof UpdateWordResponse && selectedItems != null) {
            KeywordType[] keywordArr = ((UpdateWordResponse)data).data;
            if (keywordArr == null) {
                return 0;
            }
            for (KeywordType keywordType : keywordArr) {
                if (keywordType == null) {
                    continue;
                }
                Long keywordIdObj = keywordType.keywordId;
                if (keywordIdObj == null) {
                    continue;
                }

                long keywordId = keywordIdObj.longValue();
                Double price = keywordType.price;
                // 未返回出价时使用单元出价
                double newBid = 0.0;
                for (HashMap<String, Object> itemMap : selectedItems) {
                    if (itemMap == null) {
                        continue;
                    }

                    // Only the first selected row with this id is updated and deselected. Its bid
                    // becomes the returned price, or, when the server leaves price out, the row's
                    // unitBid, or 0.0 if the row has no unitBid.
                    if (keywordId == getIdFromMap(itemMap)) {
                        if (price != null) {
                            itemMap.put("bid", price);
                        } else {
                            Object unitPriceObj = itemMap.get("unitBid");
                            if (unitPriceObj instanceof Double) {
                                newBid = (Double)unitPriceObj;
                            }
                            itemMap.put("bid", newBid);
                        }
                        itemMap.put("isSelected", false);
                        break;
                    }
                }

                // The cache gets the same value: the price when present, otherwise the unitBid
                // taken from the matching row. It gets 0.0 when no selected row matched.
                KeywordInfo keyword = MaterialsManager.getKeywordInfo(keywordId);
                if (keyword != null) {
                    if (price != null) {
                        newBid = price;
                    }
                    keyword.setBid(newBid);
                    MaterialsManager.updateKeywordInfo(keyword);
                }
            }
            return keywordArr.length;
        } else {
            LogUtil.D(LOG_TAG, "onUpdateKeywordPriceSuccess has problem!");
        }
        return 0;
    }

    /**
     * 处理批量更新计划预算回调，并更新本地缓存
     */
    public final int handleCampaignResponse(Object data) {
        if (data instanceof UpdateCampaignResponse && selectedItems != null) {
            CampaignType[] campaignArr = ((UpdateCampaignResponse)data).data;
            if (campaignArr == null) {
                return 0;
            }
            for (CampaignType campaignType : campaignArr) {
                if (campaignType == null) {
                    continue;
                }
                Long campaignIdObj = campaignType.campaignId;
                if (campaignIdObj == null) {
                    continue;
                }
                long campaignId = campaignIdObj.longValue();
                Double budget = campaignType.budget;
                // A missing budget is stored as 0.0 in both the rows and the cache, the same value
                // applyUpdate treats as an unlimited budget at plan level.
                double newBudget = budget != null ? budget.doubleValue() : 0.0;
                for (HashMap<String, Object> itemMap : selectedItems) {
                    if (itemMap == null) {
                        continue;
                    }

                    // Unlike the keyword handler, every row with this id is updated, not just the
                    // first.
                    if (campaignId == getIdFromMap(itemMap)) {
                        itemMap.put("budget", newBudget);
                        itemMap.put("isSelected", false);
                    }
                }

                PlanInfo plan = MaterialsManager.getPlanInfo(campaignId);
                if (plan != null) {
                    plan.setBudget(newBudget);
                    MaterialsManager.updatePlanInfo(plan);
                }
            }
            return campaignArr.length;
        } else {
            LogUtil.D(LOG_TAG, "onUpdatePlanPriceSuccess has problem!");
        }
        return 0;
    }

    /**
     * 处理批量更新单元出价回调，并更新本地缓存
     */
    public final int handleAdgroupResponse(Object data) {
        if (data instanceof UpdateAdgroupResponse && selectedItems != null) {
            AdgroupType[] adgroupArr = ((UpdateAdgroupResponse)data).data;
            if (adgroupArr == null) {
                return 0;
            }
            for (AdgroupType adgroupType : adgroupArr) {
                if (adgroupType == null) {
                    continue;
                }
                Long adgroupIdObj = adgroupType.adgroupId;
                if (adgroupIdObj == null) {
                    continue;
                }

                long adgroupId = adgroupIdObj.longValue();
                Double priceObj = adgroupType.maxPrice;
                // An entry without maxPrice is skipped entirely, leaving its row selected and the
                // cache unchanged, yet it still counts in the returned length.
                if (priceObj == null) {
                    continue;
                }

                double newMaxPrice = priceObj.doubleValue();
                for (HashMap<String, Object> itemMap : selectedItems) {
                    if (itemMap == null) {
                        continue;
                    }

                    if (adgroupId == getIdFromMap(itemMap)) {
                        itemMap.put("bid", newMaxPrice);
                        itemMap.put("isSelected", false);
                    }
                }
                AdgroupInfo adgroupInfo = MaterialsManager.getUnitInfo(adgroupId);
                if (adgroupInfo != null) {
                    // setBid takes a float, so the double is narrowed here.
                    adgroupInfo.setBid((float)newMaxPrice);
                    MaterialsManager.updateUnitInfo(adgroupInfo);
                }
            }
            return adgroupArr.length;
        } else {
            LogUtil.D(LOG_TAG, "onUpdateUnitPriceSuccess has problem!");
        }
        return 0;
    }

    @Override
    public boolean isSupported() {
        // Reports the updating flag, which is true only while a batch request is in flight.
        return updating;
    }

    /**
     * 获取当前物料类型
     */
    public final String getTypeLabel() {
        // The label fills the last argument of the rejection message in applyUpdate. Other levels
        // give an empty string.
        String typeLabel = "";
        switch (level) {
            case 1:
                typeLabel = "计划预算";
                break;
            case 2:
                typeLabel = "单元出价";
                break;
            case 3:
                typeLabel = "关键词出价";
                break;
            default:
                break;
        }
        return typeLabel;
    }

    /**
     * 获取当前物料出价字段
     */
    public final String getPriceField() {
        // Keywords and units both keep their price under bid, which the adgroup handler also
        // writes, and plans use budget. Any other level returns an empty key, which getFieldValue
        // turns into null.
        String field = "";
        switch (level) {
            case 3:
            case 2:
                field = "bid";
                break;
            case 1:
                field = "budget";
                break;
            default:
                break;
        }
        return  field;
    }
}
