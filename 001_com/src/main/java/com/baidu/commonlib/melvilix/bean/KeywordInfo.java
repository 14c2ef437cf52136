/*
 * Carries one keyword record: ids, bid settings, status and match fields, a linked ConsumeData of
 * performance metrics, and an optional FuseResItem bid suggestion. The overridden MaterialBaseBean
 * getters read ConsumeData and format each metric as a display string, or return null when no
 * ConsumeData is set. FuseResItem stores its payload as a string map; its typed accessors parse
 * entries on demand, and hasPriceSuggestion gates on its reason and suggestion codes. Equality and
 * hashing use only the id. getTestData builds a fixed list of sample entries.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.melvilix.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeywordInfo extends MaterialBaseBean implements Serializable {

    /**
     * Public selection flag; equals and hashCode ignore it, so two entries with the same id are
     * equal whatever their selection.
     */
    public boolean isSelected = false;
    /**
     * Status codes to compare with getStatus(); setStatus takes any int and checks it against none
     * of them.
     */
    public static final int STATUS_EFFECTIVE = 41; // 生效中
    public static final int STATUS_PAUSED = 42; // 已暂停
    public static final int STATUS_UNFAVORABLE = 43; // 非优
    public static final int STATUS_INVILID = 44; // 无效
    public static final int STATUS_TO_BE_ACTIVATED = 45; // 待激活
    public static final int STATUS_AUDITING = 46; // 审核中
    public static final int STATUS_SEARCH_VOLUME_TOO_LOW = 47; // 搜索量过低
    public static final int STATUS_MOBILE_URL_AUDITING = 40; // 移动URL审核中
    public static final int STATUS_SEARCH_PARTLY_INVILID = 48; // 部分无效
    public static final int STATUS_SEARCH_PC_INVILID = 49; // PC无效
    public static final int STATUS_SEARCH_MOBILE_INVILID = 50; // 移动无效
    public static final int STATUS_SHOW_Q = 58;
    /**
     * When this is null, every metric getter below returns null instead of a string.
     */
    private ConsumeData consume;

    private String name;
    /**
     * 关键词ID
     */
    private long id;
    private boolean pause;

    private double bid;
    /**
     * Boxed, so these can be null, unlike the primitive id.
     */
    private Long unitId, planId;
    private int matchMode;
    /**
     * getTabs and setTabs hand over the array itself, so changing the returned array changes this
     * object's tabs.
     */
    private int status, tabs[], device, quality;
    private int bidPrefer;
    private String delFlag, plan, unit;
    /**
     * Boxed Integer, so null is a possible value distinct from 0.
     */
    private Integer disableChangeMatchMode;

    private QualityTen qualityTen;
    /**
     * 挖词类型
     */
    private int phraseType;
    private long creativeCount;

    // 建议出价
    private FuseResItem priceSuggest;

    /**
     * Stored next to bid and useUnitBid; no getter in this class picks between bid and unitBid
     * from useUnitBid.
     */
    private float unitBid;
    private boolean useUnitBid;
    /**
     * Suggestion payload: numeric values live as strings in data under fixed keys, and reason and
     * suggestion are boxed codes that may be null.
     */
    public static class FuseResItem implements Serializable {
        /**
         * A null map makes every accessor below return null.
         */
        public Map<String, String> data;
        public Integer reason;
        public Integer suggestion;
        public Long mtlid;

        /**
         * The reason codes that hasPriceSuggestion accepts.
         */
        public static final int REASON_401 = 401;
        public static final int REASON_403 = 403;
        public static final int REASON_407 = 407;

        public static final int SUGGESTION_4001 = 4001;
        public static final int SUGGESTION_4003 = 4003;
        public static final int SUGGESTION_4007 = 4007;

        /**
         * Returns null for a null map, a missing key or text Double.valueOf rejects; for example
         * "12.5" gives 12.5 and "abc" gives null.
         */
        private Double getDoubleValue(String key) {
            if (data != null) {
                final String value = data.get(key);
                if (value != null) {
                    try {
                        return Double.valueOf(value);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            return null;
        }

        /**
         * Integer.valueOf rejects decimal text, so "35.0" gives null, not 35.
         */
        private Integer getIntegerValue(String key) {
            if (data != null) {
                final String value = data.get(key);
                if (value != null) {
                    try {
                        return Integer.valueOf(value);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the raw text with no parsing, or null when the map is null or the key is
         * missing.
         */
        private String getStringValue(String key) {
            if (data != null) {
                return data.get(key);
            }
            return null;
        }

        // 建议出价值
        public Double getRecommendPrice() {
            return getDoubleValue("recmbid");
        }

        // 建议出价值
        public String getRecommendPriceString() {
            // Same key as getRecommendPrice, but the text comes back unparsed; "1.50" stays
            // "1.50", while the Double form is 1.5.
            return getStringValue("recmbid");
        }

        // 当前展现率
        public Integer getShowRatio() {
            // Null when the entry is missing or not integer text.
            return getIntegerValue("showratio");
        }

        // 目标展现率
        public Integer getTargetRatio() {
            return getIntegerValue("targetshowratio");
        }

        @Override
        public String toString() {
            return "FuseResItem{" +
                    "data=" + data +
                    ", reason=" + reason +
                    ", suggestion=" + suggestion +
                    ", mtlid=" + mtlid +
                    '}';
        }
    }

    /**
     * Twenty entries, each named "测试", with cost 0.0, click 100 and cpc 0.0. None gets an id, so
     * every id is 0; all twenty compare equal, and a Set would keep only one.
     */
    public static List<MaterialBaseBean> getTestData() {
        List<MaterialBaseBean> list = new ArrayList<MaterialBaseBean>();
        for (int i = 0; i < 20; i++) {
            KeywordInfo cost = new KeywordInfo();
            cost.name = "测试";

            ConsumeData costData = new ConsumeData();
            costData.setCost(0.0);
            costData.setClick(100L);
            costData.setCpc(0.0);
            cost.consume = costData;
            list.add(cost);
        }
        return list;
    }

    /**
     * Only the id counts; a null argument fails instanceof and gives false, and subclass instances
     * with the same id also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeywordInfo)) {
            return false;
        }
        KeywordInfo ao = (KeywordInfo) o;
        return this.id == ao.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, so equal ids always give
        // equal hash codes; the id must not change while the object is a key in a hash-based
        // collection.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Average cost per click is the cpc rounded by Utils.getTwoDecimal; null when there is no
     * ConsumeData.
     */
    @Override
    public String getACP() {
        if (getConsume() == null) {
            return null;
        }
        return Utils.getTwoDecimal(getConsume().getCpc());
    }

    @Override
    public String getChange() {
        if (getConsume() == null) {
            return null;
        }
        // The cast to long truncates, so a conversion of 3.7 is shown as "3".
        return String.valueOf((long) getConsume().getConversion());
    }

    @Override
    public String getClick() {
        if (getConsume() == null) {
            return null;
        }
        return String.valueOf(getConsume().getClick());
    }

    @Override
    public String getCost() {
        if (getConsume() == null) {
            return null;
        }
        // Cost is formatted by Utils.getMoneyNumber; null when there is no ConsumeData.
        return Utils.getMoneyNumber(getConsume().getCost());
    }

    @Override
    public String getCtr() {
        if (getConsume() == null) {
            return null;
        }
        // Ctr is stored as a fraction; 0.0523 is scaled to 5.23, formatted to two decimals, and
        // given a trailing "%".
        return Utils.getTwoDecimal(getConsume().getCtr() * 100.0) + "%";
    }

    @Override
    public String getImpression() {
        if (getConsume() == null) {
            return null;
        }
        return String.valueOf(getConsume().getImpression());
    }

    /**
     * True only for reason 401, 403 or 407 together with suggestion 4003 or 4007; 4001 never
     * qualifies. A null reason or suggestion gives false.
     */
    public boolean hasPriceSuggestion() {
        // Read the field once so that every check and comparison below uses the same object.
        final FuseResItem item = priceSuggest;
        if (item == null || item.reason == null || item.suggestion == null) {
            return false;
        }
        // Comparing Integer with an int constant unboxes, so these compare by value; the null
        // checks above keep this unboxing from throwing NullPointerException.
        return (item.reason == FuseResItem.REASON_401
                || item.reason == FuseResItem.REASON_403
                || item.reason == FuseResItem.REASON_407)
                && (item.suggestion == FuseResItem.SUGGESTION_4003
                || item.suggestion == FuseResItem.SUGGESTION_4007);
    }

    public double getBid() {
        return bid;
    }

    public int getBidPrefer() {
        return bidPrefer;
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

    public Integer getDisableChangeMatchMode() {
        return disableChangeMatchMode;
    }

    @Override
    public long getId() {
        return id;
    }

    public int getMatchMode() {
        return matchMode;
    }

    @Override
    public String getName() {
        return name;
    }


    public int getPhraseType() {
        return phraseType;
    }

    public String getPlan() {
        return plan;
    }

    public Long getPlanId() {
        return planId;
    }

    public FuseResItem getPriceSuggest() {
        return priceSuggest;
    }

    public int getQuality() {
        return quality;
    }

    public QualityTen getQualityTen() {
        return qualityTen;
    }

    public int getStatus() {
        return status;
    }

    public int[] getTabs() {
        return tabs;
    }

    public String getUnit() {
        return unit;
    }

    public float getUnitBid() {
        return unitBid;
    }

    public Long getUnitId() {
        return unitId;
    }

    public boolean isPause() {
        return pause;
    }

    public boolean isUseUnitBid() {
        return useUnitBid;
    }

    public void setBid(double bid) {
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

    public void setDisableChangeMatchMode(Integer disableChangeMatchMode) {
        this.disableChangeMatchMode = disableChangeMatchMode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMatchMode(int matchMode) {
        this.matchMode = matchMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setPhraseType(int phraseType) {
        this.phraseType = phraseType;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public void setPriceSuggest(FuseResItem priceSuggest) {
        this.priceSuggest = priceSuggest;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setQualityTen(QualityTen qualityTen) {
        this.qualityTen = qualityTen;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTabs(int[] tabs) {
        this.tabs = tabs;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitBid(float unitBid) {
        this.unitBid = unitBid;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUseUnitBid(boolean useUnitBid) {
        this.useUnitBid = useUnitBid;
    }
}
