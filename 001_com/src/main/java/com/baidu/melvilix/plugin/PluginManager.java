/*
 * Keeps a fixed table of plugin ids and package names, and for a given id reports whether the
 * plugin is installed or launches it. start runs once: it reads a key from the app's manifest
 * meta-data, registers a receiver for plugin install and delete broadcasts, installs the built-in
 * plugins, then registers every table entry with the update module and triggers an update. The
 * receiver maps broadcast package names back to ids through the reverse table and notifies weakly
 * held listeners. Adding and removing listeners happens under a lock on the listener list.
 */
package com.baidu.melvilix.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.android.gporter.api.TargetActivator;
import com.baidu.android.gporter.pm.GPTPackageManager;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateCenter;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateConfig;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginManager {
    /**
     * This is the only id in the table, so any other id makes the lookup methods return false.
     */
    public static final int ID_PLUGIN_SHOW_RANK = 10001;
    /**
     * Maps id to plugin package name and is filled once in the static block. The install check,
     * launch and update registration all read it.
     */
    private static final Map<Integer, String> PLUGINS = new HashMap<Integer, String>();
    /**
     * Reverse of PLUGINS, built from it below so the two maps agree. If two ids shared a package
     * name, only the last one iterated would be kept.
     */
    private static final Map<String, Integer> PLUGINS_TO_ID = new HashMap<String, Integer>();

    static {
        PLUGINS.put(ID_PLUGIN_SHOW_RANK, "com.baidu.melvilix.ui.module.showrankmodule");

        // Runs after the put above, so the reverse map picks up every entry. Adding a plugin needs
        // only a new put into PLUGINS.
        Iterator<Map.Entry<Integer, String>> iterator = PLUGINS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            PLUGINS_TO_ID.put(entry.getValue(), entry.getKey());
        }
    }


    private static final String UNINSTALLED = "package uninstalled:";
    private CIGreedyUpdateCenter updateCenter;
    /**
     * Guards start so the receiver registration, built-in install and update happen only once for
     * the singleton.
     */
    private boolean hasStarted = false;
    //插件安装监听接口
    public interface IPluginInstallListener {
        public void onPluginInstalled(int productId);
        public void onPluginDeleted(int productId);
    }

    //插件安装广播接受类
    private class PluginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions carry the package name in the package_name extra, and both are the same
            // strings that start adds to the filter.
            if (action.equals("com.baidu.android.porter.installed")) {
                String pkgName = intent.getStringExtra("package_name");
                // Packages outside the table are ignored, so listeners only ever receive known
                // ids.
                if (PLUGINS_TO_ID.containsKey(pkgName)) {
                    int productId = PLUGINS_TO_ID.get(pkgName);
                    dispatchInstalled(productId);
                }
            } else if (action.equals("com.baidu.android.porter.deleted")) {
                String pkgName = intent.getStringExtra("package_name");
                if (PLUGINS_TO_ID.containsKey(pkgName)) {
                    int productId = PLUGINS_TO_ID.get(pkgName);
                    dispatchDeleted(productId);
                }                
            }
        }
    }

    private PluginReceiver receiver;

    /**
     * Listeners are held weakly, so a registered object can be collected without calling
     * removeInstallListener. Cleared entries are pruned while dispatching.
     */
    private List<WeakReference<IPluginInstallListener>> installListeners = new ArrayList<WeakReference<IPluginInstallListener>>();
    
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class InnerClass {
        static PluginManager instance = new PluginManager();
    }

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return InnerClass.instance;
    }
    
    /**
     * Compares by identity against live referents, so the same listener is never added twice and
     * gets one callback per event.
     */
    public void addInstallListener(IPluginInstallListener listener) {
        synchronized (installListeners) {
            int len = installListeners.size();
            for (int i = 0; i < len; i++) {
                WeakReference<IPluginInstallListener> l = installListeners.get(i);
                if (l.get() == listener) {
                    return;
                }
            }
            installListeners.add(new WeakReference<IPluginInstallListener>(listener));
        }
    }
    
    /**
     * Removes only the first entry whose referent is this listener. The loop stops right after
     * removal, so it never reads indices of the shrunken list.
     */
    public void removeInstallListener(IPluginInstallListener listener) {
        synchronized (installListeners) {
            int len = installListeners.size();
            for (int i = 0; i < len; i++) {
                WeakReference<IPluginInstallListener> l = installListeners.get(i);
                if (l.get() == listener) {
                    installListeners.remove(i);
                    break;
                }
            }
        }        
    }
    /**
     * 检查某个插件是否安装
     *
     * @param productId
     *            插件ID
     * @return true,已安装，false,未安装
     */
    public boolean hasPluginInstalled(Context context, int productId) {

        // An unknown id returns false without touching the package manager. A known id is checked
        // by its package name.
        if (PLUGINS.containsKey(productId)) {
            String pkgName = PLUGINS.get(productId);
            GPTPackageManager mManager = GPTPackageManager.getInstance(context);
            if (mManager.isPackageInstalled(pkgName)) {
                return true;
            }
            return false;
        }

        return false;
    }
    /**
     * 初始化插件管理：注册插件安装/删除广播，安装内置插件，并检查插件更新
     *
     * @param context
     * @param isDebug
     */
    public void start(Context context, boolean isDebug) {
        if (hasStarted) {
            return;
        }
        hasStarted = true;
        
        // 获取wolf key
        String wolfKey = "";
        // If reading the meta-data throws, the error is printed and start continues with the empty
        // default key. A missing wolf_key entry makes Bundle.getString return null.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai .metaData != null) {
                wolfKey = ai.metaData.getString("wolf_key");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The receiver is registered on the application context rather than the caller's context.
        receiver = new PluginReceiver();

        GPTPackageManager mManager = GPTPackageManager.getInstance(context.getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.android.porter.installed");
        filter.addAction("com.baidu.android.porter.deleted");
        
        context.getApplicationContext().registerReceiver(receiver, filter);
        // Runs after registration, so install broadcasts sent for built-in plugins find the
        // receiver already in place.
        mManager.installBuildinApps();

        //更新
        CIGreedyUpdateModule updateModule = ModuleProvider.getInstance(context).getGreedyUpdateModule();
        CIGreedyUpdateConfig updateConfig = updateModule.getUpdateConfig();
        // Every id and package name in the table is added to the update config, so the update
        // covers each known plugin.
        Iterator<Map.Entry<Integer, String>> iterator = PLUGINS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            updateConfig.addProductId(entry.getKey(), entry.getValue());
        }
        updateConfig.setContext(context.getApplicationContext()).setWolfKey(wolfKey);
        // The config is complete before getUpdateCenter receives it. The resulting center is kept
        // in the field, and update is triggered last.
        updateCenter = updateModule.getUpdateCenter(updateConfig);
        updateCenter.setDebug(isDebug);
        updateCenter.update();

    }


    /**
     * 启动某个插件模块 <br/>
     * 启动时注意需要关闭权限校验, <br/>
     * <code>TargetActivator.setValidateSessionEnabled(false);</code>
     *
     * @return boolean true,执行成功，false，执行失败
     *
     */
    public boolean launch(Context context, int productId) {
        
        boolean isSuccess = false;
        GPTPackageManager mManager = GPTPackageManager.getInstance(context);

        // Returns false for unknown ids and for known plugins that are not installed. Otherwise it
        // loads and runs the plugin by package name and returns true once that call returns.
        if (PLUGINS.containsKey(productId)) {
            if (mManager.isPackageInstalled(PLUGINS.get(productId))) {
                TargetActivator.loadTargetAndRun(context, PLUGINS.get(productId));
                isSuccess = true;
            }
        }
        
        return isSuccess;
    }

    private void dispatchInstalled(int productId) {
        int len = installListeners.size();
        // Walks backwards so removing a cleared reference does not shift entries still to be
        // visited. For example, with three entries and index 1 cleared, removing it leaves index 0
        // as the next one read.
        for (int i = len - 1; i >= 0; i--) {
            WeakReference<IPluginInstallListener> l = installListeners.get(i);
            IPluginInstallListener listener = l.get();
            if (listener == null) {
                installListeners.remove(i);
            } else {
                listener.onPluginInstalled(productId);
            }
        }        
    }
    
    private void dispatchDeleted(int productId) {
        // Uses the same backward walk as dispatchInstalled: it prunes cleared references and calls
        // onPluginDeleted on the rest.
        int len = installListeners.size();
        for (int i = len - 1; i >= 0; i--) {
            WeakReference<IPluginInstallListener> l = installListeners.get(i);
            IPluginInstallListener listener = l.get();
            if (listener == null) {
                installListeners.remove(i);
            } else {
                listener.onPluginDeleted(productId);
            }
        }        
    }

    
}
