/*
 * Callback pair a task uses to report a result or an error code for an action id.
 */
package com.baidu.securitycenter.controller.task;

public interface TaskListener {
    public void onSuccess(int action, Object result);
    public void onError(int action, int code);
}
