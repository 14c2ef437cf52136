package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

public class PushMessageListRequest implements INoProguard {

    public static final int FROM_TYPE_APP = 2;

    public int from;
}
