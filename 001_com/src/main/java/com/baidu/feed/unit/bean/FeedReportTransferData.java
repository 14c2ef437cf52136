package com.baidu.feed.unit.bean;

import com.baidu.commonlib.INoProguard;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;

import java.util.Map;

/**
 * Consumption summary: a sum, plus per-key maps for all devices, mobile and PC.
 */
public class FeedReportTransferData implements INoProguard {
    public ConsumeDataWithRatio sumData;
    public Map<String, ConsumeDataWithRatio> allMap;
    public Map<String, ConsumeDataWithRatio> mobileMap;
    public Map<String, ConsumeDataWithRatio> pcMap;
}
