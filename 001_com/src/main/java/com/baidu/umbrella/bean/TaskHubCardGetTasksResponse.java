/*
 * Task list for the task center: each Response is one task, with its subtasks, time window, reward
 * and indicator figures, and nested report, estimate, reward-recipient and config blocks. The
 * helpers on Response parse endTime and userStartTime with one fixed US-English pattern
 * (abbreviated month, day, year, 12-hour time with AM/PM). From these they derive a display
 * deadline or a count of days left. A parse failure is printed and yields an empty string or 0
 * instead of an exception. getCompletedTaskCount reads the subtask status codes, and TaskType
 * lists the string codes for taskType.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;

/**
 * 任务中心-任务列表返回
 */

public class TaskHubCardGetTasksResponse implements INonProguard {

    /**
     * Each element is one task; unlike the other task-hub responses, nothing here picks out the
     * first entry.
     */
    public List<Response> data;


    /**
     * The string time fields must match the helpers' parse pattern, or those helpers fall back to
     * an empty string or 0.
     */
    public static class Response implements INonProguard {

        /**
         * 任务ID
         */
        public int taskId;
        /**
         * 任务名
         */
        public String title;
        /**
         * 任务描述
         */
        public String desc;
        /**
         * 子任务列表
         */
        public List<SubTask> subTasks;
        /**
         * 总金币数
         */
        public int rewards;
        /**
         * 任务开始时间
         */
        public String startTime;
        /**
         * 任务结束时间
         */
        public String endTime;
        /**
         * 个人任务开始时间
         */
        public String userStartTime;
        /**
         * 任务周期
         */
        public int taskDuration;
        /**
         * 报表数据
         */
        public ReportData reportData;
        /**
         * 扩展数据
         */
        public ExtConfig extConfig;
        /**
         * 发放金币类型
         */
        public int rewardType;

        /**
         * 入选/排名的指标数额
         */
        public float threshold;

        /**
         * 任务类型，见 TaskType
         */
        public String taskType;

        /**
         * 竞争情况
         */
        public float competition;

        /**
         * 当前指标数额
         */
        public float indicatorCurrent;

        /**
         * 估算区块
         */
        public EstimateData estimateData;

        /**
         * 任务状态
         */
        public int status;

        /**
         * 金币领取人
         */
        public RewardsData rewardsData;

        /**
         * 奖励上限
         */
        public int rewardLimit;

        /**
         * 任务指标
         */
        public float taskIndicator;
        /**
         * 获取任务截止时间
         */
        public String getTaskDeadLine() {
            // Delegates with a month, day and time pattern, so the default output has no year; the
            // non-letter characters in the pattern are printed as they are.
            return getTaskDeadLine("MM月dd日 HH:mm:ss");
        }

