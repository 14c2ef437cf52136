package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * explain 获取线索接口 请求
 */
public class ClueRequest implements INonProguard {
    /**
     * Both fields are primitives, so an unset request holds 0 for each.
     */
    public long leadId;//待获取线索的逻辑派发ID。
    public int limit;//数据返回最多条数
}
