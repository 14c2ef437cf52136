/*
 * Wraps a list of prepay results, each pairing a server order id with the send_sms mode flag.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class PrePayOfDuPayResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public String orderId; // 服务端的订单id
        public int send_sms; // 0--保持原服务，轮询等待充值返回，1--不保持原服务，去充值发送成功页面，充值服务端发送短信
    }
}
