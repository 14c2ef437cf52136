/*
 * Reply holding status, error text and one PolicyResponse.ResponseListData row.
 */
package com.baidu.melvilix.bean;

public class StrategyStatusResponse {

    public int status;
    public String error;
    public PolicyResponse.ResponseListData data;
}
