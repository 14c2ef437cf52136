/*
 * Request body carrying a policy ID and one items object holding a boolean pause flag and an int
 * policy type.
 */
package com.baidu.melvilix.bean;

public class StrategyStatusRequest {

    /**   执行 流量防护策略暂停
     *   {"policyid": 4630,"items": [{"isPause": 1,"policytype": 1}
     *          ]}
     */
    public long policyid;
    public StrategyStatus items;

    public static class StrategyStatus{
        public boolean isPause;
        public int policytype;
    }
}
