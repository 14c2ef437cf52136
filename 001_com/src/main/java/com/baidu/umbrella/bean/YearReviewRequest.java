package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * 客户资质信息请求
 */
public class YearReviewRequest implements INoProguard {
}
