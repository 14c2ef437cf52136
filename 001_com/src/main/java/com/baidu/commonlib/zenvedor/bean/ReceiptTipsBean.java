package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

public class ReceiptTipsBean implements INoProguard{
    public String invType;
}
