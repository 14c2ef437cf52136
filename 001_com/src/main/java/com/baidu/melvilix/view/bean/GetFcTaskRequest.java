package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class GetFcTaskRequest implements INoProguard{
    /**
     * Takes several task ids in one request.
     */
    public List<Long> taskIds;
}
