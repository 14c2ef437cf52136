/*
 * Models one keyword with the name and id of its plan and unit, its bid, match mode, quality,
 * status code, selection state and ConsumeData statistics. The int constants 40 to 50 name the
 * status values. The formatted metric getters overridden from MaterialBaseBean all read the
 * consume field and return null when it is absent. Equality and hashing use only the keyword id.
 * The nested FuseResItem carries a bid suggestion, and its reason and suggestion codes decide
 * hasPriceSuggestion.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

import com.baidu.datacenter.bean.MaterialBaseBean;
import com.baidu.melvilix.util.Utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Suppresses the missing serialVersionUID warning; the JVM then computes the id from the class
 * shape, so adding or removing a field changes it and older serialized copies fail to load.
 */
@SuppressWarnings("serial")
public class KeywordInfo extends MaterialBaseBean implements Serializable {

    /**
     * The status values share one int space from 40 to 50, with the mobile URL auditing value 40
     * placed last but numbered lowest, so any new status needs a number distinct from all of
     * these.
     */
    public static final int STATUS_EFFECTIVE = 41; // “有效”
    public static final int STATUS_PAUSED = 42; // “暂停”
    public static final int STATUS_UNFAVORABLE = 43; // “不宜推广”
    public static final int STATUS_INVILID = 44; // “无效”
    public static final int STATUS_TO_BE_ACTIVATED = 45; // “待激活”
    public static final int STATUS_AUDITING = 46; // “审核中”
    public static final int STATUS_SEARCH_VOLUME_TOO_LOW = 47; // “搜索量太低”tip
                                                               // “搜索量在一段时间内极低”
    public static final int STATUS_SEARCH_PARTLY_INVILID = 48; // “部分无效”tip
    public static final int STATUS_SEARCH_PC_INVILID = 49; // “PC无效”tip
    public static final int STATUS_SEARCH_MOBILE_INVILID = 50; // “移动无效”tip
    public static final int STATUS_MOBILE_URL_AUDITING = 40; // “移动URL审核中”

    // 关键词基础数据
    private long id;
    private String name;
    private String plan;
    /**
     * planId and unitId are boxed Longs and may be null, unlike the primitive id, which defaults
     * to 0.
     */
    private Long planId;
    private String unit;
    private Long unitId;
    /**
     * bid is a double while unitBid below is a float, so copying a bid into unitBid can lose
     * precision.
     */
    private double bid;
    private int matchMode;
    private int quality;
    private int status;
    private boolean pause;
    private String delFlag;
    /**
     * consume may be null; every formatted metric getter at the end of the class checks for that
     * and returns null instead of formatting.
     */
    private ConsumeData consume;
    private boolean useUnitBid;
    private float unitBid;
    private QualityTen qualityTen;
    /**
     * Holds the bid advice read by hasPriceSuggestion; null means that method returns false.
     */
    private FuseResItem priceSuggest;
    /**
     * Boxed so that an absent value stays null rather than reading as 0.
     */
    private Integer disableChangeMatchMode;

    // 是否被勾选
    public boolean isSelected = false;
    // 一般关键词 或 高级关键词：0 或 1：多选框能否勾选
    private int phraseType;

    /** The keyword's flags (the first one is shown), its device and its bid preference. */
    private int[] tabs;
    private int device;
    private int bidPrefer;

    public int[] getTabs() {
        return tabs;
    }

