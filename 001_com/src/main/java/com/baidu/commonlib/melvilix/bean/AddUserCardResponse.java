/*
 * Returns the id of the first record in data, or null when data is null or empty.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddUserCardResponse {
    public static class AddUserCardResponseData {
        public Long id;
    }



    public AddUserCardResponseData[] data;

    public Long getId() {
        if(data != null && data.length > 0) {
            return data[0].id;
        }

        return null;
    }
}
