package com.baidu.salesarea.bean;

/**
 * Field names and types match taskOptionId and type in SaleEventEnrollRequest.
 */
public class SaleChooseBagDetailData {
    public Long taskOptionId;// 选项id -- 下发时所需
    public Integer type;//备用 0-兜底推送 1-认领后下发
    public String desc;// 选项描述
    public SaleChooseBagPlanData planInfo; // 任务内容
}
