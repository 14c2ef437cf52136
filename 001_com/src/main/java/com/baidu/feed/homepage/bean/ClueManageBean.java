package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Data holder for one clue record. All fields are public and mutable.
 */
public class ClueManageBean implements INonProguard {

    public String day; // 日期
    public String month; // 月份
    public String time; // 通话时间
    public long callTimes; // 通话时长
    public long id; // Id
    public String phone; // 电话号码
    public String content; // 描述内容
    public boolean isShowDate; // 是否展示日期
}
