/*
 * Carries a session id and a step field, both of which start null.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class SxtResetTaskRequest implements INonProguard{
    public String sessionId;
    public String stepField;

}
