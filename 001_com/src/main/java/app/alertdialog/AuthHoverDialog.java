/*
 * Builds a bottom-anchored sheet that shows either a positive/negative pair of buttons with a
 * "don't remind" checkbox, or a single acknowledge button, and records the user's deny choice.
 * AuthHoverDialogBuilder inflates the sheet's layout and keeps its views as public fields. It
 * wires click handlers that notify the dialog, dismiss it, optionally write the deny choice under
 * KEY_DRAW_OVERLAYS_DENY in PrefsStore, and then call the caller's listener. The mode chosen with
 * setKnowItMode decides which layout is visible and which button setNegativeButton wires, so the
 * mode must be set before the negative button.
 */
package app.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.swan.apps.ui.R;

import app.dialog.DialogStyle;
import app.storage.PrefsStore;

/**
 * auth hover dialog
 *
 */
public class AuthHoverDialog extends AppAlertDialog {

    /**
     * Preference key written by the negative handlers. Acknowledge mode sets it to true, and
     * two-button mode sets it to the checkbox state; neither writes it while rememberChoice is
     * off.
     */
    public static final String KEY_DRAW_OVERLAYS_DENY = "request_draw_overlays_deny";

    /**
     * Sizes the window to full screen width and content height, pinned to the bottom with the
     * sheet animation; the null check skips this when the dialog has no window.
     */
    public AuthHoverDialog(Context context) {
        super(context, R.style.SwanAppNoTitleDialog);
        setEnableImmersion(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                    .WRAP_CONTENT);
            window.setWindowAnimations(R.style.action_sheet_animation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the builder to a custom-style look with the sheet background, no standard
        // button panel, no content padding and no dividers, since the inflated layout brings its
        // own buttons.
        getBuilder().setBackgroundRes(R.drawable.aiapps_action_sheet_bg)
                .setCustomStyle(true)
                .setButtonPanelVisible(false)
                .removeContentPadding()
                .setDividerVisible(false);
    }

    /**
     * The constructor inflates the custom layout and stores its views. knowItMode is read when
     * setNegativeButton wires a button, while rememberChoice is read at click time, so it can
     * still change after wiring.
     */
    public static class AuthHoverDialogBuilder extends Builder {
        public TextView negativeButton;
        public TextView positiveButton;
        public TextView knowItButton;
        public boolean knowItMode;
        public LinearLayout authLayout;
        public LinearLayout knowItLayout;
        public CheckBox notTipsCheckBox;
        /**
         * Defaults to true, so the deny choice is stored unless setRememberChoice(false) is
         * called.
         */
        public boolean rememberChoice = true;

        public AuthHoverDialogBuilder(Context context) {
            super(context);
            setDialogStyle(new DialogStyle());
            // The custom content area is passed as parent only to get layout parameters, with
            // attachToRoot false; setCustomView then installs the view.
            ViewGroup contentView =
                    (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.swan_app_auth_hover_dialog,
                                    getCustomContent(), false);
            setCustomView(contentView);

            authLayout = (LinearLayout) contentView.findViewById(R.id.auth_layout);
            negativeButton = (TextView) contentView.findViewById(R.id.auth_negative_button);
            positiveButton = (TextView) contentView.findViewById(R.id.auth_positive_button);

            knowItLayout = (LinearLayout) contentView.findViewById(R.id.know_it_layout);
            knowItButton = (TextView) contentView.findViewById(R.id.auth_know_it);

            notTipsCheckBox = (CheckBox) contentView.findViewById(R.id.hover_dialog_not_tips);
            notTipsCheckBox.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                    .getDrawable(R.drawable.swanapp_hover_dialog_tip_selector), null, null, null);
            // Swaps the checkbox label between its checked and unchecked strings each time it
            // toggles.
            notTipsCheckBox.setOnCheckedChangeListener(new CompoundButton
                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    notTipsCheckBox.setText(isChecked
                            ? R.string.swanapp_hover_dialog_not_tip_checked
                            : R.string.swanapp_hover_dialog_not_tip);
                }
            });
            removeContentPadding();
        }

        /**
         * Shows either the acknowledge layout or the auth buttons plus checkbox. Call this before
         * setNegativeButton, because that method picks which button to wire from knowItMode at the
         * time of the call; changing the mode afterwards leaves the newly visible button without
         * that handler.
         */
        public AuthHoverDialogBuilder setKnowItMode(boolean knowItMode) {
            this.knowItMode = knowItMode;
            if (knowItMode) {
                authLayout.setVisibility(View.GONE);
                notTipsCheckBox.setVisibility(View.GONE);
                knowItLayout.setVisibility(View.VISIBLE);
            } else {
                knowItLayout.setVisibility(View.GONE);
                authLayout.setVisibility(View.VISIBLE);
                notTipsCheckBox.setVisibility(View.VISIBLE);
            }
            return this;
        }

        @Override
        public AuthHoverDialog create() {
            // createDialog is overridden below to return an AuthHoverDialog, which this cast
            // expects.
            return (AuthHoverDialog) super.create();
        }

        @Override
        public AuthHoverDialog createDialog(Context context) {
            return new AuthHoverDialog(context);
        }

        /**
         * Whether the negative button stores the deny choice.
         */
        public AuthHoverDialogBuilder setRememberChoice(boolean rememberChoice) {
            this.rememberChoice = rememberChoice;
            return this;
        }

        @Override
        public AuthHoverDialogBuilder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public AuthHoverDialogBuilder setOnCancelListener(OnCancelListener listener) {
            super.setOnCancelListener(listener);
            return this;
        }

        public AuthHoverDialogBuilder setNegativeButton(final OnClickListener listener) {
            // In acknowledge mode the single button counts as a negative answer and stores true,
            // because the checkbox is hidden. In two-button mode the stored value is the checkbox
            // state, so an unchecked box writes false.
            if (knowItMode) {
                knowItButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is notified and dismissed and the preference written before
                        // the caller's listener runs, so the listener already sees the stored
                        // value.
                        dialog.onButtonClick(BUTTON_NEGATIVE);
                        dialog.dismiss();
                        if (rememberChoice) {
                            PrefsStore.getInstance().putBoolean(KEY_DRAW_OVERLAYS_DENY, true);
                        }
                        if (listener != null) {
                            listener.onClick(dialog, BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClick(BUTTON_NEGATIVE);
                        dialog.dismiss();
                        if (rememberChoice) {
                            PrefsStore.getInstance().putBoolean(KEY_DRAW_OVERLAYS_DENY,
                                    notTipsCheckBox.isChecked());
                        }
                        if (listener != null) {
                            listener.onClick(dialog, BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            return this;
        }

        public AuthHoverDialogBuilder setPositiveButton(final OnClickListener listener) {
            // The positive button never touches the preference; it only notifies, dismisses and
            // calls the listener when one was given.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClick(BUTTON_POSITIVE);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, BUTTON_POSITIVE);
                    }
                }
            });
            return this;
        }
    }

    /**
     * Callback taking a remember flag and the chosen button. BUTTON_POSITIVE and BUTTON_NEGATIVE
     * alias the platform Dialog constants, so which can be compared with either.
     */
    public interface OnResultListener {
        int MODE_OFF = 0;
        int MODE_ON = 1;
        int MODE_EXTRA = 2;

        int BUTTON_POSITIVE = Dialog.BUTTON_POSITIVE;
        int BUTTON_NEGATIVE = Dialog.BUTTON_NEGATIVE;

        void onResult(boolean remember, int which);
    }
}
