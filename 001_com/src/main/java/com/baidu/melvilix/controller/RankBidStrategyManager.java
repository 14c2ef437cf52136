/*
 * Caches strategy reports in one shared enum instance, per device and per time range, so a report
 * fetched once can be served again. saveStrategyList puts a response into one of four slots of the
 * computer array (device 0) or the mobile array (device 1). The slots are indexed by range: 0
 * today, 1 yesterday, 2 past seven days, 3 past fourteen days. Saving a today report also stamps
 * its save time, and getStrategyReportType returns a slot only while isValidTime accepts it.
 * updateStrategy patches cached items in place, and clearStrategies empties every slot.
 */
package com.baidu.melvilix.controller;

import com.baidu.melvilix.bean.GetStrategyReportResponse;
import com.baidu.melvilix.bean.StrategyReportType;

public enum RankBidStrategyManager {
    INSTANCE;
    /*保存时间*/
    private static final int VALID_TIME = 2 * 60 * 1000; /// 2分钟
    /**
     * Zero until the first today save for that device, so an unsaved today slot is always treated
     * as expired.
     */
    private long saveTodayComputerTime = 0;
    private long saveTodayMobileTime = 0;
    /*按时间段保存报告*/
    private GetStrategyReportResponse[] computerStrategy = new GetStrategyReportResponse[4];
    /*按时间段保存报告*/
    private GetStrategyReportResponse[] mobileStrategy = new GetStrategyReportResponse[4];


    /**
     * Returns null if the entry is expired, the device is not 0 or 1, the range is outside 0–3, or
     * the slot was never filled.
     */
    public GetStrategyReportResponse getStrategyReportType(int currentTime, int currentDevice) {
        GetStrategyReportResponse strArray = null;
        if (isValidTime(currentTime, currentDevice)) {
            GetStrategyReportResponse[] tempStrArray = null;
            if (currentDevice == 0) {
                tempStrArray = computerStrategy;
            } else if (currentDevice == 1) {
                tempStrArray = mobileStrategy;
            }
            if (tempStrArray != null && tempStrArray.length >= 4) {
                switch (currentTime) {
                    case 0: /**今日*/
                        strArray = tempStrArray[0];
                        break;
                    case 1: /**昨日*/
                        strArray = tempStrArray[1];
                        break;
                    case 2: /**过去七天*/
                        strArray = tempStrArray[2];
                        break;
                    case 3: /**过去14天*/
                        strArray = tempStrArray[3];
                        break;
                    default:
                        strArray = null;
                        break;
                }
            }
        }
        return strArray;
    }

    /**
     * Only range 0 can expire; every other range is reported valid even when its slot is empty.
     * Example: a today save at 1,000,000 ms checked at 1,120,001 ms gives a difference of 120,001,
     * which is over 120,000, so the result is false. Range 0 with an unknown device is also false.
     */
    public boolean isValidTime(int currentTime, int currentDevice) {
        boolean validTime = true;
        if (currentTime == 0) {
            long currentTimeMills = System.currentTimeMillis();
            switch (currentDevice) {
                case 0:
                    if (currentTimeMills - saveTodayComputerTime > VALID_TIME) {
                        validTime = false;
                    }
                    break;
                case 1:
                    if (currentTimeMills - saveTodayMobileTime > VALID_TIME) {
                        validTime = false;
                    }
                    break;
                default:
                    validTime = false;
                    break;
            }

        }
        return validTime;
    }

    /**
     * Devices other than 0 and 1 leave both timestamps unchanged.
     */
    private void setTodayValidTime(int currentDevice) {
        switch (currentDevice) {
            case 0:
                saveTodayComputerTime = System.currentTimeMillis();
                break;
            case 1:
                saveTodayMobileTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * 保存策略
     */
    public void saveStrategyList(GetStrategyReportResponse all, int currentTime, int currentDevice) {
        if (all != null) {
            // The timestamp is set before the slot is chosen, so this runs even when the device
            // later turns out not to match either array.
            if (currentTime == 0) {
                setTodayValidTime(currentDevice);
            }
            GetStrategyReportResponse[] tempStrArray = null;
            if (currentDevice == 0) {
                tempStrArray = computerStrategy;
            } else if (currentDevice == 1) {
                tempStrArray = mobileStrategy;
            }
            if (tempStrArray != null && tempStrArray.length >= 4) {
                switch (currentTime) {
                    case 0: /**今日*/
                        tempStrArray[0] = all;
                        break;
                    case 1: /**昨日*/
                        tempStrArray[1] = all;
                        break;
                    case 2: /**过去七天*/
                        tempStrArray[2] = all;
                        break;
                    case 3: /**过去14天*/
                        tempStrArray[3] = all;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * 更新策略
     */
    public void updateStrategy(StrategyReportType strategy) {
        // Matching is by strategy id only. Every matching element in every cached response of both
        // devices is replaced with the same object, and the cached lists are changed in place.
        if (strategy != null) {
            long strategyId = strategy.getStrategyId();
            //computer
            for (int i = 0; i < computerStrategy.length; i++) {
                GetStrategyReportResponse e = computerStrategy[i];
                if (e == null || e.getData() == null || e.getData().size() == 0) {
                    continue;
                }
                //多个时间段，同一个item保存多份
                for (int j = 0; j < e.getData().size(); j++) {
                    StrategyReportType s = e.getData().get(j);
                    if (s != null && (strategyId == s.getStrategyId())) {
                        e.getData().set(j, strategy);
                    }
                }

            }
            //mobile
            for (int i = 0; i < mobileStrategy.length; i++) {
                GetStrategyReportResponse e = mobileStrategy[i];
                if (e == null || e.getData() == null || e.getData().size() == 0) {
                    continue;
                }
                for (int j = 0; j < e.getData().size(); j++) {
                    StrategyReportType s = e.getData().get(j);
                    if (s != null && (strategyId == s.getStrategyId())) {
                        e.getData().set(j, strategy);
                    }
                }

            }
        }
    }

    /**
     * 清除
     */
    public void clearStrategies() {
        // Only the slot contents are nulled; the save timestamps are kept, but empty slots still
        // make getStrategyReportType return null.
        if (computerStrategy != null) {
            for (int i = 0; i < computerStrategy.length; i++) {
                computerStrategy[i] = null;
            }
        }
        if (mobileStrategy != null) {
            for (int i = 0; i < mobileStrategy.length; i++) {
                mobileStrategy[i] = null;
            }
        }
    }
}
