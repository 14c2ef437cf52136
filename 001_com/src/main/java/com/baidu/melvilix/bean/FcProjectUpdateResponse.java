/*
 * Holds the raw map reply from a project update, with accessors for the first map.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FcProjectUpdateResponse implements Serializable, INonProguard{

    public List<HashMap<String, Object>> data;


    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    /**
     * Unlike isEmptyList alone, this also returns null when the first map exists but has no
     * entries.
     */
    public HashMap<String, Object> getFirst() {
        if (isEmptyList() || data.get(0).isEmpty()) {
            return null;
        }
        return data.get(0);
    }
}
