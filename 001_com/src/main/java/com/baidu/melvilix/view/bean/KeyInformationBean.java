package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;

import java.util.List;

/**
 * Unlike the other beans here, this one does not implement INonProguard. Its profile list reuses
 * FcParseUrlTaskContent's BusinessProfile type.
 */
public class KeyInformationBean {
    public int bidType;
    public List<Integer> regionTarget;
    public List<Integer> accountRegionTarget;
    public List<ScheduleType> schedule;
    public List<FcParseUrlTaskContent.BusinessProfile> businessProfileList;
    public String brandName;
    public String projectName;
    public List<Integer> availableMtIds;
    public double budget;
    public String lpAnalyzeTaskId;
    public double ocpcBid;
    public int ocpcBidType;
    public double projectCpcBid;
    public String sessionId;
    public int regionTargetType;
    public String smartAvoidBusiness;
    public List<Integer> transTypes;
}
