/*
 * Serializable bean for one bidding strategy: an id and name, a bid type code, an upBidRate, the
 * two maximum bids pcMaxBid and mMaxBid, a target rank and an isPause flag held as an int, each
 * reached through a plain getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

/**
 * 投放策略
 */

public class StrategyType implements Serializable {
	private static final long serialVersionUID = -3421798809001328566L;

	private long strategyId;
	private String strategyName;
	private int strategyBidType;
	private int upBidRate;
	private double pcMaxBid;
	private double mMaxBid;

	private int targetRank;
	private int isPause;

	public long getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	public int getStrategyBidType() {
		return strategyBidType;
	}

	public void setStrategyBidType(int strategyBidType) {
		this.strategyBidType = strategyBidType;
	}

	public int getUpBidRate() {
		return upBidRate;
	}

	public void setUpBidRate(int upBidRate) {
		this.upBidRate = upBidRate;
	}

	public double getPcMaxBid() {
		return pcMaxBid;
	}

	public void setPcMaxBid(double pcMaxBid) {
		this.pcMaxBid = pcMaxBid;
	}

	public double getmMaxBid() {
		return mMaxBid;
	}

	public void setmMaxBid(double mMaxBid) {
		this.mMaxBid = mMaxBid;
	}

	public int getTargetRank() {
		return targetRank;
	}

	public void setTargetRank(int targetRank) {
		this.targetRank = targetRank;
	}

	public int getIsPause() {
		return isPause;
	}

	public void setIsPause(int isPause) {
		this.isPause = isPause;
	}
	
	/**
	 * Unlike the private fields above, bidrate is public, has no getter or setter and is a double,
	 * so callers read and write it directly.
	 */
	public double bidrate;
}