    public void setTabs(int[] tabs) {
        this.tabs = tabs;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getBidPrefer() {
        return bidPrefer;
    }

    public void setBidPrefer(int bidPrefer) {
        this.bidPrefer = bidPrefer;
    }

    public int getPhraseType() {
        return phraseType;
    }

    public void setPhraseType(int phraseType) {
        this.phraseType = phraseType;
    }

    public QualityTen getQualityTen() {
        return qualityTen;
    }

    public void setQualityTen(QualityTen qualityTen) {
        this.qualityTen = qualityTen;
    }

    public long getCreativeCount() {
        return creativeCount;
    }

    public void setCreativeCount(long creativeCount) {
        this.creativeCount = creativeCount;
    }

    private long creativeCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConsumeData getConsume() {
        return consume;
    }

    public void setConsume(ConsumeData consume) {
        this.consume = consume;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public int getMatchMode() {
        return matchMode;
    }

    public void setMatchMode(int matchMode) {
        this.matchMode = matchMode;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getUnitBid() {
        return unitBid;
    }

    public void setUnitBid(float unitBid) {
        this.unitBid = unitBid;
    }

    public boolean isUseUnitBid() {
        return useUnitBid;
    }

    public void setUseUnitBid(boolean useUnitBid) {
        this.useUnitBid = useUnitBid;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public FuseResItem getPriceSuggest() {
        return priceSuggest;
    }

    public void setPriceSuggest(FuseResItem priceSuggest) {
        this.priceSuggest = priceSuggest;
    }

    /**
     * 是否禁用广泛匹配 0:不禁用，1：禁用，其它数值：以实际后台返回为准
     */
    public Integer getDisableChangeMatchMode() {
        return disableChangeMatchMode;
    }

    public void setDisableChangeMatchMode(Integer disableChangeMatchMode) {
        this.disableChangeMatchMode = disableChangeMatchMode;
    }

    /**
     * Returns true only when priceSuggest, its reason and its suggestion are all non-null, the
     * reason is 401, 403 or 407, and the suggestion is 4003 or 4007. For example, reason 403 with
     * suggestion 4007 gives true, while reason 403 with 4001 gives false. The null checks must
     * come first, because == between an Integer and an int constant unboxes and would throw
     * NullPointerException on null.
     */
    public boolean hasPriceSuggestion() {
        return priceSuggest != null && priceSuggest.reason != null && priceSuggest.suggestion != null
                && (priceSuggest.reason == FuseResItem.REASON_401
                        || priceSuggest.reason == FuseResItem.REASON_403 || priceSuggest.reason == FuseResItem.REASON_407)
                && (priceSuggest.suggestion == FuseResItem.SUGGESTION_4003 || priceSuggest.suggestion == FuseResItem.SUGGESTION_4007);
    }

    /**
     * Two instances are equal when their ids match, whatever their name, bid or status; a subclass
     * instance also passes the instanceof test, and a null argument gives false.
     */
    public boolean equals(Object o) {
        if (o instanceof KeywordInfo) {
            KeywordInfo info = (KeywordInfo) o;
            return id == info.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same
        // result as Long.hashCode; for example, id 0x100000001 gives 0x100000000, whose int cast
        // is 0.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Bid suggestion record with public fields; reason and suggestion hold the code constants
     * below, and data holds string values parsed on demand by key. Serializing it also requires
     * the map held in data to be serializable.
     */
    public static class FuseResItem implements Serializable {
        public static final int REASON_401 = 401;
        public static final int REASON_403 = 403;
        public static final int REASON_407 = 407;
        public static final int SUGGESTION_4001 = 4001;
        public static final int SUGGESTION_4003 = 4003;
        public static final int SUGGESTION_4007 = 4007;

        /**
         * Boxed and possibly null, which is why hasPriceSuggestion null-checks them before
         * comparing.
         */
        public Integer reason;
        public Integer suggestion;
        /**
         * Raw string values keyed by name; the typed getters below parse them again on each call
         * and cache nothing.
         */
        public Map<String, String> data;
        public Long mtlid;

        /**
         * Returns null when data is null, the key is absent, or the text is not an int; for
         * example, "85" gives 85, while "85.5" or "abc" gives null.
         */
        private Integer getIntegerValue(String key) {
            if (data != null) {
                String value = data.get(key);
                if (value != null) {
                    // Catching Exception turns any parse failure into a null result instead of
                    // letting it propagate to the caller.
                    try {
                        return Integer.valueOf(value);
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
            return null;
        }

        /**
         * Uses the same lookup as getIntegerValue but parses with Double.valueOf, so "1.25" gives
         * 1.25, text such as "NaN" also parses, and unparseable text yields null.
         */
        private Double getDoubleValue(String key) {
            if (data != null) {
                String value = data.get(key);
                if (value != null) {
                    try {
                        return Double.valueOf(value);
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
            return null;
        }

        /**
         * Returns the raw text without parsing, or null when data or the key is absent.
         */
        private String getStringValue(String key) {
            return data != null ? data.get(key) : null;
        }

        /**
         * Reads the showratio entry as an Integer, giving null if it is missing or not an integer.
         */
        public Integer getShowRatio() {
            return getIntegerValue("showratio");
        }

        /**
         * Reads the targetshowratio entry the same way, giving null if it is missing or not an
         * integer.
         */
        public Integer getTargetRatio() {
            return getIntegerValue("targetshowratio");
        }

        /**
         * Parses recmbid as a Double; getRecommendPriceString returns the same entry unparsed, so
         * it keeps the original text, e.g. "1.50" rather than 1.5.
         */
        public Double getRecommendPrice() {
            return getDoubleValue("recmbid");
        }

        public String getRecommendPriceString() {
            return getStringValue("recmbid");
        }

        /**
         * Lists data, reason, suggestion and mtlid in that order; a null field prints as null.
         */
        public String toString() {
            return "FuseResItem{" + "data=" + data + ", reason=" + reason +
                    ", suggestion=" + suggestion + ", mtlid=" + mtlid + '}';
        }
    }

    @Override
    public String getCost() {
        // Formats the cost through Utils.getMoneyNumber, returning null rather than a placeholder
        // when consume is absent.
        return getConsume() == null ? null : Utils.getMoneyNumber(getConsume().getCost());
    }

    @Override
    public String getClick() {
        // Gives the click count as plain decimal text via String.valueOf.
        return getConsume() == null ? null : String.valueOf(getConsume().getClick());
    }

    @Override
    public String getACP() {
        // ACP comes from the consume cpc value, formatted by Utils.getTwoDecimal.
        return getConsume() == null ? null : Utils.getTwoDecimal(getConsume().getCpc());
    }

    @Override
    public String getChange() {
        // The long cast drops any fractional part before printing, so a conversion of 3.9 would
        // print as 3.
        return getConsume() == null ? null : String.valueOf((long) getConsume().getConversion());
    }

    @Override
    public String getCtr() {
        // ctr is multiplied by 100 before formatting and a percent sign is appended, so a ratio of
        // 0.0345 is passed to getTwoDecimal as 3.45 and then suffixed with %.
        return getConsume() == null ? null : Utils.getTwoDecimal(getConsume().getCtr() * 100.0) + "%";
    }

    @Override
    public String getImpression() {
        // Gives the impression count as plain text, or null when consume is absent.
        return getConsume() == null ? null : String.valueOf(getConsume().getImpression());
    }
}
