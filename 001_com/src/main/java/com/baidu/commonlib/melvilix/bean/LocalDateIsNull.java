package com.baidu.commonlib.melvilix.bean;

/**
 * 数据为空处理---本地日期数据为空
 */
public class LocalDateIsNull {
}
