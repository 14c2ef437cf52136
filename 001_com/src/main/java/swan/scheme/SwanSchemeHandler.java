/*
 * Plugin listener that does no init or interception work. onIntercept always returns false, so
 * every request goes on unhandled. onBind reports completion at once to a non-null callback, and
 * onReport forwards each key/value pair to Reporter.
 */
package swan.scheme;

import annotation.KeepAnnotation2;
import annotation.SingletonScope;

import android.content.Context;

import action.ActionBinder;
import scheme.ActionRequest;
import scheme.ActionCallback;

import plugin.bridge.PluginListener;
import report.Reporter;

@KeepAnnotation2
@SingletonScope
public class SwanSchemeHandler implements PluginListener {
    @Override
    public void onInit(Context context) {

    }

    @Override
    public boolean onIntercept(Context context, ActionRequest request, ActionCallback interceptCallback) {
        return false;
    }

    @Override
    public void onEvent(ActionRequest actionRequest, int eventNo) {
    }

    @Override
    public void onBind(Context context, ActionBinder.Callback callback) {
        // A null callback is skipped, so binding then finishes with no notification.
        if (callback == null) {
            return;
        }
        callback.onComplete();
    }

    @Override
    public void onReport(String key, String value) {
        Reporter.report(key, value);
    }
}
