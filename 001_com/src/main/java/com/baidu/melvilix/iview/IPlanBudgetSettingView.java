/*
 * Plan budget view that is told of success with a boxed Double budget and the plan id.
 */
package com.baidu.melvilix.iview;

public interface IPlanBudgetSettingView extends IBaseView {
	public void onUpdateBudgetSuccess(Double budget, long planId);

	public void resetState();

	public void loadingProgress();
}
