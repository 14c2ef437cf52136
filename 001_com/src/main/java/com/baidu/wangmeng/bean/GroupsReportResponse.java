package com.baidu.wangmeng.bean;

import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

/**
 * One page of the getGroups reply; the paging fields come from MaterialPagingResponse.
 */
public class GroupsReportResponse extends MaterialPagingResponse {

    private List<GroupInfo> groupInfos;

    public List<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
    }
}
