/*
 * Wraps a list of entries whose status is a String, unlike the Integer status in the other beans.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class SaleEventEnrollResponse {

    public static class EnrollResponseDesc {
        public String status;
    }

    public List<EnrollResponseDesc> data;
}
