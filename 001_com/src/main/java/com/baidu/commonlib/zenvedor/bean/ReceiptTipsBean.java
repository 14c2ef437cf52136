/*
 * Data holder for one string, invType, carried in ReceiptBean.tips.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ReceiptTipsBean implements INonProguard{
    public String invType;
}
