/*
 * Request body carrying an array of CreativeType items; the accessors store and return the same
 * array reference.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateCreativeRequest {

    /**
     * creativeTypes : []
     */

    public CreativeType[] creativeTypes;

    public CreativeType[] getCreativeTypes() {
        return creativeTypes;
    }

    public void setCreativeTypes(CreativeType[] creativeTypes) {
        this.creativeTypes = creativeTypes;
    }

}
