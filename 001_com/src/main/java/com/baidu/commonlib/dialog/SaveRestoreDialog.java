/*
 * Builds a modal dialog from a fixed layout with a message, a close view and up to three text
 * buttons, centered at full screen width. The nested Builder only stores texts, listeners and
 * cancel settings. create() then makes a themed dialog, sets its content view, sizes the window,
 * applies the cancel rules and listeners, and wires each button. A button whose text is empty or
 * null is hidden. A shown button first calls its listener, if one was set, with the dialog and the
 * matching BUTTON_* constant, then dismisses the dialog.
 */
package com.baidu.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.R;

public class SaveRestoreDialog extends Dialog {
    public SaveRestoreDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Centers the window, fills the screen width and wraps the content height by editing the
     * window attributes and writing them back. It returns without change when there is no window.
     * Though private, it is reachable from the nested Builder.
     */
    private void setWidth() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity= Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Builder.create() uses this constructor with SaveRestoreDialogTheme.
     */
    public SaveRestoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SaveRestoreDialog(@NonNull Context context, boolean cancelable,
                                @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Setters each return this for chaining, and nothing is applied until create(). Unset fields
     * keep Java defaults: texts and listeners are null, so all three buttons are hidden, and
     * cancelable is false.
     */
    public static class Builder {
        private Context context;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable;
        private OnCancelListener cancelListener;
        private OnDismissListener dismissListener;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }
        /**
         * Each call makes a new dialog from the current settings, so one Builder can produce
         * several dialogs that share the same listener objects.
         */
        public SaveRestoreDialog create() {
            final SaveRestoreDialog dialog = new SaveRestoreDialog(context, R.style.SaveRestoreDialogTheme);
            dialog.setContentView(R.layout.save_restore_dialog_layout);
            dialog.setWidth();
            dialog.setCancelable(cancelable);
            // Outside touches are set to cancel only when the dialog is cancelable.
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            // Dismisses without calling any button listener. The dismiss listener, if set, still
            // runs, but the cancel listener does not, since dismiss() is not a cancel.
            dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The message is set even when setMessage was never called.
            TextView messageTextView  = dialog.findViewById(R.id.message);
            messageTextView.setText(message);

            TextView positiveButton = dialog.findViewById(R.id.positive_button);
            // Null or empty text hides the button with GONE, so it takes no space, and no click
            // handler is attached. A listener passed with empty text is never called.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is optional and runs before dismiss(), so it sees the
                        // dialog still showing; the dialog closes either way.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            // Same rule as the positive button, reporting BUTTON_NEGATIVE.
            TextView negativeButton = dialog.findViewById(R.id.negative_button);
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // Same rule again, reporting BUTTON_NEUTRAL.
            TextView neutralButton = dialog.findViewById(R.id.neutral_button);
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (neutralListener != null) {
                            neutralListener.onClick(dialog, BUTTON_NEUTRAL);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                neutralButton.setVisibility(View.GONE);
            }

            return dialog;
        }

        /**
         * Stores both values for create(). A second call replaces them, and null or empty text
         * hides this button.
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNeutralButton(String neutralText, DialogInterface.OnClickListener neutralListener) {
            this.neutralText = neutralText;
            this.neutralListener = neutralListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Also decides in create() whether outside touches cancel.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Runs after a button click or a close tap, and also after a cancel, because each of these
         * paths ends in dismissal.
         */
        public Builder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
    }
}
