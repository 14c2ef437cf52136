/*
 * Runs a fixed list of HTTP structured processes one after another inside a single thread task and
 * returns their results as an array in the same order. currentProcess follows the process being
 * executed, so getProcess lets other callers see how far the run has got.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.util.EmptyUtils;

public class MultipleHttpConnectionThreadTask implements IThreadTask {
    private HttpConnectionStructuredProcesses[] processArray;
    private HttpConnectionStructuredProcesses currentProcess;
    private ApiRequestListener handler;
    private int action;

    public MultipleHttpConnectionThreadTask(ApiRequestListener handler, int action,
                                            HttpConnectionStructuredProcesses... processArray) {
        this.processArray = processArray;
        this.handler = handler;
        this.action = action;
        // With an empty array currentProcess stays null, and run returns null without doing any
        // work.
        if(processArray.length>0){
            currentProcess = processArray[0];
        }
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return handler;
    }

    @Override
    public Object run() {
        if(EmptyUtils.isEmpty(processArray)){
            return null;
        }
        // results[i] holds processArray[i].execute(); for example, three processes yield a
        // three-element array, and each process starts only after the previous execute returns.
        Object[] results = new Object[processArray.length];
        for(int i=0;i<processArray.length;i++){
            currentProcess = processArray[i];
            results[i] = currentProcess.execute();
        }
        return results;
    }

    public HttpConnectionStructuredProcesses getProcess() {
        return currentProcess;
    }

    public void setApiRequestListener(ApiRequestListener listener) {
        this.handler = listener;
    }
}
