/*
 * Drives the login sequence and reacts to the server's login-related replies. loginVerify stores
 * the current user and sends a verify command. A successful verify reply sends the login command.
 * A successful login reply copies the session ids onto the current user, saves the account id,
 * sends login_ready and sends a default message to each of today's conversations, recording each
 * send's seq in defaultMessageCacheArray for ChatMessageHandler to match. The login_ready reply
 * picks one of three success broadcasts from global flags, while failures and kickouts take the
 * app offline, mark visitors offline and broadcast. State is shared through GlobalVariable flags,
 * UmbrellaApplication.APP_STATUS and the AccountUtil current user.
 */
package com.baidu.businessbridge.controller.messagehandler;

import com.baidu.commonlib.melvilix.DataManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.bean.User;
import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.businessbridge.common.IMIDUtil;
import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.businessbridge.msg.command.LoginCommand;
import com.baidu.businessbridge.msg.command.LoginReadyCommand;
import com.baidu.businessbridge.msg.command.MsgRequestCommand;
import com.baidu.businessbridge.msg.command.VerifyCodeType;
import com.baidu.businessbridge.msg.command.VerifyCommand;
import com.baidu.commonlib.businessbridge.msg.parser.StausCode;
import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.businessbridge.msg.response.LoginResponse;
import com.baidu.businessbridge.msg.response.VerifyResponse;
import com.baidu.businessbridge.service.NetworkService;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.melvilix.api.ParseResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;

import java.util.Collections;
import java.util.List;

/**
 * 登录消息处理类
 */
public class LoginMessageHandler implements ReceivedMessageAble {

    private static final String TAG = "LoginPresenter";

    /**
     * Taken from the NetManager singleton in the constructor; used for every outgoing command and
     * to stop the network service.
     */
    private INetManager iNetManager;
    public static final String FLAG = "flag";
    public static final String LOGIN_SUCCESS = "LoginSuccess";// 登陆成功时的广播
    public static final String LOGIN_FAIL = "LoginFail";// 登陆失败时的广播
    public static final String LOGIN_SUCCESS_TO_ONLINE = "LoginSuccessToOnline";// 登陆成功后，启动在线时的广播
    public static final String LOGIN_FAIL_TO_ONLINE = "LoginFailToOnline";// 登陆失败后，启动在线时的广播
    public static final String RELOGIN_SUCCESS = "ReloginSuccess";// 重新登陆成功时的广播
    public static final String NETWORK_EXCEPTION = "NetWorkException";// 因网络异常或账号关闭引起离线
    public static final String KICK_OUT = "KickOut";// 被踢掉线

    public static final int PWD_ERROR = 2;
    public static final int OTHER_ERROR = 3;

    /**
     * Maps the seq returned by each default-message send to the recipient's uid. It is cleared at
     * each login and read, then removed, by ChatMessageHandler, both under a lock on this array.
     */
    public static SparseArray<Long> defaultMessageCacheArray = new SparseArray<Long>();

    public LoginMessageHandler() {
        iNetManager = NetManager.getInstance();
    }

