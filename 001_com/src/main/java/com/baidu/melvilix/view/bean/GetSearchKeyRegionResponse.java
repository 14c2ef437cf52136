/*
 * data carries a total and a list of RegionChild nodes, and these nodes form a tree through their
 * children lists and parentId values.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class GetSearchKeyRegionResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public int total;

        public List<RegionChild> list;

    }
    /**
     * A recursive node. Its isSelected flag is independent of its children's flags, and nothing
     * here passes a selection up or down the tree.
     */
    public static class RegionChild implements INonProguard, Serializable{
        public List<RegionChild> children;
        public long id;
        public long parentId;
        public String areaName;

        public boolean isSelected;//是否被选中
    }
}
