/*
 * Response wrapping a list of EnrollResponseDesc entries, each holding only a status string; code
 * outside this class cannot create entries with new.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class SaleEventEnrollResponse {
    public List<EnrollResponseDesc> data;

    public static class EnrollResponseDesc {
        public String status;

        private EnrollResponseDesc() {}
    }
}