    @Override
    public void onReceivedMessage(BaseResponse data) {
        // verify and login are matched on command alone, while login_ready also needs the user
        // super command; anything else other than kickout is ignored.
        if ("verify".equals(data.command)) { // 验证码
            getVerifyResponse(data);
        } else if ("login".equals(data.command)) { // 登录响应
            getLoginResponse(data);
        } else if ("user".equals(data.superCommand) && "login_ready".equals(data.command)) {
            LogUtil.V(TAG, "[]login_ready:" + data.code);
            // 登陆准备完毕
            // 判断code
            if (data.code == StausCode.SUCCESS) {
                GlobalVariable.isLoginSuccess = true;
                GlobalVariable.isOffLinePressed = false;
                UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.LOGIN_READLY;

                if (GlobalVariable.isManualSwitchToOnLine) {// 切换时碰上意外间断
                    Intent intent_to_onLine = new Intent();
                    intent_to_onLine.setAction(LOGIN_SUCCESS_TO_ONLINE);
                    if (UmbrellaApplication.context != null) {
                        UmbrellaApplication.context.sendBroadcast(intent_to_onLine);
                    }
                } else if (GlobalVariable.isRelogin) { // 意外间断，重新登录上
                    // Cleared first so that the next login_ready without a pending relogin is
                    // treated as a normal login.
                    GlobalVariable.isRelogin = false;
                    UIEvent.getInstance().notifications(
                            36898);
                    Intent intent_relogin = new Intent();
                    intent_relogin.setAction(RELOGIN_SUCCESS);
                    if (UmbrellaApplication.context != null) {
                        // Unlike the other two success broadcasts, this one is ordered, so
                        // receivers get it one at a time by priority and can stop it.
                        UmbrellaApplication.context.sendOrderedBroadcast(
                                intent_relogin, null);
                    }

                } else { // 正常登录
                    Intent intent = new Intent();
                    intent.setAction(LOGIN_SUCCESS);
                    if (UmbrellaApplication.context != null) {
                        UmbrellaApplication.context.sendBroadcast(intent);
                    }
                }
            } else {
                // A failed login_ready takes the app offline only when no login has succeeded
                // since loginVerify last reset the flag; otherwise the failure is ignored.
                if (!GlobalVariable.isLoginSuccess) {
                    UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.OFFLINE;
                    loginFailed();
                    iNetManager.stopNetworkService(UmbrellaApplication.context
                            .getString(R.string.auto_login_error));
                }
                // 登录失败
            }
        } else if ("kickout".equals(data.command)) {
            doKickout();
        }
    }

    /**
     * 验证用户名密码
     */
    public void loginVerify() {
        // Reset so that a later failing login_ready is handled as a real failure.
        GlobalVariable.isLoginSuccess = false;
        String userName = Utils.getUserName(UmbrellaApplication.getInstance());
        String password = Utils.getPassword(UmbrellaApplication.getInstance());
        User user = new User(userName, password);
        LogUtil.printLogToFile("登录："
                + UmbrellaApplication.USERNAME);
        user.isRememberPassword = true;
        user.isHide = false;
        user.vCode = "";
        user.userStatus = 1;

        // 为了消除主线程创建handler 创建Looper
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The current user must be set before the login reply arrives, because getLoginResponse
        // writes the session ids onto it.
        AccountUtil.getInstance().setNowUser(user);
        iNetManager.sendMessage(new VerifyCommand(VerifyCodeType.VerifyCodeLogin, 0, user.account, 0, 0));
    }

    /**
     * 获得验证响应
     *
     * @param data
     */
    private void getVerifyResponse(BaseResponse data) {
        VerifyResponse verifyResponse;
        // A response that is not already the typed class is wrapped so that its verify fields can
        // be read.
        if (data instanceof VerifyResponse) {
            verifyResponse = (VerifyResponse) data;
        } else {
            verifyResponse = new VerifyResponse(data);
        }
        switch (data.code) {
            case SUCCESS:
                LogUtil.I("getVerifyResponse", "=====verify success====");
                // 开始登录
                User user = new User(UmbrellaApplication.USERNAME,
                        UmbrellaApplication.PASSWORD);
                user.isRememberPassword = true;
                user.isHide = false;
                user.vCode = "";
                user.userStatus = 1;
                String vCode = verifyResponse.v_code; // 用户输入的vcode
                // Login follows a successful verify and carries the verify reply's url, time,
                // period and code.
                iNetManager.sendMessage(new LoginCommand(verifyResponse.v_url,
                        verifyResponse.v_time, verifyResponse.v_period, vCode, user));
                break;
            default:
                LogUtil.I("getVerifyResponse", "=====error code:" + data.code + "====");
                // A failure stops the network service before loginFailed broadcasts; loginFailed
                // also marks all visitors offline.
                UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.LOGINFAILD;
                iNetManager.stopNetworkService(UmbrellaApplication.context
                        .getString(R.string.auto_login_error));
                loginFailed();
                break;
        }
    }

