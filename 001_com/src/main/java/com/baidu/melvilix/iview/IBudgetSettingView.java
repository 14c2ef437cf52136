/*
 * Budget view that is notified of success with an applying flag and a boxed Double budget, which
 * can be null, optionally with a double array of predicted values.
 */
package com.baidu.melvilix.iview;

public interface IBudgetSettingView extends IBaseView {

	public void onSetBudgetSuccess(boolean isApplying, Double budget);

	// 账户成功设置预算后
	public void onSetBudgetSuccess(boolean isApplying, Double budget,
			double[] predictValues);

	public void resetState();

}
