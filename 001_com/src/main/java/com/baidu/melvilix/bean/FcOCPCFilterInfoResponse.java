/*
 * Parsed filter options for OCPC lists. Both getters read their map from the first element of
 * data, and they return null whenever isEmpty reports a null or empty list or a null first
 * element.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FcOCPCFilterInfoResponse implements Serializable, INonProguard {
    public List<Data> data;

    public Map<String, String> getDataFlowFilterInfo() {
        if (isEmpty()) {
            return null;
        }
        return data.get(0).dataFlow;
    }

    public Map<String, String> getTransTypeFilterInfo() {
        if (isEmpty()) {
            return null;
        }
        return data.get(0).transType;
    }

    public boolean isEmpty(){
        // EmptyUtils is checked first, so data.get(0) is never reached on an empty list.
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }
    public static class Data implements Serializable, INonProguard {
        public Map<String, String> dataFlow;
        public Map<String, String> transType;
    }
}
