/*
 * Order request for a recharge; the constructor fills the user id from the shared context, and
 * product, amount and platform are left to the caller.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;

public class AlipayOrderInfoRequest implements INonProguard {

    public long uid;     //ucid

    public long product;         // 指定产品，非必选

    public double amount;        // 充值金额 保留2位小数

    public int platform;         // 充值渠道, 什么都不填默认是支付宝

    public AlipayOrderInfoRequest() {
        uid = Utils.getUcid(DataManager.getInstance().getContext());
    }
}
