/*
 * Holds one keyword's bid, match, status, device-quality and report figures together with the ad
 * group and campaign it belongs to, as a mutable bean filled through setters or its public fields.
 * Identity rests on keywordId alone: equals and hashCode ignore every other field, so two
 * instances with the same id count as the same keyword in sets and maps even when their prices or
 * stats differ. The int constants give the values meant for status and wmatchprefer. The class is
 * Serializable, so every non-transient field, including the selection flag, travels with a
 * serialized instance.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词info
 */
public class FcKeywordInfo implements INonProguard, Serializable {

    /**
     * Each STATUS_ code must stay distinct, since status holds a single int and two names sharing
     * one value could not be told apart; codes 40 through 50 are taken in a row and the next one
     * is 58.
     */
    public static final int STATUS_URL_ON = 40;
    public static final int STATUS_ON = 41;
    public static final int STATUS_PAUSE = 42;
    public static final int STATUS_NO_PUB = 43;
    // 无效词状态码
    public static final int STATUS_INVALID_SEARCH = 44;
    // 暂停中关键词特殊状态码
    public static final int STATUS_NO_ACT = 45;
    public static final int STATUS_VERFYING = 46;
    public static final int STATUS_LOW_SEARCH = 47;
    public static final int STATUS_HALF_INVALID = 48; // 半残无效
    public static final int STATUS_I_PC_SEARCH = 49; // 手动PC出价
    public static final int STATUS_I_MOBILE_SEARCH = 50; // 手动移动出价
    public static final int STATUS_DISPLAY_LIMITED = 58; // 展现受限

    // 出价偏好
    public static final int WMATCH_PREFER_UNIT = 0;   // 与单元一致
    /**
     * These two values are meant for the public wmatchprefer field; bidPrefer is a separate int
     * with no constants of its own here.
     */
    public static final int WMATCH_PREFER_SELF = 1;   // 独立出价

    /**
     * Public, non-transient UI flag that starts false and has no accessor; it is serialized with
     * the data fields but plays no part in equals or hashCode.
     */
    public boolean isSelected = false;

    /**
     * 设备偏好
     */
    private int deviceprefer;
    /**
     * 当前关键词的移动PK值
     */
    private Integer mobileQuality;
    /**
     * 当前关键词的PC端PK值
     */
    private Integer pcQuality;
    /**
     * activeStatus: 0-生效 ， 1-暂停
     */
    private boolean activeStatus;
    /**
     * 关键词出价
     */
    private double price;
    /**
     * 单元信息
     * cost：消耗
     * cpc：点击单价
     * conversion：转化 - 关键词
     * ctr：点击率
     * impression：展现量
     * click：点击量
     */
    private double cost;
    private double cpc;
    private int conversion;
    private int totalConversion;
    /**
     * ctr is stored as an int, unlike cost and cpc which are doubles, so a fractional
     * click-through rate cannot be held here without a scale.
     */
    private int ctr;
    private int impression;
    private int click;
    /**
     * 关键词所属单元和计划
     */
    private String adgroupName;
    private long adgroupId;
    private String campaignName;
    private long campaignId;
    private long keywordId;
    private String keyword;
    /**
     * phrase_status： 0-精确， 1-短语， 2-广泛
     */
    private int phraseType;
    /**
     * match_status： 0-完全一致、 1-短语一致、 2-启用所有相关流量（含关联访问词）
     */
    private int matchType;
    /**
     * status_code: 状态码 参照上边定义
     */
    private int status;
    /**
     * 出价偏好，与单元一致 或者 独立出价
     */
    public int wmatchprefer;
    private int bidPrefer;
    private int phoneConversion; // 移动端在转化(本页面用不到)
    private int bridgeConversion; //桥接页在转化(本页面用不到)
    private double adgroupPrice;     // 单元出价
    private int minPrice;
    private int pcMinPrice;
    private int mobileMinPrice;
    private boolean pause;
    /**
     * setTabs keeps the exact list reference it is given and getTabs hands that same reference
     * out, so edits to it by either side change this keyword; it stays null until set.
     */
    private List<Integer> tabs;//关键词场景屏蔽

    private int campaignMobilePriceFactor;  //推广计划的移动溢价比例

