/*
 * Data bean for one promotion detail, holding the plan name and id, unit name, keyword, title,
 * url, region, rank, bid type, device and enabled flag. The fields are public and also have
 * getters and setters. None of these validate, convert or copy their values, so callers can read
 * or write either way with the same effect.
 */
package app.intellect.model;

/**
 *推广详情
 */
public class CampaignDetail {
    public String planName;
    /**
     * The plan id is kept as a string, unlike the int rank and bidType.
     */
    public String planId;
    public int rank;
    public String keyword;
    public String title;
    public String url;
    public String region;
    public String unitName;
    /**
     * An int code whose meanings are not defined here. Any value is accepted.
     */
    public int bidType;
    public String device;
    public boolean enabled;

    public String getDevice() {
        return device;
    }

    public int getBidType() {
        return bidType;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanId() {
        return planId;
    }

    public int getRank() {
        return rank;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegion() {
        return region;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
