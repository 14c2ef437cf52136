/*
 * Request holder for a paged, sorted query whose filter sits in a nested condition object; the
 * fields are public, so they can also be changed after construction.
 */
package com.baidu.melvilix.bean;

public class ShieldMaskRecordRequest {
    public int pageNo;
    public int pageSize;
    public String sortField;
    public String sortOrder;
    public ShieldMaskRecordConditionRequest condition;

    /**
     * Copies each argument into its field unchanged, with no range or null checks.
     */
    public ShieldMaskRecordRequest(int pageNo, int pageSize, String sortField, String sortOrder, ShieldMaskRecordConditionRequest condition) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.condition = condition;
    }

    public static class ShieldMaskRecordConditionRequest {
        /**
         * Stays null unless assigned; its values share the int type of
         * ShieldMaskRecordPolicyInfo.policyid.
         */
        public int[] policyid;
    }
}
