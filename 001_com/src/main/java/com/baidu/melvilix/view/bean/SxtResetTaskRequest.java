package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Takes the same session and step pair as BackLastStepRequest, without prevStepField.
 */
public class SxtResetTaskRequest implements INoProguard{
    public String sessionId;
    public String stepField;

}
