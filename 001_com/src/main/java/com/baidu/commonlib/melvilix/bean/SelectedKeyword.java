/*
 * A keyword chosen in a picker, with its plan and unit ids and names plus a selected flag.
 * Identity rests on keywordId alone: equals and hashCode both use only that field, so sets and
 * maps treat two entries with the same keyword id as one, whatever their names or flag. copy gives
 * a separate object, so its flag or names can change without touching the source.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class SelectedKeyword implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * 是否被选中
     */
    public boolean isSelected;
    public String keywordName;
    public String planName;
    public String unitName;
    public long keywordId;
    public long planId;
    public long unitId;

    /**
     * Ids start at 0 and the keyword starts selected; the names stay null.
     */
    public SelectedKeyword() {
        super();
        keywordId = 0;
        planId = 0;
        unitId = 0;
        isSelected = true;
    }

    /**
     * All other fields are ignored, so keywordId 5 in plan 1 equals keywordId 5 in plan 2. The
     * getClass check keeps a subclass instance from being equal to this class.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            // 都是同一个对象引用
            result = true;
        } else if (obj == null || (getClass() != obj.getClass())) {
            result = false;
        } else {
            SelectedKeyword info = (SelectedKeyword) obj;
            long id1 = keywordId;
            long id2 = info.keywordId;
            if (id1 == id2) {
                result = true;
            }
        }
        return result;
    }

    public SelectedKeyword(long keywordId , long planId , long unitId , String keywordName , String planName , String unitName, boolean isSelected) {
        this.keywordId = keywordId;
        this.planId = planId;
        this.unitId = unitId;
        this.keywordName = keywordName;
        this.planName = planName;
        this.unitName = unitName;
        this.isSelected = isSelected;
    }

    /**
     * Copies every field through the full constructor; the primitives are copied and the Strings
     * are shared references.
     */
    public SelectedKeyword copy(){
        return new SelectedKeyword(keywordId , planId , unitId , keywordName , planName , unitName , isSelected);
    }

    public long getKeywordId() {
        return keywordId;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public long getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    /**
     * Folds the 64-bit id into an int as Long.hashCode does, then adds 31, so keywordId 5 gives
     * 36. Equal objects always hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (keywordId ^ (keywordId >>> 32));
        return result;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changing keywordId while the object is in a HashSet or is a HashMap key leaves it in the
     * wrong bucket.
     */
    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
