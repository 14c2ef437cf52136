/*
 * Applies one batch change of budget (plans, type 1) or bid (units, type 2, and keywords, type 3)
 * to the materials selected in `MaterialCache`. `updatePrice` reads each selected map's price and
 * works out the new value with `calculatePrice`. If any material fails a check, the whole batch
 * stops with a toast. Otherwise the matching typed list becomes one request, sent on a new thread.
 * The success callback writes the returned values back into the selected maps and
 * `MaterialsManager`, then reports success and failure counts to the view. `isLoading` spans the
 * time from submit until a callback, so overlapping submits are ignored.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateAdgroupRequest;
import com.baidu.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseMaterielBatchListActivity;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 批量修改推广物料出价
 */
public class BatchUpdateMaterialPricePresenter extends BatchUpdateMaterialPriceBasePresenter {

	private static final String TAG = "BatchUpdateMaterialPricePresenter";

	/**
	 * May be null; every use below checks it first.
	 */
	private final IBatchUpdateMaterialPriceView view;

	/**
	 * Maps are keyed by "id", "name", "budget"/"bid" and "unitBid". The success handlers write new
	 * prices and "isSelected" into these same map objects.
	 */
	private List<HashMap<String, Object>> selectedItems = null; // 选中的物料
	/**
	 * These three lists are filled by `addMaterial` during `updatePrice` and cleared at its start.
	 * Only the list that matches `materielType` ever receives entries.
	 */
	private List<CampaignType> planTypes = new ArrayList<CampaignType>();
	private List<AdgroupType> uniTypes = new ArrayList<AdgroupType>();
	private List<KeywordType> keywordTypes = new ArrayList<KeywordType>();

	/**
	 * Set when a submit starts. It is cleared by a callback or when nothing is sent.
	 */
	private boolean isLoading = false; // 是否正在加载

	/**
	 * Label segments joined by `addMobileStatistics` into the event name.
	 */
	private static final String BUDGET = "统一预算";
	private static final String BID = "统一出价";
	private static final String UNLIMIT = "不限定";
	private static final String RAISE = "统一提高";
	private static final String REDUCE = "统一降低";
	private static final String USE_UNIT = "使用单元出价";

	private static final String FC = "搜索推广-";
	private static final String PLAN = "计划-批量修改日预算-";
	private static final String KEYWORD = "关键词-批量修改出价-";
	private static final String UNIT = "单元-批量修改出价-";

	public BatchUpdateMaterialPricePresenter(IBatchUpdateMaterialPriceView view, int materielType) {
		super(materielType);
		this.view = view;
		// The cache may not be filled yet, so `updatePrice` and `getMinAvaiablePrice` retry the
		// lookup when this is null.
		this.selectedItems = BaseMaterielBatchListActivity.MaterialCache.getSelectedMaterials();
	}

