/*
 * Loads one plan's details and yesterday-versus-today hourly performance data for the plan detail
 * view, and toggles the plan's pause state. Plan details come from the MaterialsManager cache or
 * from the API, and pause toggles go through updateCampaign. Both answer through onSuccess,
 * onError and onIOException and share one isLoading guard. Report data is fetched through a lazily
 * built MaterialReportPresenter, whose callback fills three hour-keyed maps (all, PC and mobile)
 * via initViewData. The isRefreshing bit field lets the details load and the report load finish in
 * either order, and resetState runs only after both are done.
 */
package com.baidu.melvilix.presenter;

import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AttributeType;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.PlanInfoResponse;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IPlanDetailView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.iview.NetCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanInfoPresenter implements AsyncTaskController.ApiRequestListener {

	private static final String TAG = "PlanInfoPresenter";

	private IPlanDetailView view;

	/**
	 * getPlanInfo and togglePlanPauseStatus share this flag, so either one blocks the other until
	 * a callback clears it. getReport does not check it.
	 */
	private boolean isLoading = false;

	// 0表示刷新完成
	// 1表示计划信息刷新中
	// 2表示统计数据刷新中
	// 3表示计划信息和统计数据都在刷新中
	private int isRefreshing = 0;

	// 从缓存中获取计划信息
	private final static int ACTION_GET_PLAN_INFO_FROM_CACHE = -438;

	private MelvilixAPIRequest melvilixAPIRequest;

	/**
	 * 计划ID
	 */
	private long planId;

	/**
	 * 计划详情
	 */
	private PlanInfo planDetailInfo;

	/**
	 * 材料报表 Presenter
	 */
	private MaterialReportPresenter reportPresenter;

	// 所有地域报表数据
	private Map<String, ConsumeDataWithRatio> mapAll = new HashMap<String, ConsumeDataWithRatio>();

	// PC地域报表数据
	private Map<String, ConsumeDataWithRatio> mapPC = new HashMap<String, ConsumeDataWithRatio>();

	// 移动地域报表数据
	private Map<String, ConsumeDataWithRatio> mapMobile = new HashMap<String, ConsumeDataWithRatio>();

	/**
	 * 当天的总的消耗数据
	 */
	private ConsumeDataWithRatio currentSum;

	/**
	 * 昨天的总的消耗数据
	 */
	private ConsumeDataWithRatio previousSum;

	/**
	 * These are running totals rebuilt on each initViewData call, so previousSum and currentSum
	 * reflect only the last call.
	 */
	private long yesterdayImpression;
	private long yesterdayClick;
	private double yesterdayCost;
	private double yesterdayConversion;
	private double yesterdayCtr;
	private double yesterdayCpc;

	/**
	 * 今天的统计数据
	 */
	private long todayImpression;
	private long todayClick;
	private double todayCost;
	private double todayConversion;
	private double todayCtr;
	private double todayCpc;

	public PlanInfoPresenter(IPlanDetailView view, long planId) {
		this.view = view;
		this.planId = planId;
		this.melvilixAPIRequest = new MelvilixAPIRequest(
				view.getApplicationContext());
	}

	/**
	 * planInfo must be non-null, because its id is read before the field is set.
	 */
	public PlanInfoPresenter(IPlanDetailView view, PlanInfo planInfo) {
		this(view, planInfo.getId());
		this.planDetailInfo = planInfo;
	}

	public PlanInfo getCurrentPlanInfo() {
		return planDetailInfo;
	}

	/**
	 * 获取计划详情数据
	 * 
	 * @param tracker
	 *            访问的来源
	 * @param forceFromNet
	 *            true表示强制从网络获取数据
	 */
	public void getPlanInfo(String tracker, boolean forceFromNet) {
		// Nothing happens while a request is pending or when the plan id is 0. A cached plan is
		// delivered synchronously through onSuccess with ACTION_GET_PLAN_INFO_FROM_CACHE, but only
		// when forceFromNet is false and neither its word count nor its unit count equals -2.
		// Otherwise the API is called.
		if (!isLoading && planId != 0) {
			PlanInfo planInfo = MaterialsManager.getPlanInfo(planId);
			if (planInfo != null && !forceFromNet
					&& planInfo.getWordCount() != -2
					&& planInfo.getUnitCount() != -2) {
				this.onSuccess(ACTION_GET_PLAN_INFO_FROM_CACHE, planInfo);
				return;
			}

			view.loadingProgress();
			isLoading = true;
			// Bit 0x01 marks plan details in flight and bit 0x02 marks report data in flight. For
			// example, with both loads running the value is 3. When the details answer arrives it
			// clears 0x01 and leaves 2, and resetState waits until the report callback clears 0x02
			// and the value reaches 0.
			isRefreshing |= 0x01;
			melvilixAPIRequest.getPlanInfo(tracker, planId, this);
		}
	}

	/**
	 * 暂停or启动计划
	 */
	public void togglePlanPauseStatus() {
		if (!isLoading) {
			isLoading = true;
			// Without loaded details the plan is treated as running, so the request asks to pause
			// it.
			boolean isPause = false;
			if (planDetailInfo != null) {
				isPause = planDetailInfo.isPause();
			}
			if (isPause) {
				view.setToastMessage(R.string.launching);
			} else {
				view.setToastMessage(R.string.pausing);
			}

			List<CampaignType> campaignTypeList = new ArrayList<CampaignType>();
			CampaignType campaignType = new CampaignType();
			// The request asks for the opposite of the current state. The view learns the actual
			// outcome from the response in case 20 of onSuccess.
			campaignType.setPause(!isPause);
			campaignType.setCampaignId(planId);
			campaignTypeList.add(campaignType);
			UpdateCampaignRequest updateCampaignRequest = new UpdateCampaignRequest();
			updateCampaignRequest.setCampaignTypes(campaignTypeList);

			melvilixAPIRequest.updateCampaign("60", updateCampaignRequest, this);
		}
	}

	/**
	 * 判断传递过来的 Map 表是否不为空
	 * 
	 * 如果 map 是 null 或者 map.isEmpty() == true 返回false
	 */
	private boolean notEmpty(Map<String, ConsumeDataWithRatio> map) {
		return !(map == null || map.isEmpty());
	}

	/**
	 * 判断 mapAll、mapPC、mapMobile 全部都不为空的时候返回true
	 */
	private boolean notEmptyForAllMap() {
		return (notEmpty(mapAll) && notEmpty(mapPC) && notEmpty(mapMobile));
	}

	/**
	 * 获取实时推广数据
	 */
	public void getReport(boolean isFromNet) {
		// The stored maps are reused only when all three hold data and isFromNet is false. The
		// ratio is recomputed from the stored sums.
		if ((notEmptyForAllMap() && !isFromNet) == true) {
			view.setReportData(mapAll, mapPC, mapMobile,
					Utils.calculateRatio(currentSum, previousSum));
			return;
		}

		if (reportPresenter == null) {
			// The report presenter is built once and reused. Its callback clears only bit 0x02 and
			// then tests what remains, so resetState waits for any details load still pending.
			reportPresenter = new MaterialReportPresenter(
					new NetCallBack<List<RealTimeResponse>>() {
						@Override
						public void onReceivedData(List<RealTimeResponse> result) {
							if (view == null) {
								return;
							}

							isRefreshing &= 0x01;
							if (isRefreshing == 0) {
								view.resetState();
							}

							// Exactly three responses are expected: index 0 for all traffic, 1 for
							// PC and 2 for mobile. The all-traffic response is processed last
							// because initViewData resets currentSum and previousSum on every
							// call, so the sums passed to calculateRatio come from it.
							if (result != null && result.size() == 3) {
								initViewData(result.get(1), mapPC);

								initViewData(result.get(2), mapMobile);

								initViewData(result.get(0), mapAll);
								view.setReportData(mapAll, mapPC, mapMobile,
										Utils.calculateRatio(currentSum,
												previousSum));
							} else {
								// Any other count, including a null result, clears the view's
								// report data.
								view.setReportData(null, null, null, null);
							}
						}

						@Override
						public void onReceivedDataFailed(int statusCode) {
							if (view == null) {
								return;
							}

							isRefreshing &= 0x01;
							if (isRefreshing == 0) {
								view.resetState();
							}

							view.setReportData(null, null, null, null);
						}
					});
		}

		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		Date nowDate = new Date();

		startDate.setFirstDayOfWeek(Calendar.MONDAY);
		endDate.setFirstDayOfWeek(Calendar.MONDAY);
		endDate.setTime(nowDate);
		// The range runs from 00:00:00 yesterday to now, covering both days the maps compare. The
		// milliseconds of the start time are not reset.
		startDate.add(Calendar.DAY_OF_YEAR, -1);
		startDate.set(Calendar.HOUR_OF_DAY, 0);
		startDate.set(Calendar.MINUTE, 0);
		startDate.set(Calendar.SECOND, 0);

		AttributeType attributes = null;
		long[] statIds = { planId };

		isRefreshing |= 0x02;

		reportPresenter.getData(MaterialReportPresenter.PERFORMANCE_DATA, true,
				startDate, endDate, 3, attributes, 10, statIds, 3, 7);
	}

	/**
	 * 构建视图数据
	 * 
	 * @param response
	 *            返回数据
	 * @param map
	 *            映射关系
	 */
	public void initViewData(RealTimeResponse response,
			Map<String, ConsumeDataWithRatio> map) {
		// A null map returns before anything is reset. Otherwise the map, both sums and all
		// counters are reset, then each row is placed by its parsed date string. Rows whose date
		// does not parse, or that have fewer than six KPIs, are skipped. The KPI positions are 0
		// cost, 1 impressions, 2 clicks, 3 conversions, 4 CTR and 5 CPC.
		if (map == null) {
			return;
		}

		map.clear();
		currentSum = new ConsumeDataWithRatio(0);
		previousSum = new ConsumeDataWithRatio(0);

		// 重置
		yesterdayImpression = 0;
		yesterdayClick = 0;
		yesterdayCost = 0;
		yesterdayConversion = 0;
		yesterdayCtr = 0;
		yesterdayCpc = 0;

		// 今天的
		todayImpression = 0;
		todayClick = 0;
		todayCost = 0;
		todayConversion = 0;
		todayCtr = 0;
		todayCpc = 0;

		Date nowDate = new Date();
		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		todayCalendar.setTime(nowDate);
		// Yesterday is derived by cloning now and stepping back one day, so Calendar handles month
		// and year boundaries.
		Calendar yesterdayCalendar = (Calendar) todayCalendar.clone();
		yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
		if (response != null && response.getRealTimeResultTypes() != null
				&& response.getRealTimeResultTypes().length != 0) {
			for (RealTimeResultType res : response.getRealTimeResultTypes()) {
				try {
					Date date = Utils.DATA_FORMAT_YYYYMMDDHH.parse(res
							.getDate());
					tempCalendar.setTime(date);
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				if (res.getKPIs() == null || res.getKPIs().length < 6) {
					continue;
				}

				// Yesterday is matched by the year and day-of-year of the day before now.
				if (yesterdayCalendar.get(Calendar.YEAR) == tempCalendar.get(Calendar.YEAR)
						&& yesterdayCalendar.get(Calendar.DAY_OF_YEAR) == tempCalendar
								.get(Calendar.DAY_OF_YEAR)) {

					// Only yesterday's hours earlier than the current hour are summed, so
					// yesterday covers the same elapsed span as today. At 14:xx, hours 0 to 13
					// count, and at hour 0 nothing from yesterday counts.
					if (todayCalendar.get(Calendar.HOUR_OF_DAY) > 0
							&& todayCalendar.get(Calendar.HOUR_OF_DAY) > tempCalendar
									.get(Calendar.HOUR_OF_DAY)) {
						try {
							yesterdayCost += Double.valueOf(res.getKPIs()[0]);
							yesterdayImpression += Long.valueOf(res.getKPIs()[1]);
							yesterdayClick += Long.valueOf(res.getKPIs()[2]);
							yesterdayConversion += Double.valueOf(res
									.getKPIs()[3]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else if (todayCalendar.get(Calendar.DAY_OF_YEAR) == tempCalendar
						.get(Calendar.DAY_OF_YEAR)) {

					// Only today's completed hours are taken, so the current unfinished hour is
					// left out. Only today's rows go into the map; yesterday's rows feed the
					// totals alone.
					if (todayCalendar.get(Calendar.HOUR_OF_DAY) > tempCalendar
							.get(Calendar.HOUR_OF_DAY)) {
						ConsumeDataWithRatio tempConsumeDataWithRatio = new ConsumeDataWithRatio(
								0);
						try {
							tempConsumeDataWithRatio.setClick(Long
									.valueOf(res.getKPIs()[2]));
							tempConsumeDataWithRatio.setImpression(Long
									.valueOf(res.getKPIs()[1]));
							tempConsumeDataWithRatio.setCost(Double.valueOf(res
									.getKPIs()[0]));
							tempConsumeDataWithRatio.setConversion(Double.valueOf(res
									.getKPIs()[3]));
							tempConsumeDataWithRatio.setCtr(Double.valueOf(res
									.getKPIs()[4]));
							tempConsumeDataWithRatio.setCpc(Double.valueOf(res
									.getKPIs()[5]));
							
							// A row enters the map only after all six of its KPIs parse. A bad
							// value skips both the map entry and that row's share of today's
							// totals.
							map.put(res.getDate(), tempConsumeDataWithRatio);

							todayCost += Double.valueOf(res.getKPIs()[0]);
							todayImpression += Long.valueOf(res.getKPIs()[1]);
							todayClick += Long.valueOf(res.getKPIs()[2]);
							todayConversion += Double
									.valueOf(res.getKPIs()[3]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			int nowHour = todayCalendar.get(Calendar.HOUR_OF_DAY);
			// The fill runs when there are fewer than nowHour entries. At hour 14, it runs with
			// 13 entries or fewer.
			if (map != null && nowHour > 0 && map.size() < nowHour) {
				// Filling adds only the hours that are missing, so existing entries are kept.
				makeReportDate(todayCalendar, map);
			}
			previousSum.setClick(yesterdayClick);
			previousSum.setImpression(yesterdayImpression);
			previousSum.setCost(yesterdayCost);
			previousSum.setConversion(yesterdayConversion);
			// Rates are derived from the summed counts, not from the per-row CTR and CPC. For
			// example, 30 clicks over 1000 impressions gives 0.03, and a cost of 45.0 over 30
			// clicks gives 1.5. A zero denominator gives 0.
			yesterdayCtr = yesterdayImpression == 0 ? 0 : (double) yesterdayClick / yesterdayImpression;
			yesterdayCpc = yesterdayClick == 0 ? 0 : yesterdayCost / yesterdayClick;
			previousSum.setCtr(yesterdayCtr);
			previousSum.setCpc(yesterdayCpc);

			// 今天的
			currentSum.setClick(todayClick);
			currentSum.setImpression(todayImpression);
			currentSum.setCost(todayCost);
			currentSum.setConversion(todayConversion);
			todayCtr = todayImpression == 0 ? 0 : (double) todayClick / todayImpression;
			todayCpc = todayClick == 0 ? 0 : todayCost / todayClick;
			currentSum.setCtr(todayCtr);
			currentSum.setCpc(todayCpc);
		} else {
			// With no rows, the map gets zero entries for the past hours and both sums stay at
			// zero.
			makeReportDate(todayCalendar, map);
		}
	}

	/**
	 * 为当天已过去的每个小时补齐空数据
	 * 
	 * @param todayCalendar
	 * @param map
	 */
	private void makeReportDate(Calendar todayCalendar,
			Map<String, ConsumeDataWithRatio> map) {
		// At hour 0 no hour of today has passed, so nothing is added.
		int nowHour = todayCalendar.get(Calendar.HOUR_OF_DAY);
		if (nowHour == 0 || map == null)
			return;

		Calendar tempCalendar = Calendar.getInstance();
		tempCalendar.setFirstDayOfWeek(Calendar.MONDAY);
		// A single zero-valued instance is placed under every missing hour key.
		ConsumeDataWithRatio tempConsumeDataWithRatio = new ConsumeDataWithRatio(
				0);
		// Each pass steps back one hour from now, producing the key of every hour from the
		// previous one down to hour 0 of today. At 14:xx that is hours 13 through 0, fourteen
		// keys, formatted with the same pattern used to parse response dates.
		for (int i = 1; i <= nowHour; i++) {
			tempCalendar.add(Calendar.HOUR_OF_DAY, -1);
			String tempTime = Utils.DATA_FORMAT_YYYYMMDDHH.format(tempCalendar
					.getTime());
			if (map.get(tempTime) == null) {
				map.put(tempTime, tempConsumeDataWithRatio);
			}
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
		// Only the plan-details bit is cleared here, for every method, including pause toggles and
		// cache hits.
		isRefreshing &= 0x02;
		if (isRefreshing == 0) {
			view.resetState();
		}
		isLoading = false;
		switch (method) {
		case ACTION_GET_PLAN_INFO_FROM_CACHE:
			final PlanInfo planInfo = (PlanInfo) obj;
			// The cached plan replaces the stored details and the plan id, but no toast is shown,
			// unlike in case 77.
			planDetailInfo = planInfo;
			planId = planDetailInfo.getId();
			view.updatePlanInfo(planDetailInfo);
			break;

		// 更新计划
		case 20:
			UpdateCampaignResponse updateCampaignResponse = (UpdateCampaignResponse) obj;
			if (updateCampaignResponse != null) {
				List<CampaignType> types = updateCampaignResponse
						.getCampaignTypes();
				if (types != null && types.size() > 0) {
					CampaignType type = types.get(0);
					// The toast and the view follow the pause flag and status the server returns,
					// and the stored details are updated to match.
					boolean isPause = type.getPause();
					if (isPause) {
						view.setToastMessage(R.string.pause_success);
					} else {
						view.setToastMessage(R.string.launchSuccess);
					}
					int planStatus = type.getStatus();
					if (planDetailInfo != null) {
						planDetailInfo.setPause(isPause);
						planDetailInfo.setStatus(planStatus);
					}
					view.onTogglePlanPauseStatus(isPause, planStatus);
				} else {
					// An empty campaign list counts as a failed toggle.
					view.toggleFailed();
					view.setToastMessage(R.string.operation_fail);
				}
			} else {
				view.toggleFailed();
				view.setToastMessage(R.string.operation_fail);
			}
			break;

		// 获取计划详情
		case 77:
			PlanInfoResponse planInfoResponse = (PlanInfoResponse) obj;
			PlanInfo planInfoData = planInfoResponse.getPlan();
			if (planInfoData != null) {
				this.planDetailInfo = planInfoData;
				planId = planDetailInfo.getId();
				// Writing the fresh plan back to MaterialsManager lets later getPlanInfo calls
				// take it from the cache.
				MaterialsManager.updatePlanInfo(planDetailInfo);
				view.updatePlanInfo(planDetailInfo);
				view.setToastMessage(R.string.detail_toast);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int method, ResHeader mReshHeader) {
		switch (method) {
		// Only a failed details request clears its refresh bit; a failed toggle leaves the bits
		// unchanged.
		case 77:
			isRefreshing &= 0x02;
			if (isRefreshing == 0) {
				view.resetState();
			}
			break;

		default:
			break;
		}

		// toggleFailed is called for every failure, including a failed details load.
		view.toggleFailed();
		isLoading = false;
		view.onError(method, mReshHeader);
	}

	@Override
	public void onIOException(int method, int statusCode) {
		// This mirrors onError: the details bit is handled the same way, then the view receives
		// the status code.
		switch (method) {
		case 77:
			isRefreshing &= 0x02;
			if (isRefreshing == 0) {
				view.resetState();
			}
			break;

		default:
			break;
		}

		view.toggleFailed();
		isLoading = false;
		view.onIOException(method, statusCode);
	}
}
