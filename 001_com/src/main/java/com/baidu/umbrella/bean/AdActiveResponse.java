/*
 * Holds ad activities returned for slots, plus static helpers that read them. Each Activity owns a
 * list of Content items; getContentList copies the activity's contentType, and for a list of
 * activities also its grooveKey, down into each Content, so code holding only Content can tell
 * images from text or video. The time helpers turn the start and end strings into epoch
 * milliseconds, and getContentJumpUrl picks one link per item.
 */
package com.baidu.umbrella.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdActiveResponse implements INonProguard {
    /**
     * Values of Activity.frequency.
     */
    public static final int FREQUENCY_EVERY_TIME = 0;
    public static final int FREQUENCY_DAY = 1;
    public static final int FREQUENCY_ONE_TIME = 2;
    public static final int FREQUENCY_THREE_TIME = 3;

    public static final String LABELS_TYPE_IMAGE = "IMAGE";
    public static final String LABELS_TYPE_GIF = "GIF";

    /**
     * Values of Activity.contentType, copied into Content.contentType by getContentList.
     */
    public static final int CONTENT_TYPE_IMAGE = 1;
    public static final int CONTENT_TYPE_GIF = 2;
    public static final int CONTENT_TYPE_TEXT = 3;
    public static final int CONTENT_TYPE_VIDEO = 4;

    public List<Activity> data;

    public static class Activity implements INonProguard{
        public long activityId;/*活动id*/
        public String activityName;/*活动名称*/
        public String startTime;/*活动文件开始时间*/
        public String endTime;/*活动文件结束时间*/
        public int contentType;/*活动类型 1-图片 2-gif 3-文字 4-视频*/
        public String grooveKey;/*槽位标签*/
        public String grooveName;/*槽位名称*/
        public int frequency;/*展示频率：0-每次 1-每天 2-一次 3-三次*/
        public List<String> labels;/*活动标签*/
        public List<Content> content;/*内容素材*/
        public int status;//活动状态，1：可展示，0：不可展示
    }

    public static class Content implements INonProguard{
        public String androidH5;/*安卓H5 URL*/
        public String androidNativeUrl;/*安卓native URL*/
        public String androidMiniUrl;/*安卓小程序跳转地址*/
        public String content;
        public int contentType; /*外层内容类型*/
        public String grooveKey; /*槽位标签*/
    }

    /**
     * 获取活动开始时间对应毫秒数
     * 1:01:06 PM
     */
    public static long getStartTimeInMillis(Activity activity){
        if(activity == null || TextUtils.isEmpty(activity.startTime)){
            return 0;
        }

        // A new formatter per call, with English month and AM/PM names so parsing does not depend
        // on the device locale. A missing time and unparseable text both give 0, the same as the
        // epoch itself.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy h:m:s aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(activity.startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(date == null){
            return 0;
        }

        return date.getTime();
    }

    /**
     * 获取活动结束时间对应毫秒数
     */
    public static long getEndTimeInMillis(Activity activity){
        // Same parsing and the same 0 result as getStartTimeInMillis, applied to endTime.
        if(activity == null || TextUtils.isEmpty(activity.endTime)){
            return 0;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy h:m:s aa", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(activity.endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(date == null){
            return 0;
        }

        return date.getTime();
    }

    /**
     * 活动跳转链接，跳转优先级从高到低：native>h5>mini，直到find到一个就不再继续
     */
    public static String getContentJumpUrl(Content content){
        if(content == null){
            return null;
        }

        // A non-empty native link wins even when the h5 and mini links are set; null means none is
        // set.
        if(EmptyUtils.notEmpty(content.androidNativeUrl)) {
            return content.androidNativeUrl;
        }else if(EmptyUtils.notEmpty(content.androidH5)){
            return content.androidH5;
        }else if(EmptyUtils.notEmpty(content.androidMiniUrl)){
            return content.androidMiniUrl;
        }
        return null;
    }

    /**
     * 获取活动下一级内容列表（activity-->content）
     */
    public static List<Content> getContentList(Activity activity){
        if(activity == null || EmptyUtils.isEmpty(activity.content)){
            return null;
        }

        // Items are changed in place and the activity's own list is returned, null entries
        // included; only contentType is copied here, and grooveKey stays as received.
        for(Content content:activity.content){
            if(content == null){
                continue;
            }
            content.contentType = activity.contentType;
        }

        return activity.content;
    }

    /**
     * 获取活动下一级内容列表（activity-->content）
     */
    public static List<Content> getContentList(List<Activity> activityList){
        // Null or empty input gives null, but activities that all lack content give an empty list.
        if(EmptyUtils.isEmpty(activityList)){
            return null;
        }

        List<AdActiveResponse.Content> list = new ArrayList<>();
        for(Activity activity:activityList){
            if(activity == null || EmptyUtils.isEmpty(activity.content)){
                continue;
            }

            // Items are flattened in activity order; each gets its parent's contentType and
            // grooveKey, overwriting what it had, and null items are dropped.
            for(Content content:activity.content){
                if(content == null){
                    continue;
                }
                content.contentType = activity.contentType;
                content.grooveKey = activity.grooveKey;
                list.add(content);
            }
        }
        return list;
    }

    public List<AdActiveResponse.Activity> getAdDataList() {
        return data;
    }
}
