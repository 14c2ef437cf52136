/*
 * Holds one boxed Boolean, null rather than false when never set.
 */
package com.baidu.commonlib.melvilix.bean;

public class IsUniversalBindResponse {
    private Boolean isUniversalBind;

    public Boolean getIsUniversalBind() {
        return this.isUniversalBind;
    }

    public void setIsUniversalBind(Boolean isUniversalBind) {
        this.isUniversalBind = isUniversalBind;
    }
}
