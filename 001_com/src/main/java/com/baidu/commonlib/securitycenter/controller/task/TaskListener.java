/*
 * Callbacks a task uses to report a result object or an error number for an action.
 */
package com.baidu.commonlib.securitycenter.controller.task;

public interface TaskListener {

    void onSuccess(int action, Object result);

    void onError(int action, int errno);
}
