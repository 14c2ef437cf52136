/*
 * Builds the request body for fetching one idea's details together with its adgroup segment
 * bindings. IdeaDetailRequestBuilder collects a creative filter, a bind filter and two field-name
 * lists, and build() copies them into a new request. That request also inherits platform and
 * version from BaseSimpleRequestBean. Both field lists start with defaults that the with*Fields
 * methods replace wholesale, and each filter stays null unless its with method is called.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

import java.io.Serializable;

public class FCIdeaDetailRequest extends BaseSimpleRequestBean {
        /**
         * 想要查询的Idea字段名称
         */
        public String[] creativeTypeFields;
        /**
         * 想要查询的Idea字段的筛选条件
         */
        public IdeaFilter creativeQueryFilter;

        /**
         * 想要查询的bind字段名称
         */
        public String[] adgroupSegmentBindTypeFields;
        /**
         * 想要查询的bind字段的筛选条件
         */
        public BindFilter adgroupSegmentBindQueryFilter;

        /**
         * Each with method replaces earlier state instead of merging, so calling withCreativeId
         * twice keeps only the second id. The builder can be reused for several build() calls.
         */
        public static class IdeaDetailRequestBuilder {
                public IdeaFilter creativeFilter;
                public BindFilter adgroupSegmentBindFilter;
                // 默认查询的列表
                public String[] creativeFields = new String[] {
                                                "title", "description1", "description2",
                                                "mobileDestinationUrl", "mobileDisplayUrl", "pcDestinationUrl",
                                                "pcDisplayUrl", "shadowTitle", "shadowDescription1",
                                                "shadowDescription2", "shadowMobileDestinationUrl",
                                                "shadowMobileDisplayUrl", "shadowPcDestinationUrl",
                                                "shadowPcDisplayUrl", "campaignName",
                                                "creativePreference", "adgroupName", "bidPrefer",
                                                "status", "pause", "hasShadowStatus",
                                                "hasMobileShadowStatus", "device", "semiManaged"
                                };
                /**
                 * Default binding columns. They include bindId, content, auditContent and
                 * segmentType, which are the Segment fields that FCIdeaDetailResponse's helpers
                 * read.
                 */
                public String[] adgroupSegmentBindFields = {
                                                "bindId", "bindSource", "content", "auditContent",
                                                "segmentType", "adgroupId", "segmentSource",
                                                "auditStatus", "score", "segmentScore",
                                                "segmentId", "isSuggest", "reasonText"
                                };

                public IdeaDetailRequestBuilder() {
                }

                /**
                 * Replaces any earlier creative filter with a new one holding only this id, so the
                 * request targets a single creative.
                 */
                public IdeaDetailRequestBuilder withCreativeId(String id) {
                        creativeFilter = new IdeaFilter();
                        creativeFilter.creativeIds = new String[] {
                                        id
                        };
                        return this;
                }

                /**
                 * Replaces any earlier bind filter. The bindId argument is stored in the filter's
                 * creativeIds, not in a bind-id field. Segment types 100, 101 and 510 are the ones
                 * FCIdeaDetailResponse's helpers look for: the PC image, the mobile image and the
                 * Chinese-domain binding.
                 */
                public IdeaDetailRequestBuilder withBindFilter(String adgroupId, String bindId) {
                        adgroupSegmentBindFilter = new BindFilter();
                        adgroupSegmentBindFilter.bindSources = new int[] {
                                                0, 1, 2, 6
                        };
                        // One-element arrays: the filter names exactly one adgroup and one id.
                        adgroupSegmentBindFilter.adgroupIds = new String[1];
                        adgroupSegmentBindFilter.adgroupIds[0] = adgroupId;
                        adgroupSegmentBindFilter.segmentTypes = new int[] {
                                                100, 101, 510
                        };
                        // default value
                        adgroupSegmentBindFilter.orderBy = "addTime";
                        adgroupSegmentBindFilter.desc = true;
                        adgroupSegmentBindFilter.creativeIds = new String[1];
                        adgroupSegmentBindFilter.creativeIds[0] = bindId;
                        return this;
                }

                /**
                 * Replaces the default bind column list outright; nothing is appended, so pass
                 * every column wanted.
                 */
                public IdeaDetailRequestBuilder withAdgroupSegmentBindFields(String[] fields) {
                        adgroupSegmentBindFields = fields;
                        return this;
                }

                /**
                 * Replaces the default creative column list outright. A null argument leaves
                 * creativeTypeFields null in the built request.
                 */
                public IdeaDetailRequestBuilder withCreativeFields(String[] fields) {
                        creativeFields = fields;
                        return this;
                }

                /**
                 * Copies references only. The built request shares the builder's arrays and filter
                 * objects, so later changes made through them show up in requests already built.
                 */
                public FCIdeaDetailRequest build() {
                        FCIdeaDetailRequest result = new FCIdeaDetailRequest();
                        result.creativeTypeFields = creativeFields;
                        result.creativeQueryFilter = creativeFilter;

                        result.adgroupSegmentBindTypeFields = adgroupSegmentBindFields;
                        result.adgroupSegmentBindQueryFilter = adgroupSegmentBindFilter;

                        return result;
                }
        }

        /**
         * Filled only by withCreativeId, which always stores exactly one id.
         */
        public static class IdeaFilter implements Serializable, INonProguard {
                public String[] creativeIds;
        }

        /**
         * Filled only by withBindFilter, which sets every field here.
         */
        public static class BindFilter implements Serializable, INonProguard {
                public String[] adgroupIds;
                public int[] segmentTypes;
                public String[] creativeIds;
                public int[] bindSources;
                public String orderBy;
                public boolean desc;
        }

}
