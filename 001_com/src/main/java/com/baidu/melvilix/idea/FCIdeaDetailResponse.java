/*
 * Response to the idea-detail request. BaseSimpleResponseBean supplies the data/list wrapper and
 * getSimpleBean, whose IdeaDetailInfo holds the creative fields and that creative's segment
 * bindings. Helper methods here and on IdeaDetailInfo scan addAdgroupSegmentBinds. They look only
 * at the first Segment of each BindMode and stop at the first segment of the wanted type: 100 for
 * the PC image, 101 for the mobile image, 510 for the Chinese-domain binding. Matching content is
 * a JSON string parsed into IdeaImageBean, ChineseDomainBean or BrandContent. Parse exceptions are
 * printed and become empty or null results.
 */
package com.baidu.melvilix.idea;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.bean.base.BaseSimpleResponseBean;

import java.io.Serializable;

/**
 * 创意信息请求响应bean
 * 
 */
public class FCIdeaDetailResponse extends BaseSimpleResponseBean<FCIdeaDetailResponse.IdeaDetailInfo> {
        /**
         * The element that getSimpleBean returns. It holds the creative fields in creativeType and
         * the bindings that the helper methods scan.
         */
        public static class IdeaDetailInfo implements Serializable, INonProguard {
                public IdeaInfo creativeType;
                /**
                 * Each BindMode is checked only through its first Segment; every helper in this
                 * class ignores any further segments in the same BindMode.
                 */
                public BindMode[] addAdgroupSegmentBinds;

                /**
                 * 获取移动创意图片，若不存在，返回null
                 * 
                 * @return 创意图片地址
                 */
                public String getMobileIdeaImage() {
                        // Finds the first BindMode whose first Segment is type 101 and has a
                        // non-empty auditContent or content, preferring auditContent within that
                        // segment. Example: binds [A: type 101, empty auditContent, content "x";
                        // B: type 101, auditContent "y"] give "x", because the loop stops at A.
                        String content = null;
                        if (addAdgroupSegmentBinds != null) {
                                for (BindMode ideaIdea : addAdgroupSegmentBinds) {
                                        if (ideaIdea != null) {
                                                if (ideaIdea.adgroupSegmentBinds != null
                                                                && ideaIdea.adgroupSegmentBinds.length > 0) {
                                                        Segment segment = ideaIdea.adgroupSegmentBinds[0];
                                                        if (segment != null) {
                                                                if (segment.segmentType == 101
                                                                                && !TextUtils.isEmpty(segment.auditContent)) {
                                                                        content = segment.auditContent;
                                                                        break;
                                                                } else if (segment.segmentType == 101
                                                                                && !TextUtils.isEmpty(segment.content)) {
                                                                        content = segment.content;
                                                                        break;
                                                                }
                                                        }
                                                }
                                        }

                                }
                        }
                        // No match gives null. Otherwise the result comes from parseImage, which
                        // can be "" after a parse failure or null if the parsed bean's picUrl is
                        // unset.
                        if (!TextUtils.isEmpty(content)) {
                                return parseImage(content);
                        }
                        return null;
                }

                /**
                 * 获取PC创意图片，若不存在，返回null
                 * 
                 * @return 创意图片地址
                 */
                public String getPCIdeaImage() {
                        // Same scan and fallback rules as getMobileIdeaImage, but for segment type
                        // 100; the two copies differ only in that constant.
                        String content = null;
                        if (addAdgroupSegmentBinds != null) {
                                for (BindMode ideaIdea : addAdgroupSegmentBinds) {
                                        if (ideaIdea != null) {
                                                if (ideaIdea.adgroupSegmentBinds != null
                                                                && ideaIdea.adgroupSegmentBinds.length > 0) {
                                                        Segment segment = ideaIdea.adgroupSegmentBinds[0];
                                                        if (segment != null) {
                                                                if (segment.segmentType == 100
                                                                                && !TextUtils.isEmpty(segment.auditContent)) {
                                                                        content = segment.auditContent;
                                                                        break;
                                                                } else if (segment.segmentType == 100
                                                                                && !TextUtils.isEmpty(segment.content)) {
                                                                        content = segment.content;
                                                                        break;
                                                                }
                                                        }
                                                }
                                        }

                                }
                        }
                        if (!TextUtils.isEmpty(content)) {
                                return parseImage(content);
                        }
                        return null;
                }

                /**
                 * Parses the segment content as JSON into IdeaImageBean and returns its picUrl.
                 * Returns "" for empty input, a case both callers already filter out.
                 */
                private String parseImage(String content) {
                        if (TextUtils.isEmpty(content)) {
                                return "";
                        }
                        String result = "";
                        try {
                                IdeaImageBean bean = JacksonUtil.str2Obj(content, IdeaImageBean.class);
                                result = bean.picUrl;
                        } catch (Exception e) {
                                // Any exception, including one from dereferencing a null bean, is
                                // printed and swallowed, leaving result as "".
                                e.printStackTrace();
                        }
                        return result;
                }
        }

