/*
 * Drives the login handshake with the server and reacts to being kicked out. loginVerify sends a
 * verify command; a successful verify reply triggers a login command built from the returned
 * v_url, v_time, v_period and v_code; a successful login reply stores the session ids on the
 * current user and calls loginSuccess, which sends login_ready and greets today's visitors; the
 * login_ready reply then sets the global login flags and broadcasts the outcome. Failing steps set
 * the app status and broadcast a failure through loginFailed. GlobalVariable flags and
 * defaultMessageCacheArray are shared with other handlers.
 */
package com.baidu.commonlib.businessbridge.controller.messagehandler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.commonlib.R;
import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.bean.User;
import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.commonlib.businessbridge.common.IMIDUtil;
import com.baidu.commonlib.businessbridge.controller.INetManager;
import com.baidu.commonlib.businessbridge.controller.NetManager;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.commonlib.businessbridge.msg.command.LoginCommand;
import com.baidu.commonlib.businessbridge.msg.command.LoginReadyCommand;
import com.baidu.commonlib.businessbridge.msg.command.MsgRequestCommand;
import com.baidu.commonlib.businessbridge.msg.command.VerifyCodeType;
import com.baidu.commonlib.businessbridge.msg.command.VerifyCommand;
import com.baidu.commonlib.businessbridge.msg.parser.StausCode;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.businessbridge.msg.response.LoginResponse;
import com.baidu.commonlib.businessbridge.msg.response.VerifyResponse;
import com.baidu.commonlib.businessbridge.service.NetworkService;
import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.ParseResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;

import java.util.Collections;
import java.util.List;

public class LoginMessageHandler implements ReceivedMessageAble {
    private static final String TAG = "LoginPresenter";

    /**
     * Maps the sequence number returned by sendMessage for each welcome message to the recipient
     * visitor's uid; ChatMessageHandler reads and deletes entries as acks arrive. The clear in
     * loginSuccess and the reads in ChatMessageHandler both synchronize on this array.
     */
    public static SparseArray<Long> defaultMessageCacheArray = new SparseArray<Long>();

    /**
     * Intent actions broadcast after a fresh login and after a kick-out.
     */
    public static final String LOGIN_SUCCESS = "LoginSuccess";
    public static final String KICK_OUT = "KickOut";

    private INetManager iNetManager;//登录链接管理

    public static final String NETWORK_EXCEPTION = "NetWorkException";
    public static final String FLAG = "flag";
    public static final int PWD_ERROR = 2;
    public static final int OTHER_ERROR = 3;
    /**
     * RELOGIN_SUCCESS and LOGIN_SUCCESS_TO_ONLINE are broadcast on login_ready success;
     * LOGIN_FAIL_TO_ONLINE and LOGIN_FAIL come from loginFailed.
     */
    public static final String RELOGIN_SUCCESS = "ReloginSuccess";
    public static final String LOGIN_SUCCESS_TO_ONLINE="LoginSuccessToOnline";
    public static final String LOGIN_FAIL_TO_ONLINE="LoginFailToOnline";
    public static final String LOGIN_FAIL="LoginFail";

    public LoginMessageHandler() {
        iNetManager = NetManager.getInstance();
    }

