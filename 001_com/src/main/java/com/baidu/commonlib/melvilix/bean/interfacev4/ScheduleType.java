package com.baidu.commonlib.melvilix.bean.interfacev4;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

/**
 * 推广高级设置时间细分
 */
public class ScheduleType implements Serializable, INonProguard {
    /**
     * 星期
     */
    public int  weekDay;

    /**
     * 开始小时
     */
    public long startHour;

    /**
     * 结束小时
     */
    public long endHour;
}
