package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

public class EmiUnreadNumReqeust implements INoProguard {
    public int from = 2;
}
