package adapterimpl;

import com.baidu.commonlib.melvilix.DataManager;

import android.app.Activity;

import app.document.Refreshable;

/**
 * Dismisses the page on top of the app (the one that shows the refresh).
 */
public class DefaultRefreshable implements Refreshable {
    @Override
    public void dismiss() {
        Activity top = DataManager.getTopActivity();
        if (top != null && !top.isFinishing()) {
            top.finish();
        }
    }
}
