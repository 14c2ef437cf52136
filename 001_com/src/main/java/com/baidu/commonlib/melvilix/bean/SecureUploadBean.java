package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.INoProguard;

/**
 * The fields are public and read directly; there are no accessors.
 */
public class SecureUploadBean implements INoProguard{
    public long ucid;
    public String username;
}
