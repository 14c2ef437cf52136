/*
 * Request bean naming one entity by id, with idType saying what kind it is.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedUnitCreativeNumRequest implements INonProguard{
    public int idType;
    public long id;
}
