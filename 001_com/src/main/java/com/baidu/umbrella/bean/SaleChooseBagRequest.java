/*
 * Identifies the user and task for the choice; a boxed field left null is simply unset.
 */
package com.baidu.umbrella.bean;

public class SaleChooseBagRequest {
    public Long uid;
    public Long taskId;
    public Long planId; //非02任务的增值规则选择，需要额外再传一个planId
}
