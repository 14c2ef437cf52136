/*
 * Bundles one summed ConsumeDataWithRatio with three string-keyed maps of the same type, named for
 * all, mobile and PC data.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;

import java.util.Map;

public class FeedReportTransferData implements INonProguard {
    public ConsumeDataWithRatio sumData;
    public Map<String, ConsumeDataWithRatio> allMap;
    public Map<String, ConsumeDataWithRatio> mobileMap;
    public Map<String, ConsumeDataWithRatio> pcMap;
}
