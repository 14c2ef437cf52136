package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class HomeMainProphetResponse implements INoProguard{
    public static class ProphetContent implements INoProguard{
        public int id;
        public String description;
        public int pv;
        public String title;
        public String createTime;
        public String modTime;
        public String mdUrl;
    }
    public static class ProphetInfo implements INoProguard {
        /**
         * The field name is capitalised, unlike the other fields.
         */
        public List<ProphetContent> ProphetTobList;
        public int allSize;
        public String more;
    }
    public static class Response implements INoProguard {
        public ProphetInfo map;
    }
    public List<Response> data;
    /**
     * Only the first Response is read. Returns null when data is empty or the first entry or its
     * map is null.
     */
    public ProphetInfo getProphetInfo() {
        if (!EmptyUtils.isEmpty(data)) {
            if (data.get(0) != null && data.get(0).map != null) {
                return data.get(0).map;
            }
        }
        return null;
    }
}
