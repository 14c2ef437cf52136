/*
 * Holds a series of RealTimeItem points together with the largest cost, click and show values and
 * a type code. The maxima are set separately, and nothing here recomputes them from datas.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class RealTimeItemDataSet {
    /**
     * 最大花费
     */
    private float maxCost;
    /**
     * 最大点击
     */
    private long maxClick;
    /**
     * 最大展现
     */
    private long maxShow;
    /**
     * 集合
     */
    private List<RealTimeItem> datas;

    /**
     * 1:含有最大值
     * -1:含有最小值
     * 0:不含最大最小值
     */
    private int type;

    public float getMaxCost() {
        return maxCost;
    }

    public void setMaxCost(float maxCost) {
        this.maxCost = maxCost;
    }

    public long getMaxClick() {
        return maxClick;
    }

    public void setMaxClick(long maxClick) {
        this.maxClick = maxClick;
    }

    public long getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(long maxShow) {
        this.maxShow = maxShow;
    }

    public List<RealTimeItem> getDatas() {
        return datas;
    }

    public void setDatas(List<RealTimeItem> datas) {
        this.datas = datas;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Zeroes the maxima and type and empties the list in place. The list object itself is kept, so
     * a reference taken from getDatas sees it emptied, and a null list stays null.
     */
    public void clear() {
        maxCost = 0;
        maxClick = 0;
        maxShow = 0;
        if(datas != null){
            datas.clear();
        }
        type = 0;
    }

}
