package com.baidu.melvilix.bean;

public class PolicyRequest {

    /**  计算流量防护策略列表
     *  "condition": {
     "policytype": 1
     },
     "sortField": "createTime",
     "sortOrder": "DESC",
     "pageNo": 1,
     "pageSize": 10
     * */

    public PolicyCondition condition;
    public String sortField;
    public String sortOrder;
    /**
     * pageNo and pageSize read 0 and condition reads null unless set. PolicyCondition is a static
     * nested class.
     */
    public int pageNo;
    public int pageSize;


    public static class PolicyCondition{
        public int policytype;
    }
}
