/*
 * Detail response for rejected audits: rows hold ids, names, an audit summary and a status code,
 * and statusName turns that code into a display label. Only the first data entry's rows are
 * exposed through getList.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;

public class ValnoLiaAuditRejectDetailResponse extends ValnoLiaDetailBaseResponse {

    public static class AdviceInfo extends BaseSimpleBean {
        public long adgroupFeedId;
        public String adgroupFeedName;
        public int status;
        public String auditSummary;
        public String creativeFeedName;
        public int bsType;
        public int creativeMaterialStyle;
        public FeedIdeaMaterial feedIdeaMaterial;
        public long campaignFeedId;
        public String campaignFeedName;
        public int subjectType;
        public int creativeType;
        public long creativeFeedId;
        public long addAdgroupFeedId;

        public String statusName() {
            // Only codes 1 and 5 have labels; any other status, 0 included, gets the unknown
            // label.
            switch (status) {
                case 1:
                    return "未通过";
                case 5:
                    return "部分有效";
            }
            return "未知";
        }
    }

    public static class Data extends ValnoLiaDetailBaseResponse.Data {
        public List<AdviceInfo> materialList;
    }

    public List<Data> data;

    @Override
    public List<AdviceInfo> getList() {
        // Null unless data is non-empty and its first entry exists with at least one material.
        if (!EmptyUtils.isEmpty(data) && data.get(0) != null && !EmptyUtils.isEmpty(data.get(0).materialList)) {
            return data.get(0).materialList;
        }
        return null;
    }

    @Override
    public List getData() {
        return data;
    }

}
