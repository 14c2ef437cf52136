/*
 * Reply to an idea update, read through BaseSimpleResponseBean's data/list wrapper. Each
 * IdeaDetailInfo carries the saved creative fields, the plan's marketing target and ad type, and
 * the resulting segment bindings. It reuses the nested type names of FCIdeaDetailResponse with
 * fewer fields and has no helper methods, so callers walk addAdgroupSegmentBinds themselves.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseSimpleResponseBean;

import java.io.Serializable;

public class FCIdeaDetailUpdateResponse extends BaseSimpleResponseBean<FCIdeaDetailUpdateResponse.IdeaDetailInfo> {
        public static class IdeaInfo implements Serializable, INonProguard {
                public long id;
                public String title;

                public String description1;
                public String description2;

                public String pcDestinationUrl;
                public String pcDisplayUrl;

                public String mobileDestinationUrl;
                public String mobileDisplayUrl;

                public long campaignId;
                public String campaignName;
                public long adgroupId;
                public String adgroupName;
        }

        public static class PlanInfo implements Serializable, INonProguard {
                public long marketingTargetId;
                public int adType;
        }

        public static class Segment implements Serializable, INonProguard {
                public long bindId;
                public int segmentType;
                public String content;
        }

        public static class BindMode implements Serializable, INonProguard {
                public Segment[] adgroupSegmentBinds;
        }

        /**
         * Has the same field names as FCIdeaDetailResponse.IdeaDetailInfo plus campaignType, but
         * is typed with this file's own nested classes.
         */
        public static class IdeaDetailInfo implements Serializable, INonProguard {
                public IdeaInfo creativeType;
                public PlanInfo campaignType;
                public BindMode[] addAdgroupSegmentBinds;
        }
}
