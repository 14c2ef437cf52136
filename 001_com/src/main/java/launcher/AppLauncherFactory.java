package launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.scan.AppLauncher;
import router.OpenCallback;

/**
 * Holds the host's one AppLauncher for the mini-app runtime: a launch opens the mini-app's page
 * through the app's own scheme (its package name): {@code <package>://swan/<appId>/<path>}.
 */
public final class AppLauncherFactory {
    private static AppLauncher instance;

    private AppLauncherFactory() {
    }

    public static synchronized AppLauncher getInstance() {
        if (instance == null) {
            instance = new AppLauncher() {
                @Override
                public void launch(Context context, String appId, String path, OpenCallback callback) {
                    Uri.Builder uri = new Uri.Builder().scheme(context.getPackageName()).authority("swan").appendPath(appId);
                    if (path != null && !path.isEmpty()) {
                        uri.appendEncodedPath(path.startsWith("/") ? path.substring(1) : path);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // No activity of the app handles mini-app pages.
                    }
                }
            };
        }
        return instance;
    }
}
