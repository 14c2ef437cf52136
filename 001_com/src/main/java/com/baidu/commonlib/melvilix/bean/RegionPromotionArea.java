/*
 * A node in a tree of regions: each area has an id, a name and a limited flag, and nests its
 * sub-areas in children, which stays null until set.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class RegionPromotionArea implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Children use this same type, so the tree can be any depth; a leaf may hold null here rather
     * than an empty list.
     */
    private List<RegionPromotionArea> children;
    private String id;
    private String name;
    /**
     * Starts false; it is read through getIsLimited and written through setLimited.
     */
    private boolean isLimited = false;

    public List<RegionPromotionArea> getChildren() {
        return children;
    }
    public String getId() {
        return id;
    }
    public boolean getIsLimited() {
        return isLimited;
    }

    public String getName() {
        return name;
    }
    public void setChildren(List<RegionPromotionArea> children) {
        this.children = children;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLimited(boolean isLimited) {
        this.isLimited = isLimited;
    }
    public void setName(String name) {
        this.name = name;
    }




}
