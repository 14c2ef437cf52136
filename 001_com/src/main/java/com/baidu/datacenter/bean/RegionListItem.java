package com.baidu.datacenter.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

/**
 * One region row of the region report: the region name and its consume data.
 */
public class RegionListItem {
    private String name;
    private ConsumeData consume;

    public RegionListItem(String name, ConsumeData consume) {
        this.name = name;
        this.consume = consume;
    }

    public String getName() {
        return name;
    }

    public ConsumeData getConsume() {
        return consume;
    }
}
