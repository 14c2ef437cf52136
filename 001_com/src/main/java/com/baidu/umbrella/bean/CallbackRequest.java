package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Plain public fields that the caller sets before sending.
 */
public class CallbackRequest implements INoProguard {

    public long acctId;

    public String dnis;

    //类型，typeIdMap
    public int sceneType;
}
