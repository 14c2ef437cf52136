/*
 * Holds the order reply. Both getters read only the first data entry and return an empty string
 * when the list is null, empty or starts with a null entry.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class AlipayOrderInfoResponse implements INonProguard {

    public static class Data implements INonProguard {
        public String pay_info_str;//字符串编码的调起支付宝支付接口参数
        public String order_id;//返回充值单号
    }

    public List<Data> data;

    public String getOrderId(){
        if(data != null && data.size() > 0 && data.get(0) != null){
            return data.get(0).order_id;
        }
        return "";
    }

    public String getPayOrderInfo(){
        if(data != null && data.size() > 0 && data.get(0) != null){
            return data.get(0).pay_info_str;
        }
        return "";
    }
}
