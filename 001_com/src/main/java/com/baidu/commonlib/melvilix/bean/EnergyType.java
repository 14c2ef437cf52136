/*
 * Integer codes 1 to 5 selecting a time span, from day to year.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 百度创意能量度数据类型
 * 
 */
public interface EnergyType {
	int DAY = 1;
	int WEEK = 2;
	int MONTH = 3;
	int THREEMONTH = 4;
	int YEAR = 5;
}
