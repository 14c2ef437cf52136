/*
 * Routes activity launches through the host app. Each start method points the intent's component
 * at the same class name under a context's package, launches it, and records a statistics event
 * labelled with that class name. A single instance from getInstance also holds a volatile plugin
 * switch, and turning the switch on starts the plugin framework's own manager. Most methods take
 * their context from DataManager, so DataManager must be set up before they run.
 */
package com.baidu.commonlib.melvilix.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.PackageUtils;

public class PluginManager implements INonProguard {

    private static final String TAG = "PluginManager";

    /**
     * Whether plugins may be used: off on some devices, otherwise the server's KV switch
     * (PluginSwitchPresenter). Activities are started from the host's own classes either way;
     * switched on, the plugin manager starts (built-in plugins, the greedy update's check).
     */
    private volatile boolean pluginSwitch;

    /**
     * The flag is always stored, but only true starts the framework manager, passing the
     * DataManager context and a flag that is true exactly when LogUtil.isOnline is false; setting
     * false only clears the field.
     */
    public void setPluginSwitch(boolean pluginSwitch) {
        this.pluginSwitch = pluginSwitch;
        if (pluginSwitch) {
            com.baidu.melvilix.plugin.PluginManager.getInstance()
                    .start(DataManager.getInstance().getContext(), !LogUtil.isOnline);
        }
    }

    /**
     * Any exception is swallowed, so a failed statistics report never interrupts a launch.
     */
    private void addStat(Context context, String actionKey, String label) {
        try {
            StatWrapper.onEventWithAgreeCheck(context, actionKey, label);
            LogUtil.D(TAG, label);
        } catch (Exception e) {
            //do nothing
        }
    }

    private static void startPluginActivity(Context context, Intent intent) {
        // Because && binds tighter than ||, the launch is skipped when the intent is null, does
        // not resolve, or comes from a non-Activity context without FLAG_ACTIVITY_NEW_TASK; for
        // example, an application context with flags 0 returns here silently.
        if (intent == null
                || !PackageUtils.resolveActivity(context, intent)
                || !(context instanceof Activity)
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
            return;
        }
        context.startActivity(intent);
    }

    //Intent contain class ,we need to  set className by hand.
    public void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = DataManager.getInstance().getContext();
        // The name is read before remapping and feeds the statistics label; FLAG_ACTIVITY_NEW_TASK
        // is then added because startPluginActivity refuses a non-Activity context without it.
        String jsonClassName = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        //使用Host中的Class
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(jsonClassName)) {
            intent.setClassName(context, jsonClassName);
        }
        startPluginActivity(context, intent);
        // Recorded even when startPluginActivity dropped the launch; the label is the not-plugin
        // string plus the class name, or the bare string when no component was set.
        addStat(context
                , context.getString(R.string.stat_plugin_start_activity)
                , context.getString(R.string.stat_plugin_start_activity_label_not_plugin) + jsonClassName);
    }

    /**
     * Points the intent's component at the host's own class (activities are started from the host).
     */
    public void remapActivityIntent(Context context, Intent intent) {
        // Keeps the class name but swaps the package for the given context's, e.g. component
        // (pkgA, X) becomes (context package, X).
        if (intent == null || context == null || intent.getComponent() == null
                || TextUtils.isEmpty(intent.getComponent().getClassName())) {
            return;
        }
        intent.setClassName(context, intent.getComponent().getClassName());
    }

    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // The context only supplies strings and the remapping package; the launch goes through
        // Navigator with the caller's activity and requestCode.
        Context context = DataManager.getInstance().getContext();
        if (intent == null || activity == null) {
            return;
        }
        String statLabelIsExistPlugin = context.getString(R.string.stat_plugin_start_activity_label_not_plugin);
        String statLabel = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        // Remapped only for a non-empty class name; the statistics label was captured first.
        if (intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getClassName())) {
            intent.setClassName(context, intent.getComponent().getClassName());
        }
        Navigator.startActivityForResult(activity, intent, requestCode);
        addStat(context
                , context.getString(R.string.stat_plugin_start_activity)
                , statLabelIsExistPlugin + statLabel);
    }

    public void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        Context context = DataManager.getInstance().getContext();
        if (intent == null || fragment == null) {
            return;
        }
        String statLabelIsExistPlugin = context.getString(R.string.stat_plugin_start_activity_label_not_plugin);
        String statLabel = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        // This overload remaps whenever a component is set, without the empty-name check of the
        // Activity overload.
        if (intent.getComponent() != null) {
            intent.setClassName(context, intent.getComponent().getClassName());
        }
        Navigator.startActivityForResult(fragment, intent, requestCode);
        addStat(context
                , context.getString(R.string.stat_plugin_start_activity)
                , statLabelIsExistPlugin + statLabel);
    }

    /**
     * The instance is created when InnerClass is first initialised, which the JVM does once and
     * thread-safely.
     */
    public static PluginManager getInstance() {
        return InnerClass.instance;
    }

    public static class InnerClass {

        public static PluginManager instance = new PluginManager();

        private InnerClass() {
        }

    }
}
