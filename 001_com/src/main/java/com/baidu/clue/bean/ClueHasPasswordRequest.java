/*
 * Request payload carrying only the client platform and version strings.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueHasPasswordRequest implements INonProguard {

    public String platform;
    public String version;


}
