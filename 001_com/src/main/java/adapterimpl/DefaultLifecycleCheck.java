package adapterimpl;

import android.app.Activity;

import com.baidu.commonlib.melvilix.DataManager;

import app.document.LifecycleCheck;

/**
 * Whether the page that asked is gone: after prepare, the check is cancelled once the app's top
 * activity is no longer the one it was, or is finishing.
 */
public class DefaultLifecycleCheck implements LifecycleCheck {
    private Activity preparedFor;

    @Override
    public boolean isCancelled() {
        Activity top = DataManager.getTopActivity();
        return top == null || top.isFinishing() || (preparedFor != null && preparedFor != top);
    }

    @Override
    public void prepare() {
        preparedFor = DataManager.getTopActivity();
    }
}
