/*
 * Holds one row of an account report as read from a CSV file, with every column kept as a String,
 * so figures such as clicks, cost or click rate arrive unparsed and each caller must convert them
 * itself. The class is a plain mutable bean: every field has one getter and one setter, and no
 * field is derived from another.
 */
package com.baidu.commonlib.melvilix.bean;

public class AccountCSVFileResponse {
    /**账户**/
    private String account;
    /**账户ID**/
    private String accountID;
    /**ACP**/
    private String acp;
    /**点击**/
    private String click;
    /**点击率**/
    private String clickRate;
    /**转化**/
    private String conversion;
    /**消耗**/
    private String cost;
    /**日期**/
    private String date;
    /**推广方式**/
    private String extensionMethod;
    /**展现**/
    private String impression;
    /**千次展现花费**/
    private String thousandTimesCost;

    public String getAccount() {
        return account;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAcp() {
        return acp;
    }

    public String getClick() {
        return click;
    }

    /**
     * Returns the click rate exactly as it was set. No percent sign is added or stripped, and the
     * rate is never recomputed from click and impression, so the three can disagree if they were
     * set separately.
     */
    public String getClickRate() {
        return clickRate;
    }

    public String getConversion() {
        return conversion;
    }

    public String getCost() {
        return cost;
    }

    /**
     * The date stays text and is never parsed here, so its format is whatever the CSV column held.
     */
    public String getDate() {
        return date;
    }

    public String getExtensionMethod() {
        return extensionMethod;
    }

    public String getImpression() {
        return impression;
    }

    /**
     * Cost per thousand impressions is stored as given rather than derived from cost and
     * impression.
     */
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
