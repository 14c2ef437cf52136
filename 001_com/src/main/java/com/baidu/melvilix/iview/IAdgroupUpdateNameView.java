/*
 * Name-editing view that receives the name as a string, plus loading and reset hooks.
 */
package com.baidu.melvilix.iview;

public interface IAdgroupUpdateNameView extends IBaseView {

	public void setAdgroupName(String adgroupName);

	public void loadingProgress();

	public void resetState();

}
