/*
 * Holds a strategy's name, bid type, bid rate, PC and mobile bid limits, target rank and pause
 * flag, with plain getters and setters.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddStrategyRequest {

    //策略名称
    private String strategyName;
    //策略出价方式
    private Integer strategyBidType;
    //策略出价系数
    public double bidrate;
    //PC 最高出价
    private Double pcMaxBid;
    //mobile 最高出价
    private Double mMaxBid;
    /**
     * The boxed Integer and Double fields stay null until set, so an unset value can be told apart
     * from zero; bidrate is the only primitive, public field and has no accessor, so it reads 0.0
     * if never assigned.
     */
    private Integer targetRank;//	Int	目标排名
    private Integer isPause;//	Int	是否暂停策略

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public Integer getStrategyBidType() {
        return strategyBidType;
    }

    public void setStrategyBidType(Integer strategyBidType) {
        this.strategyBidType = strategyBidType;
    }

    public Double getPcMaxBid() {
        return pcMaxBid;
    }

    public void setPcMaxBid(Double pcMaxBid) {
        this.pcMaxBid = pcMaxBid;
    }

    /**
     * The accessor names keep the field's lower-case m, giving getmMaxBid and setmMaxBid.
     */
    public Double getmMaxBid() {
        return mMaxBid;
    }

    public void setmMaxBid(Double mMaxBid) {
        this.mMaxBid = mMaxBid;
    }

    public Integer getTargetRank() {
        return targetRank;
    }

    public void setTargetRank(Integer targetRank) {
        this.targetRank = targetRank;
    }

    public Integer getIsPause() {
        return isPause;
    }

    public void setIsPause(Integer isPause) {
        this.isPause = isPause;
    }
}
