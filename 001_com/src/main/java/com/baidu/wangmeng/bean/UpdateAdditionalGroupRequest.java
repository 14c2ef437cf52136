/*
 * Request bean wrapping an array of AdditionalGroupType; the setter stores the passed array
 * reference itself.
 */
package com.baidu.wangmeng.bean;

public class UpdateAdditionalGroupRequest {
    private AdditionalGroupType[] groupTypes;

    public AdditionalGroupType[] getGroupTypes() {
        return groupTypes;
    }

    public void setGroupTypes(AdditionalGroupType[] groupTypes) {
        this.groupTypes = groupTypes;
    }
}
