/*
 * Response wrapper for the keyword-bid list. Only the first entry of data is read; getList returns
 * null and the other getters return null or 0 when data is empty.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;

public class FCKeywordBidResponse extends BaseSimpleBean {

    public List<Data> data;

    public List<AdviceInfo> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).materialList;
    }

    /**
     * True when data is null or empty, when its first entry is null, or when that entry's
     * materialList is empty.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data)
                || data.get(0) == null
                || EmptyUtils.isEmpty(data.get(0).materialList);
    }

    public String getOneClickModifyPopupContent() {
        if (!EmptyUtils.isEmpty(data)) {
            return data.get(0).popupContent;
        }
        return null;
    }

    public String getDisclaimer() {
        if (!EmptyUtils.isEmpty(data)) {
            return data.get(0).disclaimer;
        }
        return null;
    }

    /**
     * Falls back to 0 when data is empty.
     */
    public int getTotalCount() {
        if (!EmptyUtils.isEmpty(data)) {
            return data.get(0).totalCount;
        }
        return 0;
    }

    public static class Data extends BaseSimpleBean {
        public int adviceId;
        public int totalCount;
        public String popupContent;
        public String disclaimer;
        public List<AdviceInfo> materialList;
    }

    /**
     * One keyword row with its bid values and ids; a negative click or impression count means the
     * value is missing.
     */
    public static class AdviceInfo extends BaseSimpleBean {

        public double minBid;
        public double guidePrice;
        public double price;
        public long impression;
        public long click;
        public long campaignId;
        public long adgroupId;
        public long keywordId;
        public int phraseType;
        public int matchType;
        public String keyword;
        public String adgroupName;
        public String campaignName;

        /**
         * A negative count becomes "--"; otherwise the result is "+" followed by the
         * unit-formatted number.
         */
        public String getFormatClick() {
            if (click < 0) {
                return "--";
            }
            return "+" + NumberFormatUtils.getNumberWithUnitW(click);
        }

        public String getFormatImpression() {
            if (impression < 0) {
                return "--";
            }
            return "+" + NumberFormatUtils.getNumberWithUnitW(impression);
        }

    }

}
