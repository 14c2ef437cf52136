/*
 * Ao key point view that gets an AoKeyPointListAdapter, the sizes of five item lists, region ids
 * and the current region, and is asked to open bid and budget edits with a prepared Intent.
 */
package com.baidu.melvilix.iview;

import android.content.Intent;

import com.baidu.melvilix.adapter.AoKeyPointListAdapter;

import java.util.ArrayList;

public interface IKeyPointView extends IBaseView {

	public void setListViewApdater(AoKeyPointListAdapter aoKeyPointListAdapter);

	public void resetState();

	/**
	 * The five counts are positional ints of the same type, so swapped arguments still compile;
	 * callers must keep the declared order.
	 */
	public void sendListDataSizes(int keywordMoreExcOrPauseListSize,
			int creativeListSize, int regionListSize, int deviceListSize,
			int dimensionalityListSize);

	public void sendRegionIdList(ArrayList<String>regionIdList);

	public void setCurrentRegion(String regionId, String regionName);

	public void loadingProgress();

	public void addStatWrapper();

	public void modifyBid(Intent regionIntent);

	public void modifyPlanBudget(Intent regionIntent);

	public void modifyAccountBudget(Intent regionIntent);

}
