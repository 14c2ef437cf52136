/*
 * Holds three nullable public ids: a user id, a task id and a plan id.
 */
package com.baidu.salesarea.bean;

public class SaleChooseBagRequest {

    public Long uid;

    public Long taskId;

    public Long planId;
}
