/*
 * Carries a single parent id, explicitly initialised to 0 when it is not set.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class BusinessCategoryRequest implements INonProguard {
    public long parentId = 0;
}
