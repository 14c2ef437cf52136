/*
 * Describes one ad group for an operation: its ids, its name, a maximum price, an OptType, a price
 * ratio, a pause flag and a status. The fields are public and also exposed through accessors, so
 * both paths read and write the same values.
 */
package com.baidu.commonlib.melvilix.bean;

public class AdgroupType {
    public Long adgroupId;
    public String adgroupName;
    public Long campaignId;
    public Double maxPrice;
    public OptType opt;
    /**
     * Only priceRatio is primitive, so it reads 0.0 when never set, while every other field stays
     * null.
     */
    public double priceRatio;
    public Boolean pause;
    public Integer status;

    public Long getAdgroupId() {
        return adgroupId;
    }

    public String getAdgroupName() {
        return adgroupName;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public Double getMaxPrice() {
        return maxPrice;
    }

    public OptType getOpt() {
        return opt;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Returns a Boolean that may be null, so unboxing it straight into a boolean throws
     * NullPointerException when pause was never set.
     */
    public Boolean isPause() {
        return pause;
    }


    public void setAdgroupId(Long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public void setAdgroupName(String adgroupName) {
        this.adgroupName = adgroupName;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public void setMaxPrice(Double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setOpt(OptType opt) {
        this.opt = opt;
    }

    public void setPause(Boolean pause) {
        this.pause = pause;
    }

    public void setPriceRatio(double priceRatio) {
        this.priceRatio = priceRatio;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
