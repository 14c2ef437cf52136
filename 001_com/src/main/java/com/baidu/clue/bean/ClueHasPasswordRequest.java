package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Carries only the platform and version fields.
 */
public class ClueHasPasswordRequest implements INoProguard {

    public String platform;
    public String version;


}
