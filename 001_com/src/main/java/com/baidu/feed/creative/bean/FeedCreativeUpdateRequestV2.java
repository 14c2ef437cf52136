/*
 * Changes the pause status of one creative by id; both fields are boxed and may be null.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedCreativeUpdateRequestV2 implements INonProguard {
    public Integer pausestatus;
    public Long ideaid;
}
