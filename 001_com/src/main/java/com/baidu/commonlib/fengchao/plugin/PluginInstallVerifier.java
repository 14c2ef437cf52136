/*
 * Decides, for the greedy-update SDK, whether a downloaded module may be installed by checking its
 * declared plugin dependencies. The module's manifest meta-data "relyPlugins" holds
 * "reqcode:version" entries separated by semicolons. Any entry whose available version is lower
 * than the required one blocks the install. Available versions come from PluginManager's built-in
 * table and, for installed plugins, from the GPT package manager.
 */
package com.baidu.commonlib.fengchao.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.android.gporter.pm.GPTPackageManager;
import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyModuleInstallVerifier;

public class PluginInstallVerifier implements CIGreedyModuleInstallVerifier {

    @Override
    public boolean shouldInstall(Context context, String moduleFile) {
        try {
            // Any exception, such as missing meta-data, a non-numeric part or a missing table
            // entry, rejects the module. For example, "3:12;5:7" needs reqcode 3 at 12 or above
            // and reqcode 5 at 7 or above. Entries that do not split into exactly two parts are
            // ignored.
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(moduleFile, PackageManager.GET_META_DATA);
            String relyPlugins = packageInfo.applicationInfo.metaData.getString("relyPlugins");
            String[] plugins = relyPlugins.split(";");
            if (plugins.length > 0) {
                for (int i = 0; i < plugins.length; i++) {
                    String[] pluginInfo = plugins[i].split(":");
                    if (pluginInfo.length == 2) {
                        int reqReqcode = Integer.parseInt(pluginInfo[0]);
                        int reqVersion = Integer.parseInt(pluginInfo[1]);
                        int installedVersionCode = getInstalledPluginVersionCode(context, reqReqcode);
                        if (installedVersionCode < reqVersion) {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns the larger of the built-in version and the installed plugin's versionCode, for
     * example built-in 4 and installed 6 give 6. Reqcode 10002 uses the built-in value alone.
     */
    private int getInstalledPluginVersionCode(Context context, int reqReqcode) {
        if (reqReqcode == 10002) {
            return PluginManager.getInstance().buildInPluginVersions.get(reqReqcode);
        }

        String packageName = PluginManager.getInstance().plugins.get(reqReqcode);
        int installedVersionCode = PluginManager.getInstance().buildInPluginVersions.get(reqReqcode);
        if (packageName != null) {
            if (GPTPackageManager.getInstance(context).isPackageInstalled(packageName)) {
                int version = GPTPackageManager.getInstance(context).getPackageInfo(packageName).versionCode;
                installedVersionCode = Math.max(installedVersionCode, version);
            }
        }

        return installedVersionCode;
    }
}
