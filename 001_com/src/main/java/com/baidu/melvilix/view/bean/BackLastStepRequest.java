/*
 * Carries a session id plus the current and previous step field strings; all three start null.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class BackLastStepRequest implements INonProguard{
    public String sessionId;
    public String stepField;
    public String prevStepField;
}
