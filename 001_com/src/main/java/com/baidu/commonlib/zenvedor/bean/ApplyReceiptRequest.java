/*
 * Request data with only public fields and no behavior: a long userid, int codes, a double fund,
 * and string fields for title, email and the change_ contact details.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ApplyReceiptRequest implements INonProguard {
    public long userid;
    public int type;
    public double fund;
    public int subtype;
    public int channel;
    public String title;
    public String rcv_email;
    public String change_tel;
    public String change_postcode;
    public String change_address;
    public String change_receiver_name;
    public String change_email;
}
