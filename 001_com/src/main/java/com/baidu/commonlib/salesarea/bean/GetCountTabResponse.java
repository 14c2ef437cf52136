/*
 * SalesServicesUtils reads only the first data entry, comparing its couponNewCnt and
 * activityNewCnt.
 */
package com.baidu.commonlib.salesarea.bean;

import java.util.List;

public class GetCountTabResponse {
    public List<GetCountTabData> data;

    public static class GetCountTabData {
        public int couponNewCnt;
        public int activityNewCnt;
        public int giftCnt;
        public int couponAcceptedCnt;
        public String desc;
    }
}
