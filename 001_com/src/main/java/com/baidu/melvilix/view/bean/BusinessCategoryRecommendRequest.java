package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * Sends only business point texts. The response returns one Data entry per recommended category.
 */
public class BusinessCategoryRecommendRequest implements INoProguard {
    public List<String> businessPoints;
}
