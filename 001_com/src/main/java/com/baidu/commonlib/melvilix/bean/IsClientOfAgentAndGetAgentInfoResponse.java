/*
 * Wraps a list of Data records; the getters read only the first record and fall back to defaults
 * when the list is empty or that record is null.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class IsClientOfAgentAndGetAgentInfoResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public AgentInfo agentInfo;
        public Integer code;
        public String codeMsg;
        public Boolean isClientOfAgent;
    }

    public AgentInfo getAgentInfo() {
        if (isEmptyList()) {
            return null;
        }
        return this.data.get(0).agentInfo;
    }

    /**
     * The empty case yields 0, but a present record with a null code still returns null.
     */
    public Integer getCode() {
        if (isEmptyList()) {
            return 0;
        }
        return this.data.get(0).code;
    }

    public String getCodeMsg() {
        if (isEmptyList()) {
            return "";
        }
        return this.data.get(0).codeMsg;
    }

    public Boolean getIsClientOfAgent() {
        if (isEmptyList()) {
            return Boolean.FALSE;
        }
        return this.data.get(0).isClientOfAgent;
    }

    /**
     * Records after the first are never read.
     */
    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(this.data) || this.data.get(0) == null;
    }
}
