/*
 * Request payload whose data and delMarkSids are raw, untyped lists, sent with consumeId,
 * leadsIdList and the client platform and version.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueMarkRequest implements INonProguard {

    public List data;
    public List delMarkSids;
    public String consumeId;

    public String platform;
    public String version;
    public List<Long> leadsIdList;
}
