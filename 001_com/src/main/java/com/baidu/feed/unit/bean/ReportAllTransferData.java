/*
 * Holds prepared report figures with a detail map, and counts that map's entries while treating a
 * missing map as empty.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.Map;

public class ReportAllTransferData extends BaseTransferData {
    public CompareDataWithRatio sumData;   /*账户总体*/
    public CompareDataWithRatio ratioData;  /*转化率*/
    public Map<String, CompareDataWithRatio> detailMap;  /*详细数据*/
    public Map<String, CompareDataWithRatio> constraintDetailMap;  /*返回到线上的数据 100内*/

    /**
     * Yields 0 for a null or empty detailMap and its entry count otherwise; constraintDetailMap is
     * not counted.
     */
    public int getTotal() {
        return isEmptyMap() ? 0 : detailMap.size();
    }

    /**
     * True when EmptyUtils reports detailMap empty or the map has no entries; getTotal checks this
     * before calling size().
     */
    public boolean isEmptyMap() {
        return EmptyUtils.isEmpty(detailMap) || detailMap.size() == 0;
    }
}