	@Override
	public void updatePrice(UpdateType type, double fenUnitPrice) {
		// A second tap while a request is pending is ignored.
		if (isLoading) {
			return;
		}
		if (selectedItems == null) { // 更新前再获取一次
			selectedItems = BaseMaterielBatchListActivity.MaterialCache.getSelectedMaterials();
			if (selectedItems == null) {
				LogUtil.W(TAG, "Can NOT get selected items when updatePrice");
				return;
			}
		}
		isLoading = true;

		// Without clearing, entries from an earlier aborted attempt would be sent again.
		planTypes.clear();
		uniTypes.clear();
		keywordTypes.clear();

		List<HashMap<String, Object>> priceLess0Items = new ArrayList<HashMap<String, Object>>(); // 所有出价小于0.01的物料
		List<HashMap<String, Object>> unlimitedBudgetItems = new ArrayList<HashMap<String, Object>>(); // 所有不限预算的物料
		boolean hasProblem = false;

		final String priceAttributeName = getPriceAttributeName();
		for (HashMap<String, Object> material : selectedItems) {
			if (material == null) {
				continue;
			}

			Object priceObj = getValueFromMap(material, priceAttributeName);
			// A material whose price is missing or not a `Double` is skipped. It is neither
			// submitted nor counted as a problem.
			if (priceObj instanceof Double) {
				final double price = ((Double) priceObj).doubleValue();

				// 专门处理我们自己不限预算的逻辑
				if (materielType == 1
						&& (type == UpdateType.UPDATE_TYPE_UNIFIED_RAISE_PRICE
								|| type == UpdateType.UPDATE_TYPE_UNIFIED_REDUCE_PRICE) && price == 0d) {
					// For plans, a budget of 0 is treated as unlimited, so a relative raise or
					// reduction is refused for it.
					unlimitedBudgetItems.add(material);
					hasProblem = true;
				}

				final double finalPrice = calculatePrice(type, price, fenUnitPrice);
				// Any computed value below 0.01 rejects the batch, for example 0.005. The
				// exceptions are "use unit price" and "unlimited budget", whose results need no
				// minimum.
				if (finalPrice < 0.01 && type != UpdateType.UPDATE_TYPE_USE_UNIT_PRICE
						&& type != UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET) {
					priceLess0Items.add(material);
					hasProblem = true;
				}

				// `hasProblem` never resets, so after the first bad material the loop only keeps
				// collecting bad ones for the hint.
				if (!hasProblem) { // 没有问题才进行组装参数
					Object idObj = getValueFromMap(material, "id");
					// The id may be stored as a `Long` or an `Integer`. Any other type, or a
					// non-positive value, leaves the material out of the request silently.
					long idL = -1L;
					if (idObj instanceof Long) {
						idL = ((Long) idObj).longValue();
					} else if (idObj instanceof Integer) {
						idL = ((Integer) idObj).intValue();
					}
					if (idL > 0) {
						addMaterial(idL, finalPrice);
					}
				}
			}
		}

		if (hasProblem) { // 有问题则提示，并中断执行
			final Context context = UmbrellaApplication.getInstance();
			List<HashMap<String, Object>> wrongList = null;
			int wrongStrResId = -1;
			// Unlimited-budget items take priority over low-price items in the hint. The message
			// shows the first offender's name, the number of offenders and the material label.
			if (unlimitedBudgetItems.size() > 0) {
				wrongList = unlimitedBudgetItems;
				wrongStrResId = R.string.batch_update_price_has_unlimit_bugdet;
			} else if (priceLess0Items.size() > 0) {
				wrongList = priceLess0Items;
				wrongStrResId = R.string.batch_update_price_has_less_0_price;
			}

			if (wrongList != null && context != null) {
				String hintStr = null;
				int wrongCount = wrongList.size();
				HashMap<String, Object> firstMap = wrongList.get(0);

				// The toast appears only if the first offending map has a `String` name.
				if (firstMap != null && firstMap.get("name") != null && (firstMap.get("name") instanceof String)) {
					String firstMaterialName = (String) firstMap.get("name");
					hintStr = context.getString(wrongStrResId, firstMaterialName, wrongCount, getMaterialStr());
				}

				if (!TextUtils.isEmpty(hintStr)) {
					ConstantFunctions.setToastMessage(context, hintStr);
				}
				isLoading = false;
			}
		} else {
			// The enum's string form is appended, giving for example "materialBatchUpdatePrice3"
			// followed by the type name.
			String tracker = "materialBatchUpdatePrice" + materielType + type;
			Object request = null;
			// Plan requests take the list directly; unit and keyword requests take arrays.
			switch (materielType) {
			case 1:
				if (planTypes != null && !planTypes.isEmpty()) {
					UpdateCampaignRequest param = new UpdateCampaignRequest();
					param.setCampaignTypes(planTypes);
					request = param;
				}
				break;
			case 2:
				if (uniTypes != null && !uniTypes.isEmpty()) {
					UpdateAdgroupRequest param = new UpdateAdgroupRequest();
					param.setAdgroupTypes(uniTypes.toArray(new AdgroupType[uniTypes.size()]));
					request = param;
				}
				break;
			case 3:
				if (keywordTypes != null && !keywordTypes.isEmpty()) {
					UpdateKeywordRequest param = new UpdateKeywordRequest();
					param.setKeywordTypes(keywordTypes.toArray(new KeywordType[keywordTypes.size()]));
					request = param;
				}
				break;
			default:
				break;
			}

			if (request != null) {
				if (view != null) {
					view.showWaitingDialog();
				}
				// Action 0 is passed to the base class. The result comes back through `onSuccess`,
				// `onError` or `onIOException`, each of which clears `isLoading`.
				runOneNewThread(request, BatchUpdateMaterialPricePresenter.this, tracker, 0);

				// The statistics event is sent only when a request was actually started.
				addMobileStatistics(type);
			} else {
				// 没有可提交的物料，不会再有回调
				isLoading = false;
			}
		}
	}

