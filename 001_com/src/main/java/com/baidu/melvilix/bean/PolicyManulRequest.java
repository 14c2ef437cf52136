/*
 * Public-field request body for a paged, sorted query, matching the JSON example, whose nested
 * condition carries a single iplike filter string.
 */
package com.baidu.melvilix.bean;

public class PolicyManulRequest {


    /**
     * {"sortField":"addTime","sortOrder":"desc","calType":"yesterday","pageNo":1,"pageSize":100,"condition":{"iplike":"192.168"}}
     */
    public String sortField;   //默认addTime
    public String sortOrder;   //默认降序 ， 升序是"asc"
    public int pageNo;
    public int pageSize;
    public PolicyCondition condition;

    public static class PolicyCondition{
        public String iplike;

    }
}
