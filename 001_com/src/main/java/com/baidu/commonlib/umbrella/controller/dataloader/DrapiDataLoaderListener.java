/*
 * Network source for DataLoader that runs the given structured HTTP process and returns whatever
 * execute yields. DataLoaderThreadTask.run calls it on a worker thread.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;

/**
 * 基于HTTP结构化流程的网络获取数据监听
 */

public class DrapiDataLoaderListener implements IDataLoaderNetListener {

    private HttpConnectionStructuredProcesses process;

    public DrapiDataLoaderListener(HttpConnectionStructuredProcesses process) {
        this.process = process;
    }

    @Override
    public Object getNetData() {
        return process.execute();
    }

}
