/*
 * Response holder for a CreativeType array named data; the no-arg constructor leaves it null, the
 * other stores the given array directly.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateCreativeResponse {

    /**
     * data : ["set<CreativeType>"]
     */

    public CreativeType[] data;

    public UpdateCreativeResponse() {
    }

    public UpdateCreativeResponse(CreativeType[] data) {
        this.data = data;
    }

    public CreativeType[] getData() {
        return data;
    }

    public void setData(CreativeType[] data) {
        this.data = data;
    }

}
