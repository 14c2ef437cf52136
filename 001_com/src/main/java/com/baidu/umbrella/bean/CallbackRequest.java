/*
 * Request body with an account id, a dnis string and a scene type code.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class CallbackRequest implements INonProguard {

    public long acctId;

    public String dnis;

    //类型，typeIdMap
    public int sceneType;
}
