/*
 * Builds plan update requests. Each factory sets planid plus one group of fields, and leaves the
 * other boxed fields null so they are left out of the request. getScheduleTime turns a list of
 * paused hour ranges into the cycdetail text that createPlanTimeRequest carries.
 */
package com.baidu.feed.plan.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.util.List;

/**
 * FeedPlanService/updatePlan 的请求：只发送有值的字段（null 字段不序列化）
 */
public class FeedPlanUpdateRequest implements INonProguard {

    private static final int DAYS_PER_WEEK = 7;
    private static final int HOURS_PER_DAY = 24;

    public long planid;
    public Integer pausestat;
    public Long starttime;
    public Long endtime;
    //投放时段
    public String cycdetail;
    //预算控制模式
    public Integer bgtctltype;

    /**
     * 启停计划：pausestat 为 1（暂停中）时启动，否则暂停
     */
    public static FeedPlanUpdateRequest createPlanPauseRequest(FeedPlanInfoV2 info) {
        FeedPlanUpdateRequest request = new FeedPlanUpdateRequest();
        request.planid = info.planid;
        // Flips the current state: a pausestat of 1 sends 0, and any other value sends 1.
        request.pausestat = info.pausestat == 1 ? 0 : 1;
        return request;
    }

    /**
     * 修改投放日期
     */
    public static FeedPlanUpdateRequest createPlanDateRequest(FeedPlanInfoV2 info) {
        FeedPlanUpdateRequest request = new FeedPlanUpdateRequest();
        request.planid = info.planid;
        request.starttime = info.starttime;
        request.endtime = info.endtime;
        return request;
    }

    /**
     * 修改投放时段
     */
    public static FeedPlanUpdateRequest createPlanTimeRequest(long planId, String schedule) {
        FeedPlanUpdateRequest request = new FeedPlanUpdateRequest();
        request.planid = planId;
        request.cycdetail = schedule;
        return request;
    }

    /**
     * 修改预算控制模式
     */
    public static FeedPlanUpdateRequest createPlanBudgetControlRequest(long planId, int budgetMode) {
        FeedPlanUpdateRequest request = new FeedPlanUpdateRequest();
        request.planid = planId;
        request.bgtctltype = budgetMode;
        return request;
    }

    /**
     * 暂停时段列表（weekDay 1~7，[startHour, endHour)）转为 cycdetail：
     * 7 段逗号分隔，每段 24 位，暂停的小时为 0，其余为 1
     */
    public static String getScheduleTime(List<ScheduleType> pausedList) {
        // A 7 by 24 grid, one row per weekday and one cell per hour. Every hour starts as '1', so
        // a null or empty list means all hours run.
        char[][] hours = new char[DAYS_PER_WEEK][HOURS_PER_DAY];
        for (char[] day : hours) {
            java.util.Arrays.fill(day, '1');
        }
        if (pausedList != null) {
            for (ScheduleType type : pausedList) {
                // Entries that are null or have a weekDay outside 1 to 7 are ignored, not
                // rejected.
                if (type == null || type.weekDay < 1 || type.weekDay > DAYS_PER_WEEK) {
                    continue;
                }
                // Hours are clamped to 0 to 24, and an end at or before the start changes nothing.
                // For example, weekDay 2 with startHour 22 and endHour 26 sets only hours 22 and
                // 23 of the second segment to '0'.
                long end = Math.min(type.endHour, HOURS_PER_DAY);
                for (long hour = Math.max(type.startHour, 0); hour < end; hour++) {
                    hours[type.weekDay - 1][(int) hour] = '0';
                }
            }
        }
        // The output is always 7 segments of 24 characters joined by commas, 174 characters in
        // total.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(hours[i]);
        }
        return builder.toString();
    }
}
