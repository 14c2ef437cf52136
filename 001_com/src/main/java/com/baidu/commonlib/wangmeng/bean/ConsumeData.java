/*
 * Holds consumption statistics for six metrics: click, conversion, cost, cpc, ctr and impression.
 * Each metric has a current value, a Ratio companion and a Yesterday companion. It is used as the
 * consume field of AccountFunds and PlanInfo. Fields are primitives, so an unset metric reads as 0
 * rather than null, unlike the boxed fields of those beans. The class has only plain getters and
 * setters with no derived values.
 */
package com.baidu.commonlib.wangmeng.bean;

/**
 * 获取账户consume信息返回Bean
 * 
 */
public class ConsumeData
{
    
    /**
     * Click counts, current and yesterday, are long while clickRatio is double; impression uses
     * the same split.
     */
    private long click;
    private double clickRatio;
    private long clickYesterday;
    /**
     * Conversion uses double for all three values, unlike click and impression.
     */
    private double conversion;
    private double conversionRatio;
    private double conversionYesterday;
    /**
     * Cost, cpc and ctr triples are all double.
     */
    private double cost;
    private double costRatio;
    private double costYesterday;
    private double cpc;
    private double cpcRatio;
    private double cpcYesterday;
    private double ctr;
    private double ctrRatio;
    private double ctrYesterday;
    private long impression;
    private double impressionRatio;
    private long impressionYesterday;
    
    // Getter/Setter区
    public long getClick()
    {
        // Every getter returns the stored field directly; a value never set reads as 0 or 0.0.
        return click;
    }
    
    public double getClickRatio()
    {
        return clickRatio;
    }
    
    public long getClickYesterday()
    {
        return clickYesterday;
    }
    
    public double getConversion()
    {
        return conversion;
    }
    
    public double getConversionRatio()
    {
        return conversionRatio;
    }
    
    public double getConversionYesterday()
    {
        return conversionYesterday;
    }
    
    public double getCost()
    {
        return cost;
    }
    
    public double getCostRatio()
    {
        return costRatio;
    }
    
    public double getCostYesterday()
    {
        return costYesterday;
    }
    
    public double getCpc()
    {
        return cpc;
    }
    
    public double getCpcRatio()
    {
        return cpcRatio;
    }
    
    public double getCpcYesterday()
    {
        return cpcYesterday;
    }
    
    public double getCtr()
    {
        return ctr;
    }
    
    public double getCtrRatio()
    {
        return ctrRatio;
    }
    
    public double getCtrYesterday()
    {
        return ctrYesterday;
    }
    
    public long getImpression()
    {
        return impression;
    }
    
    public double getImpressionRatio()
    {
        return impressionRatio;
    }
    
    public long getImpressionYesterday()
    {
        return impressionYesterday;
    }
    
    /**
     * Setters store the argument with no range check, so negative, NaN or infinite doubles are
     * kept as given.
     */
    public void setClick(long click)
    {
        this.click = click;
    }
    
    public void setClickRatio(double clickRatio)
    {
        this.clickRatio = clickRatio;
    }
    
    public void setClickYesterday(long clickYesterday)
    {
        this.clickYesterday = clickYesterday;
    }
    
    public void setConversion(double conversion)
    {
        this.conversion = conversion;
    }
    
    public void setConversionRatio(double conversionRatio)
    {
        this.conversionRatio = conversionRatio;
    }
    
    public void setConversionYesterday(double conversionYesterday)
    {
        this.conversionYesterday = conversionYesterday;
    }
    
    public void setCost(double cost)
    {
        this.cost = cost;
    }
    
    public void setCostRatio(double costRatio)
    {
        this.costRatio = costRatio;
    }
    
    public void setCostYesterday(double costYesterday)
    {
        this.costYesterday = costYesterday;
    }
    
    public void setCpc(double cpc)
    {
        this.cpc = cpc;
    }
    
    public void setCpcRatio(double cpcRatio)
    {
        this.cpcRatio = cpcRatio;
    }
    
    public void setCpcYesterday(double cpcYesterday)
    {
        this.cpcYesterday = cpcYesterday;
    }
    
    public void setCtr(double ctr)
    {
        this.ctr = ctr;
    }
    
    public void setCtrRatio(double ctrRatio)
    {
        this.ctrRatio = ctrRatio;
    }
    
    public void setCtrYesterday(double ctrYesterday)
    {
        this.ctrYesterday = ctrYesterday;
    }
    
    /**
     * The count setters take long, so passing a double needs an explicit cast, which drops any
     * fraction.
     */
    public void setImpression(long impression)
    {
        this.impression = impression;
    }
    
    public void setImpressionRatio(double impressionRatio)
    {
        this.impressionRatio = impressionRatio;
    }
    
    public void setImpressionYesterday(long impressionYesterday)
    {
        this.impressionYesterday = impressionYesterday;
    }
    
}
