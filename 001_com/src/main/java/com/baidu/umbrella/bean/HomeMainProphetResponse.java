/*
 * Models the notice response, where data is a list of wrappers whose map holds the notice list, a
 * total size and a more field.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class HomeMainProphetResponse implements INonProguard{
    public static class ProphetContent implements INonProguard{
        public int id;
        public String description;
        public int pv;
        public String title;
        public String createTime;
        public String modTime;
        public String mdUrl;
    }
    public static class ProphetInfo implements INonProguard {
        public List<ProphetContent> ProphetTobList;
        public int allSize;
        public String more;
    }
    public static class Response implements INonProguard {
        public ProphetInfo map;
    }
    public List<Response> data;
    public ProphetInfo getProphetInfo() {
        // Returns the first wrapper's map, or null. It does not check that ProphetTobList is
        // non-empty, so callers must still handle a null or empty list.
        if (!EmptyUtils.isEmpty(data)) {
            if (data.get(0) != null && data.get(0).map != null) {
                return data.get(0).map;
            }
        }
        return null;
    }
}
