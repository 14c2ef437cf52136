/*
 * Wraps a list of entries, each holding only a nullable Integer status.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class CouponDetailResponse {

    public static class Description {
        public Integer status;
    }

    public List<Description> data;

}
