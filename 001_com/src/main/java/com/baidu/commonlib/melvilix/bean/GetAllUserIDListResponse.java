/*
 * getIds returns the first data entry's ids, or null when data is null or empty.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAllUserIDListResponse  {
    public GetAllUserIDListResponseData[] data;

    public Long[] getIds(){
        if (data != null && data.length > 0) {
            return data[0].ids;
        }
        return null;
    }

    public static class GetAllUserIDListResponseData {
        public Long[] ids;
    }


}
