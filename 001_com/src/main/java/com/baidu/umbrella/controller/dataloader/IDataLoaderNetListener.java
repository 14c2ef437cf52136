/*
 * Network source for DataLoader, called on its worker thread; a null return counts as no data.
 */
package com.baidu.umbrella.controller.dataloader;

public interface IDataLoaderNetListener {

	Object getNetData();
}
