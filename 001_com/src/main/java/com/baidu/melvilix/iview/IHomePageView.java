/*
 * Home page view, outside the base view, that is fed budget figures and a report bundle of long
 * times, costs, click and view counts, a CTR and a double array.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

public interface IHomePageView {

	public Context getApplicationContext();

	public void resetState();

	public void refresh();

	public void loadDataError();

	public void sendBudgetByType(int isAccounttation, double adsCount,
			double adgroupCount);

	public void sendReportInformation(long date, long longTime, double cost,
			double nowDayCost, double allCost, int clkCounts, int viewCounts,
			double accountCTR, int delivery, double[] listDatas);

}
