/*
 * Uploads one monitoring record, a type plus a content string, to a server in the background. If
 * no type is given, it falls back to the performance type and first reads a feature switch from
 * shared preferences; when that switch reads "true", it only records a stat event and stops.
 * Otherwise it builds a LoginInfoRequest from the current user, app version and constant platform
 * fields, and sends it through ConnectionProxy. A null, Integer or ResHeader reply counts as
 * failure and is logged and reported as a stat event, with no retry.
 */
package com.baidu.commonlib.umbrella.controller;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.LoginInfoRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;

public class PerformanceThreadTask implements IThreadTask {
    /**
     * Default type, used whenever the given type is null or empty; only this default path consults
     * the feature switch.
     */
    private static final String TYPE_PERFORMANCE = "UserPerformance";
    /**
     * sendPerformanceResult overwrites an empty value with TYPE_PERFORMANCE, so running the same
     * instance a second time skips the switch check.
     */
    private String type = null;


    public static final String TYPE_PUSH_MONITOR = "PushMonitor";
    public static final String TYPE_MESSAGE_APN = "LogServiceTypeAPN";
    public static final String TYPE_MESSAGE_YUN = "BaiduYunType";
    public static final String TYPE_MESSAGE_YUN_ARRIVE = "BaiduYunArrive";

    /**
     * None of these public prefixes and suffixes is read inside this class.
     */
    public static final String CONTENT_SHOW_NOTIFICATION_PREFIX = "notificationType:";
    public static final String CONTENT_SHOW_DIALOG_PREFIX = "dialogType:";
    public static final String CONTENT_MESSAGE_SUFFIX = "busmsg";
    public static final String CONTENT_MESSAGE_PREFIX = "type:";
    public static final String CONTENT_IS_FROM_NOTIFICATION_CONFIRM_PREFIX = "fromNotificationConfirmPage:";
    public static final String CONTENT_IS_FROM_NOTIFICATION_CLICK_PREFIX = "fromNotificationEnterPage:";
    public static final String CONTENT_IS_FROM_MSGCENTER_CONFIRM_PREFIX = "3:";
    public static final String CONTENT_IS_FROM_MSGCENTER_CLICK_PREFIX = "fromMessageEnterPage:";

    public static final String CONTENT_14DAYS_SUFFIX = "14days";
    public static final String CONTENT_30DAYS_SUFFIX = "30days";
    public static final String CONTENT_5DAYS_SUFFIX = "5days";

    public static final String CONTENT_LXB_FLOATING_SUFFIX = "floating";
    public static final String CONTENT_LXB_DIALOG_SUFFIX = "dialog";

    public static final String CONTENT_BUSINESS_BRIDGE_NEW_VISITORS_SUFFIX = "businessBridgeNewVisitor";

    public static final String CONTENT_NO_OPERATION_PREFIX = "noneType:";

    public static final String CONTENT_USERID_IS_0 = "useridis0:";
    public static final String CONTENT_NOT_MY_MSG_PREFIX = "notMyMsgType:";

    public static final String CONTENT_SERVICE_ON_START = "serviceOnStart:";
    public static final String CONTENT_MSG_IS_READ_PREFIX = "msgIsReadType:";
    public static final String CONTENT_MSG_JUMP_PREFIX = "msgJumpType:";

    /**
     * Sent as given, except that every '|' is turned into '_' just before sending.
     */
    private String content;

    public PerformanceThreadTask(String content) {
        this.content = content;
    }

    /**
     * A non-empty type is always sent without checking the feature switch.
     */
    public PerformanceThreadTask(String content, String type) {
        this(content);
        this.type = type;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.baidu.commonlib.umbrella.controller.thread.IThreadTask#getAction()
     */
    @Override
    public int getAction() {
        // No action code and no callback, so whoever runs the task gets nothing back about the
        // upload.
        return 0;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.baidu.commonlib.umbrella.controller.thread.IThreadTask#getCallBack()
     */
    @Override
    public ApiRequestListener getCallBack() {
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.baidu.commonlib.umbrella.controller.thread.IThreadTask#run()
     */
    @Override
    public Object run() {
        // The result is always null; the outcome shows up only in logs and stat events.
        sendPerformanceResult();
        return null;
    }

    private void sendPerformanceResult() {

        // The context comes from the shared DataManager and is needed for the user lookups and
        // stat events below.
        Context context = DataManager.getInstance().getContext();
        // 莫名其妙的context为空回调
        if (context == null) {
            try {
                if (context == null) {
                    context = DataManager.getInstance().getContext();
                }
                // With no context, a stat event is still attempted, then the upload is dropped;
                // any exception from the stat call is printed and swallowed.
                StatWrapper.onEvent(context, "推送监控",
                        "sendPerformanceResult异常context为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }


        if ((StringUtils.isEmpty(type))) {
            type = TYPE_PERFORMANCE;

            // The switch is the "interfacePerformanceDisabled" key of the "featureswitch"
            // preferences, compared without case, so "TRUE" also disables sending.
            String intervalStr =
                    KVSwitcher.getSwitcherFromSharedPreferences("featureswitch",
                            "interfacePerformanceDisabled");
            if (intervalStr.equalsIgnoreCase("true")) {
                // disabled.
                try {
                    StatWrapper.onEvent(context, "推送监控",
                            "用户行为监控开关关闭");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        if (null != content) {
            // replaceAll takes a regex, so the pipe has to be escaped: "a|b|c" becomes "a_b_c".
            content = content.replaceAll("\\|", "_");
        }
        MelvilixParameters params = new MelvilixParameters();
        LoginInfoRequest request = new LoginInfoRequest();

        // 登录信息
        request.setUsername(com.baidu.commonlib.melvilix.util.Utils
                .getUserName(context));
        long ucid = com.baidu.commonlib.melvilix.util.Utils.getUcid(context);
        // A negative ucid is sent as 0, for example -1 becomes 0.
        request.setUserid(ucid < 0 ? 0 : ucid);

        request.setProduct("fc-mobile");
        request.setVersion(com.baidu.melvilix.util.ConfigEnvironAttributes
                .getAppVersionName(DataManager.getInstance().getContext()));
        request.setPlatform("Android");
        request.setPversion(Constants.PVERSION);
        request.setPhone(Constants.PHONE_TYPE);
        request.setType(type);
        request.setContent(content);

        // The request goes under "body", and the fixed "send_performance" entry is added next to
        // it.
        params.add("body", request);

        params.add("send_performance", "performance_str");
        LogUtil.I(type, content);
        // Any other kind of result is taken as success.
        Object result = ConnectionProxy.httpMelvilixMobileRequest(params, 170);
        if (result == null || result instanceof Integer
                || result instanceof ResHeader) {
            LogUtil.D("PerformanceThreadTask", "save push log error!");
            try {
                StatWrapper.onEvent(context, "推送监控",
                        "保存推送日志到服务器失败：" + type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
