/*
 * Request with a user id, a target email and an invoice id. Every field is public and unset by
 * default.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetEmailEinvoicePdfRequest implements INonProguard {
    /**
     * ucid : 电子发票要求userId
     */
    public long userId;

    /**
     * 发送电子发票的邮箱。
     */
    public String email;

    /**
     * 将要下载的发票对应的id
     */
    public String invoiceId;

}
