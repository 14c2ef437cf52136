/*
 * Request describing a strategy: name, bid type, up-bid rate, PC and mobile maximum bids, target
 * rank and pause flag. These are boxed types, so any that are unset stay null.
 */
package com.baidu.melvilix.bean;

public class AddStrategyRequest {
	     
	private String strategyName;
	    
	private Integer strategyBidType;
	    
	private Integer upBidRate;

	//策略出价系数
	public double bidrate;
	    
	private Double pcMaxBid;
	    
	private Double mMaxBid;
	   
	private Integer targetRank;
	    
	private Integer isPause;
	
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
	public Integer getUpBidRate() {
		return upBidRate;
	}
	public void setUpBidRate(Integer upBidRate) {
		this.upBidRate = upBidRate;
	}
	public Double getPcMaxBid() {
		return pcMaxBid;
	}
	public void setPcMaxBid(Double pcMaxBid) {
		this.pcMaxBid = pcMaxBid;
	}
	/**
	 * The accessors for mMaxBid are named getmMaxBid and setmMaxBid, keeping the field's lowercase
	 * m.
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