    @Override
    public void onReceivedMessage(BaseResponse response) {
        // Dispatch is by command: verify and login replies continue the handshake, login_ready
        // under super-command user finishes it, kickout forces offline; other commands are
        // ignored.
        if ("verify".equals(response.command)) {
            getVerifyResponse(response);
        } else if ("login".equals(response.command)) {
            getLoginResponse(response);
        } else if ("user".equals(response.superCommand)
                && "login_ready".equals(response.command)) {
            LogUtil.V(TAG, "[]login_ready:" + response.code);
            // A failing login_ready counts as a login failure only while no login has succeeded
            // yet.
            if (response.code != StausCode.SUCCESS) {
                if (!GlobalVariable.isLoginSuccess) {// 仅在尚未登录成功时按登录失败处理
                    DataManager.getInstance().setAppStatus(AppStatus.OFFLINE);
                    loginFailed();
                    iNetManager.stopNetworkService(DataManager.getInstance().getContext().getString(R.string.auto_login_error));
                }
            } else {
                // isLoginSuccess set here is what later login_ready failures check.
                GlobalVariable.isLoginSuccess = true;
                GlobalVariable.isOffLinePressed = false;
                DataManager.getInstance().setAppStatus(AppStatus.LOGIN_READLY);
                // Exactly one broadcast goes out, chosen in this order: manual switch to online,
                // then relogin, then fresh login. isRelogin is reset here, while
                // isManualSwitchToOnLine is left unchanged.
                if (GlobalVariable.isManualSwitchToOnLine) {// 用户手动切换在线成功
                    Intent intent = new Intent();
                    intent.setAction(LOGIN_SUCCESS_TO_ONLINE);
                    if (DataManager.getInstance().getContext() != null) {
                        DataManager.getInstance().getContext().sendBroadcast(intent);
                    }
                } else if (GlobalVariable.isRelogin) {
                    GlobalVariable.isRelogin = false;
                    UIEvent.getInstance().notifications(36898);

                    Intent intent = new Intent();
                    intent.setAction(RELOGIN_SUCCESS);
                    if (DataManager.getInstance().getContext() != null) {
                        // Sent as an ordered broadcast with no receiver permission, so receivers
                        // get it one at a time by priority.
                        DataManager.getInstance().getContext().sendOrderedBroadcast(intent, null);
                    }
                } else {// 新登录用户
                    Intent intent = new Intent();
                    intent.setAction(LOGIN_SUCCESS);
                    if (DataManager.getInstance().getContext() != null) {
                        DataManager.getInstance().getContext().sendBroadcast(intent);
                    }
                }
            }
        } else if ("kickout".equals(response.command)) {//KICK_OUT
            doKickout();
        }

    }

    /**
     * 发起登录验证
     */
    public void loginVerify() {
        // Resetting isLoginSuccess makes a login_ready failure during this attempt count as a
        // login failure. The user is stored in AccountUtil so getLoginResponse can later fill in
        // its session ids.
        GlobalVariable.isLoginSuccess = false;
        final User user = new User(Utils.getUserName(DataManager.getInstance().getContext()), Utils.getPassword(DataManager.getInstance().getContext()));
        LogUtil.printLogToFile("登录：" + DataManager.getInstance().getUserName());
        user.isRememberPassword = true;
        user.isHide = false;
        user.vCode = "";
        user.userStatus = 1;
        // Looper.prepare throws if the thread already has a Looper, hence the check; it gives a
        // worker thread a Looper for code that needs one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        AccountUtil.getInstance().setNowUser(user);
        long tmp = 0;
        // Only the account name goes into the verify request; the password is first passed on in
        // the login command.
        iNetManager.sendMessage(new VerifyCommand(VerifyCodeType.VerifyCodeLogin, 0, user.account, 0, tmp));
    }

    private void getVerifyResponse(BaseResponse response) {
        VerifyResponse verifyResponse;
        // A generic response is wrapped so the v_ fields can be read either way.
        if (response instanceof VerifyResponse) {
            verifyResponse = (VerifyResponse) response;
        } else {
            verifyResponse = new VerifyResponse(response);
        }
        // On success a new User is built from DataManager's stored name and password, not the one
        // in AccountUtil. Any other code sets LOGINFAILD, stops the network service with the
        // auto-login error text and calls loginFailed.
        switch (response.code) {
            case SUCCESS:
                LogUtil.I("getVerifyResponse", "=====verify success====");
                User user_login = new User(DataManager.getInstance().getUserName(), DataManager.getInstance().getPassword());
                user_login.isRememberPassword = true;
                user_login.isHide = false;
                user_login.vCode = "";
                user_login.userStatus = 1;
                String u_code = verifyResponse.v_code;
                iNetManager.sendMessage(new LoginCommand(verifyResponse.v_url, verifyResponse.v_time, verifyResponse.v_period, u_code, user_login));
                break;
            default:
                LogUtil.I("getVerifyResponse", "=====error code:" + response.code + "====");
                DataManager.getInstance().setAppStatus(AppStatus.LOGINFAILD);
                iNetManager.stopNetworkService(DataManager.getInstance().getContext().getString(R.string.auto_login_error));
                loginFailed();
                break;
        }
    }

