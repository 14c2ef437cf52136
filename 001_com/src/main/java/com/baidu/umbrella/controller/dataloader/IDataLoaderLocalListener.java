/*
 * Local storage source for DataLoader: it is read after a memory-cache miss and written after a
 * storable network result.
 */
package com.baidu.umbrella.controller.dataloader;

public interface IDataLoaderLocalListener {

	Object getLocalData();
	
	void saveLocalData(Object data);
}
