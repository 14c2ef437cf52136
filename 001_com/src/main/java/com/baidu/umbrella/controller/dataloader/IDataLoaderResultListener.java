/*
 * Receives DataLoader results, where srcID is one of the constants below, or 0 when nothing was
 * found or the key was null.
 */
package com.baidu.umbrella.controller.dataloader;

public interface IDataLoaderResultListener {
	
	public static final int ID_DATA_FROM_CACHE = 1;
	
	public static final int ID_DATA_FROM_LOCAL = 2;
	
	public static final int ID_DATA_FROM_NET = 3;

	void onGetData(Object data, int srcID);
}