        /**
         * Several fields here, such as creativeId, campaignId, marketingTargetId and adType, are
         * not in FCIdeaDetailRequest's default creativeFields list.
         */
        public static class IdeaInfo implements Serializable, INonProguard {
                /**
                 * 创意ID
                 */
                public long creativeId;

                /**
                 * 标题
                 */
                public String title;

                /**
                 * 描述1
                 */
                public String description1;

                /**
                 * 描述2
                 */
                public String description2;

                /**
                 * PC推广url
                 */
                public String pcDestinationUrl;

                /**
                 * PC显示url，单元下
                 */
                public String pcDisplayUrl;

                /**
                 * 移动推广url
                 */
                public String mobileDestinationUrl;

                /**
                 * 移动显示url
                 */
                public String mobileDisplayUrl;

                /**
                 * campaignid
                 */
                public long campaignId;

                /**
                 * 营销目标id
                 */
                public long marketingTargetId;
                /**
                 * campaignName
                 */
                public String campaignName;
                /**
                 * 创意首选项，0 无偏好; 1 移动创意在前 ; 2 PC创意在前 ; 3 同时显示 ; 同 创意偏好
                 */
                public int creativePreference;

                /**
                 * 这里表示admore的样式 0 纯文本，8 卖点, 9礼金, 10电话
                 */
                public int adType;

                /**
                 * The shadow fields pair one to one with the title, description and URL fields.
                 * The default request asks for all of them and for both has*ShadowStatus flags.
                 */
                public String shadowTitle;
                public String shadowDescription1;
                public String shadowDescription2;
                public boolean hasShadowStatus;
                public boolean hasMobileShadowStatus;
                public String shadowPcDisplayUrl;
                public String shadowMobileDisplayUrl;
                public String shadowPcDestinationUrl;
                public String shadowMobileDestinationUrl;

                /**
                 * adgroupName is in the default creative column list but adgroupId is not.
                 */
                public long adgroupId;
                public String adgroupName;
                // 竞价偏好 0：无偏好，1：PC优先，2：移动优先，3：同时投放
                public int bidPrefer;
                // 0 否 1是
                public boolean pause;
                // 状态 0正常 1审核中 5余额不足 14没有有效出价 15推广计划已删除 ... 具体API见文档
                public int status;

                // 0 无 1张4 2张9 3张9长图 4盒子
                public int device;
                // 0 未知 1官方，2代理
                public int semiManaged;
                // 移动应用
                public AppInfo[] appBinderDetails;

                /**
                 * 判断是否PC优先
                 * 
                 * @return true PC优先
                 */
                public boolean isPCFirst() {
                        // Only bidPrefer 1 counts; 0, 2 and 3 all give false, so "both" is not
                        // treated as PC first.
                        return bidPrefer == 1;
                }
        }

        /**
         * Target of parseDomain; only merchantName is read from the 510 segment's JSON.
         */
        public static class ChineseDomainBean implements Serializable, INonProguard {
                public String merchantName;

                /**
                 * The private constructor keeps other code from creating this bean; it is only
                 * produced by parsing in parseDomain.
                 */
                private ChineseDomainBean() {
                }
        }

        /**
         * getAppName reads appName only from the first element of appBinderDetails.
         */
        public static class AppInfo implements Serializable, INonProguard {
                public String appName;
        }

        /**
         * Target of parseImage; only picUrl is read from the segment JSON.
         */
        public static class IdeaImageBean implements INonProguard, Serializable {
                public String picUrl;

                private IdeaImageBean() {
                }
        }

        public static class BindMode implements Serializable, INonProguard {
                public Segment[] adgroupSegmentBinds;
        }

        /**
         * Shared by all helpers. segmentType selects the helper, content or auditContent holds a
         * JSON string, and bindId is the value getChineseDomainBindId returns.
         */
        public static class Segment implements Serializable, INonProguard {
                public long bindId;
                public int segmentType;
                public String content;
                public String auditContent;
                public int segmentSource;
                public long segmentId;
                public String segmentSign;
        }

        /**
         * A second reading of the same 510 content that getChineseDomain parses; getBrandContent
         * maps that JSON onto these four fields.
         */
        public static class BrandContent implements Serializable, INonProguard {
                public boolean isCompany;
                public boolean isDefault;
                public String merchantName;
                public String picUrl;
        }

        /**
         * 返回中文域名（类型510）绑定内容中的商户名称，没有时返回""
         */
        public String getChineseDomain() {
                // Finds the first BindMode whose first Segment is type 510 and parses its content.
                // The scan stops there even if parsing yields "", so a later 510 segment is never
                // tried.
                String result = "";
                if (getSimpleBean() != null && getSimpleBean().addAdgroupSegmentBinds != null) {
                        for (BindMode bind : getSimpleBean().addAdgroupSegmentBinds) {
                                if (bind != null && bind.adgroupSegmentBinds != null
                                                && bind.adgroupSegmentBinds.length > 0) {
                                        Segment segment = bind.adgroupSegmentBinds[0];
                                        if (segment != null
                                                        && segment.segmentType == 510) {
                                                result = parseDomain(segment.content);
                                                break;
                                        }
                                }
                        }
                }

                return result;
        }

