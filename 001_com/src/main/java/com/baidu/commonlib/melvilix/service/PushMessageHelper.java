/*
 * Static helpers for drpt push messages, holding no state of their own. They read the message's
 * extension map (getO().getD()): getExtraDataFromDrptMessage turns it into a per-category extra,
 * appendSubCategory joins the "s" sub-type onto a category for reporting, and getIntentByCategory
 * builds the notification Intent. That Intent starts at the main activity; setIntentClassName then
 * points it at the target page, or, with the app in the background, keeps the main activity and
 * passes the page name in KEY_NOTIFICATION_PAGE.
 */
package com.baidu.commonlib.melvilix.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.GetMessageInfosByProductPresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送消息的公共处理：消息标题、扩展参数、消息中心未读数，以及按消息类型决定点击后打开的页面。
 */
public class PushMessageHelper {
    private static final String TAG = "PushMessageHelper";

    /**
     * Held as a class-name string, so renaming that activity is not caught at compile time.
     */
    private static final String MAIN_ACTIVITY = "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity";

    /**
     * Keys of the extension map; "s" is both the reporting sub-type and, for category 6000, the
     * sub-app id.
     */
    private static final String MESSAGE_ID_KEY = "msgid";
    private static final String MESSAGE_PLAN_ID_KEY = "pid";
    private static final String MESSAGE_SUB_TYPE_KEY = "s";
    private static final String MESSAGE_TITLE_KEY = "title";
    private static final String MESSAGE_OPEN_URL_KEY = "openURL";
    private static final String MESSAGE_SCHEME_KEY = "androidScheme";

    /**
     * 使用固定通知id（列表下标）的消息类型，同类新消息替换旧通知。
     */
    public static final List<Integer> MESSAGE_ID_LIST = Arrays.asList(
            1000, 1001, 1002, 2000, 2300, 2301, 2302, 2400, 2500, 3000, 3100, 4001,
            5000, 5001, 5002, 5003, 5004, 8001, 8002, 8003, 9000, 9100, 9200, 9201, 9202, 9203);

    /**
     * 最近一条收到或点开的消息，交给推送管理器记录。
     */
    public static void setCurMessage(DrptMessage message) {
        MelviLixPushManager.getInstance().setCurMessage(message);
    }

