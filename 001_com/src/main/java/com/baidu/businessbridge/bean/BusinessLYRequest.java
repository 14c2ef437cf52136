/*
 * Describes a paged query: a dispose code, dataType, site ids, a begin/end time range and a page
 * number with page size. Its nested TimeSave also types the range in the delete and handle
 * requests of this package.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessLYRequest implements INonProguard {


    /**
     * dispose : 1
     * dataType : normal
     * siteIds : [1,2,3]
     * timeSave : {"begin":"2020-01-01 02:02:02","end":"2020-02-02 02:02:02"}
     * pageInfo:{"page":1,"size":10}
     */

    public int dispose;
    /**
     * No default here, unlike BusinessBridgeDeleteRequest, so it stays null unless the caller sets
     * it.
     */
    public String dataType;
    public List<Long> siteIds;
    public TimeSave timeSave;
    public PageInfo pageInfo;

    public static class TimeSave implements INonProguard {
        /**
         * begin : 2020-01-01 02:02:02
         * end : 2020-02-02 02:02:02
         */

        public String begin;
        public String end;
    }

    public static class PageInfo implements INonProguard {
        /**
         * page : 1
         * size : 10
         */

        public long page;
        public long size;
    }


}
