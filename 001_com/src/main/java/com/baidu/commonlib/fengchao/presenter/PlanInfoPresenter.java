/*
 * Loads one plan's details and its hourly performance report for a plan-detail view, and switches
 * the plan between paused and running. Plan details come from MaterialsManager's cache when it has
 * usable counts, and otherwise from MelvilixAPIRequest, whose results arrive in onSuccess, onError
 * and onIOException. Pause toggles go through UpdateCampaignPresenter under action id 20 and
 * return to those same callbacks. Reports come from a lazily built MaterialReportPresenter, and
 * its three responses are turned into per-hour maps for all devices, PC and mobile, plus totals
 * for today and yesterday. isLoading lets only one plan fetch or toggle run at a time, and the two
 * bits of isRefreshing let the view's loading state reset only after both the plan and report
 * requests end.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.FcPlanInfo;
import com.baidu.commonlib.melvilix.bean.FcPlanListResponse;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.presenter.MaterialReportPresenter;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.fengchao.iview.IPlanDetailView;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanInfoPresenter extends UmbrellaBasePresent {

    /**
     * Sends pause and resume updates. It is built with this presenter as its callback, so its
     * results come back to onSuccess with action id 20.
     */
    private UpdateCampaignPresenter presenter;
    private MelvilixAPIRequest melvilixAPIRequest;
    private IPlanDetailView view;
    private long planId;
    /**
     * Set by getPlanInfo and togglePlanPauseStatus, and cleared first in onSuccess, onError and
     * onIOException. While it is set, both of those methods return at once, so only one of these
     * requests is in flight.
     */
    private boolean isLoading = false;
    /**
     * Last known plan details, taken from the constructor, the cache or the server.
     * togglePlanPauseStatus reads the current pause flag and status from here.
     */
    private PlanInfo planDetailInfo;
    /**
     * Private action id, used only when getPlanInfo passes a cached PlanInfo straight to
     * onSuccess, so that path gets its own switch case.
     */
    private static final int ACTION_GET_PLAN_INFO_FROM_CACHE = -438;

    private MaterialReportPresenter reportPresenter;

    /**
     * Bit 0x01 marks a plan-info request in progress and bit 0x02 a report request. Each
     * completion masks off its own bit, and view.resetState() runs only when the value reaches 0.
     * For example, with both started the value is 3, the report finishing leaves 1, and the plan
     * info finishing then leaves 0.
     */
    private int isRefreshing = 0;

    /**
     * Today's and yesterday's totals. They are rebuilt on every initViewData call, so after a
     * report they hold the totals of the last response processed.
     */
    private ConsumeDataWithRatio currentSum;
    private ConsumeDataWithRatio previousSum;
    /**
     * Per-hour data keyed by hours formatted with Utils.DATA_FORMAT_YYYYMMDDHH. The three maps are
     * filled by initViewData and reused by getReport only when all of them are non-empty.
     */
    private Map<String, ConsumeDataWithRatio> mapAll = new HashMap<String, ConsumeDataWithRatio>();
    private Map<String, ConsumeDataWithRatio> mapPC = new HashMap<String, ConsumeDataWithRatio>();
    private Map<String, ConsumeDataWithRatio> mapMobile = new HashMap<String, ConsumeDataWithRatio>();

    /**
     * Seeds planDetailInfo with the given plan, so the pause toggle knows the current state before
     * any fetch.
     */
    public PlanInfoPresenter(IPlanDetailView view, PlanInfo planInfo) {
        this(view, planInfo.getId());
        planDetailInfo = planInfo;
    }

    /**
     * The view must be non-null here, because its application context is used to build the API
     * request.
     */
    public PlanInfoPresenter(IPlanDetailView view, long id) {
        this.view = view;
        planId = id;
        melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
        presenter = new UpdateCampaignPresenter(this);
    }

    private boolean notEmpty(Map<String, ConsumeDataWithRatio> map) {
        return map != null && !map.isEmpty();
    }

    private boolean notEmptyForAllMap() {
        return notEmpty(mapAll) && notEmpty(mapPC) && notEmpty(mapMobile);
    }

    /**
     * Does nothing while a fetch or toggle is loading, or when no plan id is set.
     */
    public void getPlanInfo(String userName, boolean forceRefresh) {
        if (isLoading) {
            return;
        }
        if (planId == 0) {
            return;
        }
        PlanInfo possiblePlanInfo = MaterialsManager.getPlanInfo(planId);
        // The cache is used only when refresh isn't forced and neither the word count nor the unit
        // count equals -2. In that case onSuccess runs synchronously, which also clears bit 0x01
        // and may call view.resetState().
        if (possiblePlanInfo != null && !forceRefresh && possiblePlanInfo.getWordCount() != -2L && possiblePlanInfo.getUnitCount() != -2L) {
            //从缓存中获取就可以了
            onSuccess(ACTION_GET_PLAN_INFO_FROM_CACHE, possiblePlanInfo);
            return;
        }

        view.loadingProgress();
        isLoading = true;
        isRefreshing |= 0x01;
        // The reply comes back through onSuccess, onError or onIOException, which clear isLoading
        // and bit 0x01.
        melvilixAPIRequest.getPlanInfo(userName, planId, this);
    }

    public void getReport(boolean shouldRefresh) {
        // Without a forced refresh, and with all three maps filled, the stored data is pushed to
        // the view again and no request is sent.
        if (notEmptyForAllMap() && !shouldRefresh) {
            view.setReportData(mapAll, mapPC, mapMobile, Utils.calculateRatio(currentSum, previousSum));
            return;
        }

        // The report presenter and its callback are created once and then reused. Both callback
        // paths clear bit 0x02 and call resetState only if the plan request has also finished.
        if (reportPresenter == null) {
            reportPresenter = new MaterialReportPresenter(new NetCallBack<List<RealTimeResponse>>() {
                @Override
                public void onReceivedDataFailed(long userId) {
                    if (view == null) {
                        return;
                    }
                    isRefreshing &= 0x01;
                    if (isRefreshing == 0) {
                        view.resetState();
                    }
                    view.setReportData(null, null, null, null);
                }

                @Override
                public void onReceivedData(List<RealTimeResponse> list) {
                    if (view == null) {
                        return;
                    }
                    isRefreshing &= 0x01;
                    if (isRefreshing == 0) {
                        view.resetState();
                    }
                    // Exactly three responses are expected: index 0 for all devices, 1 for PC and
                    // 2 for mobile. Any other count, or null, clears the view's report.
                    if (list == null || list.size() != 3) {
                        view.setReportData(null, null, null, null);
                        return;
                    }
                    // mapAll is filled last because each initViewData call resets currentSum and
                    // previousSum. This order makes the totals sent to the view come from the
                    // all-devices response.
                    initViewData(list.get(1), mapPC);
                    initViewData(list.get(2), mapMobile);
                    initViewData(list.get(0), mapAll);
                    view.setReportData(mapAll, mapPC, mapMobile, Utils.calculateRatio(currentSum, previousSum));
                }
            });
        }
        // The request covers yesterday from 00:00:00 up to now, which includes both days compared
        // in initViewData.
        Calendar beginDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Date now = new Date();

        beginDate.setFirstDayOfWeek(Calendar.MONDAY);
        endDate.setFirstDayOfWeek(Calendar.MONDAY);
        endDate.setTime(now);
        beginDate.add(Calendar.DAY_OF_YEAR, -1);
        beginDate.set(Calendar.HOUR_OF_DAY, 0);
        beginDate.set(Calendar.MINUTE, 0);
        beginDate.set(Calendar.SECOND, 0);

        long[] idArray = new long[1];
        idArray[0] = planId;
        // Marks the report as in progress just before the request; the callback clears this bit.
        isRefreshing |= 0x02;

        reportPresenter.getData(MaterialReportPresenter.PERFORMANCE_DATA, true,
                beginDate, endDate, 3, null, 10, idArray, 3, 7);

    }

    /**
     * Clears the map and both totals, then rebuilds them from one response. KPI slots are read as
     * 0 cost, 1 impressions, 2 clicks, 3 conversions, 4 CTR and 5 CPC.
     */
    public void initViewData(RealTimeResponse results, Map<String, ConsumeDataWithRatio> map) {
        if (map == null) {
            return;
        }
        map.clear();
        currentSum = new ConsumeDataWithRatio(0);
        previousSum = new ConsumeDataWithRatio(0);

        Date now = new Date();
        Calendar nowReportDate = Calendar.getInstance();
        nowReportDate.setFirstDayOfWeek(Calendar.MONDAY);

        Calendar temp = Calendar.getInstance();
        temp.setFirstDayOfWeek(Calendar.MONDAY);
        nowReportDate.setTime(now);

        // With no rows, the map gets only zero placeholders and both totals stay zero.
        if (results == null || results.getRealTimeResultTypes() == null
                || results.getRealTimeResultTypes().length == 0) {
            makeReportDate(nowReportDate, map);
            return;
        }
        double previousCost = 0, previousConversion = 0, currentcost = 0, currentconversion = 0;
        long previousImpression = 0, previousClick = 0, currentImpression = 0, currentClick = 0;
        Calendar yesterday = (Calendar) nowReportDate.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        for (RealTimeResultType data : results.getRealTimeResultTypes()) {
            // Rows whose date fails to parse, or that have fewer than six KPIs, are skipped.
            try {
                temp.setTime(Utils.DATA_FORMAT_YYYYMMDDHH.parse(data.getDate()));
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            if (data.getKPIs() == null || data.getKPIs().length < 6) {
                continue;
            }
            // Yesterday is matched by the year and day-of-year of the day before now. Only hours
            // before the current hour are summed, which makes both totals
            // cover the same span. For example, at 14:xx the hours 00 to 13 are summed for both
            // days. At hour 0 nothing is summed.
            if (yesterday.get(Calendar.YEAR) == temp.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == temp.get(Calendar.DAY_OF_YEAR)) {
                //昨日
                if (nowReportDate.get(Calendar.HOUR_OF_DAY) > 0 && nowReportDate.get(Calendar.HOUR_OF_DAY) > temp.get(Calendar.HOUR_OF_DAY)) {
                    // Values are added one at a time. If a later KPI of a row fails to parse, the
                    // earlier ones from that row stay in yesterday's totals.
                    try {
                        previousCost += Double.valueOf(data.getKPIs()[0]);
                        previousImpression += Long.valueOf(data.getKPIs()[1]);
                        previousClick += Long.valueOf(data.getKPIs()[2]);
                        previousConversion += Double.valueOf(data.getKPIs()[3]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (nowReportDate.get(Calendar.DAY_OF_YEAR) == temp.get(Calendar.DAY_OF_YEAR) && nowReportDate.get(Calendar.HOUR_OF_DAY) > temp.get(Calendar.HOUR_OF_DAY)) {
                //当日
                ConsumeDataWithRatio cd = new ConsumeDataWithRatio(0);
                // Today's rows are those whose day-of-year matches today and whose hour is before
                // the current one. Each becomes a map entry, keeping the server's per-hour CTR and
                // CPC, and adds to today's totals.
                try {
                    cd.setClick(Long.valueOf(data.getKPIs()[2]));
                    cd.setImpression(Long.valueOf(data.getKPIs()[1]));
                    cd.setCost(Double.valueOf(data.getKPIs()[0]));
                    cd.setConversion(Double.valueOf(data.getKPIs()[3]));
                    cd.setCtr(Double.valueOf(data.getKPIs()[4]));
                    cd.setCpc(Double.valueOf(data.getKPIs()[5]));
                    // The key is the parsed date formatted back, so it matches the keys made by
                    // makeReportDate. A later row for the same hour overwrites an earlier one.
                    map.put(Utils.DATA_FORMAT_YYYYMMDDHH.format(Utils.DATA_FORMAT_YYYYMMDDHH.parse(data.getDate())), cd);

                    currentcost += Double.valueOf(data.getKPIs()[0]);
                    currentImpression += Long.valueOf(data.getKPIs()[1]);
                    currentClick += Long.valueOf(data.getKPIs()[2]);
                    currentconversion += Double.valueOf(data.getKPIs()[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // If too few of today's hours came back, the missing hours are filled with zero entries.
        // For example, at 14:xx with fewer than 14 entries, the gaps are filled.
        if (nowReportDate.get(Calendar.HOUR_OF_DAY) > 0 && map.size() < nowReportDate.get(Calendar.HOUR_OF_DAY)) {
            makeReportDate(nowReportDate, map);
        }
        previousSum.setClick(previousClick);
        previousSum.setImpression(previousImpression);
        previousSum.setCost(previousCost);
        previousSum.setConversion(previousConversion);
        // The totals' CTR and CPC are recomputed from the sums, with 0 when the divisor is 0. For
        // example, 50 clicks on 1000 impressions give a CTR of 0.05, and a cost of 100 over 50
        // clicks gives a CPC of 2.0.
        previousSum.setCtr(previousImpression == 0 ? 0 : (double) previousClick / previousImpression);
        previousSum.setCpc(previousClick == 0 ? 0 : previousCost / previousClick);
        currentSum.setClick(currentClick);
        currentSum.setImpression(currentImpression);
        currentSum.setCost(currentcost);
        currentSum.setConversion(currentconversion);
        currentSum.setCtr(currentImpression == 0 ? 0 : (double) currentClick / currentImpression);
        currentSum.setCpc(currentClick == 0 ? 0 : currentcost / currentClick);
    }

    /**
     * Steps back one hour at a time from the current time, as many steps as the current hour, and
     * adds a zero entry for each hour key the map lacks. At 03:xx the keys for hours 02, 01 and 00
     * are checked. Every added entry is the same ConsumeDataWithRatio instance.
     */
    private void makeReportDate(Calendar nowReportDate, Map<String, ConsumeDataWithRatio> map) {
        int currentHH = nowReportDate.get(Calendar.HOUR_OF_DAY);
        if (currentHH == 0 || map == null) {
            return;
        }
        Calendar temp = Calendar.getInstance();
        temp.setFirstDayOfWeek(Calendar.MONDAY);
        ConsumeDataWithRatio data = new ConsumeDataWithRatio(0);
        for (int i = 1; i <= currentHH; i++) {
            temp.add(Calendar.HOUR_OF_DAY, -1);
            String date = Utils.DATA_FORMAT_YYYYMMDDHH.format(temp.getTime());
            if (map.get(date) == null) {
                map.put(date, data);
            }
        }
    }

    public PlanInfo getCurrentPlanInfo() {
        return planDetailInfo;
    }

    /**
     * Only the id changes; planDetailInfo and the report maps keep their earlier contents.
     */
    public void setPlanId(long id) {
        planId = id;
    }

    /**
     * Only a failed plan-info fetch clears bit 0x01. Any failed action still marks the view as
     * failed and is passed on to it.
     */
    @Override
    public void onIOException(int actionId, long responseCode) {
        isLoading = false;

        if (view == null) {
            return;
        }
        if (actionId == Constants.ACTION_GET_PLAN_INFO) {
            isRefreshing &= 0x02;
            if (isRefreshing == 0) {
                view.resetState();
            }
        }
        view.toggleFailed();
        view.onIOException(actionId, responseCode);
    }

    /**
     * Handled like onIOException, but the response header is passed to the view.
     */
    @Override
    public void onError(int actionId, ResHeader header) {
        isLoading = false;

        if (view == null) {
            return;
        }

        if (actionId == Constants.ACTION_GET_PLAN_INFO) {
            isRefreshing &= 0x02;
            if (isRefreshing == 0) {
                view.resetState();
            }
        }
        view.toggleFailed();
        view.onError(actionId, header);
    }

    /**
     * Clears bit 0x01 for every action id, including the cached path and pause toggles.
     */
    @Override
    public void onSuccess(int actionId, Object result) {
        isLoading = false;

        if (view == null) {
            return;
        }

        isRefreshing &= 0x02;
        if (isRefreshing == 0) {
            view.resetState();
        }

        switch (actionId) {
            case ACTION_GET_PLAN_INFO_FROM_CACHE: {
                planDetailInfo = (PlanInfo) result;
                planId = planDetailInfo.getId();
                view.updatePlanInfo(planDetailInfo);
            }
            break;
            case Constants.ACTION_GET_PLAN_INFO: {
                FcPlanListResponse fcResponse = (FcPlanListResponse) result;
                // A null or empty list counts as failure; otherwise only the first entry is used.
                if (fcResponse == null || fcResponse.isEmptyList()) {
                    //未获取到方案信息
                    view.toggleFailed();
                    view.setToastMessage(R.string.operation_fail);
                    return;
                }
                FcPlanInfo fcPlanInfo = fcResponse.getList().get(0);
                // Fields are copied into a fresh PlanInfo, which replaces planDetailInfo and is
                // written to MaterialsManager, so later getPlanInfo calls can read it from the
                // cache.
                PlanInfo response = new PlanInfo();
                response.setId(fcPlanInfo.campaignId);
                response.setName(fcPlanInfo.campaignName);
                response.setBudget(fcPlanInfo.budget);
                response.setSchedule(fcPlanInfo.scheduleModels);
                response.setBudgetType(fcPlanInfo.budgetType);
                response.setSharedBudget(fcPlanInfo.sharedBudget);
                response.setSharedBudgetName(fcPlanInfo.sharedBudgetName);
                response.setSharedBudgetId(fcPlanInfo.sharedBudgetId);
                response.setBidPrefer(fcPlanInfo.bidPrefer);
                response.setPriceRatio(fcPlanInfo.priceRatio);
                response.setPcPriceRatio(fcPlanInfo.pcPriceRatio);
                response.setNegativeWords(fcPlanInfo.negativeWords);
                response.setExactNegativeWords(fcPlanInfo.exactNegativeWords);
                response.setStatus(fcPlanInfo.status);
                response.setPause(fcPlanInfo.pause);
                response.setRegionTarget(fcPlanInfo.regionTarget);
                response.setDevice(fcPlanInfo.device);
                response.setUnitCount(fcPlanInfo.unitCount);
                response.setWordCount(fcPlanInfo.wordCount);
                planDetailInfo = response;
                planId = planDetailInfo.getId();
                MaterialsManager.updatePlanInfo(planDetailInfo);
                view.updatePlanInfo(planDetailInfo);
                view.setToastMessage(R.string.detail_toast);
            }
            break;
            // Result of togglePlanPauseStatus. The pause flag and status applied afterwards are
            // the ones the server returns, not the ones that were requested.
            case 20: {
                if (!(result instanceof UpdateCampaignResponse)) {
                    view.toggleFailed();
                    view.setToastMessage(R.string.operation_fail);
                    return;
                }
                UpdateCampaignResponse response = (UpdateCampaignResponse) result;
                CampaignType[] responses = response.data;
                if (responses == null || responses.length <= 0
                        || responses[0].pause == null || responses[0].status == null) {
                    view.toggleFailed();
                    view.setToastMessage(R.string.operation_fail);
                    return;
                }
                boolean targetPauseStatus = responses[0].pause;
                if (targetPauseStatus) {
                    view.setToastMessage(R.string.pause_success);
                } else {
                    view.setToastMessage(R.string.launchSuccess);
                }
                int targetPlanStatus = responses[0].status;
                if (planDetailInfo != null) {
                    planDetailInfo.setPause(targetPauseStatus);
                    planDetailInfo.setStatus(targetPlanStatus);
                }
                view.onTogglePlanPauseStatus(targetPauseStatus, targetPlanStatus);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sets isLoading, which also blocks getPlanInfo until a callback arrives. Without loaded
     * details it sends pause true with status -3.
     */
    public void togglePlanPauseStatus() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        boolean currentPauseStatus = false;
        int currentPlanStatus = -3;
        if (planDetailInfo != null) {
            currentPauseStatus = planDetailInfo.isPause();
            currentPlanStatus = planDetailInfo.getStatus();
        }
        boolean targetPauseStatus = !currentPauseStatus;
        if (currentPauseStatus) {
            view.setToastMessage(R.string.launching);
        } else {
            view.setToastMessage(R.string.pausing);
        }
        CampaignType campaignType = new CampaignType();
        campaignType.campaignId = planId;
        campaignType.pause = targetPauseStatus;
        campaignType.status = currentPlanStatus;
        // Action id 20 sends the response to the matching case in onSuccess.
        presenter.updateCampaign(campaignType, "60", 20);
    }

}
