/*
 * Request naming one creative by id; the long stays 0 when unset.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedCreativeLiveRequest implements INonProguard {
    public long creativeFeedId ;
}
