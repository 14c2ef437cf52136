package app.document;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import plugin.PluginInstallInfo;

/**
 * Contract a plugin publishes so the host can open it.
 */
public interface PluginLauncher {

    /**
     * Each method returns a boolean; downloadPlugin also reports through its callback.
     */
    boolean open(Activity host, Uri link, String fallbackUrl);

    boolean isReadPluginAvailable(Context ctx, String pluginId);

    boolean downloadPlugin(Activity host, String pluginId,
                           PluginInstallInfo.PluginCallback cb);
}
