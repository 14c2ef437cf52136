/*
 * Response holder whose isStatus reports the status flag of the first data entry.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateUserCardResponse {

    /**
     * data : ["set<Bean>"]
     */

    public UpdateUserCardResponseData[] data;

    /**
     * Returns false when data is null or empty; entries after the first are ignored.
     */
    public boolean isStatus() {
        if (data != null && data.length > 0) {
            return data[0].status;
        }
        return false;
    }

    public static class UpdateUserCardResponseData {
        /**
         * status : true
         */

        public boolean status;

    }
}
