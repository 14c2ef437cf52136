/*
 * Holds status and error strings plus nested data with a HighRiskItemBean list.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class HighRiskResponse {
    public High data;
    public String error;
    public String status;

    public static class High {
        public List<HighRiskItemBean> highrisk;
    }
}
