/*
 * Carries a list of category ids and a transtype kept as a String rather than an int.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetBidReferenceRequest implements INonProguard {
    public List<Long> categoryIdList;
    public String transtype;
}
