/*
 * Paged response whose data pairs a totalCount with the listData entries, alongside the inherited
 * status and error fields.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class ShieldMaskRecordCustomerResponse extends ShieldResponse {
    public ShieldMaskRecordDataCustomer data;

    public static class ShieldMaskRecordDataCustomer {
        /**
         * A separate int that nothing here ties to the size of listData.
         */
        public int totalCount;
        public List<ShieldMaskRecordCustomer> listData;
    }
}
