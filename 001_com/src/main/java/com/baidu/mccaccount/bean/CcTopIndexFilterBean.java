package com.baidu.mccaccount.bean;

import java.io.Serializable;

/**
 * 筛选设置时需要的bean
 */
public class CcTopIndexFilterBean implements Serializable {
    // 所需要的完整数据列表
    public String[] sortItems;
    // 当前排序 0 是升序 1是降序
    public int currentSortType;
    // 当前下标
    public long currentCount;
    // 总数
    public long totalCount;

}