    /**
     * 获得登录响应
     *
     * @param data
     */
    private void getLoginResponse(BaseResponse data) {
        LoginResponse response;
        if (data instanceof LoginResponse) {
            response = (LoginResponse) data;
        } else {
            response = new LoginResponse(data);
        }

        switch (response.code) {
            case SUCCESS:
                LogUtil.I("getLoginResponse", "====success===");
                // These writes go onto the user stored by loginVerify.
                AccountUtil.getInstance().getNowUser().imid = response.imid;
                AccountUtil.getInstance().getNowUser().subid = response.subid;
                AccountUtil.getInstance().getNowUser().sessionId = response.sessionid;
                AccountUtil.getInstance().getNowUser().siteId = response.siteid;
                AccountUtil.getInstance().getNowUser().versionType = response.versionType;
                // The imid is saved as a decimal string, so 12345 becomes "12345".
                // getDefaultSendMessage parses it back to a long during loginSuccess, so this save
                // must come first.
                Utils.saveSharedPreferencesValue(UmbrellaApplication.context,
                        "business_account_id", Integer.valueOf(response.imid).toString());
                loginSuccess();
                break;
            default:
                LogUtil.I("getLoginResponse", "=====error code:" + response.code + "====");
                UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.LOGINFAILD;
                iNetManager.stopNetworkService(UmbrellaApplication.context
                        .getString(R.string.auto_login_error));
                loginFailed();
                break;
        }

    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.LOGIN_READLY;
        AccountUtil.getInstance().getNowUser().lastLoginTime = System.currentTimeMillis();
        // login_ready is requested before the default messages are sent; its reply is handled in
        // onReceivedMessage.
        NetManager.getInstance().sendMessage(new LoginReadyCommand());

        //每次登录出初始化defaultMessageCacheArray
        //以防每次登录都发送消息
        synchronized (defaultMessageCacheArray) {
            // Clearing drops seq entries from an earlier login, so late acknowledgements for them
            // find no visitor and change nothing.
            defaultMessageCacheArray.clear();
        }

        /*
         * 每次登录之后，给当天聊天的客户发送默认消息
		 */
        ConversationDao mDao = new ConversationDao();
        List<Conversation> conversations = mDao.getAllConversation();
        // The loop stops at the first conversation not dated today, so only the run of today's
        // conversations at the head of the sorted list gets the message. For example, a list dated
        // today, today, yesterday, today sends two messages.
        Collections.sort(conversations);
        int count = conversations.size();
        String currentTime = Utils.currDay();
        // One message object is built once, and its recipient fields are overwritten for each
        // conversation.
        ChatInformation message = getDefaultSendMessage();
        for (int i = 0; i < count; i++) {// 倒时序发起聊天
            Conversation tempConversation = conversations.get(i);
            String conversationTime = DateUtil.longToStringTime(Long.parseLong(tempConversation.getMsgCtime()), "yyyy-MM-dd");
            if (currentTime.equals(conversationTime)) {//非当日会话则不需要发送消息
                long oppositeUid = tempConversation.getOppositeUid();
                message.to = oppositeUid;
                message.setOppositeUid(oppositeUid);
                MsgRequestCommand mMsgRequestCommand = new MsgRequestCommand(oppositeUid, message, true);
                int seq = NetManager.getInstance().sendMessage(mMsgRequestCommand);
                // This seq is the key ChatMessageHandler looks up in the acknowledgement to mark
                // this visitor online or offline.
                defaultMessageCacheArray.put(seq, oppositeUid);
            } else {
                break;
            }
        }
    }

    /**
     * 获得登录成功发送的默认消息
     *
     * @return ChatInformation
     */
    private ChatInformation getDefaultSendMessage() {
        ChatInformation information = null;
        // Returns null when there is no current user.
        if (null == AccountUtil.getInstance().getNowUser()) {
            return null;
        }

        // The sender id comes from the account id saved by getLoginResponse; Long.parseLong throws
        // if no number is stored there.
        long from = Long.parseLong(Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                "business_account_id"));

