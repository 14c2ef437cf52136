/*
 * Holds status and error strings plus nested data with a list of strategy items.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class IntelligentRecommendedStrategyResponse {
    public Po data;
    public String error;
    public String status;

    public static class Po {
        public List<IntelligentRecommendedStrategyItemBean> policy;
    }
}
