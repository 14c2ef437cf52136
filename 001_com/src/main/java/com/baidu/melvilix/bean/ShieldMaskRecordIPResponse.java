/*
 * Same paged shape as the customer response, but listData holds ShieldMaskRecordIP entries.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class ShieldMaskRecordIPResponse extends ShieldResponse {
    public ShieldMaskRecordDataIP data;

    public static class ShieldMaskRecordDataIP {
        public int totalCount;
        public List<ShieldMaskRecordIP> listData;
    }
}
