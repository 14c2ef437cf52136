/*
 * View contract for one plan's detail screen: shows a fetched PlanInfo and a loading indicator.
 */
package com.baidu.wangmeng.iview;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;

public interface IWangMengPlanDetailView extends IBaseView {

	public void updatePlanInfo(PlanInfo planInfo);
	public void loadingProgress();

}
