/*
 * Network source for DataLoader that runs the given HTTP process on the loader's worker thread and
 * returns whatever execute gives. DataLoader then stores or reports that value according to its
 * type.
 */
package com.baidu.umbrella.controller.dataloader;

import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;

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
