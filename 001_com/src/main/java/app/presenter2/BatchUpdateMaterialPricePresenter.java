/*
 * Applies one batch budget change to a list of campaign plans and sends it as a single update
 * request. The constructor turns each plan into a field map. getTypeName and applyUpdate read
 * those maps, and applyUpdateResponse writes results back into them and into the plans themselves.
 * applyUpdate checks every new value and queues one CampaignType per valid campaign in
 * pendingCampaigns. Only at level 1 does it send them through the inherited sendUpdate, with this
 * presenter as listener.
 */
package app.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.presenter3.BatchUpdatePresenter;

public class BatchUpdateMaterialPricePresenter extends BatchUpdatePresenter {
    public static final String TAG = "BatchUpdateMaterialPricePresenter";

    public static final String SEARCH_PROMO_PREFIX = "搜索推广-";
    public static final String PLAN_BUDGET_PREFIX = "计划-批量修改日预算-";
    public static final String UNIT_PRICE_PREFIX = "单元-批量修改出价-";
    public static final String KEYWORD_PRICE_PREFIX = "关键词-批量修改出价-";

    public static final String UNIFIED_BUDGET_LABEL = "统一预算";
    public static final String UNIFIED_PRICE_LABEL = "统一出价";
    public static final String UNIFIED_RAISE_LABEL = "统一提高";
    public static final String UNIFIED_REDUCE_LABEL = "统一降低";
    public static final String UNLIMITED_LABEL = "不限定";
    public static final String USE_UNIT_PRICE_LABEL = "使用单元出价";

    /**
     * Source plans; applyUpdateResponse writes new budgets straight into these objects, so the
     * list passed to the constructor sees the change.
     */
    public List<FcPlanInfo> plans;
    /**
     * Built from plans by loadSelectedItems, so it holds one map per non-null plan; its size is
     * the base for the failure count in onSuccess.
     */
    public List<HashMap<String, Object>> selectedItems;//当前全部选中的item
    /**
     * Refilled on each applyUpdate: cleared first, then one entry appended per valid campaign
     * through addCampaignBudget.
     */
    public List<CampaignType> pendingCampaigns = new ArrayList<>();

    public final UpdateCallback listener;
    /**
     * Set true before validation and cleared when validation shows an error toast, when there is
     * nothing to send, and in each response handler; while it is true, applyUpdate only shows a
     * toast and returns.
     */
    public boolean updating = false;

    public BatchUpdateMaterialPricePresenter(UpdateCallback callback, int level, List<FcPlanInfo> planList) {
        super(level);
        listener = callback;
        plans = planList;
        selectedItems = loadSelectedItems();
    }

    /**
     * Returns the smallest budget among the selected items that is at least 0.01, formatted by
     * Utils.getMoneyNumberDelete00, or an empty string when no item has such a value. For budgets
     * 50.0, 0.0 and 30.5, the 0.0 is skipped and 30.5 is returned; values that are not Double are
     * ignored.
     */
    @Override
    public String getTypeName() {
        if (selectedItems == null) {
            selectedItems = loadSelectedItems();
            if (selectedItems == null) {
                LogUtil.W(TAG, "Can NOT get selected items when getMinAvaiablePrice");
                return "";
            }
        }
        // Starts at Double.MAX_VALUE so the first qualifying value always replaces it;
        // hasBudgetValue tells a real minimum apart from this start value.
        double availablePrice = Double.MAX_VALUE;
        String moneyKey = getBudgetKey();
        boolean hasBudgetValue = false;
        for (HashMap<String, Object> map : selectedItems) {
            if (map == null) {
                continue;
            }
            final Object votObj = getFieldValue(map, moneyKey);
            if (votObj instanceof Double) {
                if ((Double) votObj < availablePrice && (Double)votObj >= 0.01) {
                    hasBudgetValue = true;
                    availablePrice = (Double) votObj;
                }
            }
        }
        if (hasBudgetValue) {
            return Utils.getMoneyNumberDelete00(availablePrice);
        }
        return "";
    }

