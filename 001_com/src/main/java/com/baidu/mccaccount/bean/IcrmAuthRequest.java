/*
 * Authorization request for a user name and a set of account ids, paged by page number and page
 * size.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * icrm授权请求
 */
public class IcrmAuthRequest extends BaseRequest {
    public String userName;
    public long[] accountIds;
    public PageInfo pageInfo;

    public static class PageInfo implements INonProguard {
        public int pageNum;
        public int pageSize;
    }
}
