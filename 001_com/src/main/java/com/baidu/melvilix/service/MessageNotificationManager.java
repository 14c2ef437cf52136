/*
 * Turns push messages into Android status-bar notifications and in-app dialog broadcasts.
 * showNotificationMsg maps a numeric category to a title, a notification id (held in iconId) and
 * intent extras. getTargetPage then picks the destination screen, setIntentExtra decides whether
 * to open that screen directly or hand its name to the main screen, and showNotification or
 * showNotificationWithButton posts the result. Categories 6000 and 6001 instead go through
 * launchSubApp, which looks up installed sub-apps and posts from a listener callback. The
 * missed-call count map is the only state that changes across calls, so the counts last as long as
 * one instance.
 */
package com.baidu.melvilix.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.baidu.businessbridge.ui.activity.BusinessBridgeView;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.ui.WebAppActivity;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.lixianbao.bean.SerializableMap;
import com.baidu.salesarea.view.SalesAreaHomeActivity;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.umbrella.controller.ConfigManager;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.umbrella.controller.WebAppManager;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.ui.activity.MessageCenterMSGListActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 根据push过来的通知进行处理
 */
public class MessageNotificationManager {
    private static final String TAG = "MessageNotificationManager";

    private static final String TIME_SPLIT = ":";

    /**
     * 漏接电话通知文案中使用：提取号码的正则，以及把“一个”替换为“N通”
     */
    private static final String LIXIANBAO_PHONE_NUMBER_PATTERN = "漏接电话(.*)，";
    private static final String LIXIANBAO_ONE_CALL = "一个";
    private static final String LIXIANBAO_TONG = "通";
    /**
     * Compared with AppInfo.getType() in launchSubApp; a sub-app whose type matches neither value
     * gets no target page.
     */
    private final String APP_TYPE_WEB = "web";
    private final String APP_TYPE_NATIVE = "native";

    private static final String AGENT_PERMISSION_WITHOUT_CODE = "0";
    private static final String SAVE_AGENT_CODE_KEY = "agent_key";
    private NotificationManager mNotificationManager = null;
    private Context context = null;

    /**
     * 漏接电话通知id与漏接次数的对应关系
     */
    private Map<Integer, Integer> liXianBaoMissedCallsNotifyMap = new HashMap<Integer, Integer>();

