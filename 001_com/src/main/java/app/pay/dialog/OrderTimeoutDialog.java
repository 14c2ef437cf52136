/*
 * Drives two dialogs for an unpaid order: a retention dialog offering abandon or continue, and an
 * order-timeout notice with a single acknowledge button. parseConfig fills the text, type and
 * colour fields from a hybrid JSON object once, and setPayInfo supplies the optional pay info;
 * both should happen before showPayDialog, which reads those fields through the build methods.
 * dialogType picks the form: 5 builds a StayDialog with cards, any other value the builder-based
 * dialog with a coloured title. Each retention button cancels the dialog, reports a 221 stat
 * event, then forwards to the DialogCallback.
 */
package app.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import countdown.CountdownManager;

import org.json.JSONArray;
import org.json.JSONObject;

import stats.EventReporter;
import stats.StatEvent;

import app.stay.StayDialog;

import utils.ActivityUtils;
import utils.LogUtils;
import utils.StringUtils2;

// 支付挽留弹窗与订单超时弹窗
public class OrderTimeoutDialog {
    /**
     * Timeout notice built by showTimeoutDialog; kept apart from dialog, so dismissDialog and
     * isCountdownShowing never touch it.
     */
    public com.baidu.poly.widget.c_2 countdownDialog;
    /**
     * Retention dialog from the latest showPayDialog; cleared by dismissDialog only when it was
     * showing.
     */
    public Dialog dialog;
    /**
     * Guards parseConfig so only its first call applies; volatile, so the cleared flag is visible
     * across threads.
     */
    public volatile boolean firstLoad = true;
    public boolean showDialog = false;
    public String dialogText = "";
    public String dialogTitle = "";
    /**
     * Chooses the form: 5 selects StayDialog, 4 and 2 select title treatments in buildTitleSpan,
     * anything else plain text. Also sent with every 221 event.
     */
    public int dialogType = 0;
    /**
     * Colour string handed to Color.parseColor for highlighted spans; empty means no colouring,
     * and a string parseColor cannot read makes it throw IllegalArgumentException.
     */
    public String colorStyle = "";
    /**
     * Substring of dialogText (txtType 0) or dialogTitle (dialogType 2) whose first occurrence
     * gets coloured.
     */
    public String colorText = "";
    /**
     * Default timeout notice, replaced by time_out_text from config.
     */
    public String timeoutText = "很抱歉，订单已超时自动取消，请重新下单";
    /**
     * card_elements array passed to StayDialog; null when the config lacks it.
     */
    public JSONArray cardElements;
    public PayInfo payInfo;
    /**
     * Set to -1 by parseConfig when absent, 0 before it runs; only values of 0 or more are added
     * to StayDialog stat events.
     */
    public int titleType;
    /**
     * Selects the body treatment in buildDialogText and, like titleType, is reported only when 0
     * or more.
     */
    public int txtType;

    public OrderTimeoutDialog() {
    }

