/*
 * Opens a plug-in's link with a view intent and checks whether a plug-in is there by looking up an
 * installed package with that id; it never downloads.
 */
package adapterimpl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.document.PluginLauncher;
import plugin.PluginInstallInfo;

/**
 * Opens a plug-in's link (else its fallback URL); a plug-in is there when its package is installed.
 * The host has no plug-in store, so nothing is downloaded (false).
 */
public class DefaultPluginLauncher implements PluginLauncher {
    @Override
    public boolean open(Activity host, Uri link, String fallbackUrl) {
        try {
            host.startActivity(new Intent(Intent.ACTION_VIEW, link));
            return true;
        } catch (ActivityNotFoundException e) {
            if (fallbackUrl == null) {
                return false;
            }
            try {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                return true;
            } catch (ActivityNotFoundException again) {
                return false;
            }
        }
    }

    @Override
    public boolean isReadPluginAvailable(Context ctx, String pluginId) {
        try {
            // The plug-in id is used as a package name, and the lookup throws when no such package
            // is installed.
            ctx.getPackageManager().getPackageInfo(pluginId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean downloadPlugin(Activity host, String pluginId, PluginInstallInfo.PluginCallback cb) {
        // The callback is never called here.
        return false;
    }
}
