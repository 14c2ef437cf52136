/*
 * Static helpers that build and show AlertDialogs, filling in a default title and default OK and
 * cancel labels when null is passed. A single shared ProgressDialog lives in the static field pd.
 * Each showPD variant dismisses any pd still showing and replaces it with a new one for the given
 * context. dismissPD, isShowing and setDismissListener act on whichever dialog pd holds, so
 * createPD or showPD must run before them.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CommonUtil {
    /**
     * Only the latest progress dialog is tracked; each createPD or showPD call overwrites this
     * reference.
     */
    private static ProgressDialog pd;

    /**
     * 弹出提示框
     */
    public static void alertInfoDialog(Context context, String message) {
        // Not cancelable and without listeners, so the dialog has just a default-labelled positive
        // button that dismisses it.
        alertInfoDialog(context, null, message, null, null, null, null, null, false);
    }

    public static void alertInfoDialog(Context context, String title, String msg, View view, String okBtn, DialogInterface.OnClickListener okListener) {
        // cancelable is true and no cancelListener is passed, so a default-labelled negative
        // button that only dismisses is added.
        alertInfoDialog(context, title, msg, view, okBtn, okListener, null, null, true);
    }

    /**
     * Null message or view are skipped, and a null okListener gives a dismiss-only positive
     * button. A negative button appears only when cancelListener is given or cancelable is true.
     */
    public static void alertInfoDialog(Context context, String title, String msg, View view, String okBtn, DialogInterface.OnClickListener okListener,
                                       String cancelBtn, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
        alt_bld.setTitle(title == null ? "提示" : title);
        if (msg != null) {
            alt_bld.setMessage(msg);
        }

        if (view != null) {
            alt_bld.setView(view);
        }

        if (okBtn == null) {
            okBtn = "确定";
        }

        if (okListener != null) {
            alt_bld.setPositiveButton(okBtn, okListener);
        } else {
            alt_bld.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (cancelBtn == null) {
            cancelBtn = "取消";
        }

        if (cancelListener != null) {
            alt_bld.setNegativeButton(cancelBtn, cancelListener);
        }

        // Runs after the cancelListener branch, and only when no cancelListener was given, so
        // this plain dismiss never replaces the caller's cancelListener.
        if (cancelable && cancelListener == null) {
            alt_bld.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        alt_bld.create();
        alt_bld.show();
    }

    /**
     * Same rules as the variant above, plus an icon. iconResId 0 means no icon is set.
     */
    public static void alertInfoDialog(Context ctx, int iconResId, String title, String msg, View view, String okBtn, DialogInterface.OnClickListener okListener, String cancelBtn, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctx);

        if (iconResId != 0) {
            alt_bld.setIcon(iconResId);
        }

        alt_bld.setTitle(title == null ? "提示" : title);

        if (msg != null) {
            alt_bld.setMessage(msg);
        }

        if (view != null) {
            alt_bld.setView(view);
        }

        if (okBtn == null) {
            okBtn = "确定";
        }

        if (okListener != null) {
            alt_bld.setPositiveButton(okBtn, okListener);
        } else {
            alt_bld.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        if (cancelBtn == null) {
            cancelBtn = "取消";
        }

        if (cancelListener != null) {
            alt_bld.setNegativeButton(cancelBtn, cancelListener);
        }
        if (cancelable && cancelListener == null) {
            alt_bld.setNegativeButton(cancelBtn, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        alt_bld.create();
        alt_bld.show();
    }

    public static void showInfoDialog(Context ctx, String msg) {
        // Shows a default title and OK label with no listener.
        showInfoDialog(ctx, msg, "提示", "确定", null);
    }

    /**
     * Unlike alertInfoDialog, title and okBtn are used as given with no null defaults, and no
     * negative button is ever added.
     */
    public static void showInfoDialog(Context ctx, String msg, String title, String okBtn, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctx);
        alt_bld.setTitle(title);
        alt_bld.setMessage(msg);

        if (okListener == null) {
            // The empty listener still lets the button close the dialog, because AlertDialog
            // buttons dismiss after a click.
            okListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }
        alt_bld.setPositiveButton(okBtn, okListener);
        alt_bld.show();
    }

    /**
     * 弹出按钮列表
     */
    public static void showListAlertDialog(Context ctx, int titleId, int arrayAdapter, DialogInterface.OnClickListener listener) {
        // titleId is a string resource and arrayAdapter is an array resource id passed to
        // setItems. The listener receives the index of the tapped item.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctx);

        alt_bld.setTitle(titleId).setItems(arrayAdapter, listener);
        Dialog dialog = alt_bld.create();
        dialog.show();
    }

    /**
     * Creates pd without showing it, so dismissPD, isShowing and setDismissListener have an object
     * to act on.
     */
    public static void createPD(Context context) {
        pd = new ProgressDialog(context);
    }

    /**
     * Shows the fixed searching message and passes key events, such as back presses, to onKey.
     */
    public static void showPD(Context context, DialogInterface.OnKeyListener onKey) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(context);
        pd.setOnKeyListener(onKey);
        pd.setMessage("搜索中...");
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    public static void showPD(Context context) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(context);
        pd.setMessage("搜索中...");
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Same replacement steps as the other showPD variants, but with a caller-supplied message.
     */
    public static void showPD(Context context, String message) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(context);
        pd.setMessage(message);
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * Acts only on the most recent pd, which stays null until createPD or showPD has run.
     */
    public static void dismissPD() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    public static boolean isShowing() {
        return pd.isShowing();
    }

    /**
     * Applies only to the current pd; the next showPD builds a new dialog without this listener.
     */
    public static void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        pd.setOnDismissListener(onDismissListener);
    }

}
