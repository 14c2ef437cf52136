/*
 * Orders MCCReport entries by cost, click or impression, chosen by the index given at
 * construction. Even indexes sort descending and odd ones ascending, so 0/1 are cost, 2/3 click
 * and 4/5 impression. This is the same even/odd scheme ReportDataRequest.setSortRule uses.
 */
package com.baidu.mccaccount.bean;

import java.util.Comparator;

/**
 * 排序规则
 *
 */
public class ReportBeanComparator implements Comparator<MccCustomerServiceHomeResponse.MCCReport> {

    /**
     * Chosen sort mode; any value outside 0 to 5 makes every pair compare equal.
     */
    private int sortIndex;

    public ReportBeanComparator(int index) {
        sortIndex = index;
    }

    @Override
    public int compare(MccCustomerServiceHomeResponse.MCCReport var, MccCustomerServiceHomeResponse.MCCReport varNext) {
        int result = 0;

        // A null on either side returns 0, treating the pair as equal instead of throwing.
        if (var == null || varNext == null) {
            return result;
        }

        switch (sortIndex) {
            case 0:
                // Descending: with costs 5 and 3 this returns -1, which puts the larger cost
                // first.
                if(var.cost > varNext.cost){
                    result = -1;
                }else if(var.cost < varNext.cost){
                    result = 1;
                }
                break;
            case 1:
                if(var.cost > varNext.cost){
                    result = 1;
                }else if(var.cost < varNext.cost){
                    result = -1;
                }
                break;
            case 2:
                if(var.click > varNext.click){
                    result = -1;
                }else if(var.click < varNext.click){
                    result = 1;
                }
                break;

            case 3:
                if(var.click > varNext.click){
                    result = 1;
                }else if(var.click < varNext.click){
                    result = -1;
                }
                break;
            case 4:
                if(var.impression > varNext.impression){
                    result = -1;
                }else if(var.impression < varNext.impression){
                    result = 1;
                }
                break;
            case 5:
                if(var.impression > varNext.impression){
                    result = 1;
                }else if(var.impression < varNext.impression){
                    result = -1;
                }
                break;
            default:
                break;
        }
        return result;
    }

}
