package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.INoProguard;

public class BusinessCategoryRequest implements INoProguard {
    /**
     * parentId stays 0 unless it is set, so every unset request sends the same value.
     */
    public long parentId = 0;
}
