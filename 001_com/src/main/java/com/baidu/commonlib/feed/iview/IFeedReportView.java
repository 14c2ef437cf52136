/*
 * View contract that receives consumption report data and is then told when a refresh ends.
 */
package com.baidu.commonlib.feed.iview;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;

import java.util.Map;

public interface IFeedReportView {

    /**
     * Takes previous, current and comparison maps keyed by string, plus one total record.
     */
    void setReportData(Map<String, ConsumeDataWithRatio> lastData, Map<String, ConsumeDataWithRatio> data,
                       Map<String, ConsumeDataWithRatio> compareData, ConsumeDataWithRatio totalData);

    //刷新完成
    void refreshFinish();

}
