/*
 * Bundles everything one smart tab card may show: report indexes, summary data and int-keyed plan
 * maps for the fc and feed groups, account and app data, notices, ads, local app info, clues,
 * courses, tasks, the header bean and a coin total.
 */
package com.baidu.umbrella.bean;

import android.util.SparseIntArray;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.feed.unit.bean.ReportBaseResponse;

import java.util.List;

/**
 * 智能tab的card对象
 */

public class HomeSmartTabCard {

    /**
     * This is a boxed Boolean set to false, so it starts non-null.
     */
    public Boolean showAccountTip = false;


    public ReportIndexBean fcReportIndexBean;
    public GetOptimizationAdviceOutlineResponse fcAdvices;
    public ReportBaseResponse.SummaryData fcAccountDetailResponse;
    public SparseIntArray fcPlans;

    public ReportIndexBean feedReportIndexBean;
    public ReportBaseResponse.SummaryData feedAccountDetailResponse;
    public SparseIntArray feedPlans;

    public ReportIndexBean accountReportIndexBean;
    public ReportBaseResponse.SummaryData appAccountDetailResponse;

    public HomeMainProphetResponse.ProphetInfo noticeInfo;

    public List<AdActiveResponse.Content> ads;

    public List<LocalAppInfo> appInfos;

    public AppAccountDetailResponse appAccountDetailData;
    public ClueResponse clubData;
    public List<HomeMainEduResponse.CourseInfo> courseList;

    public TaskHubCardGetTasksResponse taskHubCardTasks;

    public HomeMainTopBean topBean;

    public int totalCoin;

    public int productCode;

    /**
     * Index of the shown product tab, 0 by default. Apart from the two flags, every other field
     * starts at Java's null or 0.
     */
    public int currentProductTabIndex = 0;
    public boolean isShowFcSxtProject = false;
}
