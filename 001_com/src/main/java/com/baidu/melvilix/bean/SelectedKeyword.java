/*
 * Serializable keyword record carrying the ids and names of the keyword, its plan and its unit,
 * plus a selection flag. Identity rests on keywordId alone: equals and hashCode ignore every other
 * field. In hash sets or list lookups, two entries with the same keywordId therefore match even if
 * their names or selection differ. copy returns a separate instance, so later setter calls on it
 * do not change the source.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class SelectedKeyword implements Serializable {
    private static final long serialVersionUID = 1L;

    protected long keywordId = 0;

    protected long planId = 0;

    protected long unitId = 0;

    protected String keywordName;

    protected String planName;

    protected String unitName;

    /**
     * Instances from the no-arg constructor start selected, with all three ids 0 and all names
     * null.
     */
    protected boolean isSelected = true;

    public SelectedKeyword() {
    }

    public SelectedKeyword(long keywordId, long planId, long unitId,
            String keywordName, String planName, String unitName,
            boolean isSelected) {
        this.keywordId = keywordId;
        this.planId = planId;
        this.unitId = unitId;

        this.keywordName = keywordName;
        this.planName = planName;
        this.unitName = unitName;

        this.isSelected = isSelected;
    }

    public SelectedKeyword copy() {
        return new SelectedKeyword(keywordId, planId, unitId, keywordName,
                planName, unitName, isSelected);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // base instance with the same id.
        if (other == null || getClass() != other.getClass())
            return false;

        SelectedKeyword that = (SelectedKeyword) other;
        return this.keywordId == that.keywordId;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of keywordId, the only field equals checks, so equal
        // objects hash alike; keywordId 5 gives 31 + 5 = 36.
        return 31 + (int) (keywordId ^ (keywordId >>> 32));
    }

    public long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
