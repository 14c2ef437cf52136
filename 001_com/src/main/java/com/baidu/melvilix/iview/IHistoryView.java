/*
 * History chart view that draws a curve from a RealTimeItemDataSet, shows a no-data state, or
 * resets its title from ConsumeData.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.RealTimeItemDataSet;

public interface IHistoryView extends IBaseView {

	public void setNoData();

	public void showCurve(RealTimeItemDataSet safeDataSet);

	/**
	 * 仅更新标题栏中的日预算。
	 */
	public void resetTitle(ConsumeData consumeData);

}
