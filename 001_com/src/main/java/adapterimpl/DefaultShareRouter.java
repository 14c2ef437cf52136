package adapterimpl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.Iterator;

import app.AppContext;
import app.document.ShareRouter;
import router.OpenCallback;

/**
 * Opens shared pages: a page's scheme is the app's own scheme (its package name) with the page as
 * path; opening a scheme starts the activity that handles it.
 */
public class DefaultShareRouter implements ShareRouter {
    private Activity lastOpener;

    @Override
    public String getScheme(@NonNull String page) {
        return AppContext.getContext().getPackageName() + "://" + (page.startsWith("/") ? page.substring(1) : page);
    }

    @Override
    public void openUrl(@NonNull String scheme, OpenCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No activity handles this scheme.
        }
    }

    @Override
    public void openPage(Activity activity, @NonNull String scheme, OpenCallback callback) {
        lastOpener = activity;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)));
        } catch (ActivityNotFoundException ignored) {
            // No activity handles this scheme.
        }
    }

    /** Opens the scheme (or the scheme of the type) with each param as a query parameter. */
    @Override
    public void openWithParams(@NonNull String type, @Nullable String scheme, @Nullable JSONObject params,
                               OpenCallback onCmdListener) {
        Uri.Builder uri = Uri.parse(scheme != null ? scheme : getScheme(type)).buildUpon();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                uri.appendQueryParameter(key, params.optString(key));
            }
        }
        openUrl(uri.build().toString(), onCmdListener);
    }

    /** Closes the page that the last openPage was called from. */
    @Override
    public void dismiss() {
        if (lastOpener != null && !lastOpener.isFinishing()) {
            lastOpener.finish();
        }
        lastOpener = null;
    }
}