    /**
     * Computes each item's new value with the inherited calculatePrice. It then either reports one
     * class of invalid items or sends a single request for all queued campaigns.
     */
    @Override
    public void applyUpdate(UpdateType type, double value) {
        if (updating) {
            ToastUtil.showToast(DataManager.getInstance().getContext(), "请勿频繁提交");
            return;
        }
        if (selectedItems == null) {
            selectedItems = loadSelectedItems();
            if (selectedItems == null) {
                LogUtil.W(TAG, "Can NOT get selected items when updatePrice");
                return;
            }
        }
        updating = true;
        pendingCampaigns.clear();
        List<HashMap<String, Object>> lessThanZeroPriceitems = new ArrayList<>();
        List<HashMap<String, Object>> zeroPriceItems = new ArrayList<>();
        boolean priceIllegal = false;
        String moneyKey = getBudgetKey();
        for (HashMap<String, Object> map : selectedItems) {
            if (map == null) {
                continue;
            }

            final Object votObj = getFieldValue(map, moneyKey);
            if (votObj instanceof Double) {
                double oldPrice = (Double) votObj;
                // Raising or lowering relative to a zero budget is rejected; these items are
                // collected separately because their message takes precedence over the
                // below-minimum one.
                if ((type == UpdateType.UPDATE_TYPE_UNIFIED_RAISE_PRICE
                        || type == UpdateType.UPDATE_TYPE_UNIFIED_REDUCE_PRICE) && oldPrice == 0) {
                    priceIllegal = true;
                    zeroPriceItems.add(map);
                }
                double price = calculatePrice(type, oldPrice, value);
                // Results below 0.01 are invalid, except for the unlimited-budget and
                // use-unit-price types, whose computed value is queued as is.
                if (price < 0.01 && type != UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET
                        && type != UpdateType.UPDATE_TYPE_USE_UNIT_PRICE) {
                    priceIllegal = true;
                    lessThanZeroPriceitems.add(map);
                }
                // Once any item is invalid, no later item is queued, and the queue is never sent
                // because the error branch below runs instead.
                if (!priceIllegal) {
                    Object votIdObject = getFieldValue(map, "campaignId");
                    long id = -1;
                    // The id may be boxed as Long or Integer; any other type, or a non-positive
                    // id, leaves the campaign out of the request.
                    if (votIdObject instanceof Long) {
                        id = (Long) votIdObject;
                    } else if (votIdObject instanceof Integer) {
                        id = ((Integer) votIdObject).intValue();
                    }
                    if (id > 0) {
                        addCampaignBudget(id, price);
                    }
                }
            }
        }
        if (priceIllegal) {
            Context context = DataManager.getInstance().getContext();
            List<HashMap<String, Object>> invalidItems = null;
            int resId = -1;
            // Zero-budget items win over below-minimum items. The message is formatted with the
            // first invalid item's name, the number of invalid items and the budget label; for
            // three zero-budget items, that is the first one's name and 3.
            if (zeroPriceItems.size() > 0) {
                invalidItems = zeroPriceItems;
                resId = R.string.batch_update_price_has_unlimit_bugdet;
            } else if (lessThanZeroPriceitems.size() > 0) {
                invalidItems = lessThanZeroPriceitems;
                resId = R.string.batch_update_price_has_less_0_price;
            }
            if (invalidItems == null || context == null) {
                return;
            }
            final int count = invalidItems.size();
            String errMsg = null;
            HashMap<String, Object> map = invalidItems.get(0);
            if (map != null && map.get("campaignName") != null && map.get("campaignName") instanceof String) {
                errMsg = context.getString(resId, (String) map.get("campaignName"), count, getPlanBudgetLabel());
            }

            // No toast is shown when the first invalid item has no String name, but updating is
            // still reset.
            if (!TextUtils.isEmpty(errMsg)) {
                ConstantFunctions.setToastMessage(context, errMsg);
            }
            updating = false;
        } else {
            String tag = "materialBatchUpdatePrice" + level + type;
            Object requestObj = null;
            // Only level 1 builds a request; at any other level requestObj stays null, so nothing
            // is sent and updating is reset below.
            if (level == 1) {
                if (pendingCampaigns != null && !pendingCampaigns.isEmpty()) {
                    UpdateCampaignRequest updateReq = new UpdateCampaignRequest();
                    // Passing a one-element array still yields an array sized to the list, because
                    // the list is non-empty here.
                    updateReq.campaignTypes = pendingCampaigns.toArray(new CampaignType[1]);
                    requestObj = updateReq;
                }
            }

            if (requestObj == null) {
                updating = false;
                return;
            }

            if (listener != null) {
                listener.showWaitingDialog();
            }
            // Request method id 0 returns as the method argument of the handlers; the statistics
            // event is logged right after sending, before any response arrives.
            sendUpdate(requestObj, this, tag, 0);

            trackUpdateEvent(type);
        }
    }

    /**
     * Appends a new entry even if the same id is already queued, so two selected plans with one id
     * produce two entries.
     */
    public final void addCampaignBudget(long campaignId, double budget) {
        CampaignType campaignType = new CampaignType();
        campaignType.campaignId = campaignId;
        campaignType.budget = budget;
        pendingCampaigns.add(campaignType);
    }

    /**
     * Builds the statistics event name from a fixed prefix, a part chosen by level and an action
     * label. At level 1 a same-value update is labelled as a budget, and at levels 2 and 3 as a
     * price. An unknown level or type logs no event.
     */
    public final void trackUpdateEvent(UpdateType type) {
        StringBuffer sb = new StringBuffer(SEARCH_PROMO_PREFIX);
        switch (level) {
            case 1:
                sb.append(PLAN_BUDGET_PREFIX);
                break;
            case 2:
                sb.append(UNIT_PRICE_PREFIX);
                break;
            case 3:
                sb.append(KEYWORD_PRICE_PREFIX);
                break;
            default:
                return;
        }
        switch (type) {
            case UPDATE_TYPE_SET_SAME_PRICE:
                if (level == 1) {
                    sb.append(UNIFIED_BUDGET_LABEL);
                } else {
                    sb.append(UNIFIED_PRICE_LABEL);
                }
                break;
            case UPDATE_TYPE_UNIFIED_REDUCE_PRICE:
                sb.append(UNIFIED_REDUCE_LABEL);
                break;
            case UPDATE_TYPE_UNIFIED_RAISE_PRICE:
                sb.append(UNIFIED_RAISE_LABEL);
                break;
            case UPDATE_TYPE_USE_UNIT_PRICE:
                sb.append(USE_UNIT_PRICE_LABEL);
                break;
            case UPDATE_TYPE_UNLIMIT_BUDGET:
                sb.append(UNLIMITED_LABEL);
                break;
            default:
                return;
        }
        StatWrapper.onEvent(DataManager.getInstance().getContext(), sb.toString());
    }

