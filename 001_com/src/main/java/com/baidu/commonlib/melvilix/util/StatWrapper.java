/*
 * Reports usage events to two analytics back ends, StatService and StatsFengxi, and sets the
 * StatService channel at start-up. init finds the channel by reading the first line of the raw
 * resource tnconfig, mapping it to a channel label and caching the result in a static field. The
 * onEvent overloads send to both back ends, and the other methods send to one. The agree-check
 * variants send to StatService only when a stored label equals "1", but StatsFengxi always gets
 * the event. onPause and onResume pass activity lifecycle calls to StatService and log a failure
 * rather than throw.
 */
package com.baidu.commonlib.melvilix.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.mobstat.StatService;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.sdk.fengxi.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class StatWrapper {
    private static final String TAG = "StatWrapper";
    private static String mChannelId = null;
    private static final String CHANNEL_CONFIG_FILE_NAME = "tnconfig";
    private static final boolean DEBUG = false;

    /**
     * 获取渠道号
     * @param context
     * @return
     */
    private static String getAppChannelAsset(Context context) {
        // get app channel id with caching
        if (!TextUtils.isEmpty(mChannelId)) {
            return mChannelId;
        }

        mChannelId = getChannelFromConfig(context);
        return mChannelId;
    }

    /**
     * 从config文件获取渠道
     * @param context
     * @return
     */
    private static String getChannelFromConfig(Context context) {
        // getIdentifier returns 0 when there is no raw resource named tnconfig; openRawResource(0)
        // then throws, and getValueFromConfig falls back to "mobile2".
        return transferChannelKey(getValueFromConfig(context, context.getResources()
                .getIdentifier(CHANNEL_CONFIG_FILE_NAME, "raw", context.getPackageName())));
    }

    /**
     * 读取渠道号
     * @param context
     * @param resId
     * @return
     */
    private static String getValueFromConfig(Context context, int resId) {
        Resources resources = context.getResources();
        BufferedReader br = null;
        String line = "";
        String token;
        try {
            InputStream is = resources.openRawResource(resId);
            br = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()), 1024);
            // Only the first line is used; readLine() returns null for an empty file, which the
            // isEmpty check below treats like a read failure.
            line = br.readLine();
        } catch (Exception e) {
            // 读取失败时使用默认渠道
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }

        if (TextUtils.isEmpty(line)) {
            token = "mobile2";
        } else {
            token = line;
        }
        // Trimming drops surrounding spaces, so " oppo " becomes "oppo" and matches a case in
        // transferChannelKey.
        token = token.trim();

        return token;
    }

    /**
     * 根据渠道号实现，转换函数
     * @param channelkey
     * @return
     */
    private static String transferChannelKey(String channelkey) {
        String channel = "";
        // Maps a raw key to the channel sent to StatService. Any key not listed, including the
        // "mobile2" fallback, becomes "mobile2", and matching is case-sensitive, so "Huawei" falls
        // to the default.
        switch (channelkey) {
            case "market_2":
                channel = "mobile_market_2";
                break;
            case "market_3":
                channel = "mobile_market_3";
                break;
            case "huawei":
                channel = "华为应用市场";
                break;
            case "360":
                channel = "360_market";
                break;
            case "oppo":
                channel = "oppo_market";
                break;
            case "vivo":
                channel = "vivo_market";
                break;
            case "Aladdin":
                channel = "百度移动应用";
                break;
            case "eye":
                channel = "mobile_server";
                break;
            default:
                channel = "mobile2";
        }
        return channel;
    }

    /**
     * 初始化
     * @param context
     */
    public static void init(Context context) {
        // transferChannelKey returns a non-empty label in every branch, so this check passes for
        // any channel found here.
        String channel = getAppChannelAsset(context);
        if (!TextUtils.isEmpty(channel)) {
            StatService.setAppChannel(context, channel, true);
        }
    }

    /**
     * Any exception from StatService is logged as a warning and swallowed, so the activity
     * lifecycle goes on.
     */
    public static void onPause(Activity context) {
        try {
            StatService.onPause(context);
        } catch (Exception e) {
            com.baidu.commonlib.melvilix.dao.LogUtil.W(TAG, "error when onPause!", e);
        }
    }

    public static void onResume(Activity context) {
        try {
            StatService.onResume(context);
        } catch (Exception e) {
            com.baidu.commonlib.melvilix.dao.LogUtil.W(TAG, "error when onResume!", e);
        }
    }

    /**
     * The StatsFengxi action id joins id and label with a hyphen, so id "login" and label "ok"
     * give "login-ok". This overload passes the current time, and acc goes to StatService only.
     */
    public static void onEvent(Context context, String id, String label, int acc) {
        StatService.onEvent(context, id, label, acc);
        String str = id + "-" + label;
        LogUtil.d(TAG, "actionId= " + str);
        StatsFengxi.getInstance().onEvent(context, str, System.currentTimeMillis(), null);
    }

    public static void onEvent(Context context, String id, String label) {
        // The count is fixed at 1; StatsFengxi gets id and label separately, and the joined string
        // is only logged.
        StatService.onEvent(context, id, label, 1);
        String str = id + "-" + label;
        LogUtil.d(TAG, "actionId= " + str);
        StatsFengxi.getInstance().onManualEvent(id, label, null);
    }

    public static void onEvent(Context context, @StringRes int actionId) {
        if (context == null) {
            return;
        }

        // actionId is a string resource id that is resolved to text, and the label is the default
        // click label resource.
        String id = context.getString(actionId);
        StatService.onEvent(context, id, context.getString(R.string.mobile_statistics_click_label_default), 1);
        LogUtil.d(TAG, "actionId= " + id);
        StatsFengxi.getInstance().onManualEvent(id, null, null);
    }

    public static void onEvent(Context context, String actionId) {
        if (context == null) {
            return;
        }

        String id = actionId;
        StatService.onEvent(context, id, context.getString(R.string.mobile_statistics_click_label_default), 1);
        LogUtil.d(TAG, "actionId= " + id);
        StatsFengxi.getInstance().onManualEvent(id, null, null);
    }

    /**
     * 只使用STAT埋点，FXStats不做配置
     */
    public static void onEventStatService(Context context, String statActionId) {
        if (context == null) {
            return;
        }

        String id = statActionId;
        // Sends to StatService only; StatsFengxi is not called.
        StatService.onEvent(context, id, context.getString(R.string.mobile_statistics_click_label_default), 1);
    }

    /**
     * 仅用于统计流量监控相关的事件？
     * @param context
     * @param id
     * @param label null
     */
    public static void onNetDataMonitorEvent(Context context, String id, String label) {
        if (context == null) {
            return;
        }
        // The label argument is not sent; the event carries the default click label.
        StatService.onEvent(context, id, context.getString(R.string.mobile_statistics_click_label_default), 1);
    }

    /**
     * @param context
     * @param actionId
     * @param label null
     */
    public static void onEventWithAgreeCheck(Context context, String actionId, String label) {
        // Consent is read through DataManager's context, not the context argument, and StatService
        // is called only when the value is "1"; StatsFengxi gets the event either way.
        String userAgree = ConstantFunctions.getLabel(DataManager.getInstance().getContext());
        if(userAgree.equals("1")){
            StatService.onEvent(context, actionId, label, 1);
        }

        String str = actionId + "-" + label;
        LogUtil.d(TAG, "actionId= " + str);
        StatsFengxi.getInstance().onManualEvent(actionId, label, null);

    }

    public static void onEventWithAgreeCheck(Context context, String actionId) {
        if (context == null) {
            return;
        }

        String id = actionId;
        // Follows the same consent rule as the three-argument version, with the default click
        // label for StatService and no label for StatsFengxi.
        String userAgree = ConstantFunctions.getLabel(DataManager.getInstance().getContext());
        if(userAgree.equals("1")){
            StatService.onEvent(context, id, context.getString(R.string.mobile_statistics_click_label_default), 1);
        }

        LogUtil.d(TAG, "actionId= " + id);
        StatsFengxi.getInstance().onManualEvent(id, null, null);
    }

    public static void onEventStatsFengxi(Context context, String statActionId) {
        onEventStatsFengxi(context,statActionId,null);
    }

    public static void onEventStatsFengxi(Context context, String statActionId, String statLabel) {
        if (context == null) {
            return;
        }

        // Sends to StatsFengxi only, with no StatService event and no log line.
        StatsFengxi.getInstance().onManualEvent(statActionId, statLabel, null);
    }

}
