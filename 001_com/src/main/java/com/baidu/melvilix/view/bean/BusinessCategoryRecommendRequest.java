/*
 * Carries a list of business point strings, which stays null until it is assigned.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessCategoryRecommendRequest implements INonProguard {
    public List<String> businessPoints;
}