    /**
     * Clears updating and the waiting dialog; the listener gets no separate failure call, and
     * onIOException behaves the same way.
     */
    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        updating = false;
        if (listener != null) {
            listener.hideWaitingDialog();
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        updating = false;
        if (listener != null) {
            listener.hideWaitingDialog();
        }
    }

    /**
     * Failures are the selected items not covered by the response. With 5 selected items and 3
     * returned entries, succeedCnt is 3 and failedCnt 2. More entries than items clamps failures
     * at 0, and a response of the wrong type counts as 0 successes.
     */
    @Override
    public void onSuccess(int methodID, Object obj) {
        super.onSuccess(methodID, obj);
        updating = false;
        if (listener != null) {
            listener.hideWaitingDialog();
        }
        LogUtil.D(TAG, "onSuccess, method=" + methodID);
        int succeedCnt = applyUpdateResponse(obj);
        int failedCnt = selectedItems.size() - succeedCnt;
        if (failedCnt < 0) {
            failedCnt = 0;
        }

        if (listener != null) {
            listener.onUpdateSuccess(succeedCnt, failedCnt, plans);
        }
    }

    /**
     * Accepts an Integer or Long id and returns -1 for a null map, a missing id or any other type.
     */
    public final long getCampaignId(final HashMap<String, Object> map) {
        if (map == null) {
            return -1;
        }
        long result = -1;
        Object obj = map.get("campaignId");
        if (obj instanceof Integer) {
            result = ((Integer) obj).longValue();
        } else if (obj instanceof Long) {
            result = ((Long) obj).longValue();
        }
        return result;
    }

    /**
     * Never returns null: a null plan list yields an empty list, and null plans are skipped.
     */
    public final List<HashMap<String, Object>> loadSelectedItems() {
        List<HashMap<String, Object>> list = new ArrayList<>();
        if (plans != null) {
            for (FcPlanInfo planInfo : plans) {
                if (planInfo == null) {
                    continue;
                }
                list.add(Utils.transBean2Map(planInfo));
            }
        }
        return list;
    }

    /**
     * Returns null for a null or empty map or an empty field name, as well as for a missing key.
     */
    public final Object getFieldValue(final HashMap<String, Object> itemInfo, final String fieldName) {
        Object obj = null;
        if (itemInfo != null && !itemInfo.isEmpty() && !TextUtils.isEmpty(fieldName)) {
            obj = itemInfo.get(fieldName);
        }
        return obj;
    }

    /**
     * For each returned campaign that has an id, writes its budget into every selected map and
     * every plan with that id, and marks those maps as unselected. A null budget is written as 0.
     * Returns the raw length of the response array, null entries included.
     */
    public final int applyUpdateResponse(Object obj) {
        if (!(obj instanceof UpdateCampaignResponse) || selectedItems == null) {
            LogUtil.D(TAG, "onUpdatePlanPriceSuccess has problem!");
            return 0;
        }

        UpdateCampaignResponse response = (UpdateCampaignResponse) obj;
        final CampaignType[] data = response.data;
        if (data == null) {
            return 0;
        }
        final int count = data.length;
        for (int i = 0; i < count; i++) {
            CampaignType campaignType = data[i];
            if (campaignType == null || campaignType.campaignId == null) {
                continue;
            }

            final long campaignId = campaignType.campaignId;
            double budget = 0D;
            if (campaignType.budget != null) {
                budget = campaignType.budget;
            }

            for (final HashMap<String, Object> map : selectedItems) {
                if (map == null) {
                    continue;
                }
                long tp = getCampaignId(map);
                Object object = map.get("campaignId");
                if (object instanceof Integer) {
                    tp = ((Integer) object).longValue();
                } else if (object instanceof Long) {
                    tp = ((Long) object).longValue();
                }
                if (campaignId == tp) {
                    map.put("budget", budget);
                    map.put("isSelected", Boolean.FALSE);
                }
            }
            for (FcPlanInfo plan : plans) {
                if (plan != null && plan.campaignId == campaignId) {
                    plan.budget = budget;
                }
            }
        }
        return data.length;
    }

    @Override
    public boolean isSupported() {
        return updating;
    }

    //提示文案中使用的字段名称
    public final String getPlanBudgetLabel() {
        // Used as the last format argument of the error toast in applyUpdate.
        return "计划预算";
    }


    /**
     * One map key serves both the minimum in getTypeName and the old value in applyUpdate;
     * applyUpdateResponse writes the same literal key.
     */
    public final String getBudgetKey() {
        return "budget";
    }
}