    /**
     * Cancels and forgets the retention dialog; a dialog that exists but is not showing stays
     * referenced. Any exception from cancel is printed and swallowed.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the retention dialog, replacing any earlier reference in dialog; a tap
     * outside does not close it in either form, so the user must pick a button.
     */
    public void showPayDialog(Context context, DialogCallback callback) {
        // Form 5: StayDialog with title from buildTitleText, content from buildDialogText and the
        // configured cards.
        if (5 == dialogType) {
            dialog = new StayDialog.StayDialogBuilder().setTitle(buildTitleText())
                    .setContent(buildDialogText())
                    .setCards(cardElements)
                    .setButtons(new StayDialog.StayButton() {
                        @Override
                        public String getText() {
                            return "残忍放弃";
                        }

                        @Override
                        public StayDialog.OnStayClickListener getClickListener() {
                            return new StayDialog.OnStayClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.cancel();
                                    // type 1 marks abandon, type 2 continue, within the shared 221
                                    // event.
                                    StatEvent event = new StatEvent("221");
                                    event.put("type", 1);
                                    // Remaining time is added only when pay info is enabled and
                                    // the countdown returns a non-empty value.
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (isPayInfoEnabled() && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", dialogType);
                                    // Skips the -1 that parseConfig stores when the key is
                                    // missing.
                                    if (titleType >= 0) {
                                        event.put("titleType", titleType);
                                    }
                                    if (txtType >= 0) {
                                        event.put("txtType", txtType);
                                    }
                                    // The listener's own dialog parameter shadows the field, so
                                    // the outer instance is named to reach the stored dialog and
                                    // its card type.
                                    Dialog shownDialog = OrderTimeoutDialog.this.dialog;
                                    if (shownDialog != null && shownDialog instanceof StayDialog) {
                                        String cardType = ((StayDialog) shownDialog).getCardType();
                                        if (!TextUtils.isEmpty(cardType)) {
                                            event.put("cardType", cardType);
                                        }
                                    }
                                    EventReporter.report(event);
                                    if (callback != null) {
                                        callback.onAbandon();
                                    }
                                }
                            };
                        }
                    }, new StayDialog.StayButton() {
                        @Override
                        public String getText() {
                            return "继续支付";
                        }

                        @Override
                        public StayDialog.OnStayClickListener getClickListener() {
                            return new StayDialog.OnStayClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    // Mirror of the abandon listener, differing only in type 2 and
                                    // calling onContinue.
                                    dialog.cancel();
                                    StatEvent event = new StatEvent("221");
                                    event.put("type", 2);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (isPayInfoEnabled() && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", dialogType);
                                    if (titleType >= 0) {
                                        event.put("titleType", titleType);
                                    }
                                    if (txtType >= 0) {
                                        event.put("txtType", txtType);
                                    }
                                    Dialog shownDialog = OrderTimeoutDialog.this.dialog;
                                    if (shownDialog != null && shownDialog instanceof StayDialog) {
                                        String cardType = ((StayDialog) shownDialog).getCardType();
                                        if (!TextUtils.isEmpty(cardType)) {
                                            event.put("cardType", cardType);
                                        }
                                    }
                                    EventReporter.report(event);
                                    if (callback != null) {
                                        callback.onContinue();
                                    }
                                }
                            };
                        }
                    })
                    .build(context);
        } else {
            // Any other type: builder dialog whose title comes from buildTitleSpan and whose body
            // is dialogText as given, without buildDialogText's colouring.
            dialog = new com.baidu.poly.widget.c_2.a_2().f(buildTitleSpan())
                    .c(dialogText)
                    .b(new com.baidu.poly.widget.c_2.b_2() {
                        @Override
                        public String a() {
                            return "残忍放弃";
                        }

                        @Override
                        public com.baidu.poly.widget.c_2.c_3 b() {
                            return new com.baidu.poly.widget.c_2.c_3() {
                                @Override
                                public void a(Dialog dialog) {
                                    dialog.cancel();
                                    // Events from this form omit titleType, txtType and cardType,
                                    // which only the StayDialog form reports.
                                    StatEvent event = new StatEvent("221");
                                    event.put("type", 1);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (isPayInfoEnabled() && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", dialogType);
                                    EventReporter.report(event);
                                    if (callback != null) {
                                        callback.onAbandon();
                                    }
                                }
                            };
                        }
                    }, new com.baidu.poly.widget.c_2.b_2() {
                        @Override
                        public String a() {
                            return "继续支付";
                        }

                        @Override
                        public com.baidu.poly.widget.c_2.c_3 b() {
                            return new com.baidu.poly.widget.c_2.c_3() {
                                @Override
                                public void a(Dialog dialog) {
                                    dialog.cancel();
                                    StatEvent event = new StatEvent("221");
                                    event.put("type", 2);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (isPayInfoEnabled() && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", dialogType);
                                    EventReporter.report(event);
                                    if (callback != null) {
                                        callback.onContinue();
                                    }
                                }
                            };
                        }
                    })
                    .a(context);
        }
        // Applies to whichever dialog was built above.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Checks only the retention dialog in dialog; the timeout notice in countdownDialog is not
     * consulted.
     */
    public boolean isCountdownShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Builds the timeout notice with getTimeoutText and one TimeoutOkButton, stores it in
     * countdownDialog, and shows it only when the context passes ActivityUtils.isValidActivity;
     * otherwise it is built but never shown.
     */
    public void showTimeoutDialog(Context context, TimeoutCallback callback) {
        countdownDialog = new com.baidu.poly.widget.c_2.a_2().g(getTimeoutText())
                .e(new TimeoutOkButton(this, callback))
                .a(context);
        // Not cancelable, so the back key does not close it.
        countdownDialog.setCancelable(false);
        boolean isValid = ActivityUtils.isValidActivity(context);
        LogUtils.log("onCountDownTimeFinish-isValidActivity:" + isValid);
        if (isValid) {
            countdownDialog.show();
        }
    }

    /**
     * Copies the hybrid config into the fields on the first call only; later calls, and a first
     * call with null, leave the fields as they are, and firstLoad stays false either way. Text,
     * type and colour keys keep the current value when missing, while cardElements becomes null
     * and txtType and titleType become -1.
     */
    public void parseConfig(JSONObject hybrid) {
        if (firstLoad) {
            firstLoad = false;
            if (hybrid != null) {
                // Only a value reading as 1 turns the dialog on; a missing key or any other number
                // leaves it off.
                showDialog = hybrid.optInt("is_show_dialog", 0) == 1;
                dialogText = hybrid.optString("dialog_txt", dialogText);
                dialogTitle = hybrid.optString("dialog_title", dialogTitle);
                timeoutText = hybrid.optString("time_out_text", timeoutText);
                dialogType = hybrid.optInt("dialog_type", dialogType);
                colorStyle = hybrid.optString("color_style", colorStyle);
                colorText = hybrid.optString("color_txt", colorText);
                cardElements = hybrid.optJSONArray("card_elements");
                txtType = hybrid.optInt("txt_type", -1);
                titleType = hybrid.optInt("title_type", -1);
            }
        }
    }


    /**
     * Pay info text, or an empty string when no PayInfo is set.
     */
    public final CharSequence getPayInfoText() {
        return payInfo != null ? payInfo.getText() : "";
    }

    /**
     * Body text, treated by txtType: 0 highlights the first colorText, 1 swaps in pay info, any
     * other value (including -1) gives plain text.
     */
    public final SpannableString buildDialogText() {
        // Returns empty text when StringUtils2 reports dialogText empty.
        if (StringUtils2.isEmpty(dialogText)) {
            return new SpannableString("");
        }

        if (txtType == 0) {
            // Falls back to plain text when colorText is empty or not found.
            if (TextUtils.isEmpty(dialogText) || TextUtils.isEmpty(colorText)
                    || !dialogText.contains(colorText)) {
                return new SpannableString(dialogText);
            }
            if (TextUtils.isEmpty(colorStyle)) {
                return new SpannableString(dialogText);
            }
            // Example: dialogText "Pay within 10 min" and colorText "10 min" give index 11 and a
            // span from 11 to 17, covering the whole "10 min".
            int index = dialogText.indexOf(colorText);
            SpannableString spannableString = new SpannableString(dialogText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStyle)),
                    index, index + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (1 == txtType) {
            // Needs enabled pay info and at least one "x" to substitute; otherwise the text is
            // returned unchanged.
            if (!isPayInfoEnabled() || !dialogText.contains("x")) {
                return new SpannableString(dialogText);
            }

            //文案中的 x 替换为支付信息
            String dialogTitleSpan = dialogText;

            if (TextUtils.isEmpty(colorStyle)) {
                // replace swaps every "x", not just the first.
                return SpannableString.valueOf(dialogTitleSpan.replace("x", getPayInfoText()));
            }

            // The coloured span starts where the first "x" stood, found before replacing.
            int indexX = dialogTitleSpan.indexOf("x");
            SpannableString spannableString = new SpannableString(dialogTitleSpan.replace("x", getPayInfoText()));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStyle)),
                    indexX,
                    indexX + getPayInfoText().length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return new SpannableString(dialogText);
    }

    /**
     * Title for the StayDialog form: plain, with no colouring or substitution.
     */
    public final SpannableString buildTitleText() {
        if (StringUtils2.isEmpty(dialogTitle)) {
            return new SpannableString("");
        }

        return new SpannableString(dialogTitle);
    }

    /**
     * Falls back to the default notice when config set time_out_text to an empty string.
     */
    public final String getTimeoutText() {
        if (TextUtils.isEmpty(timeoutText)) {
            return "很抱歉，订单已超时自动取消，请重新下单";
        } else {
            return timeoutText;
        }
    }

    /**
     * Title for the builder form: dialogType 4 swaps "x" for pay info, 2 colours the first
     * colorText, others stay plain.
     */
    public final SpannableString buildTitleSpan() {
        if (TextUtils.isEmpty(dialogTitle)) {
            return SpannableString.valueOf(dialogTitle);
        }
        // Same substitution as txtType 1 in buildDialogText, applied to the title.
        if (4 == dialogType) {
            if (!isPayInfoEnabled() || !dialogTitle.contains("x")) {
                return SpannableString.valueOf(dialogTitle);
            }

            //标题中的 x 替换为支付信息
            String dialogTitleSpan = dialogTitle;

            if (TextUtils.isEmpty(colorStyle)) {
                return SpannableString.valueOf(dialogTitleSpan.replace("x", getPayInfoText()));
            }

            int indexX = dialogTitleSpan.indexOf("x");
            SpannableString spannableString = new SpannableString(dialogTitleSpan.replace("x", getPayInfoText()));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStyle)),
                    indexX,
                    indexX + getPayInfoText().length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (2 == dialogType) {
            // Same colouring as txtType 0 in buildDialogText, applied to the title.
            if (TextUtils.isEmpty(dialogTitle) || TextUtils.isEmpty(colorText)
                    || !dialogTitle.contains(colorText)) {
                return SpannableString.valueOf(dialogTitle);
            }
            if (TextUtils.isEmpty(colorStyle)) {
                return SpannableString.valueOf(dialogTitle);
            }
            int index = dialogTitle.indexOf(colorText);
            SpannableString spannableString = new SpannableString(dialogTitle);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorStyle)),
                    index, index + colorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        return SpannableString.valueOf(dialogTitle);
    }

    /**
     * False when no PayInfo has been set; otherwise defers to it. Gates every "x" substitution and
     * the remainTime stat field.
     */
    public final boolean isPayInfoEnabled() {
        if (payInfo != null) {
            return payInfo.isEnabled();
        }
        return false;
    }


    /**
     * Set before showPayDialog so the "x" substitution and remainTime reporting can use it.
     */
    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Config flag from is_show_dialog; this class does not act on it itself.
     */
    public boolean isShowDialog() {
        return showDialog;
    }
}
