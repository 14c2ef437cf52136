/*
 * Holds the raw map reply from a project update. getBid is fixed at -1.0, and getData returns the
 * first map, or null when data is empty or its first entry is null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.util.EmptyUtils;

import java.util.HashMap;
import java.util.List;

public class FcProjectUpdateBidResponse extends FcUpdateBidBaseResponse{

    public List<HashMap<String, Object>> data;

    @Override
    public double getBid() {
        return -1.0;
    }

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public HashMap<String, Object> getData() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0);
    }
}
