/*
 * Names one record by id with two dispose codes, site ids and a time range, the fields of
 * BusinessBridgeUpdateRequest but with BusinessLYRequest.TimeSave as the range type.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessLYHandleRequest implements INonProguard {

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
    public BusinessLYRequest.TimeSave timeSave;

}
