/*
 * Response wrapper for the advice-detail list. Only the first entry of data is read, and each
 * getter falls back to null or 0 when data is empty.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;

public class FCAdviceDetailResponse extends BaseSimpleBean {


    public List<Data> data;

    /**
     * True when data is null or empty, when its first entry is null, or when that entry has no
     * materials.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data)
                || data.get(0) == null
                || EmptyUtils.isEmpty(data.get(0).materialList);
    }

    /**
     * Returns null, not an empty list, whenever isEmptyList is true.
     */
    public List<AdviceInfo> getList() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).materialList;
    }

    public String getOneClickModifyPopupContent() {
        if (!EmptyUtils.isEmpty(data)) {
            return data.get(0).popupContent;
        }
        return null;
    }

    /**
     * Reports 0 when data is empty, so callers cannot tell "no response data" from a real total of
     * zero.
     */
    public int getTotalCount() {
        if (!EmptyUtils.isEmpty(data)) {
            return data.get(0).totalCount;
        }
        return 0;
    }

    public String getDisclaimer() {
        if (!EmptyUtils.isEmpty(data)) {
            return data.get(0).disclaimer;
        }
        return null;
    }

    public static class Data extends BaseSimpleBean {
        public int adviceId;
        public int totalCount;
        public List<AdviceInfo> materialList;
        public String popupContent;
        public String disclaimer;
    }

    /**
     * One campaign row; a negative metric means the value is missing.
     */
    public static class AdviceInfo extends BaseSimpleBean {

        public double budget;
        public double recommendBudget;
        public double offlineTimeRatio;
        public double cost;
        public long click;
        public long impression;
        public long campaignId;

        public String lastBudgetOfflineTime;
        public String campaignName;

        /**
         * A negative count becomes "--"; anything else is prefixed with "+" and formatted by
         * NumberFormatUtils, so 0 becomes "+" followed by that formatter's output.
         */
        public String getFormatClick() {
            if (click < 0) {
                return "--";
            }
            return "+" + NumberFormatUtils.getNumberWithUnitW(click);
        }

        public String getFormatCost() {
            if (cost < 0) {
                return "--";
            }
            // Money uses the money formatter instead of the plain number one.
            return "+" + NumberFormatUtils.getMoneyNumberWithUnitW(cost);
        }

        public String getFormatImpression() {
            if (impression < 0) {
                return "--";
            }
            return "+" + NumberFormatUtils.getNumberWithUnitW(impression);
        }

    }

}
