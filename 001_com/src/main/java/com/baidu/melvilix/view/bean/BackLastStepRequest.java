package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Holds the current step and the step to return to, both within one session.
 */
public class BackLastStepRequest implements INoProguard{
    public String sessionId;
    public String stepField;
    public String prevStepField;
}
