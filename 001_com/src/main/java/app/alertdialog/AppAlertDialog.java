/*
 * Builds and shows a full-window alert dialog whose layout is inflated when the dialog is
 * constructed. Builder creates the dialog and wraps its decor view in DialogViews. Its setters
 * either change those views at once or store colors, listeners and flags in DialogViews for later.
 * create() then applies the display width, cancel behaviour, listeners, theme colors, scale and an
 * optional Configurer, in that order, so stored values replace direct view edits made earlier. The
 * dialog keeps a reference to its Builder, which lets configuration changes recompute the width
 * and lets setMessageText reach the builder; show and dismiss also post a DialogEvent on the
 * EventBus.
 */
package app.alertdialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.baidu.swan.apps.ui.R;
import com.baidu.swan.apps.view.SwanAppScrollView;

import config.BuildFlags;
import dialog.DialogEvent;
import eventbus.EventBus;
import app.facade.SwanAppServices;
import app.orientation.PageOrientationManager;
import swan.SwanAppRuntime;
import scale.DisplayScale;
import sizing.ImageSizes;
import ui.layout.TextViewSizes;
import ui.layout.ViewDimensions;
import app.swan.util.TabletUtils;
import app.document.util.ActivityLauncher;
import app.document.util.ApiLevel;
import app.document.util.ScreenUtils;

/**
 * Dialog whose window initLayout stretches to the whole screen; the visible card is contentBox
 * inside dialogRoot, and the Builder sets its size.
 */
public class AppAlertDialog extends ConfigAwareDialog {

    public static final int PERCENT_BASE = 100;

    /**
     * Gates the printStackTrace calls for color-parsing and BadTokenException failures; read
     * through isDebug().
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * Fraction of the scaled tablet app width used for the card in the tablet branch of
     * DialogViews, e.g. a scaled width of 1000 px gives (int)(1000 * 0.8) = 800 px.
     */
    public static final float WIDTH_RATIO = 0.8f;

    /**
     * Message text size that applyTheme uses only when the title panel is not visible, so the
     * message takes the title's place.
     */
    public static final float TEXT_SIZE_DP = 21f;
    public static final float LINE_SPACING_DP = 5F;

    /**
     * Fluent configurator that owns one dialog instance from the moment it is constructed. Every
     * setter works on that dialog's views, and create() must run before the dialog reflects stored
     * colors, listeners and the cancelable flag.
     */
    public static class Builder {
        public static final int DEFAULT_CANCEL_RES = R.string.aiapps_cancel;
        public static final int DEFAULT_CONFIRM_RES = R.string.aiapps_confirm;

        /**
         * Created once in the constructor; create() returns this same instance each time, so one
         * Builder yields one dialog.
         */
        public final AppAlertDialog dialog;
        public Context context;
        public final DialogViews views;

        /**
         * Pixel height read from the button-height dimension, used whenever the button panel's
         * layout params are rebuilt.
         */
        public int buttonHeight;
        /**
         * Read only by createAndShow; create() alone never applies the system-alert window type.
         */
        public boolean systemWindow = false;

        public Builder(Context context) {
            // createDialog runs before this.context is assigned, so an override must use its
            // parameter rather than the field.
            dialog = createDialog(context);
            dialog.setBuilder(this);
            // The dialog's constructor already set the layout through initLayout, so the lookups
            // in DialogViews find inflated views.
            views = new DialogViews((ViewGroup) dialog.getWindow().getDecorView());
            this.context = context;
            buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_btns_height);
        }

        /**
         * Factory hook that a subclass can override to supply a different AppAlertDialog subtype
         * or theme.
         */
        public AppAlertDialog createDialog(Context context) {
            return new AppAlertDialog(context, R.style.SwanAppNoTitleDialog);
        }

