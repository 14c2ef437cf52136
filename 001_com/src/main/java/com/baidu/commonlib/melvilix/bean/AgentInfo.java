package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Agent details returned by isClientOfAgentAndGetAgentInfo for a client of an agent.
 */
public class AgentInfo implements INonProguard {
    public String company;
    public String realname;
    public String phone;
    public String website;

    public String getCompany() {
        return company;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }
}
