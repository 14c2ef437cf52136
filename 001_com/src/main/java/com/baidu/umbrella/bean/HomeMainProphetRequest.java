/*
 * Requests page 1 of notices, six per page, sorted descending by createTime; the from value
 * already includes its key and equals sign.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class HomeMainProphetRequest extends BaseRequest{
    public String from = "from=yingxiao";
    public String descField = "createTime";
    public Boolean desc = true;
    public int pageNo = 1;
    public int pageSize = 6;
}
