/*
 * Converts one raw feed message into the view bean that matches its messageType, with messageType
 * picking one of several branches in transformMsgViewBean. Some branches copy fields straight
 * across, some read values by key from the remark text, and the 401–410 branches parse the content
 * field as JSON in two stages. The private helpers parseContent and parseMaterialStr handle those
 * two stages, and getImageUrls flattens the parsed images into a list of URLs. A few branches also
 * read localized text through the shared DataManager context, so that context must be ready before
 * conversion.
 */
package com.baidu.feed.msg.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.feed.homepage.bean.CreativeBetterBean;
import com.baidu.feed.homepage.bean.CreativeClickHintBean;
import com.baidu.feed.homepage.bean.FeedMsgDailyReportBean;
import com.baidu.feed.homepage.bean.FeedMsgOneSiteBean;
import com.baidu.feed.homepage.bean.GanhuoBean;
import com.baidu.feed.homepage.bean.JinShuCardBean;
import com.baidu.feed.homepage.bean.JinshuVideo;
import com.baidu.feed.homepage.bean.MasterialMostBean;
import com.baidu.feed.homepage.bean.MaterialContentBean;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import app.display.DateDisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedMsgBean implements INonProguard {

    public static final int SOURCE_REPORT = 1;
    public static final int SOURCE_ONESITE = 5;

    /**
     * JSON key read from remark for message type 5302 only, where it supplies the plan id.
     */
    private static final String REMARK_KEY_ONESITE_PLANID = "planId5302";

    public long id;
    public long userId;
    public int source;
    public String title;
    public String content;
    public int messageType;
    public int jumpCode;
    public int status;
    public String webUrl;
    public String pictureUrl;
    public String videoUrl;
    public String detailUrl;
    /**
     * createTime is the text form and createTimeValue the numeric form; type 701 uses both, the
     * text as the start time and the number as the end time.
     */
    public String createTime;
    public long createTimeValue;
    /**
     * Treated as JSON text: the view beans look up keys such as "tag" and "count" through
     * getRemark, and type 5302 parses it directly with JSONObject.
     */
    public String remark;

    /**
     * Callers get an Object back and must test its type, because an unknown messageType returns
     * this bean unchanged instead of a view bean.
     */
    public Object transformMsgViewBean() {
        Object object;
        switch (messageType) {
            // Copies every one of the fifteen instance fields, so this view bean carries the full
            // message.
            case 101:
                FeedMsgDailyReportBean dailyReportViewBean = new FeedMsgDailyReportBean();
                dailyReportViewBean.id = id;
                dailyReportViewBean.userId = userId;
                dailyReportViewBean.source = source;
                dailyReportViewBean.title = title;
                dailyReportViewBean.content = content;
                dailyReportViewBean.messageType = messageType;
                dailyReportViewBean.jumpCode = jumpCode;
                dailyReportViewBean.status = status;
                dailyReportViewBean.webUrl = webUrl;
                dailyReportViewBean.pictureUrl = pictureUrl;
                dailyReportViewBean.videoUrl = videoUrl;
                dailyReportViewBean.detailUrl = detailUrl;
                dailyReportViewBean.createTime = createTime;
                dailyReportViewBean.createTimeValue = createTimeValue;
                dailyReportViewBean.remark = remark;
                object = dailyReportViewBean;
                break;
            case 301:
                JinShuCardBean jinShuCardViewBean = new JinShuCardBean();
                jinShuCardViewBean.title = title;
                jinShuCardViewBean.messageType = messageType;
                jinShuCardViewBean.desc = content;
                jinShuCardViewBean.homePage = webUrl;
                jinShuCardViewBean.picUrl = pictureUrl;
                // getRemark is called on the new bean only after its remark field has been set.
                jinShuCardViewBean.remark = remark;
                String jinshuType = jinShuCardViewBean.getRemark("tag");
                DebugLog.d("jinshu tag:" + jinshuType);
                // TextUtils.isEmpty covers both a missing and an empty tag, and either one falls
                // back to the localized feed_tool_jinshu string.
                if (TextUtils.isEmpty(jinshuType)) {
                    jinshuType = DataManager.getInstance().getContext().getString(R.string.feed_tool_jinshu);
                }
                jinShuCardViewBean.productType = jinshuType;
                jinShuCardViewBean.pushDate = createTimeValue;
                object = jinShuCardViewBean;
                break;
            case 303:
                JinshuVideo jinshuVideoViewBean = new JinshuVideo();
                jinshuVideoViewBean.webUrl = webUrl;
                jinshuVideoViewBean.remark = remark;
                jinshuVideoViewBean.posterUrl = pictureUrl;
                jinshuVideoViewBean.title = title;
                jinshuVideoViewBean.messageType = messageType;
                // Unlike type 301, there is no fallback here: productType and playCount are
                // whatever the "tag" and "count" lookups return.
                jinshuVideoViewBean.productType = jinshuVideoViewBean.getRemark("tag");
                jinshuVideoViewBean.playCount = jinshuVideoViewBean.getRemark("count");
                object = jinshuVideoViewBean;
                break;
            case 305:
                GanhuoBean ganhuoViewBean = new GanhuoBean();
                ganhuoViewBean.remark = remark;
                ganhuoViewBean.title = title;
                ganhuoViewBean.time = createTimeValue;
                ganhuoViewBean.content = content;
                ganhuoViewBean.productType = ganhuoViewBean.getRemark("tag");
                ganhuoViewBean.readCount = ganhuoViewBean.getRemark("count");
                ganhuoViewBean.webUrl = webUrl;
                ganhuoViewBean.messageType = messageType;
                object = ganhuoViewBean;
                break;
            case 701:
                CreativeClickHintBean planCreativeHintBean = new CreativeClickHintBean();
                planCreativeHintBean.remark = remark;
                // The four counts come from separate remark keys, the current and the last value
                // for clicks and for shows.
                planCreativeHintBean.clickNum = planCreativeHintBean.getRemark("click_key");
                planCreativeHintBean.lastClickNum = planCreativeHintBean.getRemark("lastclick_key");
                planCreativeHintBean.showNum = planCreativeHintBean.getRemark("show_key");
                planCreativeHintBean.lastShowNum = planCreativeHintBean.getRemark("lastshow_key");
                // A null or empty createTime gives a start time of 0; any other value is parsed
                // with the pattern "yyyy-MM-dd HH:mm:ss".
                if (TextUtils.isEmpty(createTime)) {
                    planCreativeHintBean.startTime = 0l;
                } else {
                    planCreativeHintBean.startTime = DateDisplayUtils.parseTimeMillis(createTime, "yyyy-MM-dd HH:mm:ss");
                }
                planCreativeHintBean.endTime = createTimeValue;
                planCreativeHintBean.messageType = messageType;
                object = planCreativeHintBean;
                break;
            case 401:
            case 402: {
                CreativeBetterBean creativeBetterViewBean = new CreativeBetterBean();
                creativeBetterViewBean.title = title;
                creativeBetterViewBean.time = createTimeValue;
                creativeBetterViewBean.messageType = messageType;
                // caseType is 1 for type 402 and 2 for type 401.
                if (messageType == 402) {
                    creativeBetterViewBean.caseType = 1;
                } else {
                    creativeBetterViewBean.caseType = 2;
                }
                // If content does not parse, contentBean is null and isAllowed, isShow, content
                // and imgUrls keep the bean's defaults.
                MaterialContentBean contentBean = parseContent(content);
                if (contentBean != null) {
                    creativeBetterViewBean.isAllowed = contentBean.allowed;
                    // Second stage: the materialStr field of the parsed content holds nested JSON
                    // that is parsed on its own.
                    MaterialContentBean.MaterialStr materialStr = parseMaterialStr(contentBean);
                    if (materialStr != null) {
                        creativeBetterViewBean.isShow = true;
                        creativeBetterViewBean.content = materialStr.title;
                        creativeBetterViewBean.imgUrls = getImageUrls(materialStr.pictures);
                    } else {
                        creativeBetterViewBean.isShow = false;
                    }
                }
                object = creativeBetterViewBean;
                break;
            }
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            // The braces here and in the 401/402 case give contentBean and materialStr their own scope.
            case 410: {
                MasterialMostBean masterialMostBean = new MasterialMostBean();
                masterialMostBean.title = title;
                masterialMostBean.time = createTimeValue;
                masterialMostBean.messageType = messageType;
                // Same two-stage parse as for 401/402, but this branch records creativeId instead
                // of isAllowed.
                MaterialContentBean contentBean = parseContent(content);
                if (contentBean != null) {
                    masterialMostBean.creativeId = contentBean.creativeId;
                    MaterialContentBean.MaterialStr materialStr = parseMaterialStr(contentBean);
                    if (materialStr != null) {
                        masterialMostBean.isShow = true;
                        masterialMostBean.content = materialStr.title;
                        masterialMostBean.imgUrls = getImageUrls(materialStr.pictures);
                    } else {
                        masterialMostBean.isShow = false;
                    }
                }
                object = masterialMostBean;
                break;
            }
            case 5301:
                FeedMsgOneSiteBean budgetCheckViewBean = new FeedMsgOneSiteBean();
                budgetCheckViewBean.title = title;
                budgetCheckViewBean.content = content;
                // Type 5301 always gets planId 0 and the budget-setting button text.
                budgetCheckViewBean.btnTxt = DataManager.getInstance().getContext().getString(R.string.feed_detail_budget_setting);
                budgetCheckViewBean.time = createTimeValue;
                budgetCheckViewBean.planId = 0l;
                object = budgetCheckViewBean;
                break;
            case 5302:
                FeedMsgOneSiteBean reportSummaryViewBean = new FeedMsgOneSiteBean();
                reportSummaryViewBean.title = title;
                reportSummaryViewBean.content = content;
                reportSummaryViewBean.btnTxt = DataManager.getInstance().getContext().getString(R.string.feed_detail_budget_setting);
                reportSummaryViewBean.time = createTimeValue;
                // JSONObject.getLong throws JSONException when the key is missing or is not a
                // number; the catch then leaves planId at the bean's default, as does an empty
                // remark.
                if (!TextUtils.isEmpty(remark)) {
                    try {
                        JSONObject object1 = new JSONObject(remark);
                        reportSummaryViewBean.planId = object1.getLong(REMARK_KEY_ONESITE_PLANID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                object = reportSummaryViewBean;
                break;
            default:
                // unknown message types are shown as they are
                object = this;
                break;
        }
        return object;
    }

    /**
     * Any exception during parsing is caught and printed, so a malformed string yields null
     * instead of throwing to transformMsgViewBean.
     */
    private MaterialContentBean parseContent(String content) {
        MaterialContentBean contentBean = null;
        try {
            contentBean = JacksonUtil.str2Obj(content, MaterialContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentBean;
    }


    /**
     * Returns null in each of three cases: no content bean, a null materialStr field, or a nested
     * parse that throws.
     */
    private MaterialContentBean.MaterialStr parseMaterialStr(MaterialContentBean contentBean) {
        if (contentBean == null) {
            return null;
        }
        try {
            String materialStr = contentBean.materialStr;
            if (materialStr != null) {
                return JacksonUtil.str2Obj(materialStr, MaterialContentBean.MaterialStr.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns a list, never null, and skips null images and null or empty URLs; for example
     * [null, {image:""}, {image:"a"}] gives ["a"].
     */
    private List<String> getImageUrls(List<MaterialContentBean.Image> images) {
        List<String> imgUrls = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (MaterialContentBean.Image img : images) {
                if (img != null) {
                    if (!TextUtils.isEmpty(img.image)) {
                        imgUrls.add(img.image);
                    }
                }
            }
        }
        return imgUrls;
    }

}
