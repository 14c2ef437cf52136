/*
 * Carries a list of task ids as boxed Longs.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetFcTaskRequest implements INonProguard{
    public List<Long> taskIds;
}
