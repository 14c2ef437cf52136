package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Query for FeedUnitCreativeNumResponse counts. idType says what kind of entity id refers to.
 */
public class FeedUnitCreativeNumRequest implements INoProguard{
    public int idType;
    public long id;
}
