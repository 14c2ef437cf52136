/*
 * Holds the filter for deleting records: ids, a dispose code, site ids and a time range typed as
 * BusinessLYRequest.TimeSave, with dataType left null unless set.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessLYDelRequest implements INonProguard {

    /**
     * bookIdList : [111,222]
     * dataType : normal
     * dispose : 0
     * siteIds : [1,2]
     * timeSave : {"begin":"2020-01-01 02:02:02","end":"2020-02-02 02:02:02"}
     */

    public int dispose;
    public List<Long> bookIdList;
    public String dataType;
    public List<Long> siteIds;
    public BusinessLYRequest.TimeSave timeSave;

}
