/*
 * Wraps the authority check reply and reads only its first Data entry.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * explain 鉴权接口 返回值
 */
public class FeedAuthorityResponse implements INonProguard {
    public List<Data> data;

    public String getType() {
        if (isEmptyList()) {
            return "";
        }
        return data.get(0).type;
    }

    public int getHasRole() {
        if (isEmptyList()) {
            return 0;
        }
        return data.get(0).hasRole;
    }

    /**
     * 返回的List为空
     */
    private boolean isEmptyList() {
        // A null or empty list, or a null first entry, counts as empty, so getType gives "" and
        // getHasRole gives 0 instead of throwing.
        if (EmptyUtils.isEmpty(data) || data.get(0) == null) {
            return true;
        }
        return false;
    }

    public static class Data implements INonProguard {
        public String type;
        public int hasRole;
    }
}
