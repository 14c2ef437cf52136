/*
 * Carries consumption figures for a plan, unit or creative with plain getters and setters and no
 * logic. Each metric has a current value, and all but cpm also have a matching ratio and yesterday
 * value. FeedPlanInfo turns click, cost and impression from this bean into display strings.
 */
package com.baidu.commonlib.feed.bean;

/**
 * explain 计划、单元和创意，消费数据类
 */
public class FeedConsumeBean {
    /**
     * impression and click and their yesterday values are long counts, while cost, ctr, cpc,
     * conversion, cpm and their yesterday values are doubles.
     */
    private long impression; // 展示数
    private long click;      // 点击数
    private double cost;     // 花费
    private double ctr;      // 点击率
    private double cpc;      // 平均点击单价
    /**
     * conversion is a double, so fractional values are kept as set rather than held as whole
     * counts.
     */
    private double conversion; // 转化数
    /**
     * cpm stands alone with no ratio or yesterday field beside it.
     */
    private double cpm;		//千次平均展现消费
    /**
     * Every ratio field is an int, so a fractional ratio must be rounded or cut before it is set.
     * Nothing here works a ratio out from the current and yesterday values.
     */
    private int impressionRatio;
    private long impressionYesterday;
    private int clickRatio;
    private long clickYesterday;
    private int costRatio;
    private double costYesterday;
    private int ctrRatio;
    private double ctrYesterday; // 点击率
    private int cpcRatio;
    private double cpcYesterday;
    private int conversionRatio;
    private double conversionYesterday;

    /**
     * Getters return the stored value unchanged; a field never set reads as 0.
     */
    public long getClick() {
        return click;
    }

    public int getClickRatio() {
        return clickRatio;
    }

    public long getClickYesterday() {
        return clickYesterday;
    }

    public double getConversion() {
        return conversion;
    }

    public int getConversionRatio() {
        return conversionRatio;
    }

    public double getConversionYesterday() {
        return conversionYesterday;
    }

    public double getCost() {
        return cost;
    }

    public int getCostRatio() {
        return costRatio;
    }

    public double getCostYesterday() {
        return costYesterday;
    }

    public double getCpc() {
        return cpc;
    }

    public int getCpcRatio() {
        return cpcRatio;
    }

    public double getCpcYesterday() {
        return cpcYesterday;
    }

    public double getCpm() {
        return cpm;
    }

    public double getCtr() {
        return ctr;
    }

    public int getCtrRatio() {
        return ctrRatio;
    }

    public double getCtrYesterday() {
        return ctrYesterday;
    }

    public long getImpression() {
        return impression;
    }

    public int getImpressionRatio() {
        return impressionRatio;
    }

    public long getImpressionYesterday() {
        return impressionYesterday;
    }

    /**
     * Setters store the value as given with no range or sign check, so zero and negative inputs
     * are kept.
     */
    public void setClick(long click) {
        this.click = click;
    }

    public void setClickRatio(int clickRatio) {
        this.clickRatio = clickRatio;
    }

    public void setClickYesterday(long clickYesterday) {
        this.clickYesterday = clickYesterday;
    }

    public void setConversion(double conversion) {
        this.conversion = conversion;
    }

    public void setConversionRatio(int conversionRatio) {
        this.conversionRatio = conversionRatio;
    }

    public void setConversionYesterday(double conversionYesterday) {
        this.conversionYesterday = conversionYesterday;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCostRatio(int costRatio) {
        this.costRatio = costRatio;
    }

    public void setCostYesterday(double costYesterday) {
        this.costYesterday = costYesterday;
    }

    public void setCpc(double cpc) {
        this.cpc = cpc;
    }

    public void setCpcRatio(int cpcRatio) {
        this.cpcRatio = cpcRatio;
    }

    public void setCpcYesterday(double cpcYesterday) {
        this.cpcYesterday = cpcYesterday;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCtr(double ctr) {
        this.ctr = ctr;
    }

    public void setCtrRatio(int ctrRatio) {
        this.ctrRatio = ctrRatio;
    }

    public void setCtrYesterday(double ctrYesterday) {
        this.ctrYesterday = ctrYesterday;
    }

    public void setImpression(long impression) {
        this.impression = impression;
    }

    public void setImpressionRatio(int impressionRatio) {
        this.impressionRatio = impressionRatio;
    }

    public void setImpressionYesterday(long impressionYesterday) {
        this.impressionYesterday = impressionYesterday;
    }

}