    /**
     * semiManaged, priceMod and wmatchprefer are public with no accessors, so callers read and
     * write them directly.
     */
    public int semiManaged; // 半托管 0  全托管 1 半托  2
    public double priceMod;

    /**
     * Equal when the other object is any FcKeywordInfo, FcKeywordInfoV2 included, with the same
     * keywordId; null fails instanceof and gives false. Because keywordId has a setter, changing
     * it while the instance is in a HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FcKeywordInfo &&
                this.keywordId == ((FcKeywordInfo) o).keywordId;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing the high half into the low half, the same result
     * as Long.hashCode; e.g. id 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which casts to
     * 3. It reads only keywordId, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        return (int) (keywordId ^ (keywordId >>> 32));
    }

    public long getAdgroupId() {
        return adgroupId;
    }

    public String getAdgroupName() {
        return adgroupName;
    }

    public double getAdgroupPrice() {
        return adgroupPrice;
    }

    public int getBidPrefer() {
        return bidPrefer;
    }

    public int getBridgeConversion() {
        return bridgeConversion;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public int getCampaignMobilePriceFactor() {
        return campaignMobilePriceFactor;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public int getClick() {
        return click;
    }

    public int getConversion() {
        return conversion;
    }

    public double getCost() {
        return cost;
    }

    public double getCpc() {
        return cpc;
    }

    public int getCtr() {
        return ctr;
    }

    public int getDeviceprefer() {
        return deviceprefer;
    }

    public int getImpression() {
        return impression;
    }

    // 获取关键词原词
    public String getKeyword() {
        return keyword;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMobileMinPrice() {
        return mobileMinPrice;
    }

    /**
     * Returns the boxed value, which is null when never set; assigning it to an int then unboxes
     * and throws NullPointerException, and the same holds for getPcQuality.
     */
    public Integer getMobileQuality() {
        return mobileQuality;
    }

    public int getPcMinPrice() {
        return pcMinPrice;
    }

    public Integer getPcQuality() {
        return pcQuality;
    }

    public int getPhoneConversion() {
        return phoneConversion;
    }

    public int getPhraseType() {
        return phraseType;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public List<Integer> getTabs() {
        return tabs;
    }

    public int getTotalConversion() {
        return totalConversion;
    }

    public boolean isActiveStatus() {
        return activeStatus;
    }

    public boolean isPause() {
        return pause;
    }

    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAdgroupId(long adgroupId) {
        this.adgroupId = adgroupId;
    }

    public void setAdgroupName(String adgroupName) {
        this.adgroupName = adgroupName;
    }

    public void setAdgroupPrice(double adgroupPrice) {
        this.adgroupPrice = adgroupPrice;
    }

    public void setBidPrefer(int bidPrefer) {
        this.bidPrefer = bidPrefer;
    }

    public void setBridgeConversion(int bridgeConversion) {
        this.bridgeConversion = bridgeConversion;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public void setCampaignMobilePriceFactor(int campaignMobilePriceFactor) {
        this.campaignMobilePriceFactor = campaignMobilePriceFactor;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setConversion(int conversion) {
        this.conversion = conversion;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCpc(double cpc) {
        this.cpc = cpc;
    }

    public void setCtr(int ctr) {
        this.ctr = ctr;
    }

    public void setDeviceprefer(int deviceprefer) {
        this.deviceprefer = deviceprefer;
    }

    public void setImpression(int impression) {
        this.impression = impression;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMobileMinPrice(int mobileMinPrice) {
        this.mobileMinPrice = mobileMinPrice;
    }

    public void setMobileQuality(Integer mobileQuality) {
        this.mobileQuality = mobileQuality;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setPcMinPrice(int pcMinPrice) {
        this.pcMinPrice = pcMinPrice;
    }

    public void setPcQuality(Integer pcQuality) {
        this.pcQuality = pcQuality;
    }

    public void setPhoneConversion(int phoneConversion) {
        this.phoneConversion = phoneConversion;
    }

    public void setPhraseType(int phraseType) {
        this.phraseType = phraseType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTabs(List<Integer> tabs) {
        this.tabs = tabs;
    }

    public void setTotalConversion(int totalConversion) {
        this.totalConversion = totalConversion;
    }
}
