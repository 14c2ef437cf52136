/*
 * Carries only a uid for the auto transfer opening request.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class OpenAutoTelegraphicTransferRequest implements INonProguard {

    public long uid;
}
