/*
 * Base thread task that repeats a body until a finish check passes: preRun runs once, then each
 * round calls mainBody, hands its result to the callback and calls postRun, all on the running
 * thread.
 */
package com.baidu.umbrella.controller.thread;

public abstract class AbsLoopThreadTask implements IThreadTask {
    private LooperCallback callback;

    private int action;

    public AbsLoopThreadTask(int action, LooperCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public Object run() {
        preRun();
        // The check comes first, so the body may run zero times; run always returns null, and
        // results travel only through the callback.
        while (!isFinish()) {
            Object result = mainBody();
            callback.loopResultInThread(action, result);
            postRun();
        }
        return null;
    }

    abstract void preRun();

    abstract void postRun();

    abstract Object mainBody();

    abstract boolean isFinish();

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return null;
    }

    @Override
    public int getAction() {
        return this.action;
    }

    public interface LooperCallback {
        public void loopResultInThread(int action, Object obj);
    }
}
