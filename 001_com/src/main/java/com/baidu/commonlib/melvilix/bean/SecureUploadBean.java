/*
 * Carries a user's ucid and username as public fields, with no logic.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class SecureUploadBean implements INonProguard{
    public long ucid;
    public String username;
}
