/*
 * Keeps an in-memory index from activity and service class names to the plugin package that
 * declares them, so callers can find which installed plugin owns a component. init fills the index
 * once by calling pluginInstalled for every plugin the GPT package manager reports as installed.
 * pluginInstalled and pluginUnInstalled then add or drop the entries of a single plugin. Each
 * plugin's component list comes from parsing its APK with the platform package manager. The lookup
 * methods read the two maps that init creates, so init must run first.
 */
package com.baidu.commonlib.fengchao.plugin;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.baidu.android.gporter.pm.GPTPackageInfo;
import com.baidu.android.gporter.pm.GPTPackageManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginComponents {
    private static final String TAG = "PluginComponents";
    /**
     * Set before the maps are built, so a second init call does nothing, even with a different
     * context.
     */
    private boolean hasInit = false;
    private Map<String, String> activitiesPackage;
    private Map<String, String> servicesPackage;

    public void init(Context context) {
        if (!hasInit) {
            hasInit = true;
            activitiesPackage = new HashMap<String, String>();
            servicesPackage = new HashMap<String, String>();
            List<GPTPackageInfo> installed = GPTPackageManager.getInstance(context).getInstalledApps();

            for (int i = 0; i < installed.size(); i++) {
                pluginInstalled(context, installed.get(i).packageName);
            }
        }
    }

    public String getActivityPackageName(String name) {
        return activitiesPackage.get(name);
    }

    public String getServicePackageName(String name) {
        return servicesPackage.get(name);
    }

    /**
     * Keys are the component names read from each plugin APK's manifest; only presence is checked,
     * not which package owns the name.
     */
    public boolean hasActivity(String componentName) {
        if (activitiesPackage.containsKey(componentName)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasService(String componentName) {
        if (servicesPackage.containsKey(componentName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up the plugin's GPT record, reads its APK at srcApkPath, and maps each declared
     * activity and service name to packageName; it returns early with no record, no readable APK,
     * or a version not above the built-in one.
     */
    public void pluginInstalled(Context context, String packageName) {
        GPTPackageInfo plugin = GPTPackageManager.getInstance(context).getPackageInfo(packageName);
        LogUtil.D(TAG, "plugin installed");
        if (plugin == null) {
            return;
        }
        // 不允许低版本覆盖插件
        if (PluginManager.getInstance().getBuildInPluginVersion(packageName) >= plugin.versionCode) {
            return;
        }
        // One parse asks for both activities and services; either array is null when the manifest
        // declares none, hence the null checks below.
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(plugin.srcApkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (pi == null) {
            return;
        }
        ActivityInfo activities[] = pi.activities;
        ServiceInfo services[] = pi.services;
        if (activities != null) {
            for (int j = 0; j < activities.length; j++) {
                ActivityInfo activity = activities[j];
                // A name already mapped to another plugin is taken over by this one, so among
                // plugins declaring the same component the last one processed wins.
                if (activitiesPackage.containsKey(activity.name)) {
                    activitiesPackage.remove(activity.name);
                }
                activitiesPackage.put(activity.name, packageName);
                LogUtil.D(TAG, "plugin put activity" + activity.name);
            }
        }
        if (services != null) {
            for (int j = 0; j < services.length; j++) {
                ServiceInfo service = services[j];
                if (servicesPackage.containsKey(service.name)) {
                    servicesPackage.remove(service.name);
                }
                servicesPackage.put(service.name, packageName);
                LogUtil.D(TAG, "plugin put service" + service.name);
            }
        }
    }

    /**
     * Reads the same APK again to learn which names to drop, so the GPT record and the APK file
     * must still be readable when this runs.
     */
    public void pluginUnInstalled(Context context, String packageName) {
        GPTPackageInfo plugin = GPTPackageManager.getInstance(context).getPackageInfo(packageName);
        LogUtil.D(TAG, "plugin uninstalled");
        // With the record already gone, nothing is removed and the plugin's names stay in the
        // index.
        if (plugin == null) {
            LogUtil.D(TAG, "plugin info is null");
            return;
        }
        LogUtil.D(TAG, "plugin info not null");
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(plugin.srcApkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        if (pi == null) {
            return;
        }
        ActivityInfo activities[] = pi.activities;
        ServiceInfo services[] = pi.services;
        if (activities != null) {
            for (int j = 0; j < activities.length; j++) {
                ActivityInfo activity = activities[j];
                // Removal is by name only, regardless of which package the entry currently points
                // to.
                if (activitiesPackage.containsKey(activity.name)) {
                    activitiesPackage.remove(activity.name);
                }
            }
        }
        if (services != null) {
            for (int j = 0; j < services.length; j++) {
                ServiceInfo service = services[j];
                if (servicesPackage.containsKey(service.name)) {
                    servicesPackage.remove(service.name);
                }
            }
        }
    }
}
