package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

public class ReadMessageRequest implements INoProguard {
    public int from = 2;
    public String messageId;
}
