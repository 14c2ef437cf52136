package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;

import java.io.Serializable;
import java.util.List;

public class FeedNewAdDirectionalResponse implements INoProguard, Serializable {
    /**
     * Not initialized here, so callers must handle a null list.
     */
    public List<FeedDirectionalPkg> data;
}
