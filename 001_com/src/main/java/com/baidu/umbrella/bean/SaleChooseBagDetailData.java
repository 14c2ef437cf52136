/*
 * One selectable option: an id, text, a type code and its plan; any field may be null.
 */
package com.baidu.umbrella.bean;

public class SaleChooseBagDetailData {
    public Long taskOptionId;
    public String desc;
    public Integer type;
    public SaleChooseBagPlanData planInfo;
}
