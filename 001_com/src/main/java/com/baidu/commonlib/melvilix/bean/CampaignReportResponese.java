/*
 * Holds one campaign report row as plain text fields: account, campaign and district identity, the
 * date, and metrics such as clicks, impressions, cost and conversions. Each value is kept as a
 * String, the numeric ones included, and the getters and setters pass it through unchanged, so any
 * parsing or formatting is left to the caller.
 */
package com.baidu.commonlib.melvilix.bean;

public class CampaignReportResponese {
    private String account;

    private String accountID;

    /**
     * Kept as text like every other metric here, so a caller that needs a number must parse it and
     * handle null or malformed values itself.
     */
    private String acp;

    private String campaign;// 推广计划名称

    /**
     * The campaign ID is a String here, while CampaignInfo holds it as a Long, so matching the two
     * needs a conversion.
     */
    private String campaignID;// 推广计划ID

    private String click;

    /**
     * Click rate is stored as given and is not computed from click and impression.
     */
    private String clickRate;

    private String conversion;

    private String cost;

    private String date;

    private String district;

    /**
     * District name and district ID are separate fields, and setting one does not update the
     * other.
     */
    private String districtID; // 推广地域ID

    private String extensionMethod;

    private String impression;

    private String thousandTimesCost;

    /**
     * Leaves every field null until a setter runs.
     */
    public CampaignReportResponese() {

    }

    public String getAccount() {
        return account;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAcp() {
        return acp;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getCampaignID() {
        return campaignID;
    }

    public String getClick() {
        return click;
    }

    public String getClickRate() {
        return clickRate;
    }

    public String getConversion() {
        return conversion;
    }

    public String getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictID() {
        return districtID;
    }

    public String getExtensionMethod() {
        return extensionMethod;
    }

    public String getImpression() {
        return impression;
    }

    public String getThousandTimesCost() {
        return thousandTimesCost;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAcp(String acp) {
        this.acp = acp;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setClickRate(String clickRate) {
        this.clickRate = clickRate;
    }

    public void setConversion(String conversion) {
        this.conversion = conversion;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public void setExtensionMethod(String extensionMethod) {
        this.extensionMethod = extensionMethod;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setThousandTimesCost(String thousandTimesCost) {
        this.thousandTimesCost = thousandTimesCost;
    }
}