        // From and to are passed as 0; the sender is set on the ChatInformation below, and
        // loginSuccess sets the recipient for each conversation.
        MessageChat messageChat = MessageChat.makeSendMessage(
                /*from*/0, /*to*/0, UmbrellaApplication.getInstance().getString(
                        R.string.businessbridge_default_message),
                3, 4, 0);
        information = new ChatInformation();
        information.setDisplayMsg(messageChat.getDisplayMsg());
        information.from = from; // 发出的IMID
        information.subid = IMIDUtil.getSubId(from); // 发出的subid
        information.time = messageChat.getMsgCtime();// 时间
        information.type = messageChat.getMsgType(); // 消息类型
        information.waitack = 120; // 2分钟
        information.setMsgBody(messageChat.getDisplayMsg());
        information.setHeadURL(messageChat.getHeadURL());
        information.setSentStatus(messageChat.getSentStatus());
        information.setMsgCtime(messageChat.getMsgCtime());
        information.setDisplayTime(messageChat.getDisplayTime());
        information.setThumbnailUrl(messageChat.getThumbnailUrl());
        information.setDisplayMsgType(messageChat.getDisplayMsgType());
        information.setDisplayImageType(messageChat.getDisplayImgType());
        information.setMsgInOut(messageChat.isInOut());
        information.setMsgType(messageChat.getMsgType());
        return information;
    }


    /**
     * 被踢操作
     */
    private void doKickout() {
        LogUtil.I("doKickout", "===kick out===");
        // The app is marked offline and the network service stopped before the notification and
        // KICK_OUT broadcast go out.
        UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.OFFLINE;
        NetworkService.stopNetworkService("doKickout");
        GlobalVariable.isLoginSuccess = false;
        GlobalVariable.isOffLinePressed = true;
        UIEvent.getInstance().notifications(
                8);
        Intent intent = new Intent();
        intent.setAction(KICK_OUT);
        if (UmbrellaApplication.context != null) {
            UmbrellaApplication.context.sendBroadcast(intent);
        }

        //离线则需要设置访客为离线状态
        ParseResponse.setAllVisitorsOffline();
        // In the background, the dialog is deferred by setting DataManager.isShowKickOutDialog. In
        // the foreground, it is shown at once with a single confirm button and no click action.
        if (!isRunningForeground()) {
            DataManager.isShowKickOutDialog = true;
        } else {
            final Context context = UmbrellaApplication.getInstance();

            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = context.getString(R.string.title_dialog_title);
            parameter.content = context.getString(R.string.dialog_msg_kickout);
            parameter.setLeftButton(context.getString(R.string.yes),null);
            UmbrellaDialogManager.showDialogInApp(parameter);
        }
    }

    private void loginFailed() {
        //登录失败则需要设置访客为离线状态
        ParseResponse.setAllVisitorsOffline();
        // A failure during a manual switch to online gets its own broadcast, so that flow can be
        // told apart from a plain login failure.
        if (GlobalVariable.isManualSwitchToOnLine) {
            Intent intent_on_line_fail = new Intent();
            intent_on_line_fail.setAction(LOGIN_FAIL_TO_ONLINE);
            if (UmbrellaApplication.context != null) {
                UmbrellaApplication.context.sendBroadcast(intent_on_line_fail);
            }
        } else {
            Intent intent_login_fail = new Intent();
            intent_login_fail.setAction(LOGIN_FAIL);
            if (UmbrellaApplication.context != null) {
                UmbrellaApplication.context.sendBroadcast(intent_login_fail);
            }
        }
    }

    /**
     * 查看当前应用是否处于前台
     * @return boolean
     */
    private boolean isRunningForeground() {
        Context context = UmbrellaApplication.getInstance();
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String packagename = getPackageName(context);
        LogUtil.D(TAG, "packageName=" + packagename);
        // Return a list of the tasks that are currently running,
        // with the most recent being first and older ones after in order.
        // Taken 1 inside get means, we only want the most recent task, since it is the one on the front.
        if (am != null) {
            // Only one task is requested. The app counts as foreground when that task's top
            // activity belongs to this package; a null ActivityManager or an empty list counts as
            // background.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList.size() > 0) {
                if (packagename.equals(taskList.get(0).topActivity.getPackageName())) {
                    LogUtil.D(TAG, "---> isRunningForeGround");
                    return true;
                }
            }
        }
        LogUtil.D(TAG, "---> isRunningBackGround");
        return false;
    }

    /**
     * The returned name is compared with the top task's package in isRunningForeground.
     */
    public String getPackageName(Context context) {
        return context.getPackageName();
    }
}
