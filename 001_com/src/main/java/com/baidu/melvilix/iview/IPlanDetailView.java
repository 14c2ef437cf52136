/*
 * Plan detail view that receives PlanInfo, the pause-toggle outcome, loading and reset hooks, and
 * report data as day, week and month maps of ConsumeDataWithRatio keyed by string, plus one
 * overall value.
 */
package com.baidu.melvilix.iview;

import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.melvilix.bean.PlanInfo;

import java.util.Map;

public interface IPlanDetailView extends IBaseView{
	public void updatePlanInfo(PlanInfo planInfo);

	public void onTogglePlanPauseStatus(boolean newStatus, int planId);

	public void resetState();
	
	public void toggleFailed();

	public void loadingProgress();

	public void setReportData(Map<String, ConsumeDataWithRatio> dayList,
			Map<String, ConsumeDataWithRatio> weekList,
			Map<String, ConsumeDataWithRatio> monthList,
			ConsumeDataWithRatio allview);
}
