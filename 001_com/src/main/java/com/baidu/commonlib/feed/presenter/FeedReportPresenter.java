/*
 * Loads feed performance data covering a current period and the period before it, and pushes
 * totals plus period-over-period ratios to an IFeedReportView. getFeedsReport asks DataCenterUtils
 * for both ranges and requests one span from the previous range's start to the current range's end
 * from a MaterialReportPresenter. Its callback stores the first returned map in mapAll and passes
 * the second, together with mapAll, to FeedReportUtils.calculateRatio. The optional weighted
 * thread manager and task weight are passed through to the MaterialReportPresenter. The remaining
 * private helpers map range and device types to numeric ids.
 */
package com.baidu.commonlib.feed.presenter;

import android.util.Pair;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.feed.iview.IFeedReportView;
import com.baidu.commonlib.feed.utils.FeedReportUtils;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.MaterialReportPresenter;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedReportPresenter extends UmbrellaBasePresent {

    private static final String TAG = "FeedReportPresenter";
    private int productCode;
    /**
     * Passed straight to MaterialReportPresenter; null when the two-argument constructor is used.
     */
    private final ThreadWithWeightManager threadWithWeightManager;
    private final int taskWeight;
    private ConsumeDataWithRatio currentSum = null;
    private ConsumeDataWithRatio previousSum = null;
    private Pair<Long, Long> previousRange = null;
    private Pair<Long, Long> currentRange = null;
    private IFeedReportView view;
    /**
     * Overwritten as a side effect of getLiDuId.
     */
    private int rangType = 0;// 时间范围参数
    private int flowType = 0;
    /**
     * Replaced by the first result map only when exactly two maps arrive; otherwise it keeps its
     * previous value, initially an empty map.
     */
    private Map<String, ConsumeDataWithRatio> mapAll = new HashMap<>();
    /**
     * These two maps are created empty here and handed to the view as they are.
     */
    private Map<String, ConsumeDataWithRatio> mapPC = new HashMap<>();
    private Map<String, ConsumeDataWithRatio> mapMobile = new HashMap<>();

    public FeedReportPresenter(int productCode, ThreadWithWeightManager threadWithWeightManager,
            int taskWeight, IFeedReportView view) {
        this.productCode = productCode;
        this.view = view;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }

    /**
     * Same as the full constructor with no weighted thread manager and a weight of 0.
     */
    public FeedReportPresenter(int productCode, IFeedReportView view) {
        this(productCode, null, 0, view);
    }

    /**
     * 根据时间范围获取趋势数据
     * 
     * @param rangeType 时间范围类型
     */
    public void getFeedsReport(int rangeType, boolean flag) {

        // The callback below decides what the view receives; the request itself is issued at the
        // end of this method.
        final MaterialReportPresenter materialReportPresenter = new MaterialReportPresenter(
                new NetCallBack<List<Map<String, ConsumeDataWithRatio>>>() {
                    @Override
                    public void onReceivedData(List<Map<String, ConsumeDataWithRatio>> mapList) {
                        LogUtil.I(TAG, "onReceivedData");
                        // A null list clears the view with four nulls and stops, without calling
                        // refreshFinish.
                        if (mapList == null) {
                            view.setReportData(null, null, null, null);
                            LogUtil.D(TAG, "onReceivedData null");
                            return;
                        }
                        Map<String, ConsumeDataWithRatio> mapCurrent = null;
                        // Any size other than two leaves mapCurrent null and mapAll unchanged from
                        // an earlier call, so calculateRatio then receives null as its first
                        // argument.
                        if (mapList.size() == 2) { // 如果取到了两个结果
                            mapAll = mapList.get(0);
                            mapCurrent = mapList.get(1);
                        }

                        // 计算环比值
                        view.setReportData(mapAll, mapPC, mapMobile, FeedReportUtils.calculateRatio(mapCurrent, mapAll));
                    }

                    @Override
                    public void onReceivedDataFailed(long failureCode) {
                        // On failure the view only ends its refresh; the previously shown data is
                        // left in place.
                        view.refreshFinish();
                        LogUtil.I(TAG, "onReceivedDataFailed");
                    }
                }, 0, threadWithWeightManager, taskWeight);

        // 当前期范围
        currentRange = DataCenterUtils.getStartEndTime(rangeType, productCode, false, true);
        // lastTime is the end of the current range and firstTime below is the start of the
        // previous range, so a single request covers both periods back to back.
        Long lastTime = currentRange.second;
        // 前一期范围
        previousRange = DataCenterUtils.getStartEndTimeForPreRange(rangeType, productCode, false, true);
        Long firstTime = previousRange.first;
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(firstTime);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastTime);
        // rangeType and flag are passed through unchanged; the data returns asynchronously through
        // the anonymous callback above.
        materialReportPresenter.getDataOfFeed(MaterialReportPresenter.FEED_NEW_PERFORMANCE_DATA, true,
                firstCalendar, lastCalendar, 2, 700, null, 2, rangeType, flag);

    }

    /**
     * 添加是否有数据为空的判断，如有一个是空，返回false
     */
    private boolean notEmptyForAllMap() {
        // True only when all three maps are non-null and non-empty; a single empty map makes it
        // false.
        return notEmpty(mapAll) && notEmpty(mapPC) && notEmpty(mapMobile);
    }

    private boolean notEmpty(Map<String, ConsumeDataWithRatio> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * 根据时间范围类型返回粒度id
     *
     * @param rangType 时间范围类型
     * @return 粒度id
     */
    private int getLiDuId(int rangType) {
        // Records the type in the field as a side effect; types 1 and 2 map to 7, every other
        // value to 5.
        this.rangType = rangType;
        int id = 5;
        switch (rangType) {
            case 1: {
                id = 7;
                break;
            }
            case 2: {
                id = 7;
                break;
            }
            default:
                break;
        }
        return id;
    }

    /**
     * 根据设备类型返回流量id
     *
     * @param flowType 设备类型
     * @return 流量id
     */
    private int getFlowId(int flowType) {
        // Records the type in the field; 0→0, 1→18, 2→20, 3→16, and any unknown type falls back to
        // 0, the same as type 0.
        this.flowType = flowType;
        int id = 0;
        switch (flowType) {
            case 0: {
                id = 0;
                break;
            }
            case 1: {
                id = 18;
                break;
            }
            case 2: {
                id = 20;
                break;
            }
            case 3: {
                id = 16;
                break;
            }
            default:
                break;
        }
        return id;
    }

    /**
     * True for range types 1 and 2, exactly the types for which getLiDuId returns 7.
     */
    private boolean isHour(int rangType) {
        boolean result = false;
        switch (rangType) {
            case 1: {
                result = true;
                break;
            }
            case 2: {
                result = true;
                break;
            }
            default:
                break;
        }
        return result;
    }

}
