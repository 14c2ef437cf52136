/*
 * Result data with only public fields, echoing several request fields and adding an int fail_code.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ApplyReceiptResult implements INonProguard {
    public long userid;
    public int type;
    public double  fund;
    public int subtype;
    public int fail_code;
    public String title;
}
