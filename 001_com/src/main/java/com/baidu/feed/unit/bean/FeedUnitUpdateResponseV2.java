package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class FeedUnitUpdateResponseV2 implements INoProguard {
    /**
     * Items are FeedUnitInfoV3, which compare equal by unitid only.
     */
    public List<FeedUnitInfoV3> data;
}
