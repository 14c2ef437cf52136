/*
 * Turns push messages into Android notifications, in-app dialog broadcasts and the navigation that
 * follows a tap. showNotificationMsg asks PushMessageHelper for a target Intent by category and
 * adjusts its extras, notification id and target class per category. It then hands the Intent to
 * showNotification or showNotificationWithButton, which build a NotifyWrapper.Config and log
 * display events. dispatchClick builds the same kind of Intent when a proxy notification or
 * message-center entry is tapped. It either starts the activity or, when the MCC page is already
 * on top, delivers the Intent by local broadcast. Both paths share one missed-call count map,
 * keyed by a notification id parsed from the message text.
 */
package com.baidu.commonlib.melvilix.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.UpdateSoftResponse;
import com.baidu.commonlib.melvilix.bean.drpt.DrptMessage;
import com.baidu.commonlib.melvilix.bean.drpt.MessageExtend;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.lixianbao.bean.SerializableMap;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NotificationUtils;
import com.baidu.commonlib.util.NotifyWrapper;
import com.baidu.mobstat.StatService;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 消息弹窗推送类
 */
public class MessageNotificationManager {

    /**
     * Single shared instance; the Context passed on the first getInstance call is kept, and
     * contexts passed to later calls are ignored.
     */
    private static MessageNotificationManager messageNotificationManager;

    private static final String JINSHU_MSG_TYPE = "s"; // 金数消息类型：奇数打开Feed金数详情，偶数打开FC金数详情
    private static final String LIXIANBAO_PHONE_NUMBER_PATTERN = "漏接电话(.*)，";
    private static final String LIXIANBAO_ONE_CALL = "一个";
    private static final String LIXIANBAO_TONG = "通";

    /**
     * Posts every notification built here; created once with the singleton's context.
     */
    private NotifyWrapper mNotification;

    private Context context;
    /**
     * Maps a notification id from getNotifyIdFromText to how many times category 9101 arrived for
     * it. Both showNotificationMsg and dispatchClick increment it, and the whole map is sent along
     * in the target Intent.
     */
    private Map<Integer, Integer> liXianBaoMissedCallsNotifyMap = new HashMap<Integer, Integer>();

    private static final String TAG = "MessageNotificationManager";

