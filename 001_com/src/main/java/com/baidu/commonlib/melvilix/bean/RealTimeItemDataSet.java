/*
 * Groups a list of RealTimeItem with the largest click, cost and show values and an int type.
 * Nothing in this class computes those maxima from the list, so they hold only what callers set.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class RealTimeItemDataSet {
    /**
     * Resets the object in place for reuse: the maxima and type go to zero and the list is
     * emptied, not replaced.
     */
    public void clear() {
        maxCost = 0;
        maxClick = 0;
        maxShow = 0;

        // A null list is skipped. Any caller holding the list from getDatas sees it become empty,
        // because the same list object is cleared.
        if (datas != null) {
            datas.clear();
        }
        type = 0;
    }

    private List<RealTimeItem> datas;

    private long maxClick;

    private float maxCost;

    private long maxShow;

    private int type;

    public List<RealTimeItem> getDatas() {
        return datas;
    }

    public long getMaxClick() {
        return maxClick;
    }

    public float getMaxCost() {
        return maxCost;
    }

    public long getMaxShow() {
        return maxShow;
    }

    public int getType() {
        return type;
    }

    public void setDatas(List<RealTimeItem> datas) {
        this.datas = datas;
    }

    public void setMaxClick(long maxClick) {
        this.maxClick = maxClick;
    }

    public void setMaxCost(float maxCost) {
        this.maxCost = maxCost;
    }

    public void setMaxShow(long maxShow) {
        this.maxShow = maxShow;
    }

    public void setType(int type) {
        this.type = type;
    }
}
