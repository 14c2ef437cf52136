package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

public class ApplyReceiptResult implements INoProguard {
    public long userid;
    public int type;
    public double  fund;
    public int subtype;
    public int fail_code;
    public String title;
}
