/*
 * Request body describing a bidding strategy: its id and name, a pause flag, a bid type, a target
 * rank, separate maximum bids for pc and m, and a bidrate.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateStrategyRequest {
    /**
     * All fields but strategyName are primitives, so unset numbers read 0 or 0.0; only
     * strategyName can be null.
     */
    private int isPause;
    private double mMaxBid;
    private double pcMaxBid;
    private int strategyBidType;
    private long strategyId;

    /**
     * The only public field and the only one without a getter or setter, so it is read and written
     * directly.
     */
    public double bidrate;

    private String strategyName;
    private int targetRank;

    public int getIsPause() {
        return isPause;
    }

    /**
     * Getter and setter are named MMaxBid after the field mMaxBid.
     */
    public double getMMaxBid() {
        return mMaxBid;
    }

    public double getPcMaxBid() {
        return pcMaxBid;
    }

    public int getStrategyBidType() {
        return strategyBidType;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public int getTargetRank() {
        return targetRank;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public void setMMaxBid(double mMaxBid) {
        this.mMaxBid = mMaxBid;
    }

    public void setPcMaxBid(double pcMaxBid) {
        this.pcMaxBid = pcMaxBid;
    }

    public void setStrategyBidType(int strategyBidType) {
        this.strategyBidType = strategyBidType;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setTargetRank(int targetRank) {
        this.targetRank = targetRank;
    }
}
