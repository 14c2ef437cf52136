/*
 * Builds and shows a full-window dialog from one fixed layout, with an optional title, message,
 * custom content and up to three buttons. Builder creates the dialog through createDialog and
 * registers itself on it. It then wraps the window's decor view in a ViewHolder, which looks up
 * each child view once. Setters either change those views at once or store values in the
 * ViewHolder. create() copies the stored listeners and cancel state onto the dialog, runs
 * applyTheme to colour text, dividers and button backgrounds, and only then runs an optional
 * Configurer, so the Configurer's changes are not overwritten by the theme. Each button click
 * calls onClickButton, dismisses the dialog, and then calls the caller's listener with -1
 * (positive), -2 (negative) or -3 (neutral).
 */
package ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdScrollView;

public class AdAlertDialog extends Dialog {
    /**
     * Same value as the platform's LayoutParams.MATCH_PARENT; used for the window size and for the
     * width of rebuilt layout params.
     */
    public static final int MATCH_PARENT = -1;
    /**
     * Set by the Builder constructor and again by create(); stays null for a dialog built without
     * a Builder, in which case setMessage does nothing.
     */
    public Builder builder;

    /**
     * Every constructor calls setupLayout, so the content view exists before a Builder looks up
     * views through the decor view.
     */
    public AdAlertDialog(Context context) {
        super(context);
        setupLayout();
    }

    /**
     * Empty hook that each button click calls with the button code before dismissing; subclasses
     * can override it.
     */
    public void onClickButton(int which) {
    }

