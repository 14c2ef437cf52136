/*
 * Reads the host app's identity from the package manager and its application info. Version name
 * and code come from one package lookup per call; when the lookup fails they fall back to null and
 * 0.
 */
package adapterimpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import app.AppContext;
import app.document.AppInfoProvider;

/**
 * The host app's own info, from the package manager: label, version name and code, APK path,
 * package name and APK size.
 */
public class DefaultAppInfoProvider implements AppInfoProvider {
    private PackageInfo packageInfo() {
        Context context = AppContext.getContext();
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getName() {
        Context context = AppContext.getContext();
        // The application's label resolved through the package manager, e.g. from a string
        // resource.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String getVersion() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Override
    public int getCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getPath() {
        return AppContext.getContext().getApplicationInfo().sourceDir;
    }

    @Override
    public String getKey() {
        return AppContext.getContext().getPackageName();
    }

    @Override
    public int getSize() {
        String path = getPath();
        // Length of the APK file in bytes, narrowed to int; a missing file has length 0.
        return path == null ? 0 : (int) new File(path).length();
    }
}