        /**
         * The deadline is the earlier of endTime and userStartTime plus taskDuration days,
         * formatted with toFormat. For example, a user start on day 0 with a duration of 10 gives
         * day 7 when the task ends on day 7, and day 10 when it ends on day 15. A null or badly
         * formatted time string, or an invalid toFormat, leaves the empty string.
         */
        public String getTaskDeadLine(String toFormat) {
            String userEndTime = "";
            try {
                //将接口返回的时间字符串转换为时间类
                DateTimeFormatter fmt = DateTimeFormatter.ofPattern("MMM d, yyyy h:mm:ss a", Locale.US);
                // The formatter is pinned to Locale.US, so the English month and AM/PM text parse
                // whatever the device's default locale is.
                LocalDateTime parsedLocalDateTime = LocalDateTime.parse(endTime, fmt);
                LocalDateTime parsedUserLocalDateTime = LocalDateTime.parse(userStartTime, fmt);
                // plusDays keeps the time of day, so the personal end falls at the same clock time
                // as userStartTime.
                parsedUserLocalDateTime = parsedUserLocalDateTime.plusDays(taskDuration);

                //动态获取截止时间，根据最大天数和任务结束时间哪个早，取早的
                if (parsedUserLocalDateTime.isAfter(parsedLocalDateTime)) { //如果个人开始的时间+天数>任务结束时间，则以任务结束时间为准
                    parsedUserLocalDateTime = parsedLocalDateTime;
                }

                //转化为format格式
                DateTimeFormatter toFmt = DateTimeFormatter.ofPattern(toFormat);
                // toFmt uses the device's default locale, unlike the parsing formatter.
                userEndTime = toFmt.format(parsedUserLocalDateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userEndTime;
        }

        //0按钮可点击，其余都不能点击
        public int getRemainDay() {
            // Days left is the smaller of (personal end date − today − 1) and (task end date −
            // today − 1), each floored at 0. It is 0 once today is past the personal end date, and
            // also on any parse error. For example, with today as day 0, userStartTime on day −3
            // and taskDuration 10, the personal end is day 7, giving 6; an endTime on day 4 gives
            // 3; the result is 3.
            try {
                DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM d, yyyy h:mm:ss a", Locale.US);
                //个人开始时间转化为LocalDate
                LocalDate userStartDate = LocalDate.parse(userStartTime, format);
                //任务周期截止时间
                LocalDate taskEndTime = userStartDate.plusDays(taskDuration);
                //当前时间
                LocalDate nowTime = LocalDate.now();
                // When today equals the personal end date, this check does not fire; between gives
                // 0, and the −1 is floored to 0 below.
                if (nowTime.isAfter(taskEndTime)) {
                    return 0;
                }
                // Subtracting 1 counts the whole days strictly between today and the end date, so
                // an end date two days ahead gives 1.
                int remaindDays = (int) ChronoUnit.DAYS.between(nowTime, taskEndTime) - 1;
                if (remaindDays < 0) {
                    remaindDays = 0;
                }

                //任务结束时间
                LocalDate endDate = LocalDate.parse(endTime, format);
                //距离结束时间剩余日期，取最小值
                int remaindDaysEnd = (int) ChronoUnit.DAYS.between(nowTime, endDate) - 1;
                // A task endTime that has already passed does not return early; its negative count
                // is floored to 0 here, and the min then yields 0.
                if (remaindDaysEnd < 0) {
                    remaindDaysEnd = 0;
                }

                remaindDays = Math.min(remaindDays, remaindDaysEnd);
                return remaindDays;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when parsing throws, for example on a null or differently formatted
            // time string.
            return 0;
        }

        /**
         * Formats endTime alone as year.month.day and ignores userStartTime and taskDuration,
         * unlike getTaskDeadLine; gives an empty string when endTime is null or does not parse.
         */
        public String getTaskDeadLineByDay() {
            String userEndTime = "";
            try {
                //将接口返回的时间字符串转换为时间类
                DateTimeFormatter fmt = DateTimeFormatter.ofPattern("MMM d, yyyy h:mm:ss a", Locale.US);
                LocalDateTime parsedLocalDateTime = LocalDateTime.parse(endTime, fmt);

                //转化为format格式
                DateTimeFormatter toFmt = DateTimeFormatter.ofPattern("yyyy.MM.dd");
                userEndTime = toFmt.format(parsedLocalDateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return userEndTime;
        }

        /**
         * 完成的子任务
         */
        public int getCompletedTaskCount() {
            // A null list counts as 0 and null entries are skipped. Subtasks with status 1 or 3
            // are counted.
            if (subTasks == null) {
                return 0;
            }
            int count = 0;
            for (SubTask subTask : subTasks) {
                if (subTask == null) {
                    continue;
                }
                // Status 2 (skipped), status 4 (in progress) and any other code are not counted.
                if (subTask.status == 1 || subTask.status == 3) {
                    count++;
                }
            }

            return count;
        }
    }

    /**
     * Reward recipient: user id, user name and the coins that user received.
     */
    public static class RewardsData implements INonProguard{
        public long  rewardUserId;

        public String rewardUserName;

        public int rewards;
    }

    public static class EstimateData implements INonProguard{
        /**
         * 预估点击
         */
        public int click;
        /**
         * 预估转化数
         */
        public int conversions;
        /**
         * 预估金额
         */
        public int estimateCoupon;
    }

    public static class SubTask implements INonProguard {

        /**
         * 子任务ID
         */
        public int subTaskId;

        //子任务状态，1=已领取，2=跳过，3=等待领取，4=进行中
        public int status;
    }

    /**
     * Progress figures for the task: cost and cashAfterAddTask are floats, conversions and click
     * are ints.
     */
    public static class ReportData implements INonProguard {

        public List<InviteUsers> inviteUsers;

        /**
         * 当前新增推广金额
         */
        public float cost;
        /**
         * 当前新增转化
         */
        public int conversions;
        /**
         * 当前新增点击
         */
        public int click;
        /**
         * 当前计划总推广金额
         */
        public float cashAfterAddTask;
    }

    /**
     * One invited account; addTime and modTime stay raw strings, and nothing in this class parses
     * them.
     */
    public static class InviteUsers implements INonProguard{
        /**
         * 添加时间
         */
        public String addTime;
        public String modTime;
        public String city;
        /**
         * 用户ID
         */
        public long userId;
        public int hasPay;
        /**
         * 客户主责人
         */
        public String inviteOfficial;
        /**
         * 邀约状态（0：拒绝 1：正在邀约 2：邀约成功）
         */
        public int inviteStatus;
        /**
         * 客户主责人电话
         */
        public String inviteOfficialPhone;
        /**
         * 用户公司名称
         */
        public String inviteCompany;
        /**
         * 邀约失败原因
         */
        public String inviteFailReason;
        /**
         * 客户类型 1：潜客 2：新增客户 3：回流户
         */
        public int custType;
        /**
         * 用户公司名称
         */
        public String company;
        /**
         * 任务ID
         */
        public int taskId;
    }

    /**
     * Config block: stages give the reward, extra reward and indicator for each stage, and
     * couponConfig pairs a charge amount with a coupon.
     */
    public static class ExtConfig implements INonProguard {

        /**
         * 子任务
         */
        public List<Stage> stages;
        /**
         * 详细流程
         */
        public String descDetail;

        /**
         * 优惠券
         */
        public List<CouponConfig> couponConfig;
        /**
         * 金币数量
         */
        public int rewardCash;
    }

    public static class Stage implements INonProguard{
        /**
         * 子任务奖励数量
         */
        public int rewards;

        /**
         * 子任务完成额外奖励数量
         */
        public int extraRewards; // 额外奖励

        //指标
        public int indicator;
    }

    public static class CouponConfig implements INonProguard{

        public int charge; // 充值额度

        public int coupon; // 奖励优惠券
    }

    /**
     * String codes for Response.taskType. SPRINT_PAY_REWARD and INVITE_REWARD have values that
     * differ from their field names, so compare against the constants, not the names.
     */
    public static class TaskType{
        //投放奖励
        public static final String PAYMENT_REWARD = "PAYMENT_REWARD";
        //任务推广
        public static final String SPRINT_PAY_REWARD = "SPRINT_PAY";
        //分阶段投放
        public static final String STAGE_PAY_REWARD = "STAGE_PAY_REWARD";
        //邀请奖励
        public static final String INVITE_REWARD = "INVITE";
        //排名返利
        public static final String RULE_PAYMENT_REWARD = "RULE_PAYMENT_REWARD";
    }
}
