/*
 * Request body for saving an idea. It names one campaign/adgroup pair, the edited creative fields,
 * segment bindings to add and bind ids to delete. IdeaDetailUpdateRequestBuilder gathers these,
 * and build() turns them into the array fields of the body, each holding at most one element. A
 * bind id of 0 means nothing to delete, which matches the 0 that
 * FCIdeaDetailResponse.getChineseDomainBindId returns when no 510 binding exists.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

import java.io.Serializable;

public class FCIdeaDetailUpdateRequest extends BaseSimpleRequestBean {
    /**
     * Segment to create with a binding; it carries auditContent, where the response Segment in
     * FCIdeaDetailResponse also has content.
     */
    public static class Segment implements Serializable, INonProguard {
        public long segmentId;
        public String segmentSign;
        public int segmentType;
        public String auditContent;
        public int source = 0;
    }

    /**
     * A new SegmentBind defaults to bindSource 0 and segment type 510, so a caller adding a domain
     * binding need not set either field.
     */
    public static class SegmentBind implements Serializable, INonProguard {
        public int bindSource = 0;
        // 中文域名
        public int segmentType = 510;
    }

    /**
     * Pairs one Segment with the binds that attach it; withSegmentBind puts at most one BindMode
     * in the request.
     */
    public static class BindMode implements Serializable, INonProguard {
        public Segment segment;
        public SegmentBind[] adgroupSegmentBinds;
    }

    /**
     * build() fills exactly one of these from the builder's campaignId and adgroupId.
     */
    public static class PlanUnitInfo implements Serializable, INonProguard {
        public long campaignId;
        public long adgroupId;
    }

    /**
     * creativePreference is a boxed Integer here, unlike the int in the response's IdeaInfo, so it
     * can be left null.
     */
    public static class IdeaInfo implements Serializable, INonProguard {

        public long creativeId;
        public String title;
        public String description1;
        public String description2;
        public String pcDestinationUrl;
        public String pcDisplayUrl;
        public String mobileDestinationUrl;
        public String mobileDisplayUrl;
        /**
         * 创意首选项
         */
        public Integer creativePreference;
    }

    public PlanUnitInfo[] campaign2AdgroupTypes;
    public BindMode[] addAdgroupSegmentBinds;
    public IdeaInfo creativeType;
    /**
     * 需要删除的域名信息
     */
    public long[] deleteSegmentBinds;

    /**
     * Collects at most one binding to add, at most one bind id to delete, the creative fields and
     * the campaign and adgroup ids; build() arranges them into the request arrays.
     */
    public static class IdeaDetailUpdateRequestBuilder {
        public BindMode[] segmentBinds;
        public long deleteSegmentBindId;
        public IdeaInfo creativeInfo;
        public long campaignId;
        public long adgroupId;

        public IdeaDetailUpdateRequestBuilder() {
            deleteSegmentBindId = 0;
        }

        /**
         * A null argument gives an empty array rather than null. If this method is never called,
         * addAdgroupSegmentBinds stays null in the built request.
         */
        public IdeaDetailUpdateRequestBuilder withSegmentBind(BindMode bindMode) {
            if (bindMode != null) {
                segmentBinds = new BindMode[] {
                    bindMode
                };
            } else {
                segmentBinds = new BindMode[0];
            }
            return this;
        }

        public IdeaDetailUpdateRequestBuilder withDeleteSegmentBindId(long bindId) {
            deleteSegmentBindId = bindId;
            return this;
        }

        public IdeaDetailUpdateRequestBuilder withCreativeInfo(IdeaInfo creativeInfo) {
            this.creativeInfo = creativeInfo;
            return this;
        }

        public IdeaDetailUpdateRequestBuilder withCampaignId(long campaignId) {
            this.campaignId = campaignId;
            return this;
        }

        public IdeaDetailUpdateRequestBuilder withAdgroupId(long adgroupId) {
            this.adgroupId = adgroupId;
            return this;
        }

        /**
         * Example: withCampaignId(7), withAdgroupId(9) and withDeleteSegmentBindId(123) with no
         * withSegmentBind give campaign2AdgroupTypes [{7, 9}], deleteSegmentBinds [123] and a null
         * addAdgroupSegmentBinds.
         */
        public FCIdeaDetailUpdateRequest build() {
            FCIdeaDetailUpdateRequest bean = new FCIdeaDetailUpdateRequest();
            // Always one entry, even if the ids were never set and are still 0.
            bean.campaign2AdgroupTypes = new PlanUnitInfo[1];
            bean.campaign2AdgroupTypes[0] = new PlanUnitInfo();
            bean.campaign2AdgroupTypes[0].campaignId = campaignId;
            bean.campaign2AdgroupTypes[0].adgroupId = adgroupId;
            bean.creativeType = creativeInfo;
            bean.addAdgroupSegmentBinds = segmentBinds;
            // 0 stands for no deletion, so deleteSegmentBinds is never null: it holds either one
            // id or nothing.
            if (deleteSegmentBindId != 0) {
                bean.deleteSegmentBinds = new long[] {
                    deleteSegmentBindId
                };
            } else {
                bean.deleteSegmentBinds = new long[0];
            }
            return bean;
        }

    }
}
