/*
 * Request body for a summary query: a date range, the columns wanted and filters. The product
 * constants hold the codes for all products, bidding and feed.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.util.List;

public class CcSummaryRequest extends BaseRequest {
    public static final String ALL_PRODUCT = "0";
    public static final String FC_PRODUCT = "1";//竞价
    public static final String FEED_PRODUCT = "2";//信息流

    public String startDate;
    public String endDate;
    public List<Filters> filters;
    public List<String> columns ;

    /**
     * Defaults to an IN match on the product column against values.
     */
    public static class Filters implements INonProguard {
        public List<String> values;
        public String column = "product";
        public String operator = "IN";
    }
}
