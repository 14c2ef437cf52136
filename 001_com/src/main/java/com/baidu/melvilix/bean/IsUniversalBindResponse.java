/*
 * Holds a boxed Boolean flag, so besides true and false it reads null when unset.
 */
package com.baidu.melvilix.bean;

public class IsUniversalBindResponse {
    private Boolean isUniversalBind;

    public Boolean getIsUniversalBind() {
        return isUniversalBind;
    }

    public void setIsUniversalBind(Boolean isUniversalBind) {
        this.isUniversalBind = isUniversalBind;
    }

}
