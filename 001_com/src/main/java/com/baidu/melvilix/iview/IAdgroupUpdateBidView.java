/*
 * Bid-editing view that receives the default price as a double, plus loading and reset hooks.
 */
package com.baidu.melvilix.iview;

public interface IAdgroupUpdateBidView extends IBaseView {
	public void setAdgroupPrice(double adgroupDefaultPrice);

	public void resetState();

	public void loadingProgress();

}
