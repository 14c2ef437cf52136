/*
 * Pairs loaded data with the ID_DATA_FROM_* id of its source; MelvilixDataLoaderListener wraps
 * each successful result in one.
 */
package com.baidu.umbrella.controller.dataloader;

public class DataLoaderResult {

	private Object data;
	
	private int srcID;
	
	public DataLoaderResult(Object data, int srcID) {
		this.data = data;
		this.srcID = srcID;
	}
	
	public Object getData() {
		return data;
	}

	public int getSrcID() {
		return srcID;
	}
}
