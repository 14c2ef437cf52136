/*
 * Holds the latest real-time ranking response for each device and time range in one enum instance,
 * so a repeated selection can be answered from memory. Device 0 uses the computer array and device
 * 1 the mobile array; time 1 uses slot 0 and time 2 uses slot 1. Both saving and lookup go through
 * isValid first, so time 0 or keyword 1 is never stored or returned. Each save overwrites its
 * slot.
 */
package com.baidu.datacenter.manager;

import com.baidu.datacenter.bean.GetRealTimeDataResponse;

public enum ShowRankDataManager {
    INSTANCE;

    /**
     * 电脑端变量
     */
    private GetRealTimeDataResponse[] computerData = new GetRealTimeDataResponse[2];
    /**
     * 移动端变量
     */
    private GetRealTimeDataResponse[] mobileData = new GetRealTimeDataResponse[2];
    /**
     * 缓存的时间种类数
     */
    private static final int TIME_KIND = 2;
    /**
     * 处理时间
     */
    private static final int TIME_YESTERDAY_INDEX = 0;
    private static final int TIME_LAST7_INDEX = 1;

    /**
     * 获得缓存的查看结果
     *
     * @param currentTime 当前数据时间
     * @param currentDevice 当前设备
     * @param currentKeyword 当前处理的关键词类型
     * @return 缓存的数据，没有缓存时为 null
     */
    public GetRealTimeDataResponse getReportData(int currentTime, int currentDevice, int currentKeyword) {
        if (isValid(currentTime, currentDevice, currentKeyword)) {
            GetRealTimeDataResponse[] datas = null;
            // Any device other than 0 or 1 leaves datas null, so the lookup returns null.
            if (currentDevice == 0) {
                datas = computerData;
            } else if (currentDevice == 1) {
                datas = mobileData;
            }

            if ((datas != null) && (datas.length >= TIME_KIND)) {
                // Example: time 2 with device 1 returns mobileData[1]; time 3 matches no case and
                // falls through to null.
                switch (currentTime) {
                    case 1 :
                        return datas[TIME_YESTERDAY_INDEX];

                    case 2 :
                        return datas[TIME_LAST7_INDEX];
                }
            }
        }

        return null;
    }

    /**
     * 今天的数据和所选关键词的数据不缓存
     */
    public boolean isValid(int currentTime, int currentDevice, int currentKeyword) {
        // The device is not checked here; unknown devices are filtered later by the array
        // selection.
        if ((currentTime == 0)
                || (currentKeyword == 1)) {
            return false;
        }

        return true;
    }

    /**
     * 缓存历史曝光数据
     *
     * @param response      历史曝光排名数据
     * @param currentTime     当前选择的查看时间
     * @param currentDevice 当前选择的设备类型
     * @param currentKeyword 当前选择的关键范围类型
     */
    public void saveResponse(GetRealTimeDataResponse response, int currentTime, int currentDevice, int currentKeyword) {
        // A null response is ignored, so it never clears an entry already cached.
        if ((response == null) || (!isValid(currentTime, currentDevice, currentKeyword))) {
            return;
        }

        GetRealTimeDataResponse[] datas = null;
        if (currentDevice == 0) {
            datas = computerData;
        } else if (currentDevice == 1) {
            datas = mobileData;
        }

        if ((datas == null) || (datas.length < TIME_KIND)) {
            return;
        }

        // Time values other than 1 or 2 store nothing.
        switch (currentTime) {
            case 1 :
                datas[TIME_YESTERDAY_INDEX] = response;
                break;
            case 2 :
                datas[TIME_LAST7_INDEX] = response;
                break;
        }
    }
}
