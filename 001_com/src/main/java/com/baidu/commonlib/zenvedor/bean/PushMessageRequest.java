package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

public class PushMessageRequest implements INoProguard {
    public int from = 2;
}