    private void getLoginResponse(BaseResponse response) {
        LoginResponse loginResponse;
        // A generic response is wrapped so the session fields can be read either way.
        if (response instanceof LoginResponse) {
            loginResponse = (LoginResponse) response;
        } else {
            loginResponse = new LoginResponse(response);
        }
        if (loginResponse.code == StausCode.SUCCESS) {
            // 登录成功
            LogUtil.I("getLoginResponse", "====success===");
            // These writes go to the user that loginVerify stored in AccountUtil.
            AccountUtil.getInstance().getNowUser().imid = loginResponse.imid;
            AccountUtil.getInstance().getNowUser().subid = loginResponse.subid;
            AccountUtil.getInstance().getNowUser().sessionId = loginResponse.sessionid;
            AccountUtil.getInstance().getNowUser().siteId = loginResponse.siteid;
            AccountUtil.getInstance().getNowUser().versionType = loginResponse.versionType;

            // Saves the imid as the account id that getDefaultSendMessage reads back. It is cast
            // to int first: an imid of 12345 is saved as "12345", while one beyond int range keeps
            // only its low 32 bits.
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),"business_account_id", Integer.valueOf((int)loginResponse.imid).toString());

            loginSuccess();
        } else {
            LogUtil.I("getLoginResponse", "=====error code:" + loginResponse.code
                    + "====");
            DataManager.getInstance().setAppStatus(AppStatus.LOGINFAILD);
            iNetManager.stopNetworkService(DataManager.getInstance().getContext().getString(R.string.auto_login_error));
            loginFailed();
        }
    }

    /**
     * 登录成功后的处理
     */
    private void loginSuccess() {
        // login_ready is sent before visitors are greeted; the server's reply to it is handled in
        // onReceivedMessage.
        DataManager.getInstance().setAppStatus(AppStatus.LOGIN_READLY);
        User user = AccountUtil.getInstance().getNowUser();
        user.lastLoginTime = System.currentTimeMillis();
        NetManager.getInstance().sendMessage(new LoginReadyCommand());
        // Clearing before the loop drops entries from an earlier login, so only this pass's
        // sequence numbers map to visitors.
        synchronized (defaultMessageCacheArray) {
            defaultMessageCacheArray.clear();
        }
        List<Conversation> conversationList = new ConversationDao().getAllConversation();
        // The order comes from Conversation's natural ordering; the loop stops at the first
        // conversation whose message date is not today, so only the leading run of today's
        // conversations is greeted.
        Collections.sort(conversationList);
        int size = conversationList.size();
        String today = Utils.currDay();
        ChatInformation chatMessage = getDefaultSendMessage();
        // 只向今日有会话的访客发送默认消息
        for (int i = 0; i < size; i++) {
            Conversation tmp = conversationList.get(i);
            // The message time is parsed as a long and formatted as yyyy-MM-dd before comparing; a
            // non-numeric value makes Long.parseLong throw.
            if (!today.equals(DateUtil.longToStringTime(Long.parseLong(tmp.getMsgCtime()), "yyyy-MM-dd"))) {
                break;
            }
            long oppositeUid = tmp.getOppositeUid();
            // The same ChatInformation object is retargeted on each pass, its to field and
            // opposite uid overwritten before each send.
            chatMessage.to = oppositeUid;
            chatMessage.setOppositeUid(oppositeUid);
            MsgRequestCommand messageCommand = new MsgRequestCommand(oppositeUid, chatMessage, true);
            int seq = NetManager.getInstance().sendMessage(messageCommand);
            // This seq is the key ChatMessageHandler uses to find the visitor when the ack
            // arrives.
            defaultMessageCacheArray.put(seq, oppositeUid);
        }
    }

    // 构造默认欢迎消息
    private ChatInformation getDefaultSendMessage() {
        if (AccountUtil.getInstance().getNowUser() == null) {
            return null;
        }
        // The own uid is the business_account_id saved in getLoginResponse; a missing or
        // non-numeric value makes Long.parseLong throw.
        long uid = Long.parseLong(Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "business_account_id"));// 自己的Uid
        // Builds a template outgoing message with the default welcome text, then copies its
        // display and status fields into a ChatInformation sent from this account; loginSuccess
        // fills in the recipient for each visitor.
        MessageChat chatInformation = MessageChat.makeSendMessage(0, 0, DataManager.getInstance().getContext().getString(R.string.businessbridge_default_message), 3, 4, 0);
        ChatInformation cInfo = new ChatInformation();
        cInfo.setDisplayMsg(chatInformation.getDisplayMsg());
        cInfo.from = uid;
        cInfo.subid = IMIDUtil.getSubId(uid);
        cInfo.time = chatInformation.getMsgCtime();
        cInfo.type = chatInformation.getMsgType();
        cInfo.waitack = 120;
        cInfo.setMsgBody(chatInformation.getDisplayMsg());
        cInfo.setHeadURL(chatInformation.getHeadURL());
        cInfo.setSentStatus(chatInformation.getSentStatus());
        cInfo.setMsgCtime(chatInformation.getMsgCtime());
        cInfo.setDisplayTime(chatInformation.getDisplayTime());
        cInfo.setThumbnailUrl(chatInformation.getThumbnailUrl());
        cInfo.setDisplayMsgType(chatInformation.getDisplayMsgType());
        cInfo.setDisplayImageType(chatInformation.getDisplayImgType());
        cInfo.setMsgInOut(chatInformation.isInOut());
        cInfo.setMsgType(chatInformation.getMsgType());
        return cInfo;
    }

    /*** 被踢下线的处理 ***/
    private void doKickout() {
        LogUtil.I("doKickout", "===kick out===");
        // Goes offline and stops the service, clears isLoginSuccess and sets isOffLinePressed,
        // notifies the UI and broadcasts KICK_OUT, then marks all visitors offline before telling
        // the user.
        DataManager.getInstance().setAppStatus(AppStatus.OFFLINE);
        NetworkService.stopNetworkService("doKickout");
        GlobalVariable.isLoginSuccess = false;
        GlobalVariable.isOffLinePressed = true;
        UIEvent.getInstance().notifications(8);

        Intent intent = new Intent();
        intent.setAction(KICK_OUT);
        if (DataManager.getInstance().getContext() != null) {
            DataManager.getInstance().getContext().sendBroadcast(intent);
        }

        ParseResponse.setAllVisitorsOffline();
        // The dialog is shown only when this app's activity is on top; otherwise
        // DataManager.isShowKickOutDialog records that it was not shown.
        if (isRunningForeground()) {
            Context context = DataManager.getInstance().getContext();
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = context.getString(R.string.title_dialog_title);
            parameter.content = context.getString(R.string.dialog_msg_kickout);
            parameter.setLeftButton(context.getString(R.string.yes), null);
            UmbrellaDialogManager.showDialogInApp(parameter);

        } else {
            DataManager.isShowKickOutDialog = true;
        }
    }

    private void loginFailed() {
        // Visitors are marked offline first, then one failure broadcast goes out:
        // LOGIN_FAIL_TO_ONLINE after a manual switch to online, LOGIN_FAIL otherwise.
        ParseResponse.setAllVisitorsOffline();

        if (GlobalVariable.isManualSwitchToOnLine) {// 手动 切换在线，Toast
            Intent intent = new Intent();
            intent.setAction(LOGIN_FAIL_TO_ONLINE);
            if (DataManager.getInstance().getContext() != null) {
                DataManager.getInstance().getContext().sendBroadcast(intent);
            }
        }else{
            Intent intent = new Intent();
            intent.setAction(LOGIN_FAIL);
            if (DataManager.getInstance().getContext() != null) {
                DataManager.getInstance().getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * Compares the package of the top activity in the most recent task from getRunningTasks(1)
     * with this app's package; returns false when the ActivityManager is null or no task is
     * listed.
     */
    private boolean isRunningForeground()
    {
        ActivityManager am = (ActivityManager) DataManager.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName(DataManager.getInstance().getContext());
        LogUtil.D(TAG, "packageName="+packageName);
        if (am != null)
        {
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks.size() > 0)
            {
                String topActivityClassName=tasks.get(0).topActivity.getPackageName();
                //判断栈顶Activity所在包名是否与本应用包名相同。
                if(packageName.equals(topActivityClassName))
                {
                    LogUtil.D(TAG, "---> isRunningForeGround");
                    return true;
                }
            }
        }
        LogUtil.D(TAG, "---> isRunningBackGround");
        return false;
    }
    public String getPackageName(Context context)
    {
        return context.getPackageName();
    }
}
