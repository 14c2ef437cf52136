/*
 * Carries one record id, two dispose codes, site ids and a time range, as public fields laid out
 * like the sample in the class comment.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessBridgeUpdateRequest implements INonProguard {


    /**
     * dispose : 1
     * newDispose : 1
     * siteIds : [1,2,3]
     * id : 111
     * timeSave : {"begin":"2020-01-01 02:02:02","end":"2020-02-02 02:02:02"}
     */

    public int dispose;
    public int newDispose;
    public List<Long> siteIds;
    public long id;
    public TimeSave timeSave;

    /**
     * Declared apart from the delete request's TimeSave, so the two types are not assignable to
     * each other even though both hold begin and end strings.
     */
    public static class TimeSave implements INonProguard{
        /**
         * begin : 2020-01-01 02:02:02
         * end : 2020-02-02 02:02:02
         */

        public String begin;
        public String end;
    }
}
