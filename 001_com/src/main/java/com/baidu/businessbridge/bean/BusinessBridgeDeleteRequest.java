/*
 * Holds the filter for a delete call: the ids in bookIdList, a dispose code, site ids and a
 * begin/end time range, as public fields keyed like the sample in the class comment.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessBridgeDeleteRequest implements INonProguard {

    /**
     * bookIdList : [111,222]
     * dataType : normal
     * dispose : 0
     * siteIds : [1,2]
     * timeSave : {"begin":"2020-01-01 02:02:02","end":"2020-02-02 02:02:02"}
     */

    public int dispose;
    public List<Long> bookIdList;
    /**
     * Starts as "normal", so a caller that never sets dataType still sends that value.
     */
    public String dataType = "normal";
    public List<Long> siteIds;
    public TimeSave timeSave;

    public static class TimeSave implements INonProguard {
        /**
         * begin : 2020-01-01 02:02:02
         * end : 2020-02-02 02:02:02
         */

        public String begin;
        public String end;
    }
}
