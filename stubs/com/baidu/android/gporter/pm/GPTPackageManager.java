/*
 * Stand-in for the GPT plugin host's com.baidu.android.gporter.pm.GPTPackageManager (vendor code,
 * not served by any registry). Only the members the app calls. There is no plugin runtime here:
 * installing copies the apk into the app's files and records its package name and version, and
 * sends the host's broadcasts "com.baidu.android.porter.installed" / "...deleted" with the extra
 * "package_name". There are no built-in plugins, and nothing is ever being installed in the
 * background.
 */
package com.baidu.android.gporter.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class GPTPackageManager {

    private static GPTPackageManager instance;

    private final Context context;
    private final Map<String, GPTPackageInfo> installed = new LinkedHashMap<String, GPTPackageInfo>();

    private GPTPackageManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GPTPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new GPTPackageManager(context);
        }
        return instance;
    }

    public synchronized GPTPackageInfo getPackageInfo(String packageName) {
        return installed.get(packageName);
    }

    public synchronized boolean isPackageInstalled(String packageName) {
        return installed.containsKey(packageName);
    }

    public boolean isPackageInstalling(String packageName) {
        return false;
    }

    public void installBuildinApps() {
    }

    /**
     * Installs a plugin apk; false when it cannot be read.
     */
    public boolean installApkFile(String filePath) {
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
        if (pi == null) {
            return false;
        }
        File dir = new File(context.getFilesDir(), "gpt_plugins");
        dir.mkdirs();
        File dest = new File(dir, pi.packageName + ".apk");
        try {
            copy(new File(filePath), dest);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        GPTPackageInfo info = new GPTPackageInfo();
        info.packageName = pi.packageName;
        info.versionCode = pi.versionCode;
        info.srcApkPath = dest.getAbsolutePath();
        synchronized (this) {
            installed.put(info.packageName, info);
        }
        broadcast("com.baidu.android.porter.installed", info.packageName);
        return true;
    }

    /**
     * Removes an installed plugin; false when it is not installed.
     */
    public boolean deletePackage(String packageName, Object observer, boolean flag) {
        GPTPackageInfo info;
        synchronized (this) {
            info = installed.remove(packageName);
        }
        if (info == null) {
            return false;
        }
        new File(info.srcApkPath).delete();
        broadcast("com.baidu.android.porter.deleted", packageName);
        return true;
    }

    private void broadcast(String action, String packageName) {
        Intent intent = new Intent(action);
        intent.putExtra("package_name", packageName);
        context.sendBroadcast(intent);
    }

    private static void copy(File from, File to) throws Exception {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