	/**
	 * 从Map中获取值
	 */
	private Object getValueFromMap(HashMap<String, Object> material, String attributeName) {
		// An empty map or empty attribute name yields null, which callers treat as "no price".
		if (material == null || material.isEmpty() || TextUtils.isEmpty(attributeName)) {
			return null;
		}
		return material.get(attributeName);
	}

	/**
	 * 获取价格对应的参数名称
	 */
	private String getPriceAttributeName() {
		// An unknown type yields no attribute, so no material is read as having a price.
		String name = "";
		switch (materielType) {
		case 1:
			name = "budget";
			break;
		case 2:
			name = "bid";
			break;
		case 3:
			name = "bid";
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * 按照类型添加
	 */
	private void addMaterial(long materialId, double materialPrice) {
		// Plans set a budget, units a max price, keywords a price. Any other type adds nothing.
		switch (materielType) {
		case 1:
			CampaignType planType = new CampaignType();
			planType.setCampaignId(materialId);
			planType.setBudget(materialPrice);
			planTypes.add(planType);
			break;
		case 2:
			AdgroupType adgroupType = new AdgroupType();
			adgroupType.setAdgroupId(materialId);
			adgroupType.setMaxPrice(materialPrice);
			uniTypes.add(adgroupType);
			break;
		case 3:
			KeywordType kwType = new KeywordType();
			kwType.setKeywordId(materialId);
			kwType.setPrice(materialPrice);
			keywordTypes.add(kwType);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取物料的文字显示
	 */
	private String getMaterialStr() {
		// This label fills the third placeholder of the hint string built in `updatePrice`.
		String name = "";
		switch (materielType) {
		case 1:
			name = "计划预算";
			break;
		case 2:
			name = "单元出价";
			break;
		case 3:
			name = "关键词出价";
			break;
		default:
			break;
		}
		return name;
	}

	@Override
	public void onSuccess(int action, Object result) {
		super.onSuccess(action, result);
		isLoading = false;
		if (view != null) {
			view.hideWaitingDialog();
		}
		LogUtil.D(TAG, "onSuccess, method=" + action);

		// 以结果返回数据为准了
		int successCount = 0;
		// Returned data wins over what was sent. Each handler counts the entries in the response,
		// not the entries in the request.
		switch (materielType) {
		case 1:
			successCount = onUpdatePlanPriceSuccess(result);
			break;
		case 2:
			successCount = onUpdateUnitPriceSuccess(result);
			break;
		case 3:
			successCount = onUpdateKeywordPriceSuccess(result);
			break;
		default:
			break;
		}

		// Example: 5 selected and 3 returned gives 2 failed. The count includes selected maps that
		// were skipped before sending, and it never goes below 0.
		int failedCount = selectedItems.size() - successCount;
		failedCount = failedCount < 0 ? 0 : failedCount;

		if (view != null) {
			view.onUpdateSuccess(successCount, failedCount);
		}
	}

	@Override
	public void onError(int action, ResHeader resHeaderData) {
		super.onError(action, resHeaderData);
		// Clears the loading state on server error so the user can retry; the base class handles
		// the error itself.
		isLoading = false;
		if (view != null) {
			view.hideWaitingDialog();
		}
	}

	@Override
	public void onIOException(int action, int exceptionFailureCode) {
		// Same recovery for network failures.
		super.onIOException(action, exceptionFailureCode);
		isLoading = false;
		if (view != null) {
			view.hideWaitingDialog();
		}
	}

	/**
	 * 修改关键词出价成功
	 * 
	 * @return 成功修改的个数
	 */
	private int onUpdateKeywordPriceSuccess(Object result) {
		int successCount = 0;
		if (result instanceof UpdateKeywordResponse && selectedItems != null) {
			KeywordType[] realList = ((UpdateKeywordResponse) result).getKeywordTypes();
			// A null array from the response is treated as empty.
			for (KeywordType kwType : realList != null ? realList : new KeywordType[0]) {
				if (kwType == null || kwType.getKeywordId() == null) {
					continue;
				}

				long keywordId = kwType.getKeywordId().longValue();
				Double newBid = kwType.getPrice();
				double unitBid = 0d;
				// Only the first map with a matching id is updated.
				for (HashMap<String, Object> map : selectedItems) {
					if (map != null) {
						long id = getMaterialIdFromMap(map);
						if (keywordId == id) {
							if (newBid != null) {
								map.put("bid", newBid);
							} else { // 没有返回新的出价，则使用单元出价
								// With no price returned, the keyword falls back to the map's
								// "unitBid", or 0 when that is absent or not a `Double`.
								Object objUnitBid = map.get("unitBid");
								if (objUnitBid instanceof Double) {
									unitBid = ((Double) objUnitBid).doubleValue();
								}
								map.put("bid", unitBid); // 则设置为单元出价
							}
							map.put("isSelected", false);
							break;
						}
					}
				}

				// `unitBid` carries over from the map loop. If no map matched and no price was
				// returned, the cached keyword bid becomes 0.
				KeywordInfo kwInfo = MaterialsManager.getKeywordInfo(keywordId);
				if (kwInfo != null) {
					if (newBid != null) {
						unitBid = newBid.doubleValue();
					}
					kwInfo.setBid(unitBid);
					MaterialsManager.updateKeywordInfo(kwInfo);
				}
			}
			// Null entries in the response still count as successes.
			successCount = realList != null ? realList.length : 0;
		} else {
			LogUtil.D(TAG, "onUpdateKeywordPriceSuccess has problem!");
		}
		return successCount;
	}

	/**
	 * 修改单元出价成功
	 * 
	 * @return 成功修改的个数
	 */
	private int onUpdateUnitPriceSuccess(Object result) {
		int successCount = 0;
		if (result instanceof UpdateAdgroupResponse && selectedItems != null) {
			AdgroupType[] realList = ((UpdateAdgroupResponse) result).getAdgroupTypes();
			for (AdgroupType adType : realList != null ? realList : new AdgroupType[0]) {
				// Entries without an id or max price are skipped, but they still count toward
				// `successCount`.
				if (adType == null || adType.getAdgroupId() == null || adType.getMaxPrice() == null) {
					continue;
				}

				long unitId = adType.getAdgroupId().longValue();
				double newBid = adType.getMaxPrice().doubleValue();
				// Unlike the keyword handler, every map with this id is updated, not just the
				// first.
				for (HashMap<String, Object> map : selectedItems) {
					if (map != null) {
						long id = getMaterialIdFromMap(map);
						if (unitId == id) {
							map.put("bid", newBid);
							map.put("isSelected", false);
						}
					}
				}
				AdgroupInfo adInfo = MaterialsManager.getUnitInfo(unitId);
				if (adInfo != null) {
					// The cached unit info holds the bid as a float, so precision can narrow here.
					adInfo.setBid((float) newBid);
					MaterialsManager.updateUnitInfo(adInfo);
				}
			}
			successCount = realList != null ? realList.length : 0;
		} else {
			LogUtil.D(TAG, "onUpdateUnitPriceSuccess has problem!");
		}
		return successCount;
	}

	/**
	 * 修改计划预算成功
	 * 
	 * @return 成功修改的个数
	 */
	private int onUpdatePlanPriceSuccess(Object result) {
		int successCount = 0;
		if (result instanceof UpdateCampaignResponse && selectedItems != null) {
			List<CampaignType> realList = ((UpdateCampaignResponse) result).getCampaignTypes();
			for (CampaignType planType : realList != null ? realList : new ArrayList<CampaignType>()) {
				if (planType == null || planType.getCampaignId() == null) {
					continue;
				}

				long planId = planType.getCampaignId().longValue();
				// A missing budget is written back as 0.
				double newBudget = planType.getBudget() != null ? planType.getBudget().doubleValue() : 0d;
				for (HashMap<String, Object> map : selectedItems) {
					if (map != null) {
						long materialId = getMaterialIdFromMap(map);
						// This resolves to the same id that `getMaterialIdFromMap` returns, since
						// both read "id" as an `Integer` or `Long`.
						Object planIdObj = map.get("id");
						long id = planIdObj instanceof Integer ? ((Integer) planIdObj).longValue()
								: (planIdObj instanceof Long ? ((Long) planIdObj).longValue() : materialId);
						if (planId == id) {
							map.put("budget", newBudget);
							map.put("isSelected", false);
						}
					}
				}
				// The cached plan is updated only if `MaterialsManager` already holds it.
				PlanInfo planInfo = MaterialsManager.getPlanInfo(planId);
				if (planInfo != null) {
					planInfo.setBudget(newBudget);
					MaterialsManager.updatePlanInfo(planInfo);
				}
			}
			successCount = realList != null ? realList.size() : 0;
		} else {
			LogUtil.D(TAG, "onUpdatePlanPriceSuccess has problem!");
		}
		return successCount;
	}

	/**
	 * 从list的一个物料的HashMap中获取ID
	 */
	private long getMaterialIdFromMap(HashMap<String, Object> map) {
		// -1 signals a missing id or one of another type. No real material id is expected to be
		// negative, so -1 never matches.
		long materialId = -1L;
		if (map != null) {
			Object materialIdObj = map.get("id");
			if (materialIdObj instanceof Integer) {
				materialId = ((Integer) materialIdObj).longValue();
			} else if (materialIdObj instanceof Long) {
				materialId = ((Long) materialIdObj).longValue();
			}
		}
		return materialId;
	}

	@Override
	public String getMinAvaiablePrice() {
		if (selectedItems == null) { // 再获取一次
			selectedItems = BaseMaterielBatchListActivity.MaterialCache.getSelectedMaterials();
			if (selectedItems == null) {
				LogUtil.W(TAG, "Can NOT get selected items when getMinAvaiablePrice");
				return "";
			}
		}

		final String priceAttributeName = getPriceAttributeName();
		// Starts at `MAX_VALUE` so the first valid price always replaces it.
		double retPrice = Double.MAX_VALUE;
		boolean hasPrice = false;

		for (HashMap<String, Object> material : selectedItems) {
			if (material == null) {
				continue;
			}

			Object priceObj = getValueFromMap(material, priceAttributeName);
			if (priceObj instanceof Double) {
				if (((Double) priceObj).doubleValue() < retPrice) {
					// Prices below 0.01, including 0, are ignored. For example, 0.0, 0.5 and 1.2
					// yield 0.5.
					if (((Double) priceObj).doubleValue() >= 0.01) { // 大于等于0.01
						retPrice = ((Double) priceObj).doubleValue();
						hasPrice = true;
					}
				}
			}
		}
		// An empty string means no selected material has a usable price.
		return hasPrice ? Utils.getMoneyNumberDelete00(retPrice) : "";
	}

	@Override
	public boolean isLoading() {
		return isLoading;
	}

	/**
	 * 发送移动统计
	 */
	private void addMobileStatistics(UpdateType type) {
		// Builds the event name as the prefix, then the material segment, then the update-type
		// segment. An unknown material or update type sends no event.
		StringBuffer sb = new StringBuffer(FC);
		switch (materielType) {
		case 1:
			sb.append(PLAN);
			break;
		case 2:
			sb.append(UNIT);
			break;
		case 3:
			sb.append(KEYWORD);
			break;
		default:
			return;
		}

		switch (type) {
		case UPDATE_TYPE_SET_SAME_PRICE:
			if (materielType == 1) {
				// Plans use the budget label; units and keywords use the bid label.
				sb.append(BUDGET);
			} else {
				sb.append(BID);
			}
			break;
		case UPDATE_TYPE_UNIFIED_RAISE_PRICE:
			sb.append(RAISE);
			break;
		case UPDATE_TYPE_UNIFIED_REDUCE_PRICE:
			sb.append(REDUCE);
			break;
		case UPDATE_TYPE_UNLIMIT_BUDGET:
			sb.append(UNLIMIT);
			break;
		case UPDATE_TYPE_USE_UNIT_PRICE:
			sb.append(USE_UNIT);
			break;
		default:
			return;
		}
		StatWrapper.onEvent(UmbrellaApplication.getInstance(), sb.toString());
	}

}
