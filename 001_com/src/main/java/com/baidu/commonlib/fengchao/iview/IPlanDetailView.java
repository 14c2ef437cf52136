/*
 * Adds to IBaseView the plan-detail screen's callbacks: new plan data, the outcome of toggling a
 * plan's pause state, and consumption reports split into day, week and month maps plus one overall
 * value.
 */
package com.baidu.commonlib.fengchao.iview;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.bean.PlanInfo;

import java.util.Map;

/**
 * 推广计划详情页的视图回调（commonlib 一侧，对应 com.baidu.melvilix.iview.IPlanDetailView）
 */
public interface IPlanDetailView extends IBaseView {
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
