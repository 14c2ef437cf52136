/*
 * A response whose subscription statuses sit in the first entry of data.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class SubStatusResponse implements INonProguard {

    public List<Data> data;

    /**
     * Returns null when EmptyUtils finds data empty or the first entry is null; otherwise it
     * returns that entry's subScribes, which may itself be null. Later entries are ignored.
     */
    public List<SubStatus> getSubScribes() {
        List<SubStatus> result = null;
        if (!isEmptyList()) {
            Data data = this.data.get(0);
            result = data.subScribes;
        }
        return result;
    }

    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public static class Data implements INonProguard {
        public List<SubStatus> subScribes;
    }
}
