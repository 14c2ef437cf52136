/*
 * Shows a bottom-anchored picker dialog whose title, buttons and content view are filled in by
 * PickerDialogBuilder, and keeps its width fitted to the screen across configuration changes. The
 * builder creates the dialog in its constructor through the overridable createDialog, registers
 * itself as the dialog's config listener, and finds the dialog's views through PickerViewHolder.
 * build attaches the stored listeners and computes a first width. Later configuration changes
 * reach the builder's adjustWidth through onConfigurationChanged. The width is derived from the
 * shorter screen side less the frame padding, with tablet and landscape-device adjustments.
 */
package app.alertdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.swan.apps.R;

import app.document.util.ScreenUtils;
import app.orientation.PageOrientationManager;
import app.facade.SwanAppServices;
import app.swan.util.TabletUtils;

public class PickerDialog extends ConfigAwareDialog {
    public static final boolean DEBUG = false;

    /**
     * The builder that created this dialog, which recomputes the width on configuration changes
     * and gives subclasses setContentView. It stays null until setConfigListener is called.
     */
    public PickerDialogBuilder configListener;

    public PickerDialog(Context context) {
        super(context);
        setupWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no builder attached, a configuration change only reaches the superclass.
        if (getConfigListener() != null) {
            getConfigListener().adjustWidth(newConfig);
        }
    }

    /**
     * Every constructor calls this, so the picker layout is already in the window's decor view
     * when the builder's PickerViewHolder searches it.
     */
    public void setupWindow() {
        setContentView(R.layout.swanapp_picker_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setEnableImmersion(false);
    }

    public PickerDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    public PickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow();
    }

    public PickerDialogBuilder getConfigListener() {
        return configListener;
    }

    public void setConfigListener(PickerDialogBuilder configListener) {
        this.configListener = configListener;
    }

    public static class PickerDialogBuilder {
        public final PickerViewHolder views;
        public final PickerDialog dialog;
        public Context context;

        public boolean useSystemAlert = false;

        /**
         * createDialog runs here, before a subclass builder's own field initializers, so overrides
         * must not depend on subclass fields. The context field is also assigned only after the
         * views.
         */
        public PickerDialogBuilder(Context context) {
            dialog = createDialog(context);
            dialog.setConfigListener(this);
            // The holder searches the decor view, which works because setupWindow has already set
            // the picker layout as content.
            views = new PickerViewHolder((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
        }

        public PickerDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * The handler dismisses before calling the listener; with a null listener a click only
         * dismisses.
         */
        public PickerDialogBuilder setNegativeButton(CharSequence text,
                                                     final DialogInterface.OnClickListener listener) {
            views.negativeButton.setText(text);
            views.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return this;
        }

        public PickerDialogBuilder setNegativeButton(int resId,
                                                     DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(resId), listener);
        }

        /**
         * Kept on the holder rather than the dialog; it takes effect only when build copies it
         * onto the dialog.
         */
        public PickerDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            views.cancelListener = listener;
            return this;
        }

        public PickerDialogBuilder setPositiveButton(CharSequence text,
                                                     final DialogInterface.OnClickListener listener) {
            views.positiveButton.setText(text);
            views.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return this;
        }

        public PickerDialogBuilder setPositiveButton(int resId,
                                                     DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(resId), listener);
        }

        public PickerDialogBuilder setTitle(String title) {
            views.titleView.setText(title);
            return this;
        }

        /**
         * Clears the content frame first, so a second call keeps only the last view.
         */
        public PickerDialogBuilder setContentView(View view) {
            views.contentFrame.removeAllViews();
            views.contentFrame.addView(view);
            return this;
        }

