/*
 * Holds one creative as read from JSON and passed around as Serializable: its texts, URLs, shadow
 * copies, status code and bound segments. Segment bindings arrive as arrays keyed by segment type,
 * and each BindModel carries a JSON string in content and optionally in auditContent. The getters
 * take the first element of the relevant array and parse that JSON with JacksonUtil into a small
 * bean, returning "" whenever anything is missing or parsing fails. setChineseDomain writes the
 * content of the first chinese-domain binding directly.
 */
package com.baidu.melvilix.idea;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class IdeaInfo implements INonProguard, Serializable{

    public static final int STATUS_ON = 51; // 有效 推广中
    public static final int STATUS_PAUSED = 52; // 暂停
    public static final int STATUS_UNFAVORABLE = 53; // 不宜推广
    public static final int STATUS_TO_BE_ACTIVATED = 54; // 待激活
    public static final int STATUS_AUDITING = 55; // 审核中
    public static final int STATUS_PARTLY_INVALID = 56; // 部分无效
    public static final int STATUS_MOBILE_URL_AUDITING = 57; // 移动url审核中
    public static final int STATUS_NOT_AUDIT = 59; // 没审核

    public long adgroupId;
    public String adgroupName;
    public long campaignId;
    public String campaignName;
    public String description1;
    public String description2;
    public String pcDestinationUrl;
    public String mobileDestinationUrl;
    public String pcDisplayUrl;
    public String mobileDisplayUrl;

    public int status;

    public boolean checked;
    public int semiManaged;
    public double cost;
    public double cpc;
    public int device; //创意使用设备
    public boolean pause; //暂停推广
    public int bidPrefer;
    public long creativeId;
    public int click;

    public String title;

    /**
     * Null when there are no segment bindings; the image and domain getters check for that before
     * indexing.
     */
    public SegmentBindModels segmentBindModels;

    public String shadowDescription1;
    public String shadowDescription2;
    public String shadowPcDestinationUrl;
    public String shadowMobileDestinationUrl;
    public String shadowPcDisplayUrl;
    public String shadowMobileDisplayUrl;
    public String shadowTitle;
    public boolean hasMobileShadowStatus; //相关移动端状态
    public boolean hasShadowStatus; //相关状态
    /**
     * Only the first entry is read, by getAppName.
     */
    public SegmentBindApp[] appBinderDetails;

    public IdeaInfo() {
    }

    public static class SegmentBindModels implements INonProguard, Serializable {

        //100PC,101mobile,510中文域
        @JsonProperty("100")
        public BindModel[] pc;
        @JsonProperty("101")
        public BindModel[] mobile;
        @JsonProperty("510")
        public BindModel[] chineseDomain;
    }

    public static class SegmentBindApp implements INonProguard, Serializable {
        public String appName;
    }

    public static class BindModel implements INonProguard, Serializable {

        public String content;
        public String auditContent;

        /**
         * Private, yet setChineseDomain in the outer class can still create instances because
         * nested classes share private access.
         */
        private BindModel() {
        }
    }

    public static class IdeaImageBean implements INonProguard, Serializable {

        public String picUrl;

        private IdeaImageBean() {
        }
    }

    /**
     * Shape of the JSON held in a chinese-domain content string; parseDomainName reads only
     * merchantName from it.
     */
    public static class ChineseDomainBean implements Serializable, INonProguard {
        public String merchantName;
        public boolean isCompany;
        public boolean isDefault;
    }

    /**
     * Mobile bindings win over PC ones, and only the first element of the chosen array is parsed.
     * Example: mobile empty and pc holding one entry gives that entry's picUrl; no bindings at all
     * gives "".
     */
    public String getIdeaImage() {
        if (segmentBindModels != null) {
            if (segmentBindModels.mobile != null && segmentBindModels.mobile.length > 0) {
                return parseImage(segmentBindModels.mobile[0]);
            } else if (segmentBindModels.pc != null && segmentBindModels.pc.length > 0) {
                return parseImage(segmentBindModels.pc[0]);
            }
        }
        return "";
    }


    /**
     * Parses the first chinese-domain binding as image JSON, so it yields a picUrl rather than the
     * merchant name.
     */
    public String getBrandImage() {
        if (segmentBindModels != null && EmptyUtils.notEmpty(segmentBindModels.chineseDomain)) {
            return parseImage(segmentBindModels.chineseDomain[0]);
        } else {
            return "";
        }
    }

    /**
     * Reads the same first binding as getBrandImage, but takes merchantName from its content.
     */
    public String getChineseDomain() {
        if (segmentBindModels != null && EmptyUtils.notEmpty(segmentBindModels.chineseDomain)) {
            return parseDomainName(segmentBindModels.chineseDomain[0]);
        } else {
            return "";
        }
    }

    /**
     * Creates the container and a one-element array only when missing or empty. Otherwise it overwrites
     * content of the existing first element and leaves auditContent untouched.
     */
    public void setChineseDomain(String domain) {
        if (segmentBindModels == null) {
            segmentBindModels = new SegmentBindModels();
        }
        if (segmentBindModels.chineseDomain == null || segmentBindModels.chineseDomain.length == 0) {
            segmentBindModels.chineseDomain = new BindModel[1];
            segmentBindModels.chineseDomain[0] = new BindModel();
        }
        segmentBindModels.chineseDomain[0].content = domain;
    }


    /**
     * Unlike parseImage, reads only content and never auditContent.
     */
    private String parseDomainName(BindModel bindModel) {
        String picJson = "";
        if (!TextUtils.isEmpty(bindModel.content)) {
            picJson = bindModel.content;
        }
        // Null or empty content returns "" before any parse is attempted.
        if (TextUtils.isEmpty(picJson)) {
            return "";
        }

        // Any exception from parsing or from reading the parsed bean is caught and logged, so the
        // method falls through to "".
        try {
            ChineseDomainBean nameBindBean = JacksonUtil.str2Obj(picJson, ChineseDomainBean.class);
            return nameBindBean.merchantName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private String parseImage(BindModel bindModel) {
        String picJson = "";
        // auditContent takes precedence when both strings are non-empty. Example: auditContent ""
        // and content holding picUrl JSON means content is parsed.
        if (!TextUtils.isEmpty(bindModel.auditContent)) {
            picJson = bindModel.auditContent;
        } else if (!TextUtils.isEmpty(bindModel.content)) {
            picJson = bindModel.content;
        }
        if (TextUtils.isEmpty(picJson)) {
            return "";
        }

        try {
            IdeaImageBean imagebean = JacksonUtil.str2Obj(picJson, IdeaImageBean.class);
            return imagebean.picUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * @Description 判断是否PC优先
     */
    public boolean isPCFirst() {
        // Only a value of 1 counts; 0 and every other value return false.
        return bidPrefer == 1;
    }

    /**
     * @Description 获取绑定的第一个app名称
     */
    public String getAppName() {
        // Only the first bound app is checked; a null array, an empty array or a null appName
        // yields "".
        if (appBinderDetails != null && appBinderDetails.length > 0 && appBinderDetails[0].appName != null) {
            return appBinderDetails[0].appName;
        } else {
            return "";
        }
    }
}
