package adapterimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.document.UiController;
import dialog.DialogConfig;
import dialog.DialogHelper.DialogListener;
import scheme.ActionCallback;
import swanapp.ActionExtras;

/**
 * The host side of a mini-app's pages: the app's name as title, the pages shown (by mini-app id),
 * the actions asked for (handed to the next event callback), and plain dialogs on live activities.
 */
public class DefaultUiController implements UiController {
    private final List<String> shownPages = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public void onInit(@NonNull Context context) {
        shownPages.clear();
        actions.clear();
    }

    @Override
    public void onAction(@NonNull String action) {
        actions.add(action);
    }

    /** Hands the actions asked for since the last event to the callback, one a line. */
    @Override
    public void onEvent(ActionCallback callback) {
        callback.handleResult(android.text.TextUtils.join("\n", actions));
        actions.clear();
    }

    @Override
    public void onPageShow(ActionExtras page) {
        shownPages.add(page.getId());
    }

    @Override
    public void onPageHide(ActionExtras page) {
        shownPages.remove(page.getId());
    }

    @Override
    public boolean canShow(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public boolean canOpen(@Nullable Activity activity) {
        return canShow(activity) && !shownPages.isEmpty();
    }

    @Override
    public void showDialog(@NonNull Activity activity, String title, String message, DialogConfig config,
                           DialogListener listener) {
        if (canShow(activity)) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