        /**
         * Starts from the shorter display side minus the dialog frame's left and right padding, so
         * the width does not depend on orientation. For example, 1080 x 2340 with 32 px padding on
         * each side gives 1080 - 64 = 1016. On a tablet in a near-square configuration with an
         * Activity context, padding is subtracted, after the width is replaced by TabletUtils'
         * scaled width when rotation is blocked. A non-tablet landscape device caps the width at
         * the default landscape dialog width dimension.
         */
        public void adjustWidth(Configuration newConfig) {
            if (newConfig == null) {
                return;
            }
            int screenWidthPort = ScreenUtils.getDisplayWidth(context);
            int screenHeightPort = ScreenUtils.getDisplayHeight(context);

            int padding = views.dialogFrame.getPaddingLeft() + views.dialogFrame.getPaddingRight();
            int dialogWidth = Math.min(screenHeightPort, screenWidthPort) - padding;

            if (TabletUtils.isTabletDevice()) {
                if (TabletUtils.isNearSquareConfig(newConfig) && (context instanceof Activity)) {
                    if (PageOrientationManager.isRotationBlocked((Activity) context)) {
                        dialogWidth = TabletUtils
                                .getScaledWidth((Activity) context);
                    }
                    dialogWidth -= padding;
                }
            } else {
                if (SwanAppServices.get().isLandscapeDevice()) {
                    dialogWidth = Math.min(dialogWidth, context.getResources()
                            .getDimensionPixelSize(com.baidu.swan.apps.ui.R.dimen.swan_app_landscape_device_default_dialog_width));
                }
            }

            setWidth(dialogWidth);
        }

        /**
         * Writes into the existing layout params, so searchBoxLayout must already have params from
         * inflation; requestLayout makes the new width take effect.
         */
        public final void setWidth(int width) {
            views.searchBoxLayout.getLayoutParams().width = width;
            views.searchBoxLayout.requestLayout();
        }

        /**
         * Factory hook that subclass builders override to supply their own dialog type; the base
         * builder uses the no-title theme.
         */
        public PickerDialog createDialog(Context context) {
            return new PickerDialog(context, com.baidu.swan.apps.ui.R.style.SwanAppNoTitleDialog);
        }

        /**
         * Copies the listeners kept on the holder onto the dialog and sizes it for the current
         * configuration before returning it.
         */
        public PickerDialog build() {
            dialog.setOnCancelListener(views.cancelListener);
            dialog.setOnDismissListener(views.dismissListener);
            dialog.setOnShowListener(views.showListener);
            dialog.setConfigListener(this);
            adjustWidth(context.getResources().getConfiguration());
            return dialog;
        }

        public PickerDialog show() {
            PickerDialog pd = build();
            if (useSystemAlert) {
                // TYPE_SYSTEM_ALERT places the window above other apps, which Android allows only
                // with the overlay permission.
                pd.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // A BadTokenException, thrown when the window token is no longer valid, is swallowed,
            // so the returned dialog may not be showing.
            try {
                pd.show();
            } catch (WindowManager.BadTokenException e) {
                // ignore it
            }
            return pd;
        }
    }

    public static class PickerViewHolder {
        public FrameLayout rootFrame;
        public TextView titleView;
        public TextView positiveButton;
        public TextView negativeButton;
        public RelativeLayout searchBoxLayout;
        public FrameLayout contentFrame;
        public FrameLayout dialogFrame;
        public View nightModeMask;
        public LinearLayout buttonPanel;
        public View customPanel, customPanelView;

        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;

        public ViewGroup rootView;

        /**
         * rootFrame and dialogFrame resolve the same id, as do customPanel and customPanelView,
         * which is why the lint check for repeated ids is suppressed.
         */
        @SuppressLint("CutPasteId")
        public PickerViewHolder(ViewGroup view) {
            rootView = view;
            rootFrame = view.findViewById(R.id.dialog_root);
            titleView = view.findViewById(R.id.title_picker);
            positiveButton = view.findViewById(R.id.positive_button);
            negativeButton = view.findViewById(R.id.negative_button);
            contentFrame = view.findViewById(R.id.dialog_custom_content);
            customPanel = view.findViewById(R.id.dialog_customPanel);
            searchBoxLayout = view.findViewById(R.id.searchbox_alert_dialog);
            buttonPanel = view.findViewById(R.id.btn_panel);
            customPanelView = view.findViewById(R.id.dialog_customPanel);
            dialogFrame = view.findViewById(R.id.dialog_root);
            nightModeMask = view.findViewById(R.id.nightmode_mask);
        }
    }
}