    /**
     * 消息类型后接子类型（扩展参数"s"为正整数时），用于上报；否则为消息类型本身。
     */
    public static long appendSubCategory(int category, Object extras) {
        // Only a Map extra is searched; a Long plan id, null or any other type returns the bare
        // category.
        if (extras instanceof Map) {
            Object sub = ((Map) extras).get(MESSAGE_SUB_TYPE_KEY);
            if (sub != null) {
                try {
                    long subType = Long.parseLong(sub.toString());
                    if (subType > 0) {
                        // Digits are joined, not added: category 6001 with "s" = "12" gives
                        // 600112, while "0" or "-3" gives 6001. A join too long for a long also
                        // throws and is caught.
                        return Long.parseLong(category + "" + subType);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.I(TAG, "sub category not numeric: " + sub);
                }
            }
        }
        return category;
    }

    /**
     * 消息扩展中的标题，没有时用应用名。
     */
    public static String getMessageTitle(DrptMessage message) {
        // Each level is null-checked, so a message without extension, map or title falls back to
        // the app name.
        if (message != null && message.getO() != null && message.getO().getD() != null) {
            String title = message.getO().getD().get(MESSAGE_TITLE_KEY);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        Context context = DataManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * 5000/5004/8003为计划id（Long），6000为子应用id（Long），6001/6002/6003/7200为扩展参数表，其他为null。
     */
    public static Object getExtraDataFromDrptMessage(DrptMessage drptMessage, int category) {
        if (drptMessage == null || drptMessage.getO() == null || drptMessage.getO().getD() == null) {
            return null;
        }
        Map<String, String> d = drptMessage.getO().getD();
        try {
            switch (category) {
                case 5000:
                case 5004:
                case 8003:
                    // A missing or non-numeric "pid" makes parseLong throw NumberFormatException,
                    // which the catch below turns into null.
                    return Long.parseLong(d.get(MESSAGE_PLAN_ID_KEY));
                case 6000:
                    return Long.parseLong(d.get(MESSAGE_SUB_TYPE_KEY));
                case 6001:
                case 6002:
                case 6003:
                case 7200:
                    // A copy, so later changes to the message's own map do not reach this extra.
                    return new HashMap<String, String>(d);
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否消息中心的消息类型（到达时刷新消息中心未读数）。
     */
    public static boolean isMessageCenterMsg(int category) {
        for (Integer item : ProductMessageManager.getAllMessageCategories()) {
            // item == category unboxes the Integer, so values are compared; null entries are
            // skipped first so the unboxing cannot throw a NullPointerException.
            if (item != null && item == category) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重新拉取各产品消息数并更新消息中心；失败时保留原数据。
     */
    public static void updateMessageCenterUnreadMsgCount() {
        new GetMessageInfosByProductPresenter(new NetCallBack<MessageInfoResponse>() {
            @Override
            public void onReceivedData(MessageInfoResponse response) {
                // An empty or missing list returns early, and the failure callback does nothing,
                // so stored counts are only ever replaced, never cleared.
                if (response == null || response.getMessageInfos() == null || response.getMessageInfos().isEmpty()) {
                    return;
                }
                ProductMessageManager.updateProductMessageList(response.getMessageInfos());
            }

            @Override
            public void onReceivedDataFailed(long errno) {
            }
        }, null, -1).getMessageInfosByProduct();
    }

    /**
     * 按消息类型生成点击通知后的Intent；默认打开主页。
     */
    public static Intent getIntentByCategory(Context context, int category, Object extra, MessageExtend extend) {
        if (context == null) {
            return null;
        }
        Map<String, String> d = extend != null ? extend.getD() : null;
        Intent intent = new Intent();
        // The main activity is the default target; a switch case below may replace it through
        // setIntentClassName.
        intent.setClassName(context, MAIN_ACTIVITY);
        intent.putExtra("category", category);
        intent.putExtra("flag_message_category", category);
        intent.putExtra("KEY_MESSAGE_TYPE_TRACKER", "type:" + category);
        // 充值成功、余额提醒和系统消息不算通知消息启动
        intent.putExtra("is_from_notifaction_msg", !(category == 1000 || category == 1001
                || category == 1002 || category == 2302 || category == 9000));

        // The scheme only chooses the page in the default case, but is copied into
        // key_android_scheme below whenever the map exists.
        String scheme = d != null ? d.get(MESSAGE_SCHEME_KEY) : null;
        String targetPage = null;
        // Cases with a fixed page ignore the scheme and the message-center tab; 9200/9201 and
        // 9202/9203 share one activity and differ only by page_index.
        switch (category) {
            case 3000:
            case 3500:
                targetPage = "com.baidu.businessbridge.ui.activity.BusinessBridgeView";
                break;
            case 3100:
                targetPage = "com.baidu.umbrella.ui.activity.AdviceEditActivity";
                intent.putExtra("position_advice", 1);
                break;
            case 6002:
                targetPage = "com.baidu.webapp.activity.WebAppDetailActivity";
                break;
            case 9200:
            case 9201:
                targetPage = "com.baidu.umbrella.ui.activity.ActivityAreaActivity";
                intent.putExtra("page_index", 0);
                break;
            case 9202:
            case 9203:
                targetPage = "com.baidu.umbrella.ui.activity.ActivityAreaActivity";
                intent.putExtra("page_index", 1);
                break;
            default:
                // A scheme wins over the message-center tab; with no scheme, a category outside
                // the message center and no "msgid", only the main page opens.
                if (!TextUtils.isEmpty(scheme)) {
                    // 主页按协议（appJump://、fcapp://swan/）打开
                    intent.putExtra("KEY_NOTIFICATION_PAGE", scheme);
                } else if (isMessageCenterMsg(category) || (d != null && d.get(MESSAGE_ID_KEY) != null)) {
                    // 消息中心tab
                    intent.putExtra("indexinintent", 2);
                }
                break;
        }
        // Push id, scheme and H5 URL go along for every category with a map; 6002 alone leaves out
        // the URL.
        if (d != null) {
            intent.putExtra("key_push_msg_id", d.get(MESSAGE_ID_KEY));
            intent.putExtra("key_android_scheme", scheme);
            if (category != 6002) {
                intent.putExtra("key_h5_url", d.get(MESSAGE_OPEN_URL_KEY));
            }
        }
        setIntentClassName(context, intent, targetPage);
        return intent;
    }

    public static void setIntentClassName(Context context, Intent intent, String className) {
        // This overload always allows the detour through the main activity when the app is in the
        // background.
        setIntentClassName(context, intent, className, true);
    }

    /**
     * 设置目标页面。viaMainInBackground为true且应用不在前台时，经主页按KEY_NOTIFICATION_PAGE打开；
     * 否则直接打开。className为空时不改变Intent。
     */
    public static void setIntentClassName(Context context, Intent intent, String className, boolean viaMainInBackground) {
        if (context == null || intent == null || TextUtils.isEmpty(className)) {
            return;
        }
        // Example: a background app and className AdviceEditActivity give an Intent to the main
        // activity with KEY_NOTIFICATION_PAGE holding that class name; in the foreground the
        // Intent targets AdviceEditActivity itself.
        if (!viaMainInBackground || Utils.isRunningForeground()) {
            intent.setClassName(context, className);
        } else {
            intent.setClassName(context, MAIN_ACTIVITY);
            intent.putExtra("KEY_NOTIFICATION_PAGE", className);
        }
    }
}
