/*
 * Holds the settings for a bid strategy update: its id and name, a bid type, an int upBidRate,
 * pcMaxBid and mMaxBid caps, a target rank and an isPause value. All fields except bidrate are
 * reached through getters and setters.
 */
package com.baidu.melvilix.bean;

public class UpdateStrategyRequest
{
    /**
     * Primitive fields start at 0 or 0.0 when never set, so an unset value cannot be told apart
     * from an explicit zero; only strategyName starts as null.
     */
    private long strategyId;
    private String strategyName;
    private int strategyBidType;
    private int upBidRate;
    /**
     * bidrate is public and has no getter or setter, so callers read and write the field directly;
     * it is a double, unlike the int upBidRate.
     */
    public double bidrate;
    private double pcMaxBid;
    private double mMaxBid;
    private int targetRank;
    private int isPause;

    public long getStrategyId()
    {
        return strategyId;
    }

    public String getStrategyName()
    {
        return strategyName;
    }
    
    public int getStrategyBidType()
    {
        return strategyBidType;
    }

    public int getUpBidRate()
    {
        return upBidRate;
    }

    public double getPcMaxBid()
    {
        return pcMaxBid;
    }
    
    /**
     * The accessors for mMaxBid are spelled getMMaxBid and setMMaxBid, so tools that derive
     * property names from accessors see that spelling.
     */
    public double getMMaxBid()
    {
        return mMaxBid;
    }

    public int getTargetRank()
    {
        return targetRank;
    }
    
    public int getIsPause()
    {
        return isPause;
    }

    public void setStrategyId(long newValue)
    {
        strategyId = newValue;
    }

    public void setStrategyName(String newValue)
    {
        strategyName = newValue;
    }

    public void setStrategyBidType(int newValue)
    {
        strategyBidType = newValue;
    }
    
    public void setUpBidRate(int newValue)
    {
        upBidRate = newValue;
    }
    
    public void setPcMaxBid(double newValue)
    {
        pcMaxBid = newValue;
    }
    
    public void setMMaxBid(double newValue)
    {
        mMaxBid = newValue;
    }
    
    public void setTargetRank(int newValue)
    {
        targetRank = newValue;
    }
    
    public void setIsPause(int newValue)
    {
        isPause = newValue;
    }
}
