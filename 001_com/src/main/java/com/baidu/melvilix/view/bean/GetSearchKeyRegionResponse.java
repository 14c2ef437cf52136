package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.io.Serializable;
import java.util.List;

public class GetSearchKeyRegionResponse implements INoProguard {
    public List<Data> data;

    public static class Data implements INoProguard {
        public int total;

        public List<RegionChild> list;

    }
    public static class RegionChild implements INoProguard, Serializable{
        /**
         * Regions nest through children, so code that walks the tree must recurse. It must also
         * treat a null or an empty children list as a leaf.
         */
        public List<RegionChild> children;
        public long id;
        public long parentId;
        public String areaName;

        public boolean isSelected;//是否被选中
    }
}
