/*
 * Models one ad group as a MaterialBaseBean: its id, name, parent plan, bid and price ratios,
 * pause and status, negative word lists, counts, and a ConsumeData with traffic figures. The
 * getters that read ConsumeData turn its figures into display strings through Utils, and they
 * return null whenever consume is unset. Identity is by id alone through equals. The plan id is a
 * single planid field reached through two getter and setter pairs, one boxed and one primitive.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.melvilix.util.Utils;

import java.io.Serializable;
import java.util.List;

public class AdgroupInfo extends MaterialBaseBean implements Serializable {

    private static final long serialVersionUID = -1700978379553627832L;

    /**
     * These are status codes; status is a plain int that reads 0 until set, which matches none of
     * them.
     */
    public static final int ADGROUP_INFO_STATUS_ON = 31;
    public static final int ADGROUP_INFO_STATUS_IN_PAUSED = 32;
    public static final int ADGROUP_INFO_STAUTS_PLAN_IN_PAUSED = 33;

    private float bid;
    private long creativeCount;

    private ConsumeData consume;

    private String delFlag;
    private int device;

    private long effectiveWordCount;
    private List<String> exactNegativeWords;

    private long id;
    private String name;
    private List<String> negativeWords;
    private boolean pause;
    private String plan;
    private long planid;
    private double pcPriceRatio;
    private double planPriceRatio;
    private double priceRatio;
    private int status;
    private int bidPrefer;
    private long wordCount;

    @Override
    public boolean equals(Object obj) {
        // A null or non-AdgroupInfo argument fails the instanceof test and returns false.
        // Otherwise only ids are compared, so two beans with id 7 but different names are equal.
        if (!(obj instanceof AdgroupInfo)) {
            return false;
        }

        return (((AdgroupInfo) obj).id == this.id);
    }

    @Override
    public String getACP() {
        return getConsume() == null ? null : Utils.getTwoDecimal(getConsume().getCpc());
    }

    @Override
    public String getChange() {
        // Casting to long drops any fractional part, so a conversion of 3.7 would read "3".
        return getConsume() == null ? null : String.valueOf((long) getConsume().getConversion());
    }

    public float getBid() {
        return this.bid;
    }

    public int getBidPrefer() {
        return this.bidPrefer;
    }

    @Override
    public String getClick() {
        return getConsume() == null ? null : String.valueOf(getConsume().getClick());
    }

    @Override
    public ConsumeData getConsume() {
        return consume;
    }

    public long getCreativeCount() {
        return creativeCount;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public int getDevice() {
        return device;
    }

    public long getEffectiveWordCount() {
        return effectiveWordCount;
    }

    @Override
    public String getCost() {
        // Cost is formatted through Utils.getMoneyNumber rather than getTwoDecimal, so its format
        // follows that helper and not the two-decimal one used for ACP and CTR.
        return getConsume() == null ? null : Utils.getMoneyNumber(getConsume().getCost());
    }

    public List<String> getExactNegativeWords() {
        return exactNegativeWords;
    }

    @Override
    public String getImpression() {
        return getConsume() == null ? null : String.valueOf(getConsume().getImpression());
    }

    @Override
    public String getCtr() {
        // The ratio is scaled by 100 before formatting and then given a percent sign, so 0.0532 is
        // formatted from 5.32 and shown with "%" appended.
        return getConsume() == null ? null : Utils.getTwoDecimal(getConsume().getCtr() * 100) + "%";
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<String> getNegativeWords() {
        return negativeWords;
    }

    public boolean getPause() {
        return pause;
    }

    public double getPcPriceRatio() {
        return pcPriceRatio;
    }

    public String getPlan() {
        return plan;
    }

    /**
     * Boxes the primitive planid, so it never returns null. It reads the same field as getPlanid.
     */
    public Long getPlanId() {
        return planid;
    }

    public double getPlanPriceRatio() {
        return planPriceRatio;
    }

    public long getPlanid() {
        return planid;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public int getStatus() {
        return status;
    }

    public long getWordCount() {
        return wordCount;
    }

    public void setBid(float bid) {
        this.bid = bid;
    }

    public void setBidPrefer(int bidPrefer) {
        this.bidPrefer = bidPrefer;
    }

    public void setConsume(ConsumeData consume) {
        this.consume = consume;
    }

    public void setCreativeCount(long creativeCount) {
        this.creativeCount = creativeCount;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setEffectiveWordCount(long effectiveWordCount) {
        this.effectiveWordCount = effectiveWordCount;
    }

    public void setExactNegativeWords(List<String> exactNegativeWords) {
        this.exactNegativeWords = exactNegativeWords;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNegativeWords(List<String> negativeWords) {
        this.negativeWords = negativeWords;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setPcPriceRatio(double pcPriceRatio) {
        this.pcPriceRatio = pcPriceRatio;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Unboxes into the primitive planid, so passing null throws NullPointerException. setPlanid
     * writes the same field.
     */
    public void setPlanId(Long planId) {
        this.planid = planId;
    }

    public void setPlanPriceRatio(double planPriceRatio) {
        this.planPriceRatio = planPriceRatio;
    }

    public void setPlanid(long planid) {
        this.planid = planid;
    }

    public void setPriceRatio(double priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

}
