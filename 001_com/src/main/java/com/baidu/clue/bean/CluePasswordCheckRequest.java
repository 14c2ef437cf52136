/*
 * Request payload sending a password string with the client platform and version.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class CluePasswordCheckRequest implements INonProguard {

    public String password;

    public String platform;
    public String version;
}
