/*
 * Background unit of work: run yields the result, which the runner reports to getCallBack under
 * getAction.
 */
package com.baidu.umbrella.controller.thread;

import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

public interface IThreadTask {

    Object run();

    ApiRequestListener getCallBack();

    int getAction();
}
