/*
 * Serializable description of a bidding strategy: id, name, bid type, float ratio, bid
 * coefficient, PC and mobile average click prices, target rank and pause state. Every field except
 * bidrate is private behind a getter and setter. bidrate is a public field with no accessors, so
 * callers read and write it directly.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class StrategyType implements Serializable{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3421798809001328566L;
	//策略id
	private long strategyId;
	
	//策略名称
	private String strategyName;
	
	//类型
	private int strategyBidType;
	
	//浮动比例
	private int upBidRate;

	//策略出价系数
	public double bidrate;
	
	//平均点击价格,单位为分
	private double pcMaxBid;
	
	//移动平均点击价格，单位为分
	private double mMaxBid;
	
	//目标排名
	private int targetRank;
	
	//全部暂停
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
}
