/*
 * View contract for a plan list screen: shows a page of plans with an end-of-list flag, or an
 * empty state for an error code.
 */
package com.baidu.wangmeng.iview;

import android.content.Context;

import com.baidu.commonlib.wangmeng.bean.PlanInfo;

import java.util.List;

public interface IWangMengPlanFragment {
	
	public void showPlans(List<PlanInfo> planList, boolean isEnd);
    public void showNoData(int errorCode);

	public Context getApplicationContext();
}