    /**
     * Both fields are set only here, and the notification manager comes from the system
     * notification service. Several methods below still check context and the manager for null
     * before using them.
     */
    public MessageNotificationManager(Context c) {
        this.context = c;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * category selects the title, notification id, extras and destination; msg is the push text
     * shown as content; isSound adds sound and lights; extraData must be a Long plan id for 5000,
     * 5004 and 8003, a Long app id for 6000, or a HashMap for 6001. Any category not listed in the
     * switch returns without posting anything.
     */
    public void showNotificationMsg(int category, String msg, boolean isSound, Object extraData) {

        LogUtil.D(TAG, "messsage:" + msg + "isSound:" + isSound);

        int iconId = 0;
        String notifiMsgTitle = null;
        String message = msg;
        // Starts aimed at the main screen; setIntentExtra may later point it at the target page
        // when the app is in the foreground.
        Intent intent = new Intent();
        if (context != null) {
            intent.setClass(context, UmbrellaMainActivity.class);
        }

        // An empty target page means no specific screen; getTargetPage replaces it only for the
        // categories it lists.
        String targetPage = "";

        //有些字符串不用显示，所以提前赋值为null
        Resources resources = null;
        if (context != null) {
            resources = context.getResources();
        }

        // iconId is not a drawable: it is passed to NotificationManager.notify as the notification
        // id, so a later push of the same category replaces the earlier notification. The small
        // icon is always the same drawable in both show methods.
        switch (category) {
            case 1000:
                //充值成功
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_pay_success);
                }
                iconId = 1;
                break;
            case 1001:
                //充值成功
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_pay_success);
                }
                // 1000, 1001 and 1002 share a title but use different ids (1, 15, 29), so all
                // three can be visible at once.
                iconId = 15;
                break;
            case 1002:
                //充值成功
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_pay_success);
                }
                iconId = 29;
                break;
            case 2000:
                //余额不足
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_out_of_balance);
                }
                iconId = 2;
                break;
            case 2300:
                /* 账户预算下线通知 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_account_budget_offline);
                }
                iconId = 9;
                break;
            case 2301:
                /* 当日消费提醒 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_consume_remind);
                }
                iconId = 10;
                break;
            case 2302:
                /* 余额提醒 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_balance_remind);
                }
                iconId = 12;
                break;
            case 2500:
                /* 版本更新 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_version_update);
                }
                iconId = 13;
                // Version-update pushes open the login screen instead of the main screen.
                intent.setClass(context, LoginView.class);
                break;
            case 3000:
                //企业桥通知
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_business_bridge);
                }
                iconId = 3;
                break;
            case 3100:
                //反馈及建议，标题使用推送的文案
                notifiMsgTitle = message;
                iconId = 16;

                intent.putExtra("position_advice", 1);
                break;
            case 4001:
                /* 关键词排名提醒 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_key_word_rank);
                }
                iconId = 5;
                // The statistics event name travels in the intent for the opened screen to use.
                intent.putExtra("stat_event_id", "FC-viewrank-OpFromPush");
                break;

            case 5000:
                /* 推广计划离线 */
                if (!(extraData instanceof Long)) {
                    return;
                }
                notifiMsgTitle = context.getString(R.string.message_plan_offline_title);
                iconId = 6;
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", (Long) extraData);
                break;
            case 5001:
                /* 账户费用变化 */
                notifiMsgTitle = context.getString(R.string.message_melvilix_cost_change_title);
                // 5001 and 5002 share the title and extras but use ids 27 and 28, so both can show
                // at the same time.
                iconId = 27;

                intent.putExtra("from_data_center", false);
                intent.putExtra("product_code", 3);
                intent.putExtra("range_type", 1);
                break;
            case 5002:
                /* 账户费用变化 */
                notifiMsgTitle = context.getString(R.string.message_melvilix_cost_change_title);
                iconId = 28;

                intent.putExtra("from_data_center", false);
                intent.putExtra("product_code", 3);
                intent.putExtra("range_type", 1);
                break;
            case 5003:
                /* 账户预算告警 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_melvilix_account_pre_reach);
                }
                iconId = 25;
                break;
            case 5004:
                /* 推广计划预算告警 */
                if (!(extraData instanceof Long)) {
                    return;
                }
                notifiMsgTitle = context.getString(R.string.baidu_promote_melvilix_plan_pre_reach);
                iconId = 26;
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", (Long) extraData);
                break;
            case 6000:
                /* 启动子应用 根据应用id启动应用 send: {"t":6000,"alert":"信息","s":"11111"} */
                if (!(extraData instanceof Long)) {
                    return;
                }
                launchSubApp(category, msg, isSound, (Long) extraData, null);
                return;
            case 6001:
                /* 启动子应用 根据应用id和参数启动应用 send: {"t":6001,"alert":"信息","s":"11111","p":{"name","value"}} */
                try {
                    // extraData is cast to HashMap and key "s" is read as the app id string. A
                    // non-map value, a missing "s" or a non-numeric id throws and is caught, so
                    // nothing is shown. The whole map, "s" included, is passed on as the launch
                    // parameters.
                    HashMap paramMap = (HashMap) extraData;
                    String app_id_str = (String) paramMap.get("s");
                    Long app_id_long = Long.parseLong(app_id_str);
                    launchSubApp(category, msg, isSound, app_id_long, paramMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 8001:
                /* 网盟 账户费用变化 */
                notifiMsgTitle = context.getString(R.string.message_wangmeng_cost_change_title);
                iconId = 17;
                break;
            case 8002:
                /* 网盟 账户费用变化 */
                notifiMsgTitle = context.getString(R.string.message_wangmeng_cost_change_title);
                iconId = 18;
                break;
            case 8003:
                /* 网盟 推广计划离线 */
                if (!(extraData instanceof Long)) {
                    return;
                }
                notifiMsgTitle = context.getString(R.string.message_plan_offline_title);
                iconId = 19;
                // Unlike 5000 and 5004, this category puts the plan id under the key "plan_id".
                intent.putExtra("plan_id", (Long) extraData);
                break;
            case 9000:
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_inform);
                }
                iconId = 14;
                break;
            case 9100:
                /* 离线宝余额提醒 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_balance_remind);
                }
                iconId = 22;
                break;
            case 9101:
                /* 离线宝漏接来电通知 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_lixianbao_missed_calls);
                }
                // The notification id is derived from the number parsed from the text, or -1 if the text has no
                // parsable number. All unparsable texts therefore share id -1 and one counter.
                iconId = getNotifyIdFromText(msg);
                //同一号码再次漏接时，把文案中的“一个”替换为累计的次数
                int missedCallsNum = getMissedCallsNum(iconId);
                // Worked example for number 123: on the first push the map has no entry, so
                // getMissedCallsNum returns -1, the count becomes 1 and the text is left as is. On
                // the second push the stored 1 becomes 2 and "一个" in the text becomes "2通"; the
                // third gives "3通". Because the id stays the same, each post replaces the previous
                // notification.
                if (missedCallsNum > 0) {
                    missedCallsNum++;
                    message = msg.replace(LIXIANBAO_ONE_CALL, missedCallsNum + LIXIANBAO_TONG);
                } else {
                    missedCallsNum = 1;
                }
                // The count is stored before the extras are built, so the map sent with the intent
                // already includes this call.
                liXianBaoMissedCallsNotifyMap.put(iconId, missedCallsNum);

                // Carries the per-number notification id so the opened screen can match it against
                // the map below.
                intent.putExtra("lixianbaoMissedCallsNotifyId", iconId);
                intent.putExtra("homeFragement", 1);

                Bundle bundle = new Bundle();
                SerializableMap sMap = new SerializableMap();
                // The whole map is sent wrapped in SerializableMap. This class never removes
                // entries, so the map holds one entry for each distinct id seen.
                sMap.setMap(liXianBaoMissedCallsNotifyMap);
                bundle.putSerializable("lixianbaoMissedCallsMap", sMap);
                intent.putExtras(bundle);
                break;
            case 9200:
                /* 产品活动新一轮开始 */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message_new_event));
                notifiMsgTitle = context.getString(R.string.sale_event_new_event);
                iconId = 30;
                break;
            case 9201:
                /* 产品活动即将结束  */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message_event_endding));
                notifiMsgTitle = context.getString(R.string.sale_event_event_endding);
                iconId = 31;
                break;
            case 9202:
                /* 优惠券到达发券时间  */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message_coupon_get));
                notifiMsgTitle = context.getString(R.string.sale_event_coupon_get);
                iconId = 32;
                break;
            case 9203:
                /* 优惠券即将到期 */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message_coupon_endding));
                notifiMsgTitle = context.getString(R.string.sale_event_coupon_endding);
                iconId = 33;
                break;
            case 2400:
                /* 消息中心通知 */
                if (resources != null) {
                    notifiMsgTitle = resources.getString(R.string.baidu_promote_message_center);
                }
                iconId = 11;
                break;
            default:
                return;
        }

        // getTargetPage must run before setIntentExtra, because setIntentExtra needs the page name
        // it returns; both add extras to the same intent.
        targetPage = getTargetPage(category, intent, targetPage);

        setIntentExtra(intent, targetPage, category);

        // Balance and budget categories get the custom layout with a labelled button ("charge" or
        // "budget change"). Without resources the label can't be read, so they fall back to the
        // plain notification.
        switch (category) {
            case 2000:
                /* 余额不足 */
            case 2302:
                /* 余额提醒 */
                if (resources != null) {
                    showNotificationWithButton(isSound, notifiMsgTitle, category, intent, iconId,
                            message, resources.getString(R.string.main_charge));
                } else {
                    showNotification(isSound, notifiMsgTitle, category, intent, iconId, message);
                }
                break;
            case 2300:
                /* 账户预算下线通知 */
                if (resources != null) {
                    showNotificationWithButton(isSound, notifiMsgTitle, category, intent, iconId,
                            message, resources.getString(R.string.main_budget_chage));
                } else {
                    showNotification(isSound, notifiMsgTitle, category, intent, iconId, message);
                }
                break;
            default:
                showNotification(isSound, notifiMsgTitle, category, intent, iconId, message);
                break;
        }

    }

    /**
     * Returns the class name of the destination activity, or the passed-in targetPage unchanged
     * for categories not listed here (1000 to 1002, 2500 and 9000). For the message-list cases it
     * also adds the product's message filter and tab index 2 to the intent.
     */
    private String getTargetPage(int category, Intent intent, String targetPage) {
        switch (category) {
            case 2000:
                /* 余额不足 */
            case 2302:
                /* 余额提醒 */
                targetPage = MessageCenterMSGListActivity.class.getName();
                intent.putExtra("key_message_center_msg_by_product",
                        ProductMessageManager.getMessageByProductBeanByCategories(
                                ProductMessageManager.CATEGORIES_ACCOUNT));
                intent.putExtra("indexinintent", 2);
                break;
            case 2300:
                /* 账户预算下线通知 */
            case 2301:
                /* 当日消费提醒 */
            case 5000:
                /* 推广计划离线 */
            case 4001:
                /* 关键词排名提醒 */
            case 5001:
                /* 账户费用变化 */
            case 5002:
                /* 账户费用变化 */
            case 5003:
                /* 账户预算告警 */
            case 5004:
                /* 推广计划预算告警 */
                targetPage = MessageCenterMSGListActivity.class.getName();
                intent.putExtra("key_message_center_msg_by_product",
                        ProductMessageManager.getMessageByProductBeanByCategories(
                                ProductMessageManager.CATEGORIES_MELVILIX));
                intent.putExtra("indexinintent", 2);

                break;
            case 2400:
                /* 消息中心通知 */
                intent.putExtra("indexinintent", 2);
                break;
            case 3000:
                /* 企业桥 */
                targetPage = BusinessBridgeView.class.getName();
                break;
            case 3100:
                /* 反馈及建议 */
                targetPage = AdviceEditActivity.class.getName();
                break;
            case 9100:
                /* 离线宝余额提醒 */
            case 9101:
                /* 离线宝漏接来电通知 */
                targetPage = MessageCenterMSGListActivity.class.getName();
                intent.putExtra("key_message_center_msg_by_product",
                        ProductMessageManager.getMessageByProductBeanByCategories(
                                ProductMessageManager.CATEGORIES_LIXIANBAO));
                intent.putExtra("indexinintent", 2);
                break;
            case 9200:
                /* 产品活动新一轮开始 */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message));
                targetPage = SalesAreaHomeActivity.class.getName();
                // page_index is 0 for the two event categories and 1 for the two coupon
                // categories.
                intent.putExtra("page_index", 0);
                break;
            case 9201:
                /* 产品活动即将结束 */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message));
                targetPage = SalesAreaHomeActivity.class.getName();
                intent.putExtra("page_index", 0);
                break;
            case 9202:
                /* 优惠券到达发券时间 */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message));
                targetPage = SalesAreaHomeActivity.class.getName();
                intent.putExtra("page_index", 1);
                break;
            case 9203:
                /* 优惠券即将到期 */
                StatWrapper.onEvent(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance()
                        .getString(R.string.sale_event_message));
                targetPage = SalesAreaHomeActivity.class.getName();
                intent.putExtra("page_index", 1);
                break;
            case 8001:
                /* 网盟 账户费用变化 */
            case 8002:
                /* 网盟 账户费用变化 */
            case 8003:
                /* 网盟 推广计划离线 */
                targetPage = MessageCenterMSGListActivity.class.getName();
                intent.putExtra("key_message_center_msg_by_product",
                        ProductMessageManager.getMessageByProductBeanByCategories(
                                ProductMessageManager.CATEGORIES_WANGMENG));
                intent.putExtra("indexinintent", 2);

                break;
            default:
                break;
        }
        return targetPage;
    }

    /**
     * 获取离线宝通知未接电话数量
     *
     * @param notifyId 通知id
     * @return 未接电话数量，没有记录时返回-1
     */
    private int getMissedCallsNum(int notifyId) {
        // Linear scan over the entries; the Integer key is unboxed for the == test, and -1 is
        // returned when no entry matches.
        int missedCallsNum = -1;
        Set<Map.Entry<Integer, Integer>> setEntry = liXianBaoMissedCallsNotifyMap.entrySet();
        for (Iterator<Map.Entry<Integer, Integer>> iterator = setEntry.iterator(); iterator.hasNext(); ) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            if (entry.getKey() == notifyId) {
                missedCallsNum = entry.getValue();
                break;
            }
        }
        return missedCallsNum;
    }

    /**
     * 获取推送的通知id，从文案中抽取“漏接电话”与“，”之间的号码
     *
     * @param msg 推送文案
     * @return 通知id，无法解析时返回-1
     */
    private int getNotifyIdFromText(String msg) {
        int notifyId = -1;
        // Null or empty text returns -1 without running the regex.
        if (msg == null || "".equals(msg)) {
            return notifyId;
        }
        try {
            // The greedy .* captures up to the last "，" in the text. "漏接电话123，请回电" yields "123"
            // and id 123, while "漏接电话123，请回电，谢谢" captures "123，请回电", which fails to parse, so the
            // id is -1.
            Pattern pattern = Pattern.compile(LIXIANBAO_PHONE_NUMBER_PATTERN);
            Matcher matcher = pattern.matcher(msg);
            if (matcher.find()) {
                // Long.hashCode XORs the high and low 32 bits, so a number from 0 to 2147483647
                // keeps its own value as the id. A longer number, such as an 11-digit phone
                // number, maps to some other int, and two different numbers can end up with the
                // same id.
                String idStr = matcher.group(1);
                // A capture holding non-digits, or a value outside long range, throws here. The
                // exception is caught and the id stays -1.
                notifyId = Long.valueOf(idStr).hashCode();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifyId;
    }

    /***
     *  Launch sub application
     * @param category the message category
     * @param msg    the message to display in notification
     * @param isSound whether the notification plays sound
     * @param mark_id message id, also appId : {"t":6000,"alert":"信息","s":"11111"}
     * @param _params  {"t":6001,"alert":"信息","s":"11111","p":{"name1","value1","name2","value2"...}}
     */
    private void launchSubApp(final int category, final String msg, final boolean isSound, final Long mark_id, final Map _params) {
        // Results come back through this listener. Only method 127 with a non-empty list is
        // handled, and onError and onIOException do nothing, so a failed lookup shows no
        // notification.
        new ConfigManager(context, new AsyncTaskController.ApiRequestListener() {
            @Override
            @SuppressLint("NewApi")
            public void onSuccess(int method, Object data) {
                switch (method) {
                    case 127:
                        if (data != null && data instanceof List && !((List) data).isEmpty()) {
                            List<LocalAppInfo> mMySubAppInfos = (List<LocalAppInfo>) data;
                            for (int index = 0; index < mMySubAppInfos.size(); index++) {
                                LocalAppInfo appInfo = mMySubAppInfos.get(index);
                                if (appInfo != null) {
                                    AppInfo info = appInfo.appInfo;
                                    if (info != null) {
                                        String uId = info.getUid();
                                        if (!TextUtils.isEmpty(uId)) {
                                            try {
                                                // A uid that is not numeric throws, is caught inside
                                                // the loop, and the loop moves on to the next app.
                                                long uid_long = Long.parseLong(uId);
                                                if (uid_long == mark_id.longValue()) {
                                                    String subAppName = info.name;
                                                    String homePage = info.getHomepage();
                                                    String type = info.getType();

                                                    // Every sub-app notification uses id 20, so a new
                                                    // one replaces the previous one whichever app it is
                                                    // for.
                                                    String notifiMsgTitle = context.getString(R.string.message_notify_title_system);
                                                    Intent intent = new Intent();
                                                    String targetPage = "";
                                                    int iconId = 20;
                                                    //更新消息通知Intent各个扩展字段
                                                    intent.putExtra("sub_app_id", mark_id);

                                                    // For a web app, an empty homepage hits break, which
                                                    // leaves the for loop, so no notification is posted
                                                    // for that push.
                                                    if (APP_TYPE_WEB.equals(type)) {// 打开链接
                                                        targetPage = WebAppActivity.class.getName();
                                                        if (TextUtils.isEmpty(homePage)) {
                                                            break;
                                                        }
                                                        //home page may be 'http://xxxxxx' or filename
                                                        if (homePage.startsWith("http")) {
                                                            //consider wap url
                                                            homePage = WebAppManager.parseUrl(homePage);
                                                        } else {
                                                            homePage = "file://" + FileManager.getInstance().getAppDir(uId) + homePage;
                                                        }
                                                        intent.putExtra("web_home_page", homePage);
                                                        intent.putExtra("web_app_name", subAppName);
                                                        // The unmodified homepage is sent alongside the
                                                        // rewritten one.
                                                        intent.putExtra("web_home_original_page", info.getHomepage());

                                                        // Only 6001 carries launch parameters; 6000 passes
                                                        // null for them and never reaches this block.
                                                        if (category == 6001) {
                                                            Bundle bundle = new Bundle();
                                                            SerializableMap sMap = new SerializableMap();
                                                            sMap.setMap(_params);
                                                            bundle.putSerializable("launch_web_app_data", sMap);
                                                            intent.putExtras(bundle);
                                                        }
                                                    } else if (APP_TYPE_NATIVE.equals(type)) {// 打开本地类（native）
                                                        // For a native app the homepage holds an activity
                                                        // class name, which setIntentExtra loads with
                                                        // Class.forName when the app is in the foreground.
                                                        targetPage = homePage;
                                                    }
                                                    setIntentExtra(intent, targetPage, category);
                                                    showNotification(isSound, notifiMsgTitle, category, intent, iconId, msg);
                                                    // This break ends the loop after the first matching
                                                    // uid, so at most one notification is posted per
                                                    // push.
                                                    break;
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(int method, ResHeader resHeader) {
            }

            @Override
            public void onIOException(int method, int errorCode) {
            }
        }).findMyApps(null, -1);
    }

    /**
     * 如果应用在前台直接打开目标页面，否则把目标页面放入extra中
     *
     * @param intent   消息通知界面
     * @param intentID 消息通知toPage targetPage
     * @param category 消息类型
     */
    private void setIntentExtra(Intent intent, String intentID, int category) {
        // In the foreground the intent is pointed straight at the target class. In the background
        // it keeps its earlier class and carries the page name under KEY_NOTIFICATION_PAGE, plus a
        // tracker such as "type:5000".
        if (Utils.isRunningForeground()) {
            if (!"".equals(intentID)) {
                LogUtil.D(TAG, "Open page = " + intentID + " directly!");
                try {
                    Class<?> classDest = Class.forName(intentID);
                    intent.setClass(context, classDest);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!"".equals(intentID)) {
                intent.putExtra("KEY_NOTIFICATION_PAGE", intentID);
            }
            intent.putExtra("KEY_MESSAGE_TYPE_TRACKER", "type:" + category);
        }

        if (intent != null) {
            // The flag is false for recharge success, balance reminder and 9000, and true for
            // every other category.
            switch (category) {
                case 1000:
                    //充值成功
                case 1001:
                    //充值成功
                case 1002:
                    //充值成功
                case 2302:
                    /* 余额提醒 */
                case 9000:
                    intent.putExtra("is_from_notifaction_msg", false);
                    break;
                default:
                    intent.putExtra("is_from_notifaction_msg", true);
                    break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotification(boolean showSound, String title, int category, Intent intent, int iconId, String msgContent) {

        // With a null intent or context nothing is posted.
        if (intent != null && context != null) {
            int defaults = 0;
            if (showSound) {
                defaults |= Notification.DEFAULT_LIGHTS;
                defaults |= Notification.DEFAULT_SOUND;
            } else {
                //不提示声音时，只有9000类通知使用指示灯
                if (category == 9000) {
                    defaults |= Notification.DEFAULT_LIGHTS;
                }
            }
            // A data URI that differs per millisecond makes each intent distinct under
            // Intent.filterEquals. Without it, request code 0 with FLAG_UPDATE_CURRENT would let
            // this notification overwrite the extras in the pending intents of notifications
            // already shown.
            intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

            mBuilder.setSmallIcon(R.drawable.notifaction_logo);

            mBuilder.setContentText(msgContent);

            mBuilder.setContentTitle(title);

            mBuilder.setDefaults(defaults);

            mBuilder.setContentIntent(contentIntent);

            mBuilder.setAutoCancel(true);

            if (mNotificationManager != null) {
                try {
                    // Posting with an id already on screen replaces that notification; system
                    // exceptions are only logged.
                    mNotificationManager.notify(iconId, mBuilder.build());
                } catch (Exception e) {
                    LogUtil.D(TAG, "show notication has system error!", e);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotificationWithButton(boolean showSound, String title, int category, Intent intent, int iconId,
                                            String message, String mButtonName) {

        if (context != null) {
            // A null button label falls back to the plain NotificationCompat notification.
            if (mButtonName == null) {
                showNotification(showSound, title, category, intent, iconId, message);
            } else {
                int icon = R.drawable.notifaction_logo;
                long notifiMsgWhen = System.currentTimeMillis();

                // The legacy constructor takes the title as ticker text; the visible content comes
                // from the custom RemoteViews set below.
                Notification switchNotification = new Notification(icon, title, notifiMsgWhen);
                //声音和指示灯
                if (showSound) {
                    switchNotification.defaults |= Notification.DEFAULT_SOUND;
                    switchNotification.defaults |= Notification.DEFAULT_LIGHTS;
                } else {
                    //不提示声音时，只有9000类通知使用指示灯
                    if (category == 9000) {
                        switchNotification.defaults |= Notification.DEFAULT_LIGHTS;
                    }
                }
                // Assignment rather than OR, so auto-cancel is the only flag set and the
                // notification goes away when tapped.
                switchNotification.flags = Notification.FLAG_AUTO_CANCEL;

                // With a null intent no content intent can be built, and nothing is posted.
                if (intent != null) {
                    intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    RemoteViews views = new RemoteViews(context.getPackageName(),
                            R.layout.custom_special_notification_layout);
                    switchNotification.contentView = views;

                    if (title != null) {
                        views.setTextViewText(R.id.notification_title, title);
                    }
                    if (message != null) {
                        views.setTextViewText(R.id.notification_message, message);
                    }

                    if (mButtonName != null) {
                        // Only the button's label is set; no separate click intent is attached, so
                        // a tap anywhere on the notification fires contentIntent.
                        views.setTextViewText(R.id.notification_button, mButtonName);
                    }

                    switchNotification.contentIntent = contentIntent;
                    if (mNotificationManager != null) {
                        try {
                            mNotificationManager.notify(iconId, switchNotification);
                        } catch (Exception e) {
                            LogUtil.D(TAG, "show notication has system error!", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹出非用户通知
     *
     * @param category 类别
     * @param alert    消息内容
     */
    public void popDialog(int category, String alert) {
        // Shows nothing itself; it only broadcasts the category and text for an in-app receiver to
        // display.
        sendMessageDialogBroadCast(category, alert);
    }

    /**
     * 应用内部发广播告知接收方更新内容
     */
    protected void sendMessageDialogBroadCast(int category, String msg) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.baidu.melvilix.dialog.message");
            intent.putExtra("category", category);
            intent.putExtra("message", msg);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void popDialog(UpdateSoftResponse rep) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.baidu.melvilix.dialog.message");
            // Uses the same category number as the version-update notification, and also carries
            // the full response under "rep". A null rep throws at getContent, which is caught, so
            // no broadcast is sent.
            intent.putExtra("category", 2500);
            intent.putExtra("message", rep.getContent());
            intent.putExtra("rep", rep);
            LogUtil.I(TAG, "rep====" + rep.getContent());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
