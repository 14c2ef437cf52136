/*
 * Request body for the iCRM account report: the user name, a start and end date, a position id and
 * paging through the nested PageInfo.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * iCRM的接入账户报表请求参数。
 */
public class GetIcrmReportRequest extends BaseRequest implements INonProguard {
    public String userName;
    public String startDate;
    public String endDate;
    public long positionId;
    public PageInfo pageInfo;

    public static class PageInfo implements INonProguard {
        public int pageSize;
        public int pageNum;
    }
}
