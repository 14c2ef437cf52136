/*
 * Forecast response whose payload type is DataInfo, a record of one campaign ID with its cost,
 * impressions and clicks.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimple2ResponseBean;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

public class ForecastDataResponse extends BaseSimple2ResponseBean<ForecastDataResponse.DataInfo> {
    public static class DataInfo extends BaseSimpleBean {
        public long campaignId;
        public double cost;
        public long impression;
        public long click;
    }
}
