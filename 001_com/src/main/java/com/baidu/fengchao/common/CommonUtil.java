package com.baidu.fengchao.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.melvilix.common.ErrorToastUtil;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.wolf.sdk.common.util.ToastUtil;

/**
 * The old shell's error display: a request's error code as a toast, a server's error or system
 * message as a dialog; the way back from a screen that was opened on its own.
 */
public class CommonUtil {

    public static void handleErrorCode(Context context, int requestCode, int errorCode) {
        ErrorToastUtil.toastErrorMessage(context, errorCode);
    }

    /** A figure rounded to two decimals, as the old shell shows rates. */
    public static float formatFloat(float value) {
        return Math.round(value * 100) / 100f;
    }

    public static void showToast(Context context, String text) {
        ToastUtil.showToast(context, text);
    }

    /**
     * The bid typed, or -1 with the reason shown when it is empty, no number, or has more than two
     * decimals.
     */
    public static double parsePrice(Context context, String input) {
        if (TextUtils.isEmpty(input)) {
            showToast(context, context.getString(R.string.kuai_qian_qingshurujine));
            return -1;
        }
        int dot = input.lastIndexOf('.');
        if (dot < 0 || input.length() - dot <= 3) {
            try {
                return Double.parseDouble(input);
            } catch (NumberFormatException e) {
                // shown below
            }
        }
        showToast(context, context.getString(R.string.null_bid));
        return -1;
    }

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, context.getString(R.string.title_dialog_title), message);
    }

    public static void showSystemErrorDialog(Context context, String message) {
        showDialog(context, context.getString(R.string.cache_title_dialog), message);
    }

    private static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.yes, null).show();
    }

    /** Back from a screen that is the first of its task (a message opened it): the main screen comes up. */
    public static void handleBack(Activity activity) {
        if (activity.isTaskRoot()) {
            activity.startActivity(new Intent(activity, UmbrellaMainActivity.class));
        }
    }
}
