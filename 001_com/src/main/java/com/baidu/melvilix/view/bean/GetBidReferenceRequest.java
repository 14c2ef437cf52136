package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class GetBidReferenceRequest implements INoProguard {
    public List<Long> categoryIdList;
    /**
     * A single string here, while other beans carry trans types as integer lists.
     */
    public String transtype;
}
