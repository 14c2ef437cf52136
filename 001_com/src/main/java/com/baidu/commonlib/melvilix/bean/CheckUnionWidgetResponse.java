/*
 * Wraps a list of result entries and exposes the first entry's result as one int.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class CheckUnionWidgetResponse {
    public List<Data>  data;

    public int getResult() {
        // A null list, an empty list or a null first entry all yield 0.
        if (data == null || data.isEmpty()){
            return 0;
        }
        if(data.get(0) == null) {
            return 0;
        }
        return data.get(0).result;
    }

    public static class Data {
        public int result;
    }
}
