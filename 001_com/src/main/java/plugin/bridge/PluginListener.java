/*
 * Defines callbacks for plugin events: init, action events with an id, binding, interception and
 * reporting. A shared no-op instance is provided for callers that need a listener but want no
 * effect.
 */
package plugin.bridge;

import android.content.Context;

import scheme.ActionCallback;
import scheme.ActionRequest;
import action.ActionBinder;

/**
 * 通过{@link core.PluginManager}来管理plugin 事件。
 * 业务方需要Listen哪些动作可以实现本接口。
 */
public interface PluginListener {

    /**
     * Ignores every callback and returns false from onIntercept. A dispatcher handed this instance
     * therefore reports every request as not intercepted.
     */
    PluginListener EMPTY = new PluginListener() {
        @Override
        public void onInit(Context context) {

        }

        @Override
        public void onEvent(ActionRequest request, int type) {

        }

        @Override
        public void onBind(Context context, ActionBinder.Callback listener) {

        }

        @Override
        public boolean onIntercept(Context context, ActionRequest request, ActionCallback callback) {
            return false;
        }

        @Override
        public void onReport(String flag, String message) {

        }
    };

    /**
     * 初始化时回调.
     */
    void onInit(Context context);

    /**
     * 在执行action过程中出现事件时回调.
     */
    void onEvent(ActionRequest actionRequest, int eventId);

    /**
     * 执行action时回调.
     */
    void onBind(Context context, ActionBinder.Callback listener);

    /**
     * 执行action时触发, 返回true表示已拦截.
     */
    boolean onIntercept(Context context, ActionRequest actionRequest, ActionCallback callback);

    /**
     * 执行report时回调.
     */
    void onReport(String flag, String message);
}
