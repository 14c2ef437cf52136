/*
 * Carries a status value and an array of category codes, added to what BaseRequest provides.
 */
package com.baidu.commonlib.melvilix.bean;

public class SubStatusRequest extends BaseRequest {

    /**
     * Stored by reference; it is null until set.
     */
    private int[] categorys;
    private int status;

    public int[] getCategorys() {
        return categorys;
    }

    public int getStatus() {
        return status;
    }

    public void setCategorys(int[] categorys) {
        this.categorys = categorys;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
