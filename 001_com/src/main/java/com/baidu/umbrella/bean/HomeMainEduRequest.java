/*
 * Requests page 1 of course items, six per page, sorted descending by showTime.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class HomeMainEduRequest extends BaseRequest{
    public String descField = "showTime";
    public Boolean desc = true;
    public int pageNo = 1;
    public int pageSize = 6;
}
