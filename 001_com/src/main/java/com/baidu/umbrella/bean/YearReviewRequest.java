package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 客户资质信息请求
 */
public class YearReviewRequest implements INonProguard {
}
