/*
 * Factory contract for UI widgets: a loading indicator, tip, action sheet, toast, popup, panel and
 * dialog, each returned in its own result type. Loading, tip, sheet and toast need only a Context,
 * while popup, panel and dialog need an Activity. Every method is annotated NonNull, so
 * implementations must return an object and callers need no null check.
 */
package app.document;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import panel.Panel.PanelArgs;
import widget.DialogResult;
import widget.LoadingResult;
import widget.PanelResult;
import widget.PopupResult;
import widget.SheetResult;
import widget.TipResult;
import widget.ToastResult;

/** Provides UI widget implementations. */
public interface DialogFactory {

    @NonNull
    LoadingResult createLoading(Context context);

    @NonNull
    TipResult createTip(Context context, String message);

    @NonNull
    SheetResult createSheet(Context context, boolean cancelable, boolean canceledOnTouchOutside, String[] items, String title, boolean useDimEffect);

    @NonNull
    ToastResult createToast(Context context);

    @NonNull
    PopupResult createPopup(Activity activity, String title, String content, boolean cancelable, boolean canceledOnTouchOutside);

    @NonNull
    PanelResult createPanel(Activity activity, PanelArgs panelArgs, Bundle savedInstanceState);

    @NonNull
    DialogResult createDialog(Activity activity, boolean cancelable, String message, String positiveText);
}
