package app.alertdialog;

import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import com.baidu.commonlib.util.ImmersiveUtils;

/**
 * Base of the mini-app host's dialogs. While it is showing it receives the configuration changes
 * of its context (rotation, screen size) in onConfigurationChanged, so subclasses can resize.
 * Unless a subclass turns immersion off, the window draws under a transparent status bar.
 */
public class ConfigAwareDialog extends Dialog {

    private boolean enableImmersion = true;

    private final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            ConfigAwareDialog.this.onConfigurationChanged(newConfig);
        }

        @Override
        public void onLowMemory() {
        }
    };

    public ConfigAwareDialog(Context context) {
        super(context);
    }

    public ConfigAwareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfigAwareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Called with the context's new configuration while the dialog is showing.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setEnableImmersion(boolean enableImmersion) {
        this.enableImmersion = enableImmersion;
    }

    @Override
    public void show() {
        if (enableImmersion) {
            ImmersiveUtils.enableImmersionStatusBar(getWindow());
        }
        boolean wasShowing = isShowing();
        super.show();
        if (!wasShowing) {
            getContext().getApplicationContext().registerComponentCallbacks(configCallbacks);
        }
    }

    @Override
    public void dismiss() {
        getContext().getApplicationContext().unregisterComponentCallbacks(configCallbacks);
        super.dismiss();
    }
}
