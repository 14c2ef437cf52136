/*
 * Carries one strategy id as a primitive long, so an unset id reads 0.
 */
package com.baidu.commonlib.melvilix.bean;

public class StrategyBaseRequest {
    //策略id
    private long strategyId;

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }
}
