package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

public class CluePasswordCheckRequest implements INoProguard {

    /**
     * Plain string, sent as given.
     */
    public String password;

    public String platform;
    public String version;
}
