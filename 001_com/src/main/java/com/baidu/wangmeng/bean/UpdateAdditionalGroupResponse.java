/*
 * Response bean holding an array of AdditionalGroupType; the getter returns the stored array
 * reference, so callers share it with the bean.
 */
package com.baidu.wangmeng.bean;

public class UpdateAdditionalGroupResponse {
    private AdditionalGroupType[] additionalGroupTypes;

    public AdditionalGroupType[] getAdditionalGroupTypes() {
        return additionalGroupTypes;
    }

    public void setAdditionalGroupTypes(AdditionalGroupType[] additionalGroupTypes) {
        this.additionalGroupTypes = additionalGroupTypes;
    }
}