        /**
         * Replaces divider2's layout params with full width, the given pixel height and a rule
         * placing it above the button panel; height is in px, not a resource id.
         */
        public Builder setContentHeight(int height) {
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.ABOVE, R.id.btn_panel);
            views.divider2.setLayoutParams(lp);
            return this;
        }

        public Builder setDividerVisible(boolean visible) {
            if (visible) {
                views.divider2.setVisibility(View.VISIBLE);
            } else {
                views.divider2.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setIconRes(int iconRes) {
            views.iconView.setImageResource(iconRes);
            return this;
        }

        public Builder setIcon(Drawable drawable) {
            views.iconView.setImageDrawable(drawable);
            return this;
        }

        /**
         * Installs a click handler on any button for the given which value; a null button or
         * listener leaves the button untouched. On click the order is the onButtonClick hook, then
         * dismiss, then the listener, so the listener runs after dismiss has been called.
         */
        public void setButtonClickListener(View button, final int which, final DialogInterface.OnClickListener listener) {
            if (button == null || listener == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClick(which);
                    dialog.dismiss();
                    listener.onClick(dialog, which);
                }
            });
        }

        /**
         * 弹窗标题
         */
        public Builder setTitle(CharSequence text) {
            // An empty or null title keeps the layout's current text and calls
            // setTitleVisible(true), which by that method's mapping sets the title panel to GONE.
            if (!TextUtils.isEmpty(text)) {
                views.titleView.setText(text);
            } else {
                setTitleVisible(true);
            }
            return this;
        }

        public Builder setTitleRes(int resId) {
            views.titleView.setText(context.getText(resId));
            return this;
        }

        /**
         * Takes a dimension resource id and writes its pixel size straight into the existing
         * params; no requestLayout is issued, so the change shows on the next layout pass.
         */
        public Builder setScrollHeight(int height) {
            views.messageScroll.getLayoutParams().height = context.getResources().getDimensionPixelSize(height);
            return this;
        }

        public Builder setScrollHeightPx(int height) {
            views.messageScroll.getLayoutParams().height = height;
            return this;
        }

        /**
         * Takes pixels, unlike setScrollMaxHeightRes, which takes a dimension id; both go through
         * DialogViews.setScrollMaxHeight.
         */
        public Builder setScrollMaxHeight(int height) {
            views.setScrollMaxHeight(height);
            return this;
        }

        public Builder setScrollMaxHeightRes(int heightResId) {
            int scrollViewHeight = context.getResources().getDimensionPixelSize(heightResId);
            views.setScrollMaxHeight(scrollViewHeight);
            return this;
        }

        /**
         * 文案内容颜色
         */
        public Builder setMessageColor(String messageColor, int colorRes) {
            // A parseable string such as "#FF0000" wins and returns early. An unparseable one like
            // "#GG0000" makes Color.parseColor throw IllegalArgumentException, which is swallowed
            // (printed only in debug), and the call falls back to colorRes.
            if (!TextUtils.isEmpty(messageColor)) {
                try {
                    setMessageColor(Color.parseColor(messageColor));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            // Resource ids are positive, so the -1 passed by the one-argument overload means no
            // fallback and the color stays unchanged.
            if (colorRes > 0) {
                setMessageColor(context.getResources().getColor(colorRes));
            }
            return this;
        }

        public Builder setMessageColor(String messageColor) {
            return setMessageColor(messageColor, -1);
        }

        /**
         * Stores the color as well as applying it, because applyTheme in create() repaints the
         * message from views.messageColor.
         */
        public Builder setMessageColor(int color) {
            views.messageColor = color;
            views.messageView.setTextColor(color);
            return this;
        }

        /**
         * 标题颜色
         */
        public Builder setTitleColor(String title, int colorRes) {
            // Same parse-then-fallback rule as setMessageColor(String, int), but it goes through
            // setTitleColor2, so the color is stored for applyTheme.
            if (!TextUtils.isEmpty(title)) {
                try {
                    setTitleColor2(Color.parseColor(title));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorRes > 0) {
                setTitleColorRes(colorRes);
            }
            return this;
        }

        public Builder setTitleColorRes(int colorRes) {
            return setTitleColor2(context.getResources().getColor(colorRes));
        }

        /**
         * 标题颜色
         */
        public Builder setTitleColor(int color) {
            // -1 is the unset sentinel, but it also equals opaque white (0xFFFFFFFF), so white
            // cannot be set through this overload. It does not update views.titleColor, so
            // applyTheme in create() repaints the title with the stored value.
            if (color != -1) {
                views.titleView.setTextColor(color);
            }
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            return setTitleColor(titleColor, -1);
        }

        /**
         * Stores and applies the color; this is the title setter whose value survives applyTheme.
         */
        public Builder setTitleColor2(int color) {
            views.titleColor = color;
            views.titleView.setTextColor(views.titleColor);
            return this;
        }

        /**
         * 正确按钮
         */
        public Builder setPositiveButtonRes(int textId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * 正确按钮的文字颜色
         */
        public Builder setPositiveColorRes(int colorRes) {
            return setPositiveColor(getResources().getColor(colorRes));
        }

        public Builder setPositiveColor(String color, int colorRes) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    setPositiveColor(Color.parseColor(color));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorRes > 0) {
                setPositiveColorRes(colorRes);
            }
            return this;
        }

        /**
         * Stores and applies the color; applyTheme later re-applies views.positiveColor, so this
         * value persists through create().
         */
        public Builder setPositiveColor(int red) {
            views.positiveColor = red;
            views.positiveButton.setTextColor(views.positiveColor);
            return this;
        }

        public Builder setPositiveColor(String color) {
            return setPositiveColor(color, -1);
        }

        /**
         * 弹窗内文案
         */
        public Builder setMessageRes(int textId) {
            return setMessageText(context.getText(textId));
        }

        /**
         * A null Spanned is treated as empty text, which triggers the no-message layout in
         * setMessageText.
         */
        public Builder setMessageSpanned(Spanned spanned) {
            if (spanned != null) {
                return setMessageText(spanned);
            }
            return setMessageString("");
        }

        public Builder setMessageString(String text) {
            text = text == null ? "" : text;
            return setMessageText(text);
        }

        /**
         * Central message setter used by every message overload and by the dialog's own
         * setMessageText; it edits views directly, so calling it after show changes the live
         * dialog.
         */
        public Builder setMessageText(CharSequence text) {
            //默认设置无文字
            views.messageContainer.setVisibility(View.GONE);
            // The container was set to GONE just above and is shown only for non-empty text, so
            // null or "" leaves no empty gap.
            if (!TextUtils.isEmpty(text)) {
                //设置文字内容，并显示文字控件
                views.messageContainer.setVisibility(View.VISIBLE);
                // LinkMovementMethod lets ClickableSpan and URL spans in Spanned text react to
                // taps; plain strings skip it.
                if (text instanceof Spanned) {
                    views.messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                views.messageView.setText(text);
            } else {
                //未设置文字内容时， 调整标题高度
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) views.titlePanel.getLayoutParams();
                // With no message, the title panel takes the taller no-content height and loses
                // its top margin. The title text then uses the dedicated size dimension, set in px
                // because getDimensionPixelSize has already converted it.
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_title_height_no_content);
                lp.topMargin = 0;
                views.titlePanel.setLayoutParams(lp);

                views.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_title_size));
            }
            // Re-anchors the button panel below the message container on every call, replacing any
            // anchor set by setCustomView; whichever of the two runs last decides the layout.
            positionButtonPanel();
            return this;
        }

        /**
         * 取消按钮
         */
        public Builder setNegativeButtonRes(int textId, final DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        /**
         * Empty text hides the negative button and drops the divider3 separator when the positive
         * button is visible. setPositiveButton applies the same rule from its side, so the later
         * of the two calls settles divider3.
         */
        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) {
                views.negativeButton.setVisibility(View.GONE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.GONE);
                }
            } else {
                views.negativeButton.setVisibility(View.VISIBLE);
                if (views.positiveButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.VISIBLE);
                }
                views.negativeButton.setText(text);
                // Same click order as setButtonClickListener, but a null listener is allowed and
                // the dismiss still happens.
                views.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            return this;
        }

        public boolean hasNegativeButton() {
            return views.negativeButton != null && views.negativeButton.getVisibility() == View.VISIBLE;
        }

        /**
         * 取消按钮文字颜色
         */
        public Builder setNegativeColorRes(int colorRes) {
            return setNegativeColor(context.getResources().getColor(colorRes));
        }

        public Builder setNeutralButtonRes(int textId, final DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            // Unlike the other two button setters, empty text does not hide the neutral button.
            // divider4 is shown only if the positive button is already visible when this runs, and
            // this method never hides it.
            views.neutralButton.setVisibility(View.VISIBLE);
            if (views.positiveButton.getVisibility() == View.VISIBLE) {
                views.divider4.setVisibility(View.VISIBLE);
            }
            views.neutralButton.setText(text);
            views.neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onButtonClick(DialogInterface.BUTTON_NEUTRAL);
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });
            return this;
        }

        public boolean hasNeutralButton() {
            return views.neutralButton != null && views.neutralButton.getVisibility() == View.VISIBLE;
        }

        /**
         * 自定义Views
         */
        public Builder setCustomView(View view) {
            views.customContent.removeAllViews();
            views.customContent.addView(view);

            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            lp.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            views.buttonPanel.setLayoutParams(lp);
            return this;
        }

        public ViewGroup getCustomContent() {
            return views.customContent;
        }

        // 自定义View，并设置内容区内边距
        public Builder setCustomView(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            views.customContent.removeAllViews();
            views.customContent.addView(view);
            views.customContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            lp.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
            views.buttonPanel.setLayoutParams(lp);
            return this;

        }

        public void setPositiveText(String positiveText) {
            views.positiveButton.setText(positiveText);
        }

        public void setPositiveEnabled(boolean enabled) {
            views.positiveButton.setEnabled(enabled);
        }

        public boolean hasPositiveButton() {
            return views.positiveButton != null && views.positiveButton.getVisibility() == View.VISIBLE;
        }

        /**
         * Counts visible buttons among the three and returns one only when exactly one is visible;
         * e.g. positive and negative both visible gives a count of 2 and null. applyTheme uses
         * this to give a lone button the all-sides background selector.
         */
        public TextView getSingleVisibleButton() {
            TextView button = null;
            int count = 0;
            if (views.positiveButton != null && views.positiveButton.getVisibility() == View.VISIBLE) {
                count++;
                button = views.positiveButton;
            }
            if (views.negativeButton != null && views.negativeButton.getVisibility() == View.VISIBLE) {
                count++;
                button = views.negativeButton;
            }
            if (views.neutralButton != null && views.neutralButton.getVisibility() == View.VISIBLE) {
                count++;
                button = views.neutralButton;
            }
            return count == 1 ? button : null;
        }

        /**
         * 正确按钮
         */
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            // Mirror of setNegativeButton: empty text hides the positive button. Otherwise it is
            // shown with the text and a click handler that calls onButtonClick, dismisses, then
            // calls the optional listener.
            if (TextUtils.isEmpty(text)) {
                views.positiveButton.setVisibility(View.GONE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.GONE);
                }
            } else {
                views.positiveButton.setVisibility(View.VISIBLE);
                if (views.negativeButton.getVisibility() == View.VISIBLE) {
                    views.divider3.setVisibility(View.VISIBLE);
                }
                views.positiveButton.setText(text);
                views.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClick(DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            return this;
        }

        /**
         * With a title, no top margin is used; without one, the custom panel gets the
         * content-margin-top dimension. Params that are not MarginLayoutParams are left alone.
         */
        public Builder setContentMarginTop(boolean hasTitle) {
            ViewGroup.LayoutParams lp = views.customPanel.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                int marginTop = hasTitle ? 0 : context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_content_margin_top);
                ((ViewGroup.MarginLayoutParams) lp).setMargins(0, marginTop, 0, 0);
            }
            return this;
        }

        /**
         * 设置系统对话框
         *
         * @param systemWindow 是否设置系统对话框
         */
        public Builder setSystemWindow(boolean systemWindow) {
            this.systemWindow = systemWindow;
            return this;
        }

        /**
         * 创建并展示AlertDialog
         *
         * @return AlertDialog实例
         */
        public AppAlertDialog createAndShow() {
            //create
            AppAlertDialog appAlertDialog = create();
            // The type is set before show() so the window is added with it.
            if (this.systemWindow) {
                appAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            //show
            try {
                // A BadTokenException is swallowed and printed only in debug; the dialog is still
                // returned even though it may not be showing.
                appAlertDialog.show();
            } catch (WindowManager.BadTokenException e) {
                if (isDebug()) {
                    e.printStackTrace();
                }
            }
            return appAlertDialog;
        }

        /**
         * The decorAnimation argument is ignored; the behaviour is the same as createAndShow.
         */
        @Deprecated
        public AppAlertDialog showLegacy(boolean decorAnimation) {
            return createAndShow();
        }

        /**
         * 删除内容区的外边距
         */
        public Builder removeContentMargins() {
            // Casts without checking, unlike setContentMarginTop, so customPanel's params must be
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) views.customPanel.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            return this;
        }

        /**
         * 设置对话框是否可取消
         *
         * @param cancelableOnTouch true可取消，false不可取消
         */
        public Builder setCancelable(boolean cancelableOnTouch) {
            // Only stored; create() applies it, so calling this after create() does not change the
            // dialog.
            views.cancelable = cancelableOnTouch;

            return this;
        }

        /**
         * 点击弹框外部区域时关闭弹框
         */
        public Builder setDismissOnOutsideTap() {
            // Making the card clickable lets it consume taps inside it, so only taps on the
            // surrounding full-screen dialogRoot reach the dismiss listener below.
            views.contentBox.setClickable(true);
            views.dialogRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return this;
        }

        public Builder setNegativeColorRes2(int colorRes) {
            return setNegativeColor(context.getResources().getColor(colorRes));
        }

        /**
         * 配置器
         */
        public Builder setConfigurer(final Configurer configurer) {
            // The configurer runs last in create(), after theme and scale, so it can override
            // anything the Builder set.
            views.configurer = configurer;
            return this;
        }

        /**
         * 横屏尺寸
         */
        public Builder useLandscapeSize() {
            // Does nothing in portrait. create() later calls applyConfiguration, which sets the
            // width again, so the width chosen here is replaced unless this runs after create().
            if (!ScreenUtils.isLandscape()) {
                return this;
            }
            //设置横屏弹框默认宽度
            setDialogWidth(context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_landscape_default_width));

            //设置横屏弹框内容区域最大高度
            setScrollMaxHeight(context.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_landscape_content_default_height));
            return this;
        }

        /**
         * 设置分割线颜色
         */
        public Builder setDividerColorRes(int colorRes) {
            // Stored as a color resource id, with -1 meaning unset; applyTheme resolves it for all
            // three dividers.
            views.dividerColorRes = colorRes;
            return this;
        }

        /**
         * 设置弹框宽度
         */
        public void setDialogWidth(int width) {
            // Mutates the card's existing params in place, so requestLayout is needed for the new
            // width to be measured.
            views.contentBox.getLayoutParams().width = width;
            views.contentBox.requestLayout();
        }

        /**
         * 设置弹框高度
         */
        public void setDialogHeight(int height) {
            views.contentBox.getLayoutParams().height = height;
            views.contentBox.requestLayout();
        }

        /**
         * 按钮区 位置调整
         */
        public final void positionButtonPanel() {
            // Anchors the button panel below the message container at buttonHeight; called from
            // setMessageText.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
            views.buttonPanel.setLayoutParams(layoutParams);
        }

        /**
         * 合适尺寸，重新计算弹框宽度以适应屏幕变化
         */
        public void updateWidth() {
            //是否为横屏情况
            boolean isLandscape = ScreenUtils.isLandscape();

            //在计算屏幕可用宽度时，要减去弹框本身的边框等占用的尺寸
            int diffWidth = views.dialogRoot.getPaddingLeft() + views.dialogRoot.getPaddingRight();

            //竖屏可用宽度
            int portraitWidth = ScreenUtils.getDisplayWidth(context) - diffWidth;

            // Example: if getDisplayWidth returns 1080 and dialogRoot padding is 40 + 40,
            // portraitWidth is 1000. In landscape on a non-landscape device with a landscape width
            // of 2200, the candidate is 2120, and min(1000, 2120) keeps 1000, so the card is never
            // wider than portraitWidth.
            int targetWidth;

            if (isLandscape) {
                //横屏设备使用默认宽度，否则使用横屏可用宽度
                int landscapeWidth = SwanAppServices.get().isLandscapeDevice() ? context.getResources().getDimensionPixelSize(R.dimen.swan_app_landscape_device_default_dialog_width) : ScreenUtils.getLandscapeWidth(context) - diffWidth;

                //横屏实际应用到弹框的宽度，不超过竖屏宽度
                targetWidth = Math.min(portraitWidth, landscapeWidth);
            } else {
                targetWidth = portraitWidth;
            }

            setDialogWidth(targetWidth);
        }

        /**
         * 是否隐藏标题栏
         */
        public Builder setTitleVisible(boolean titleVisible) {
            // true sets the panel to GONE and false sets it to VISIBLE; setTitle relies on the
            // true case to hide it.
            views.titlePanel.setVisibility(titleVisible ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 设置弹框背景
         */
        public Builder setBackgroundRes(int resid) {
            // Applied now and also stored, because applyTheme resets the background to the stored
            // id, or to the white default when it is -1.
            views.backgroundRes = resid;
            views.contentBox.setBackgroundResource(views.backgroundRes);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            views.dismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            views.keyListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            views.cancelListener = listener;
            return this;
        }

        public Builder setUseDefaultBackground(boolean useDefaultBackground) {
            views.useDefaultBackground = useDefaultBackground;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            views.showListener = listener;
            return this;
        }

        public Builder setButtonPanelVisible(boolean visible) {
            views.buttonPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * Order matters: width first, then cancel flags and listeners, then applyTheme, which
         * repaints colors from the stored fields, then scale, then the Configurer. The Builder is
         * reattached so the dialog can reach it later.
         */
        public AppAlertDialog create() {
            Configuration configuration = context.getResources().getConfiguration();
            applyConfiguration(configuration);
            // cancelable is a Boolean defaulting to TRUE and is unboxed here.
            dialog.setCancelable(views.cancelable);

            // 如果Cancelable ，则点击外部不取消
            if (views.cancelable) {
                dialog.setCanceledOnTouchOutside(false);
            }

            // These listeners are assigned even when null, replacing any that were set directly on
            // the dialog before create().
            dialog.setOnCancelListener(views.cancelListener);
            dialog.setOnDismissListener(views.dismissListener);
            dialog.setOnShowListener(views.showListener);

            // The key listener is set only when non-null, so one installed directly on the dialog
            // survives.
            if (views.keyListener != null) {
                dialog.setOnKeyListener(views.keyListener);
            }

            applyTheme();
            applyScale(DisplayScale.getScale());

            if (views.configurer != null) {
                views.configurer.configure(dialog, views);
            }
            // 弹框保留对 builder 的引用
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * Resolves the default colors first. Stored fields that still equal these defaults count
         * as unset, so a caller who picks exactly the default color cannot be told apart from one
         * who set nothing.
         */
        public final void applyTheme() {
            int titleColor = getResources().getColor(R.color.aiapps_dialog_title_text_color);
            int positiveColor = getResources().getColor(R.color.aiapps_dialog_btn_text_color);
            int negativeColor = getResources().getColor(R.color.aiapps_dialog_btn_text_color);
            int detailColor = getResources().getColor(R.color.aiapps_box_dialog_message_text_color);
            int dividerColor = getResources().getColor(R.color.aiapps_dialog_gray);

            // 背景
            views.contentBox.setBackground(getResources().getDrawable(
                    views.backgroundRes == -1 ? R.drawable.aiapps_dialog_bg_white : views.backgroundRes));

            // 内容
            if (views.titlePanel.getVisibility() == View.VISIBLE) {
                // Without a visible title panel, the message takes the title color, the 21dp size
                // and 5dp extra line spacing.
                views.messageView.setTextColor(detailColor);
            } else {
                views.messageView.setTextColor(titleColor);
                views.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP);
                views.messageView.setLineSpacing(ScreenUtils.dp2px(LINE_SPACING_DP), 1);
            }
            // Both branches yield views.titleColor, which the DialogViews constructor set to the
            // default title color unless a setter replaced it.
            views.titleView.setTextColor(views.titleColor == titleColor ? titleColor : views.titleColor);
            // While the default message color is still stored, the message is painted in the title
            // color, not the detail color; only a custom messageColor is used as given. This
            // overrides the color chosen in the branch above.
            views.messageView.setTextColor(views.messageColor != detailColor ? views.messageColor : titleColor);
            // Likewise, both branches give views.positiveColor.
            views.positiveButton.setTextColor(views.positiveColor != positiveColor ? views.positiveColor : positiveColor);
            // Precedence for the negative button: a custom int color first, then the
            // ColorStateList resource from setNegativeBtnColorRes, then the default color.
            if (views.negativeColor != negativeColor) {
                views.negativeButton.setTextColor(views.negativeColor);
            } else if (views.negativeColorRes != -1) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, views.negativeColorRes);
                views.negativeButton.setTextColor(colorStateList);
            } else {
                views.negativeButton.setTextColor(negativeColor);
            }

            // The neutral button always gets the default button color; none of the Builder's
            // setters changes it.
            views.neutralButton.setTextColor(negativeColor);
            if (views.dividerColorRes != -1) {
                dividerColor = getResources().getColor(views.dividerColorRes);
            }
            views.divider2.setBackgroundColor(dividerColor);
            views.divider3.setBackgroundColor(dividerColor);
            views.divider4.setBackgroundColor(dividerColor);

            // The three buttons get their right, left and all-sides selectors unconditionally; a
            // lone visible button is handled below.
            views.positiveButton.setBackground(getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_right_selector));
            views.negativeButton.setBackground(getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_left_selector));
            views.neutralButton.setBackground(getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_all_selector));

            final TextView singleButton = getSingleVisibleButton();
            if (singleButton != null) {
                // With useDefaultBackground false, the lone button's background is cleared to
                // null.
                final Drawable drawable = views.useDefaultBackground ? getResources().getDrawable(R.drawable.aiapp_alertdialog_button_day_bg_all_selector) : null;
                singleButton.setBackground(drawable);
            }
        }

        /**
         * Delegates to DialogViews.applyScale; create() passes DisplayScale.getScale().
         */
        public void applyScale(float scale) {
            if (views != null) {
                views.applyScale(scale);
            }
        }

        /**
         * 配置弹框大小属性
         */
        public void applyConfiguration(Configuration configuration) {
            // Called from create() and from onConfigurationChanged; a null configuration leaves
            // the width unchanged.
            if (configuration == null) {
                return;
            }
            int displayW = ScreenUtils.getDisplayWidth(context);

            int displayH = ScreenUtils.getDisplayHeight(context);

            //在计算屏幕可用宽度时，要减去弹框本身的边框等占用的尺寸
            int diffWidth = views.dialogRoot.getPaddingLeft() + views.dialogRoot.getPaddingRight();

            // Taking the shorter screen side minus dialogRoot's horizontal padding gives the same
            // width in both orientations, e.g. 1080 x 2340 with 32 + 32 padding gives 1080 - 64 =
            // 1016.
            int w = Math.min(displayW, displayH);

            w -= diffWidth;

            if (TabletUtils.isTabletDevice()) {
                // On a tablet in a near-square configuration, hosted by an Activity whose rotation
                // is blocked, the width becomes the scaled app width minus the padding; other
                // tablet cases keep the shorter-side width.
                if (TabletUtils.isNearSquareConfig(configuration)) {
                    // 平板横屏时的特殊处理
                    Context cx = context;
                    if (cx instanceof Activity) {
                        Activity activity = (Activity) cx;
                        if (PageOrientationManager.isRotationBlocked(activity)) {
                            // 开启页面方向适配时，弹框宽度取小程序界面宽度
                            w = TabletUtils.getScaledWidth(activity);
                            w -= diffWidth;
                        }
                    }
                }
            } else if (SwanAppServices.get().isLandscapeDevice()) {
                // Non-tablet landscape devices cap the width at the landscape-device dimension,
                // e.g. min(1016, 800) = 800 if that dimension is 800 px.
                w = Math.min(w, context.getResources().getDimensionPixelSize(R.dimen.swan_app_landscape_device_default_dialog_width));
            }
            // This replaces any tablet width that DialogViews set at construction.
            setDialogWidth(w);
        }

        public Builder setNightModeMaskVisible(boolean visible) {
            views.nightModeMask.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder removeContentPadding() {
            views.dialogRoot.setPadding(0, 0, 0, 0);
            return this;
        }

        public Builder setContentPadding(int left, int top, int right, int bottom) {
            views.dialogRoot.setPadding(left, top, right, bottom);
            return this;
        }
        public Builder setNegativeColor(String color) {
            return setNegativeColor(color, -1);
        }

        public Builder setNegativeColor(String color, int colorRes) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    setNegativeColor(Color.parseColor(color));
                    return this;
                } catch (IllegalArgumentException e) {
                    if (isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if (colorRes > 0) {
                setNegativeColorRes2(colorRes);
            }
            return this;
        }

        /**
         * Only stored; the button shows this color after create() runs applyTheme.
         */
        public Builder setNegativeColor(int color) {
            views.negativeColor = color;
            return this;
        }

        /**
         * 取消按钮的文字颜色资源（ColorStateList）
         */
        public Builder setNegativeBtnColorRes(int colorRes) {
            // Used by applyTheme only while negativeColor still equals the default; the id is
            // resolved as a ColorStateList, so state-dependent colors apply.
            views.negativeColorRes = colorRes;
            return this;
        }

        public Builder alignMessageLeft() {
            views.messageView.setGravity(Gravity.LEFT);
            return this;
        }

        public Resources getResources() {
            return context.getResources();
        }

    }

    /**
     * Holds the views found in the dialog layout, plus the colors, listeners and flags that
     * Builder writes and create() reads. Fields initialised to UNSET_VALUE mean no resource has
     * been chosen.
     */
    public static class DialogViews {
        public static final int UNSET_VALUE = -1;

        /**
         * root is the decor view. Each lookup casts to a fixed view type, so the layout must keep
         * these ids and view classes.
         */
        public DialogViews(ViewGroup root) {
            this.root = root;
            titlePanel = (LinearLayout) root.findViewById(R.id.title_panel);
            titleView = (TextView) root.findViewById(R.id.dialog_title);
            messageView = (TextView) root.findViewById(R.id.dialog_message);
            messageContainer = (LinearLayout) root.findViewById(R.id.dialog_message_content);
            positiveButton = (TextView) root.findViewById(R.id.positive_button);
            negativeButton = (TextView) root.findViewById(R.id.negative_button);
            neutralButton = (TextView) root.findViewById(R.id.neutral_button);
            divider3 = root.findViewById(R.id.divider3);
            divider4 = root.findViewById(R.id.divider4);
            customContent = (FrameLayout) root.findViewById(R.id.dialog_custom_content);
            iconView = (ImageView) root.findViewById(R.id.dialog_icon);
            contentBox = (RelativeLayout) root.findViewById(R.id.searchbox_alert_dialog);
            divider2 = root.findViewById(R.id.divider2);
            messageScroll = (SwanAppScrollView) root.findViewById(R.id.message_scrollview);
            buttonPanel = (LinearLayout) root.findViewById(R.id.btn_panel);
            customPanel = root.findViewById(R.id.dialog_customPanel);
            dialogRoot = (FrameLayout) root.findViewById(R.id.dialog_root);
            nightModeMask = root.findViewById(R.id.nightmode_mask);
            // 特定系统版本下给正文设置左右内边距
            if (ApiLevel.isNougat() || ApiLevel.isNougatMr1()) {
                // When ApiLevel reports Nougat or Nougat MR1, the message gets horizontal padding
                // from the text-padding dimension.
                int padding = messageView.getResources().getDimensionPixelSize(R.dimen.aiapps_dialog_text_padding);
                messageView.setPadding(padding, 0, padding, 0);
            }

            // 针对平板做一些特殊处理
            Activity activity = SwanAppRuntime.get().getActivity();

            //如果当前小程序是平板模式，设置弹框宽度为智能小程序界面宽度的0.8倍
            final boolean reset = TabletUtils.isTabletDevice() && ActivityLauncher.isActivityRunning(activity) && TabletUtils.isNearSquareScreen(activity);
            // When the device is a tablet and the running Activity reports a near-square screen,
            // the card gets new params at WIDTH_RATIO of the scaled width, centered with
            // wrap-content height; applyConfiguration in create() later resets the width.
            if (reset) {
                int tabletAppDialogWidth = (int) (TabletUtils.getScaledWidth(activity) * WIDTH_RATIO);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tabletAppDialogWidth,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                lp.gravity = Gravity.CENTER;
                contentBox.setLayoutParams(lp);
            }

            // These defaults are the baseline that applyTheme compares against; positive and
            // negative start from the same button color.
            negativeColor = positiveColor = root.getResources().getColor(R.color.aiapps_dialog_btn_text_color);
            titleColor = root.getResources().getColor(R.color.aiapps_dialog_title_text_color);
            messageColor = root.getResources().getColor(R.color.aiapps_box_dialog_message_text_color);
        }

        /**
         * Scales the icon, the title and message text, the positive and negative buttons' text
         * size and background, and the button panel height; the neutral button and dividers are
         * not scaled here.
         */
        public void applyScale(float scale) {
            ImageSizes.scaleIcon(iconView, scale);
            TextViewSizes.scaleTextSizeRes(titleView, R.dimen.swan_app_dimens_21dp, scale);
            TextViewSizes.scaleTextSizeRes(messageView, R.dimen.aiapps_toast_view_text_size, scale);
            ViewDimensions.setHeightRes(buttonPanel, R.dimen.aiapps_dialog_btns_height, scale);
            TextViewSizes.scaleTextSizeRes(positiveButton, R.dimen.aiapps_toast_dimen_16dp, scale);
            ViewDimensions.setBackgroundRes(positiveButton,
                    R.drawable.aiapp_alertdialog_button_day_bg_right_selector, scale);
            TextViewSizes.scaleTextSizeRes(negativeButton, R.dimen.aiapps_toast_dimen_16dp, scale);
            ViewDimensions.setBackgroundRes(negativeButton,
                    R.drawable.aiapp_alertdialog_button_day_bg_left_selector, scale);
        }

        public void setScrollMaxHeight(int maxHeight) {
            messageScroll.setMaxHeight(maxHeight);
        }

        /**
         * Optional hook run at the end of create().
         */
        public Configurer configurer;

        public ViewGroup root;
        public FrameLayout dialogRoot;
        public FrameLayout customContent;
        public LinearLayout buttonPanel;
        public LinearLayout messageContainer;
        public LinearLayout titlePanel;
        public View nightModeMask;
        public RelativeLayout contentBox;
        public View divider2;
        public View divider3;
        public View divider4;
        public View customPanel;
        public SwanAppScrollView messageScroll;
        public TextView titleView;
        public TextView messageView;
        public ImageView iconView;
        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;
        /**
         * The color fields hold resolved ARGB ints and are set to defaults in the constructor.
         */
        public int titleColor;
        public int messageColor;
        public int positiveColor;
        public int negativeColor;
        public int dividerColorRes = UNSET_VALUE;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Boxed and defaulting to TRUE; unboxed in create().
         */
        public Boolean cancelable = Boolean.TRUE;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnKeyListener keyListener;
        public int backgroundRes = UNSET_VALUE;
        public int negativeColorRes = UNSET_VALUE;
        /**
         * When true, a lone visible button gets the all-sides selector; when false, its background
         * is removed.
         */
        public boolean useDefaultBackground = true;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * Set by the Builder's constructor and again in create(); null when the dialog is built
     * without a Builder.
     */
    public Builder builder;

    /**
     * Callback that receives the finished dialog and its views at the end of create(), for changes
     * the Builder's setters do not cover.
     */
    public interface Configurer {
        void configure(AppAlertDialog dialog, DialogViews views);
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public AppAlertDialog(Context context) {
        super(context);
        initLayout();
    }

    public AppAlertDialog(Context context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initLayout();
    }

    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
        initLayout();
    }

    /**
     * A rotation or resize re-runs the Builder's width calculation so the card fits the new
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getBuilder() != null) {
            getBuilder().applyConfiguration(newConfig);
        }
    }

    /**
     * Every constructor calls this, so the layout exists before any Builder looks up views. With
     * the window matching the parent, dialogRoot covers the screen, which setDismissOnOutsideTap
     * relies on.
     */
    public void initLayout() {
        setContentView(R.layout.aiapps_alert_dialog);

        // 窗口铺满
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Empty hook run before dismiss on every Builder button click, with which set to
     * BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL or the value given to
     * setButtonClickListener.
     */
    public void onButtonClick(int which) {

    }

    /**
     * Without a Builder the call does nothing; otherwise the message and layout update as in
     * Builder.setMessageText.
     */
    public void setMessageText(String text) {
        if (builder != null) {
            builder.setMessageString(text);
        }
    }

    /**
     * The "show" event is posted only after super.show() returns, so an exception from show skips
     * it; createAndShow catches BadTokenException around this call.
     */
    @Override
    public void show() {
        super.show();
        EventBus.Companion.getInstance().post(new DialogEvent("show"));
    }

    @Override
    public void dismiss() {
        // Posts "hide" after the superclass dismiss; Builder button handlers reach this before
        // they call their listener.
        super.dismiss();
        EventBus.Companion.getInstance().post(new DialogEvent("hide"));
    }
}