    public AdAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupLayout();
    }

    public AdAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupLayout();
    }

    /**
     * Inflates the dialog layout and stretches the window to match the parent in both directions.
     */
    public void setupLayout() {
        setContentView(R.layout.ng_game_alert_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(MATCH_PARENT, MATCH_PARENT);
        }
    }

    public void setMessage(String message) {
        if (this.builder != null) {
            this.builder.setMessageString(message);
        }
    }

    public Builder getBuilder() {
        return this.builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static class Builder {
        public static final int DEFAULT_NEGATIVE_TEXT = R.string.aiapps_dialog_negative_title_cancel;
        public static final int DEFAULT_POSITIVE_TEXT = R.string.aiapps_dialog_positive_title_ok;
        public Context context;
        /**
         * Created once per Builder; create() returns this same instance on every call.
         */
        public final AdAlertDialog dialog;
        /**
         * Pixel height reused whenever the button panel's layout params are rebuilt.
         */
        public int buttonPanelHeight;
        /**
         * Stays null when the dialog has no window; all setters below read it without a check.
         */
        public ViewHolder viewHolder = null;
        /**
         * Read only by createAndShow.
         */
        public boolean systemAlert = false;

        /**
         * createDialog runs before any field here is assigned; the ViewHolder is built last, from
         * the decor view of a dialog whose content view its constructor has already set.
         */
        public Builder(Context context) {
            this.dialog = createDialog(context);
            this.dialog.setBuilder(this);
            this.context = context;
            this.buttonPanelHeight = context.getResources().getDimensionPixelSize(R.dimen.swan_ad_dialog_btns_height);
            if (this.dialog.getWindow() != null) {
                this.viewHolder = new ViewHolder((ViewGroup) this.dialog.getWindow().getDecorView());
            }
        }

        public Builder setMessageSpanned(Spanned spanned) {
            // The panel is shown even when the text is
            // null, but the button panel is re-anchored only for non-null text.
            if (this.viewHolder.messagePanel.getVisibility() != View.VISIBLE) {
                this.viewHolder.messagePanel.setVisibility(View.VISIBLE);
            }
            if (spanned != null) {
                // LinkMovementMethod lets clickable spans in the text react to taps.
                this.viewHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                this.viewHolder.messageView.setText(spanned);
                this.updateButtonPanelLayout();
            }
            return this;
        }

        /**
         * Same behaviour as setMessageSpanned without the link handling: a null text shows an
         * empty panel and leaves the button panel where it was.
         */
        public Builder setMessageText(CharSequence text) {
            if (this.viewHolder.messagePanel.getVisibility() != View.VISIBLE) {
                this.viewHolder.messagePanel.setVisibility(View.VISIBLE);
            }
            if (text != null) {
                this.viewHolder.messageView.setText(text);
                this.updateButtonPanelLayout();
            }
            return this;
        }

        /**
         * Called by AdAlertDialog.setMessage; null keeps the old text but still shows the panel.
         */
        public Builder setMessageString(String message) {
            if (this.viewHolder.messagePanel.getVisibility() != View.VISIBLE) {
                this.viewHolder.messagePanel.setVisibility(View.VISIBLE);
            }
            if (message != null) {
                this.viewHolder.messageView.setText(message);
                this.updateButtonPanelLayout();
            }
            return this;
        }

        /**
         * Takes a dimension resource id, not pixels, and converts it with getDimensionPixelSize;
         * setMessageMaxHeight takes pixels directly.
         */
        public Builder setMessageScrollHeight(int messageScrollHeight) {
            int maxHeight = this.context.getResources().getDimensionPixelSize(messageScrollHeight);
            this.viewHolder.setMessageMaxHeight(maxHeight);
            return this;
        }

        /**
         * Replaces the button panel's params with new ones: full width, buttonPanelHeight tall,
         * placed below the message panel. Because the params are replaced, any earlier rule
         * placing the buttons below the custom panel is lost, so whichever of the message or
         * custom-view setters runs last decides the anchor.
         */
        public final void updateButtonPanelLayout() {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, this.buttonPanelHeight);
            params.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            this.viewHolder.buttonPanel.setLayoutParams(params);
        }

        /**
         * Null or empty text hides the negative button. The divider between negative and positive
         * shows only while both are visible, judged by the positive button's state at this call.
         * Example: the positive button is visible and this is called with "Cancel", so the divider
         * shows; calling it again with "" hides the button and the divider. On click the listener,
         * which may be null, runs after onClickButton(-2) and dismiss().
         */
        public Builder setNegativeButton(CharSequence text, final OnClickListener clickListener) {
            if (TextUtils.isEmpty(text)) {
                this.viewHolder.negativeButton.setVisibility(View.GONE);
                if (this.viewHolder.positiveButton.getVisibility() == View.VISIBLE) {
                    this.viewHolder.dividerPositive.setVisibility(View.GONE);
                }
            } else {
                this.viewHolder.negativeButton.setVisibility(View.VISIBLE);
                if (this.viewHolder.positiveButton.getVisibility() == View.VISIBLE) {
                    this.viewHolder.dividerPositive.setVisibility(View.VISIBLE);
                }
                this.viewHolder.negativeButton.setText(text);
                this.viewHolder.negativeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Builder.this.dialog.onClickButton(-2);
                        Builder.this.dialog.dismiss();
                        if (clickListener != null) {
                            clickListener.onClick(Builder.this.dialog, -2);
                        }
                    }
                });
            }
            return this;
        }

        /**
         * Passing -1 as the resource id means there is no fallback, so an empty or unparsable
         * string leaves the colour unchanged.
         */
        public Builder setNegativeTextColorHex(String hexColorValue) {
            return this.setNegativeTextColorFallback(hexColorValue, -1);
        }

        /**
         * Parses the string with Color.parseColor. On success it stores that colour and returns.
         * If the string is empty or parseColor throws IllegalArgumentException, it uses colorResId
         * instead, but only when colorResId is above 0. Example: "#FF0000" stores red, while
         * "notacolor" falls through to the resource. The stored colour reaches the button only
         * when applyTheme runs in create().
         */
        public Builder setNegativeTextColorFallback(String hexColorValue, int colorResId) {
            if (!TextUtils.isEmpty(hexColorValue)) {
                try {
                    int parsedColor = Color.parseColor(hexColorValue);
                    this.setNegativeTextColor(parsedColor);
                    return this;
                } catch (IllegalArgumentException e) {
                }
            }
            if (colorResId > 0) {
                this.setNegativeTextColorRes(colorResId);
            }
            return this;
        }

        /**
         * Unlike the other two buttons, this always makes the neutral button visible, even for
         * empty text, and never hides its divider. The divider is shown only if the positive
         * button is visible at the time of this call.
         */
        public Builder setNeutralButton(CharSequence text, final OnClickListener clickListener) {
            this.viewHolder.neutralButton.setVisibility(View.VISIBLE);
            if (this.viewHolder.positiveButton.getVisibility() == View.VISIBLE) {
                this.viewHolder.dividerNeutral.setVisibility(View.VISIBLE);
            }
            this.viewHolder.neutralButton.setText(text);
            this.viewHolder.neutralButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Builder.this.dialog.onClickButton(-3);
                    Builder.this.dialog.dismiss();
                    if (clickListener != null) {
                        clickListener.onClick(Builder.this.dialog, -3);
                    }
                }
            });
            return this;
        }

        /**
         * Mirrors setNegativeButton with code -1. The shared divider now depends on the negative
         * button's state, so the divider ends up correct whichever of the two setters is called
         * second.
         */
        public Builder setPositiveButton(CharSequence text, final OnClickListener clickListener) {
            if (TextUtils.isEmpty(text)) {
                this.viewHolder.positiveButton.setVisibility(View.GONE);
                if (this.viewHolder.negativeButton.getVisibility() == View.VISIBLE) {
                    this.viewHolder.dividerPositive.setVisibility(View.GONE);
                }
            } else {
                this.viewHolder.positiveButton.setVisibility(View.VISIBLE);
                if (this.viewHolder.negativeButton.getVisibility() == View.VISIBLE) {
                    this.viewHolder.dividerPositive.setVisibility(View.VISIBLE);
                }
                this.viewHolder.positiveButton.setText(text);
                this.viewHolder.positiveButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Builder.this.dialog.onClickButton(-1);
                        Builder.this.dialog.dismiss();
                        if (clickListener != null) {
                            clickListener.onClick(Builder.this.dialog, -1);
                        }
                    }
                });
            }

            return this;
        }

        /**
         * Zeroes all four margins by changing the custom panel's existing params object in place.
         */
        public Builder clearContentMargin() {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.viewHolder.customPanel.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            return this;
        }

        /**
         * The order matters: listeners and cancel state first, then applyTheme, then the
         * Configurer, so the Configurer sees themed views and can override them. The cancel,
         * dismiss and show listeners are assigned even when null, which clears earlier ones; the
         * key listener is assigned only when set.
         */
        public AdAlertDialog create() {
            this.dialog.setCancelable(this.viewHolder.cancelable);
            // A cancelable dialog can still be cancelled by the back key, but touches outside it
            // do not cancel it.
            if (this.viewHolder.cancelable) {
                this.dialog.setCanceledOnTouchOutside(false);
            }

            this.dialog.setOnCancelListener(this.viewHolder.cancelListener);
            this.dialog.setOnDismissListener(this.viewHolder.dismissListener);
            this.dialog.setOnShowListener(this.viewHolder.showListener);
            if (this.viewHolder.keyListener != null) {
                this.dialog.setOnKeyListener(this.viewHolder.keyListener);
            }

            this.applyTheme();
            if (this.viewHolder.configurer != null) {
                this.viewHolder.configurer.configure(this.dialog, this.viewHolder);
            }

            this.dialog.setBuilder(this);
            return this.dialog;
        }

        /**
         * Same parse-then-fallback rule as setNegativeTextColorFallback, but setPositiveTextColor
         * colours the button at once and also stores the colour for applyTheme.
         */
        public Builder setPositiveTextColorFallback(String hexColorValue, int colorResId) {
            if (!TextUtils.isEmpty(hexColorValue)) {
                try {
                    int parsedColor = Color.parseColor(hexColorValue);
                    this.setPositiveTextColor(parsedColor);
                    return this;
                } catch (IllegalArgumentException e) {
                }
            }

            if (colorResId > 0) {
                this.setPositiveTextColorRes(colorResId);
            }
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            this.viewHolder.positiveColor = color;
            this.viewHolder.positiveButton.setTextColor(color);
            return this;
        }

        /**
         * Counts the button as present only when its view exists and is VISIBLE; GONE and
         * INVISIBLE both count as absent.
         */
        public boolean hasNegativeButton() {
            return this.viewHolder.negativeButton != null && this.viewHolder.negativeButton.getVisibility() == View.VISIBLE;
        }

        public boolean hasNeutralButton() {
            return this.viewHolder.neutralButton != null && this.viewHolder.neutralButton.getVisibility() == View.VISIBLE;
        }

        public boolean hasPositiveButton() {
            return this.viewHolder.positiveButton != null && this.viewHolder.positiveButton.getVisibility() == View.VISIBLE;
        }

        /**
         * Null or empty text hides the whole title panel. Non-empty text sets the title but does
         * not show a panel that an earlier call hid.
         */
        public Builder setTitle(CharSequence title) {
            if (!TextUtils.isEmpty(title)) {
                this.viewHolder.titleView.setText(title);
            } else {
                this.setTitleHidden(true);
            }

            return this;
        }

        /**
         * Counts the visible buttons and returns one only when exactly one is visible. Example:
         * positive and neutral both visible gives a count of 2 and returns null; only negative
         * visible returns the negative button.
         */
        public TextView getSingleButton() {
            TextView singleButton = null;
            int potentialCount = 0;
            if (this.viewHolder.positiveButton != null && this.viewHolder.positiveButton.getVisibility() == View.VISIBLE) {
                singleButton = this.viewHolder.positiveButton;
                ++potentialCount;
            }

            if (this.viewHolder.negativeButton != null && this.viewHolder.negativeButton.getVisibility() == View.VISIBLE) {
                singleButton = this.viewHolder.negativeButton;
                ++potentialCount;
            }

            if (this.viewHolder.neutralButton != null && this.viewHolder.neutralButton.getVisibility() == View.VISIBLE) {
                singleButton = this.viewHolder.neutralButton;
                ++potentialCount;
            }

            return potentialCount == 1 ? singleButton : null;
        }

        /**
         * Replaces any earlier custom content and places the button panel below the custom panel,
         * overriding a message anchor set before this call.
         */
        public Builder setCustomView(View customView) {
            this.viewHolder.customContent.removeAllViews();
            this.viewHolder.customContent.addView(customView);
            RelativeLayout.LayoutParams buttonPanelLp = new RelativeLayout.LayoutParams(MATCH_PARENT, this.buttonPanelHeight);
            buttonPanelLp.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            this.viewHolder.buttonPanel.setLayoutParams(buttonPanelLp);
            return this;
        }

        /**
         * The padding stays on customContent after later setCustomView calls, because
         * setCustomView does not reset it.
         */
        public Builder setCustomViewWithPadding(View customView, int left, int top, int right, int bottom) {
            this.viewHolder.customContent.removeAllViews();
            this.viewHolder.customContent.addView(customView);
            this.viewHolder.customContent.setPadding(left, top, right, bottom);
            RelativeLayout.LayoutParams buttonPanelLp = new RelativeLayout.LayoutParams(MATCH_PARENT, this.buttonPanelHeight);
            buttonPanelLp.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            this.viewHolder.buttonPanel.setLayoutParams(buttonPanelLp);
            return this;
        }

        /**
         * true sets the top margin to 0; false sets it to the dimension resource. Left, right and
         * bottom are always set to 0. Nothing changes if the params are not margin params.
         */
        public Builder setContentTopMargin(boolean isRemoveMargin) {
            ViewGroup.LayoutParams layoutParams = this.viewHolder.customPanel.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                int marginTop = 0;
                if (!isRemoveMargin) {
                    marginTop = this.context.getResources().getDimensionPixelSize(R.dimen.swan_ad_dialog_content_margin_top);
                }

                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, marginTop, 0, 0);
            }
            return this;
        }

        /**
         * The window type is changed only when setSystemAlert(true) was called and a window
         * exists. If show() throws BadTokenException because the window token is rejected, the
         * exception is swallowed and the dialog is returned without being shown.
         */
        public AdAlertDialog createAndShow() {
            AdAlertDialog dialog = this.create();
            if (this.systemAlert && dialog.getWindow() != null) {
                dialog.getWindow().setType(2003);
            }
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
            return dialog;
        }

        /**
         * Runs inside create(). It resets the title, message, neutral-button and divider colours
         * and all button backgrounds, so direct changes made to those views before create() are
         * overwritten. Values stored in the ViewHolder survive because this method reads them
         * back.
         */
        public final void applyTheme() {
            int titleTxtColor = this.getResources().getColor(R.color.swan_ad_dialog_title_text_color);
            int normalBtnColor = this.getResources().getColor(R.color.swan_ad_dialog_btn_text_color);
            int positiveBtnColor = this.getResources().getColor(R.color.swan_ad_dialog_btn_text_color);
            int messageTextColor = this.getResources().getColor(R.color.swan_ad_box_dialog_message_text_color);
            int dividerLineColor = this.getResources().getColor(R.color.swan_ad_dialog_gray);
            // backgroundRes == -1 means setBackgroundRes was never called, so the default white
            // drawable is used.
            this.viewHolder.dialogBackground.setBackground(this.getResources().getDrawable(this.viewHolder.backgroundRes == -1 ? R.drawable.swan_ad_dialog_bg_white : this.viewHolder.backgroundRes));

            this.viewHolder.titleView.setTextColor(titleTxtColor);
            this.viewHolder.messageView.setTextColor(messageTextColor);
            // positiveColor starts at the default button colour, so the button gets the default
            // unless setPositiveTextColor stored another colour.
            this.viewHolder.positiveButton.setTextColor(this.viewHolder.positiveColor != positiveBtnColor ? this.viewHolder.positiveColor : positiveBtnColor);

            // Precedence for the negative button: an explicit colour that differs from the default
            // wins, then a colour state list resource, then the default. Example: only
            // setNegativeTextColorStateRes was called, so negativeColor still equals the default
            // and the state list is used.
            if (this.viewHolder.negativeColor != normalBtnColor) {
                this.viewHolder.negativeButton.setTextColor(this.viewHolder.negativeColor);
            } else if (this.viewHolder.negativeColorStateRes != -1) {
                this.viewHolder.negativeButton.setTextColor(AppCompatResources.getColorStateList(this.context, this.viewHolder.negativeColorStateRes));
            } else {
                this.viewHolder.negativeButton.setTextColor(normalBtnColor);
            }

            this.viewHolder.neutralButton.setTextColor(normalBtnColor);
            // dividerColor holds a colour resource id, not a colour value, and is resolved here;
            // -1 selects the default gray.
            int dividerColor = this.viewHolder.dividerColor == -1 ? dividerLineColor : this.getResources().getColor(this.viewHolder.dividerColor);
            this.viewHolder.buttonDivider.setBackgroundColor(dividerColor);
            this.viewHolder.dividerPositive.setBackgroundColor(dividerColor);
            this.viewHolder.dividerNeutral.setBackgroundColor(dividerColor);
            this.viewHolder.positiveButton.setBackground(this.getResources().getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_right_selector));
            this.viewHolder.negativeButton.setBackground(this.getResources().getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_left_selector));
            this.viewHolder.neutralButton.setBackground(this.getResources().getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_all_selector));
            // When exactly one button is visible, its left or right selector is replaced by the
            // all-corners selector, or by no background if setButtonBackgroundEnabled(false) was
            // called.
            TextView loneButton = this.getSingleButton();
            if (loneButton != null) {
                Drawable loneButtonBg = this.viewHolder.showButtonBackground ? this.getResources().getDrawable(R.drawable.swan_ad_alertdialog_button_day_bg_all_selector) : null;
                loneButton.setBackground(loneButtonBg);
            }

        }

        /**
         * Applied at once and also stored, so applyTheme keeps this background instead of the
         * default.
         */
        public Builder setBackgroundRes(int backgroundResId) {
            this.viewHolder.backgroundRes = backgroundResId;
            this.viewHolder.dialogBackground.setBackgroundResource(backgroundResId);
            return this;
        }

        /**
         * Height in pixels, written into the existing params; requestLayout makes the view measure
         * again.
         */
        public void setBackgroundHeight(int height) {
            this.viewHolder.dialogBackground.getLayoutParams().height = height;
            this.viewHolder.dialogBackground.requestLayout();
        }

        public void setBackgroundWidth(int width) {
            this.viewHolder.dialogBackground.getLayoutParams().width = width;
            this.viewHolder.dialogBackground.requestLayout();
        }

        /**
         * Builds new full-width params of the given pixel height, placing the divider above the
         * button panel; any earlier params are discarded.
         */
        public Builder setDividerHeight(int height) {
            RelativeLayout.LayoutParams buttonDividerLp = new RelativeLayout.LayoutParams(MATCH_PARENT, height);
            buttonDividerLp.addRule(RelativeLayout.ABOVE, R.id.btn_panel);
            this.viewHolder.buttonDivider.setLayoutParams(buttonDividerLp);
            return this;
        }

        public Builder setButtonDividerVisible(boolean isVisible) {
            if (isVisible) {
                this.viewHolder.buttonDivider.setVisibility(View.VISIBLE);
            } else {
                this.viewHolder.buttonDivider.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Unlike the string setters, there is no null branch: it always sets the resource text and
         * re-anchors the button panel.
         */
        public Builder setMessageRes(int messageId) {
            if (this.viewHolder.messagePanel.getVisibility() != View.VISIBLE) {
                this.viewHolder.messagePanel.setVisibility(View.VISIBLE);
            }
            this.viewHolder.messageView.setText(this.context.getText(messageId));
            this.updateButtonPanelLayout();
            return this;
        }

        /**
         * Changes the pixel height of the message scroll view; the button panel keeps
         * buttonPanelHeight.
         */
        public Builder setButtonPanelHeight(int downloadButtonsHeight) {
            this.viewHolder.messageScroll.getLayoutParams().height = downloadButtonsHeight;
            return this;
        }

        /**
         * Pixel value, passed straight to the scroll view's max height.
         */
        public Builder setMessageMaxHeight(int messageMaxHeight) {
            this.viewHolder.setMessageMaxHeight(messageMaxHeight);
            return this;
        }

        public Builder setNegativeButtonRes(int negativeButtonRes, OnClickListener clickListener) {
            return this.setNegativeButton(this.context.getText(negativeButtonRes), clickListener);
        }

        /**
         * Resolves the resource now; the colour is only stored and is applied by applyTheme.
         */
        public Builder setNegativeTextColorRes(int colorRes) {
            return this.setNegativeTextColor(this.context.getResources().getColor(colorRes));
        }

        /**
         * Used by applyTheme only while negativeColor still equals the default button colour.
         */
        public Builder setNegativeTextColorStateRes(int stateColorRes) {
            this.viewHolder.negativeColorStateRes = stateColorRes;
            return this;
        }

        /**
         * Only stored; the button changes colour when applyTheme runs in create().
         */
        public Builder setNegativeTextColor(int color) {
            this.viewHolder.negativeColor = color;
            return this;
        }

        public Builder setNeutralButtonRes(int textResId, OnClickListener clickListener) {
            return this.setNeutralButton(this.context.getText(textResId), clickListener);
        }

        public Builder setNightModeMaskVisible(boolean isVisible) {
            this.viewHolder.nightModeMask.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * The listener setters only store; create() copies the values to the dialog, so calls made
         * after create() take effect only if create() runs again.
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.viewHolder.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.viewHolder.dismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            this.viewHolder.keyListener = onKeyListener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener onShowListener) {
            this.viewHolder.showListener = onShowListener;
            return this;
        }

        /**
         * Changes only the text; it does not change visibility or the click listener.
         */
        public void setPositiveLabel(String title) {
            this.viewHolder.positiveButton.setText(title);
        }

        public Builder setPositiveButtonRes(int positiveButtonRes, OnClickListener clickListener) {
            return this.setPositiveButton(this.context.getText(positiveButtonRes), clickListener);
        }

        public void setPositiveEnabled(boolean enabled) {
            this.viewHolder.positiveButton.setEnabled(enabled);
        }

        public Builder setPositiveTextColorRes(int colorRes) {
            return this.setPositiveTextColor(this.getResources().getColor(colorRes));
        }

        public Builder setPositiveTextColorHex(String hexColorValue) {
            return this.setPositiveTextColorFallback(hexColorValue, -1);
        }

        public Resources getResources() {
            return this.context.getResources();
        }

        public ViewGroup getCustomContent() {
            return this.viewHolder.customContent;
        }

        /**
         * Called from the constructor before context and buttonPanelHeight are set, so an override
         * must not rely on them. It must return a dialog whose content view is already set,
         * because the ViewHolder looks views up from it.
         */
        public AdAlertDialog createDialog(Context context) {
            return new AdAlertDialog(context, R.style.AdNoTitleDialog);
        }

        /**
         * Affects only the single-button case in applyTheme.
         */
        public Builder setButtonBackgroundEnabled(boolean enabled) {
            this.viewHolder.showButtonBackground = enabled;
            return this;
        }

        public Builder setSystemAlert(boolean enabled) {
            this.systemAlert = enabled;
            return this;
        }

        public Builder setTitleRes(int title) {
            this.viewHolder.titleView.setText(this.context.getText(title));
            return this;
        }

        public Builder setTitleHidden(boolean hide) {
            this.viewHolder.titlePanel.setVisibility(hide ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * -1 is ignored. The colour is set directly on the view, and applyTheme resets it, so it
         * lasts only when called after create() or from a Configurer.
         */
        public Builder setTitleColor(int color) {
            if (color != -1) {
                this.viewHolder.titleView.setTextColor(color);
            }
            return this;
        }

        public Builder clearRootPadding() {
            this.viewHolder.dialogRoot.setPadding(0, 0, 0, 0);
            return this;
        }

        /** @deprecated */
        @Deprecated
        public AdAlertDialog showLegacy(boolean withSystemAlert) {
            return this.createAndShow();
        }

        public Builder setButtonPanelVisible(boolean isVisible) {
            if (isVisible) {
                this.viewHolder.buttonPanel.setVisibility(View.VISIBLE);
            } else {
                this.viewHolder.buttonPanel.setVisibility(View.GONE);
            }
            return this;
        }

        /**
         * Wires any view with the same click sequence as the built-in buttons: onClickButton,
         * dismiss, then the listener. If widget or listener is null, nothing is installed and an
         * existing click listener stays.
         */
        public void setButtonClickListener(View widget, final int whichButton, final OnClickListener listener) {
            if (widget != null && listener != null) {
                widget.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Builder.this.dialog.onClickButton(whichButton);
                        Builder.this.dialog.dismiss();
                        listener.onClick(Builder.this.dialog, whichButton);
                    }
                });
            }
        }

        /**
         * Stored as a boxed Boolean and applied by create().
         */
        public Builder setCancelable(boolean cancelable) {
            this.viewHolder.cancelable = cancelable;
            return this;
        }

        /**
         * Runs as the last step of create(), after applyTheme.
         */
        public Builder setConfigurer(Configurer configurer) {
            this.viewHolder.configurer = configurer;
            return this;
        }

        /**
         * Expects a colour resource id, which applyTheme resolves; a raw colour value would be
         * treated as a resource id.
         */
        public Builder setDividerColor(int color) {
            this.viewHolder.dividerColor = color;
            return this;
        }

        public Builder setRootPadding(int left, int top, int right, int bottom) {
            this.viewHolder.dialogRoot.setPadding(left, top, right, bottom);
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.viewHolder.iconView.setImageResource(iconRes);
            return this;
        }

        public Builder setIconDrawable(Drawable drawable) {
            this.viewHolder.iconView.setImageDrawable(drawable);
            return this;
        }
    }

    /**
     * Looks up each layout view once from the decor view and also holds the settings that create()
     * and applyTheme read later. A view missing from the layout leaves its field null; the has*
     * methods and getSingleButton check for that.
     */
    public static class ViewHolder {
        public ViewGroup root;
        public LinearLayout titlePanel;
        public TextView titleView;
        public TextView messageView;
        public LinearLayout messagePanel;
        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;
        public View dividerPositive;
        public View dividerNeutral;
        public FrameLayout customContent;
        public ImageView iconView;
        public RelativeLayout dialogBackground;
        public View buttonDivider;
        public AdScrollView messageScroll;
        public LinearLayout buttonPanel;
        public View customPanel;
        public FrameLayout dialogRoot;
        public View nightModeMask;
        public OnCancelListener cancelListener;
        public OnDismissListener dismissListener;
        public OnShowListener showListener;
        public OnKeyListener keyListener;
        public Configurer configurer;
        public Boolean cancelable = true;
        /**
         * Both colours start at the default button colour (see the constructor); applyTheme treats
         * any other value as an explicit override.
         */
        public int positiveColor;
        public int negativeColor;
        /**
         * -1 here and in the next two fields means unset, and applyTheme then uses the default.
         */
        public int negativeColorStateRes = -1;
        public int backgroundRes = -1;
        public int dividerColor = -1;
        public boolean showButtonBackground = true;

        public ViewHolder(ViewGroup root) {
            this.root = root;
            this.titlePanel = (LinearLayout) root.findViewById(R.id.title_panel);
            this.titleView = (TextView) root.findViewById(R.id.dialog_title);
            this.messageView = (TextView) root.findViewById(R.id.dialog_message);
            this.messagePanel = (LinearLayout) root.findViewById(R.id.dialog_message_content);
            this.positiveButton = (TextView) root.findViewById(R.id.positive_button);
            this.negativeButton = (TextView) root.findViewById(R.id.negative_button);
            this.neutralButton = (TextView) root.findViewById(R.id.neutral_button);
            this.dividerPositive = root.findViewById(R.id.divider3);
            this.dividerNeutral = root.findViewById(R.id.divider4);
            this.customContent = (FrameLayout) root.findViewById(R.id.dialog_custom_content);
            this.iconView = (ImageView) root.findViewById(R.id.dialog_icon);
            this.dialogBackground = (RelativeLayout) root.findViewById(R.id.searchbox_alert_dialog);
            this.buttonDivider = root.findViewById(R.id.divider2);
            this.messageScroll = (AdScrollView) root.findViewById(R.id.message_scrollview);
            this.buttonPanel = (LinearLayout) root.findViewById(R.id.btn_panel);
            this.customPanel = root.findViewById(R.id.dialog_customPanel);
            this.dialogRoot = (FrameLayout) root.findViewById(R.id.dialog_root);
            this.nightModeMask = root.findViewById(R.id.nightmode_mask);
            // Starting both at the default colour makes an untouched Builder produce default
            // button colours.
            this.negativeColor = this.positiveColor = this.root.getResources().getColor(R.color.swan_ad_dialog_btn_text_color);
        }

        public void setMessageMaxHeight(int maxHeight) {
            this.messageScroll.setMaxHeight(maxHeight);
        }
    }

    /**
     * Called by create() after the theme is applied, with the dialog and its ViewHolder, for
     * changes the Builder setters do not cover.
     */
    public interface Configurer {
        void configure(AdAlertDialog adAlertDialog, ViewHolder viewHolder);
    }
}