    private MessageNotificationManager(Context context) {
        this.context = context;
        mNotification = new NotifyWrapper(context);
    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same instance
     * whatever context it is given.
     */
    public static MessageNotificationManager getInstance(Context context) {
        if (messageNotificationManager == null) {
            messageNotificationManager = new MessageNotificationManager(context);
        }
        return messageNotificationManager;
    }

    // 根据通知ID获取漏接电话次数
    private int getMissedCallsNum(int notifyId) {
        // A linear scan that acts like a map lookup with a default: it returns the stored count,
        // or -1 when the id has never been seen.
        for (Map.Entry<Integer, Integer> entry : liXianBaoMissedCallsNotifyMap.entrySet()) {
            if (entry.getKey() == notifyId) {
                return entry.getValue();
            }
        }
        return -1;
    }

    // 从消息提醒提取通知ID
    private int getNotifyIdFromText(String messsage) {
        // -1 is returned for null, empty or unmatched text and when the captured part is not a
        // number, so all such messages share id -1 and a single count.
        int result = -1;
        if (messsage == null || "".equals(messsage)) {
            return result;
        }
        String patternString = LIXIANBAO_PHONE_NUMBER_PATTERN;
        try {
            Pattern pattern = Pattern.compile(patternString);
            Matcher matcher = pattern.matcher(messsage);
            if (matcher.find()) {
                // The group captures the text between the fixed prefix and the last full-width
                // comma, because the quantifier is greedy, and that text must parse as a long. For
                // example, a capture of "12345" yields 12345, since Long.hashCode folds the high
                // and low 32 bits together. Non-numeric text throws NumberFormatException, which
                // is caught below.
                result = Long.valueOf(matcher.group(1)).hashCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The context broadcast is limited to this app's package, not sent through LocalBroadcastManager.
     */
    private void sendMessageDialogBroadCast(int category, String messsage) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.baidu.melvilix.dialog.message");
            intent.putExtra("category", category);
            intent.putExtra("message", messsage);
            // Setting the package means only receivers inside this app get the intent; any failure
            // is printed and swallowed, so callers never see an exception.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示简单的Notification，点击后跳转
     */
    private void showNotification(boolean isSound, String title, int category, Intent intent, int notifyId, String messsage) {
        // Without a target Intent or a context, nothing is shown and no statistics are logged.
        if (intent == null || context == null) {
            return;
        }
        String props = "";
        try {
            JSONObject param = new JSONObject();
            param.put("actionTargetProps", String.valueOf(category));
            props = param.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the user has turned notifications off, only a refusal event carrying the category
        // is recorded and no notification is posted.
        if (!NotificationUtils.isNotificationEnabled(DataManager.getInstance().getContext())) {
            // 通知权限被关闭时记录统计事件
            StatWrapper.onEvent(DataManager.getInstance().getContext(), context.getString(R.string.msg_notify_permission_refuse), props);
            return;
        }
        NotifyWrapper.Config config = new NotifyWrapper.Config();
        // A sound request enables lights and sound; category 9000 gets lights only; every other
        // silent category keeps the NotifyWrapper.Config defaults.
        if (isSound) {
            config.setEnableLights(true);
            config.setEnableSound(true);
        } else if (category == 9000) {
            config.setEnableLights(true);
            config.setEnableSound(false);
        }

        // 生成随机的数据，否则PendingIntent的extra是一样的
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

        // The timestamp data set above matters because PendingIntent matching uses
        // Intent.filterEquals, which compares data but ignores extras.
        config.setIntent(intent).setNotifyId(notifyId).setTitle(title).setContent(messsage).setAutoCancel(true).setSmallIcon(com.baidu.commonlib.R.drawable.notifaction_logo);
        mNotification.notify(config);

        // 记录消息展示事件
        StatsFengxi.getInstance().onManualEvent(context.getString(R.string.msg_show), props, null);
        // Display is logged twice: once to StatsFengxi with the JSON props, and once to
        // StatService with a label of the form UCID|category, for example "123|2000".
        StatService.onEvent(context, context.getString(R.string.msg_show), DataManager.getInstance().getUCID() + "|" + String.valueOf(category), 1);
    }

    /**
     * 展示带动作按钮的自定义Notification
     */
    private void showNotificationWithButton(boolean isSound, String title, int category, Intent intent, int notifyId, String message, String buttonText) {
        if (context == null || intent == null) {
            return;
        }
        // A missing button label falls back to the plain notification, so the permission check in
        // showNotification applies in that case.
        if (buttonText == null) {
            showNotification(isSound, title, category, intent, notifyId, message);
            return;
        }
        NotifyWrapper.Config config = new NotifyWrapper.Config();
        if (isSound) {
            config.setEnableLights(true);
            config.setEnableSound(true);
        } else if (category == 9000) {
            config.setEnableLights(true);
            config.setEnableSound(false);
        }

        // 生成随机的数据，否则PendingIntent的extra是一样的
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

        // The custom layout replaces the standard title and content. A null title or message
        // leaves the layout's own text in place, while the button text is always set.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), com.baidu.commonlib.R.layout.custom_special_notification_layout);

        if (title != null) {
            contentView.setTextViewText(com.baidu.commonlib.R.id.notification_title, title);
        }
        if (message != null) {
            contentView.setTextViewText(R.id.notification_message, message);
        }
        contentView.setTextViewText(R.id.notification_button, buttonText);

        // 设置启动intent
        config.setIntent(intent).setNotifyId(notifyId).setContentView(contentView).setAutoCancel(true).setSmallIcon(com.baidu.commonlib.R.drawable.notifaction_logo);

        mNotification.notify(config);

        // The same two display events as in showNotification are logged, but only after the
        // notification has been posted.
        String props = "";
        try {
            JSONObject param = new JSONObject();
            param.put("actionTargetProps", String.valueOf(category));
            props = param.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 记录消息展示事件
        StatsFengxi.getInstance().onManualEvent(context.getString(R.string.msg_show), props, null);
        StatService.onEvent(context, context.getString(R.string.msg_show), DataManager.getInstance().getUCID() + "|" + String.valueOf(category), 1);
    }

    /**
     * 当从代理 Notification 点击，或者从消息中心点击时，调用该方法。
     * <p>
     * 默认打开主页，当打开其他页面时做特殊处理，比如打开H5页面需要传递{@link JSModel}类型的flag
     * @param context Context对象
     * @param category 消息类型
     * @param drptMessage 消息实体
     * @param extra 扩展参数
     */
    public void dispatchClick(Context context, int category, DrptMessage drptMessage, Object extra) {
        // Falls back to the application context held by DataManager; with neither context, the tap
        // is ignored.
        if (context == null) {
            context = DataManager.getInstance().getContext();
        }
        if (context == null) {
            return;
        }

        // 默认直接打开产品主页
        String className = null;
        // Without a message entity there is nothing to route, so the main activity is opened.
        if (drptMessage == null) {
            Intent kitIntent = new Intent();
            className = "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity";
            PushMessageHelper.setIntentClassName(context, kitIntent, className, false);
            Navigator.startActivityForContext(context, kitIntent);
            return;
        }

        // The Intent is resolved as for a notification, with drptMessage.getO() as the extension;
        // a null result also falls back to the main activity.
        Intent backIntent = PushMessageHelper.getIntentByCategory(context, category, extra, drptMessage.getO());
        // 当没有获取到Intent时，立即返回主页
        if (backIntent == null) {
            Intent kitIntent = new Intent();
            className = "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity";
            PushMessageHelper.setIntentClassName(context, kitIntent, className, false);
            Navigator.startActivityForContext(context, kitIntent);
            return;
        }

        // These two flags are the reverse of those set in showNotificationMsg, so the target can
        // tell a proxy or message-center tap from a tap on a notification posted here.
        backIntent.putExtra("key_from_proxy_notification", true);
        backIntent.putExtra("key_from_msg_notification", false);

        switch (category) {
            case 6002: // open a web page
                try {
                    // extra must be a HashMap of strings for this category. A null or differently
                    // typed extra throws and is caught, leaving the Intent without the web page
                    // flag.
                    HashMap<String, String> param = (HashMap<String, String>) extra;
                    String openUrl = param.get("openURL");
                    backIntent.putExtra("flag", new JSModel(openUrl, "", null));

                    Bundle bundle = new Bundle();
                    bundle.putString("pageDistinguishIdentifier","[" + openUrl + "]");
                    bundle.putString("title","[" + drptMessage.toString() + "]");
                    backIntent.putExtra("intent_fengxi_stop_bundle", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // This second block stands apart so that a missing or non-numeric type value
                    // cannot undo the web page extras; in that case className stays null. For
                    // example, type 3 picks the Feed detail page, type 4 the FC one, and 0 or
                    // below picks neither.
                    HashMap<String, String> param = (HashMap<String, String>) extra;
                    String msgType = param.get(JINSHU_MSG_TYPE);
                    int type = Integer.parseInt(msgType);
                    className = null;
                    if (type > 0) {
                        className = (type % 2) != 0 ? "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity" :
                                "com.baidu.webapp.activity.WebAppFCJinShuDetailActivity";


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9101:
                // The id comes from the alert text of the message's aps payload, or from an empty
                // string when there is none, which gives -1.
                int notifyId = getNotifyIdFromText(drptMessage.getAps() != null && drptMessage.getAps().getAlert() != null  ? drptMessage.getAps().getAlert() : "");
                int missedCalls = getMissedCallsNum(notifyId);
                // The first arrival for an id counts as 1 and each later one adds 1; for example,
                // a stored 2 becomes 3.
                if (missedCalls > 0) {
                    missedCalls += 1;
                } else {
                    missedCalls = 1;
                }
                liXianBaoMissedCallsNotifyMap.put(notifyId, missedCalls);
                backIntent.putExtra("lixianbaoMissedCallsNotifyId", notifyId);
                backIntent.putExtra("homeFragement", 1);
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                // The whole map, not just this id's count, travels in the Intent, wrapped in
                // SerializableMap.
                serializableMap.setMap(liXianBaoMissedCallsNotifyMap);
                bundle.putSerializable("lixianbaoMissedCallsMap",serializableMap);
                backIntent.putExtras(bundle);
                break;
        }

        // className is still null unless a 6002 message carried a positive type; the component set
        // here is then compared with the top activity below.
        PushMessageHelper.setIntentClassName(context, backIntent, className, false);
        // 判断目标页面是否已在前台
        if (DataManager.getTopActivity() != null &&
                DataManager.getTopActivity().getComponentName() != null &&
                !TextUtils.isEmpty(DataManager.getTopActivity().getComponentName().getClassName()) &&
                backIntent.getComponent() != null && !TextUtils.isEmpty(backIntent.getComponent().getClassName()) &&
                DataManager.getTopActivity().getComponentName().getClassName().equals(backIntent.getComponent().getClassName()) &&
                Utils.isRunningForeground()
                ) {
            // MCC页面已在前台时，通过本地广播传递intent
            if ("com.baidu.mccaccount.activity.MccUmbrellaActivity".equals(
                    backIntent.getComponent().getClassName())) {
                // When the MCC page is already showing, it gets the Intent through
                // LocalBroadcastManager under the action mcc_notify_action instead of a new start;
                // any other page already on top is simply started again.
                backIntent.setAction("mcc_notify_action");
                LocalBroadcastManager.getInstance(context).sendBroadcast(backIntent);
            } else {
                Navigator.startActivityForContext(context, backIntent);
            }

        } else {
            // The target is not on top, or the app is not in the foreground, so the activity is
            // started normally.
            Navigator.startActivityForContext(context, backIntent);
        }
    }


    /**
     * Only sends the dialog broadcast for the given category; nothing is posted to the
     * notification bar.
     */
    public void popDialog(int category, String messsage) {
        sendMessageDialogBroadCast(category, messsage);
    }

    /**
     * 简单的Notification
     *
     * @param category  消息类型
     * @param title     标题
     * @param messsage       消息内容
     * @param isSound   是否发出声音
     * @param param 消息内容扩展参数
     * @param extend 消息扩展信息
     */
    public void showNotificationMsg(int category, String title, String messsage,
                                    boolean isSound, Object param, MessageExtend extend) {

        LogUtil.D(TAG, "messsage:" + messsage + "isSound:" + isSound);
        Boolean useTimeStamp = false;

        // Categories listed in PushMessageHelper.MESSAGE_ID_LIST use their list index as notifyId,
        // so repeated messages of one category share an id. Other categories, or any category when
        // context is null, get the current time cut to an int, which changes from call to call.
        if (!PushMessageHelper.MESSAGE_ID_LIST.contains(category) || null == context) {
            useTimeStamp = true;
        }

        // A null Intent means the category has no target, and no notification is shown.
        Intent backIntent = PushMessageHelper.getIntentByCategory(context, category, param, extend);
        if (backIntent == null) {
            // 当没有获取到Intent时，立即返回
            return;
        }

        // Marks the Intent as coming from a notification posted here, the reverse of the flags set
        // in dispatchClick.
        backIntent.putExtra("key_from_proxy_notification", false);
        backIntent.putExtra("key_from_msg_notification", true);

        // NotifyID that uniquely identifies the Notification
        int notifyId = useTimeStamp ? (int) System.currentTimeMillis() : PushMessageHelper.MESSAGE_ID_LIST.indexOf(category);
        String className = null;

        Resources res = null;

        if (context != null) {
            res = context.getResources();
        }

        switch (category) {
            case 6002: // open a web page
                // Web page messages always get a fresh timestamp id, whatever MESSAGE_ID_LIST
                // holds. The extras and className logic match dispatchClick, but the message text
                // serves as the stats title.
                notifyId = (int) System.currentTimeMillis();
                try {
                    HashMap<String, String> localParam = (HashMap<String, String>) param;
                    String openUrl = localParam.get("openURL");
                    backIntent.putExtra("flag", new JSModel(openUrl, "", null));

                    Bundle bundle = new Bundle();
                    bundle.putString("pageDistinguishIdentifier","[" + openUrl + "]");
                    bundle.putString("title","[" + messsage + "]");
                    backIntent.putExtra("intent_fengxi_stop_bundle",bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    HashMap<String, String> localParam = (HashMap<String, String>) param;
                    String msgType = localParam.get(JINSHU_MSG_TYPE);
                    int type = Integer.parseInt(msgType);
                    className = null;
                    if (type > 0) {
                        className = (type % 2) != 0 ? "com.baidu.webapp.activity.WebAppFeedJinShuDetailActivity" :
                                "com.baidu.webapp.activity.WebAppFCJinShuDetailActivity";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9101:

                // Unlike dispatchClick, which reads the aps alert, this takes the id from the
                // message text itself.
                notifyId = getNotifyIdFromText(messsage);
                int missedCalls = getMissedCallsNum(notifyId);
                // On a repeat, the displayed text is rewritten: LIXIANBAO_ONE_CALL is replaced by
                // the new count followed by LIXIANBAO_TONG, so a count of 2 gives "2" +
                // LIXIANBAO_TONG. A first arrival leaves the text unchanged.
                if (missedCalls > 0) {
                    missedCalls += 1;
                    messsage = messsage.replace(LIXIANBAO_ONE_CALL, missedCalls + LIXIANBAO_TONG);
                } else {
                    missedCalls = 1;
                }
                liXianBaoMissedCallsNotifyMap.put(notifyId, missedCalls);
                backIntent.putExtra("lixianbaoMissedCallsNotifyId", notifyId);
                backIntent.putExtra("homeFragement", 1);
                Bundle bundle = new Bundle();
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(liXianBaoMissedCallsNotifyMap);
                bundle.putSerializable("lixianbaoMissedCallsMap",serializableMap);
                backIntent.putExtras(bundle);
                break;
            case 6003:
            case 6666:
            case 6667:
                // These categories also always get a fresh timestamp id, so each message has an id
                // of its own.
                notifyId = (int) System.currentTimeMillis();
                break;
            default:
                break;
        }

        // Uses the three-argument overload of PushMessageHelper.setIntentClassName, whereas
        // dispatchClick passes an extra false.
        PushMessageHelper.setIntentClassName(context, backIntent, className);

        // 对应不同的消息类型,展示不同的Notification UI
        switch (category) {
            // The button variants need resources for their label; with a null context, res is null
            // and the plain notification is shown instead.
            case 2000: // 带充值按钮
            case 2302: // 带充值按钮
                if (null != res) {
                    String buttonText = res.getString(R.string.main_charge);
                    showNotificationWithButton(isSound, title, category, backIntent, notifyId, messsage, buttonText);
                } else {
                    showNotification(isSound, title, category, backIntent, notifyId, messsage);
                }
                break;
            case 2300: // 带预算调整按钮
                if (null != res) {
                    String buttonText = res.getString(R.string.main_budget_chage);
                    showNotificationWithButton(isSound, title, category, backIntent, notifyId, messsage, buttonText);
                } else {
                    showNotification(isSound, title, category, backIntent, notifyId, messsage);
                }
                break;
            default:
                showNotification(isSound, title, category, backIntent, notifyId, messsage);
                break;
        }
    }

    /**
     * Sends the same dialog action as sendMessageDialogBroadCast, with the fixed category 2500,
     * the response content as the message and the UpdateSoftResponse itself under rep. A null rep
     * throws inside the try, so nothing is sent.
     */
    public void popDialog(UpdateSoftResponse rep) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.baidu.melvilix.dialog.message");
            intent.putExtra("category", 2500);
            intent.putExtra("message", rep.getContent());
            intent.putExtra("rep", rep);
            LogUtil.I(TAG, "rep====" + rep.getContent());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
