/*
 * UI module contract: a Context-based title and init, string actions and ActionCallback events,
 * page show and hide notices, checks for showing and opening, and a configured dialog with a
 * listener.
 */
package app.document;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import swanapp.ActionExtras;
import dialog.DialogConfig;
import dialog.DialogHelper.DialogListener;
import scheme.ActionCallback;

/** UI controller module contract. */
public interface UiController {

    String getTitle(@NonNull Context context);

    void onInit(@NonNull Context context);

    void onAction(@NonNull String action);

    void onEvent(ActionCallback callback);

    void onPageShow(ActionExtras page);

    void onPageHide(ActionExtras page);

    /**
     * The Activity may be null, so implementations must handle its absence.
     */
    boolean canShow(@Nullable Activity activity);

    boolean canOpen(@Nullable Activity activity);

    void showDialog(@NonNull Activity activity, String title, String message, DialogConfig config, DialogListener listener);
}