        /**
         * Returns "" for empty content, a missing merchantName or any parse exception, so
         * getChineseDomain never returns null.
         */
        private String parseDomain(String content) {
                if (TextUtils.isEmpty(content)) {
                        return "";
                }
                String result = "";
                try {
                        ChineseDomainBean bean = JacksonUtil.str2Obj(content, ChineseDomainBean.class);
                        if (!TextUtils.isEmpty(bean.merchantName)) {
                                result = bean.merchantName;
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return result;
        }

        /**
         * Reads the raw 510 content through getDomainContent and maps it onto BrandContent.
         * Returns null when there is no 510 segment, when its content is null or empty, or when
         * parsing throws.
         */
        public BrandContent getBrandContent() {
                BrandContent brandContent = null;
                String domain = getDomainContent();
                if (domain != null && !TextUtils.isEmpty(domain)) {
                        try {
                                brandContent = JacksonUtil.str2Obj(domain, BrandContent.class);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                return brandContent;
        }

        /**
         * Returns the bindId of the first 510 segment, or 0 when there is none.
         * FCIdeaDetailUpdateRequest's builder treats 0 as no deletion, so passing this value to
         * withDeleteSegmentBindId sends an empty delete list when the idea has no domain binding.
         */
        public long getChineseDomainBindId() {
                long result = 0;
                if (getSimpleBean() != null && getSimpleBean().addAdgroupSegmentBinds != null) {
                        for (BindMode bind : getSimpleBean().addAdgroupSegmentBinds) {
                                if (bind != null && bind.adgroupSegmentBinds != null
                                                && bind.adgroupSegmentBinds.length > 0) {
                                        Segment segment = bind.adgroupSegmentBinds[0];
                                        if (segment != null
                                                        && segment.segmentType == 510) {
                                                result = segment.bindId;
                                                break;
                                        }
                                }
                        }
                }
                return result;
        }

        /**
         * Returns the first 510 segment object, or null when there is none; unlike the string
         * helpers it has no empty default.
         */
        public Segment getSegment() {
                Segment result = null;
                if (getSimpleBean() != null && getSimpleBean().addAdgroupSegmentBinds != null) {
                        for (BindMode bind : getSimpleBean().addAdgroupSegmentBinds) {
                                if (bind != null && bind.adgroupSegmentBinds != null
                                                && bind.adgroupSegmentBinds.length > 0) {
                                        Segment segment = bind.adgroupSegmentBinds[0];
                                        if (segment != null
                                                        && segment.segmentType == 510) {
                                                result = segment;
                                                break;
                                        }
                                }
                        }
                }

                return result;
        }

        /**
         * Returns the raw content of the first 510 segment, "" when there is none, or null if that
         * segment's content is null.
         */
        public String getDomainContent() {
                String result = "";
                if (getSimpleBean() != null && getSimpleBean().addAdgroupSegmentBinds != null) {
                        for (BindMode bind : getSimpleBean().addAdgroupSegmentBinds) {
                                if (bind != null && bind.adgroupSegmentBinds != null
                                                && bind.adgroupSegmentBinds.length > 0) {
                                        Segment segment = bind.adgroupSegmentBinds[0];
                                        if (segment != null
                                                        && segment.segmentType == 510) {
                                                result = segment.content;
                                                break;
                                        }
                                }
                        }
                }
                return result;
        }

        /**
         * Returns creativeType.mobileDisplayUrl, falling back to "" when the bean, creativeType or
         * URL is missing or empty, so the result is never null.
         */
        public String getMobileDisplayName() {
                String result = "";
                if (getSimpleBean() != null && getSimpleBean().creativeType != null
                                && !TextUtils.isEmpty(getSimpleBean().creativeType.mobileDisplayUrl)) {
                        result = getSimpleBean().creativeType.mobileDisplayUrl;
                }
                return result;
        }

        /**
         * PC counterpart of getMobileDisplayName, with the same "" fallback.
         */
        public String getPcDisplayName() {
                String result = "";
                if (getSimpleBean() != null && getSimpleBean().creativeType != null
                                && !TextUtils.isEmpty(getSimpleBean().creativeType.pcDisplayUrl)) {
                        result = getSimpleBean().creativeType.pcDisplayUrl;
                }
                return result;
        }

        /**
         * Takes the appName of the first app binder only; returns "" when there is no bean,
         * creativeType, app array or name.
         */
        public String getAppName() {
                if (getSimpleBean() != null && getSimpleBean().creativeType != null
                                && getSimpleBean().creativeType.appBinderDetails != null
                                && getSimpleBean().creativeType.appBinderDetails.length > 0) {
                        String name = getSimpleBean().creativeType.appBinderDetails[0].appName;
                        if (name != null) {
                                return name;
                        }
                }
                return "";
        }
}
