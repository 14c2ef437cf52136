/*
 * Response holder whose data list carries one status value per entry, matching the sample shape in
 * the field comment.
 */
package com.baidu.commonlib.onesite.bean;

import java.util.List;

/**
 * 领取/取消电子券返回实体类
 */
public class CouponDetailResponse {


    /**
     * data : [{"status":0}]
     */

    public List<Description> data;

    public static class Description {
        /**
         * Boxed, so it stays null when the response omits the value.
         */
        public Integer status;
    }
}
