/*
 * Runs an assistant chat screen. It sends user text, images and commands to either the AI service
 * or a human agent, polls for replies, starts and cancels human sessions, and keeps local chat
 * history. It owns one sub-presenter for each server call and forwards their callbacks to the
 * EmishuView when a view is set. History work runs as MessageTask jobs on new threads, and
 * onSuccess handles the results of task types 1 (save), 2 (load) and 3 (update). serviceType
 * decides between AI and human sending, while state 3, set from outside, blocks the guarded
 * polling start. Page paths decide the refer code and the Melvilix flag sent with requests.
 */
package app.zenvedor;

import android.content.Context;
import android.text.TextUtils;

import app.callback5.ProgressCallback;
import app.message.MessageTask;
import app.secretary.AnswerEvaluatePresent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.zenvedor.bean.EmiContentBean;
import com.baidu.zenvedor.bean.MessageBean;
import com.baidu.zenvedor.bean.RequestAdata;
import com.baidu.emishu.msg.bean.CancelWaitingRequest;
import com.baidu.emishu.msg.bean.CustomStatusResponse;
import com.baidu.emishu.msg.bean.PollMsgResponse;
import com.baidu.emishu.msg.bean.PollPushMsgRequest;
import com.baidu.emishu.msg.bean.PushMsgResponse;
import com.baidu.emishu.msg.bean.SessionBuildAndCustomStatusRequest;
import com.baidu.emishu.msg.bean.SessionBuildResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import app.view.EmishuView;
import com.baidu.emishu.msg.bean.ChatState;

public class ZenvedorChatPresenter extends UmbrellaBasePresent {

    public static final String TAG = "a";

    /**
     * Message type codes. A TYPE_COMMAND message sends its command text instead of its content,
     * and TYPE_FC_UNREAD adds the unread extra to the AI request's adata.
     */
    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_COMMAND = 101;

    public static final int TYPE_FC_UNREAD = 103;

    public static final int MAX_HISTORY_SIZE = 15;

    public static final int PAGE_SIZE = 5;

    public static final String REGION_CODE = "IR";

    /**
     * Prefixes that isMelvilixPage tests page paths against.
     */
    public static final String MELVILIX_UI_PACKAGE = "com.baidu.melvilix.mobile.ui";

    public static final String DATA_REPORT_ACTIVITY = "com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity";

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the least gap shouldSayHi needs between two greetings.
     */
    public static final long TWO_HOURS_MS = 2 * 60 * 60 * 1000L;

    /**
     * Each network callback below returns early when this is null.
     */
    public EmishuView view;

    public PushMsgPresenter pushRequester;

    public CustomStatusPresenter customStatusRequester;

    public SessionBuildPresenter sessionBuilder;

    public PollMsgPresenter pollRequester;

    public CancelWaitingPresenter cancelRequester;

    public AnswerEvaluatePresent messageSender;

    public List<MessageBean> messages;

    /**
     * In-memory copy of the last question saved in preferences. getLastQuestion fills it on first
     * read.
     */
    public String lastQuestion;

    public String transferText;

    /**
     * Starts as AI service. getConversationType and the is* checks read it, so setServiceType
     * changes where sendMessage routes text.
     */
    public ChatState serviceType = ChatState.AI_SERVICE;

    /**
     * Set only through setState. The value 3 is the one that isPollAllowed and
     * isHumanServiceEnabled treat as blocking.
     */
    public int state;

    /**
     * Fixed at construction. It decides whether the data report activity counts as a Melvilix
     * page.
     */
    public final boolean datacenterReport;

    /**
     * A progress event forwards only the request id. A chunk first marks that request finished on
     * the view and then hands over the response, in that order.
     */
    public ProgressCallback<PushMsgResponse> pushCallback = new ProgressCallback<PushMsgResponse>() {
        @Override
        public void onProgress(long requestId, long contentLength) {
            if (view == null) {
                return;
            }
            view.onPushProgress(requestId);
        }

        @Override
        public void onChunk(long requestId, PushMsgResponse response) {
            if (view == null) {
                return;
            }
            view.onPushFinished(requestId);
            view.onPushResponse(response);
        }
    };

    public NetCallBack<CustomStatusResponse> customStatusCallback = new NetCallBack<CustomStatusResponse>() {
        @Override
        public void onReceivedData(CustomStatusResponse data) {
            if (view == null) {
                return;
            }
            view.onCustomStatusReceived(data);
        }

        @Override
        public void onReceivedDataFailed(long networkCode) {
            if (view == null) {
                return;
            }
            view.onCustomStatusFailed(networkCode);
        }
    };

    /**
     * Failures from session building and from polling both end in the same view.onRequestFailed.
     */
    public NetCallBack<SessionBuildResponse> sessionBuildCallback = new NetCallBack<SessionBuildResponse>() {
        @Override
        public void onReceivedData(SessionBuildResponse data) {
            if (view == null) {
                return;
            }
            view.onSessionBuilt(data);
        }

        @Override
        public void onReceivedDataFailed(long networkCode) {
            if (view == null) {
                return;
            }
            view.onRequestFailed(networkCode);
        }
    };

    public NetCallBack<PollMsgResponse> pollCallback = new NetCallBack<PollMsgResponse>() {
        @Override
        public void onReceivedData(PollMsgResponse data) {
            if (view == null) {
                return;
            }
            view.onPollResponse(data);
        }

        @Override
        public void onReceivedDataFailed(long networkCode) {
            if (view == null) {
                return;
            }
            view.onRequestFailed(networkCode);
        }
    };

    /**
     * Each request sub-presenter gets its own callback above. The cancel-waiting and evaluation
     * presenters get null, so their results are not reported back here.
     */
    public ZenvedorChatPresenter(EmishuView view, boolean datacenterReport) {
        this.view = view;
        this.datacenterReport = datacenterReport;
        pushRequester = new PushMsgPresenter(pushCallback);
        customStatusRequester = new CustomStatusPresenter(customStatusCallback);
        sessionBuilder = new SessionBuildPresenter(sessionBuildCallback);
        pollRequester = new PollMsgPresenter(pollCallback);
        cancelRequester = new CancelWaitingPresenter(null);
        messageSender = new AnswerEvaluatePresent(null);
    }

    /**
     * Compares the absolute difference, so argument order does not matter. The limit is 15 * 60 *
     * 1000 = 900,000 ms, and exactly 15 minutes gives false.
     */
    public static boolean isOverFifteenMinutes(long currentTime, long messageTime) {
        return Math.abs(currentTime - messageTime) > 15 * 60 * 1000;
    }

    /**
     * Labels are chosen against the start of today. Times after it show only the hour and minute.
     * Times up to 24 h before it are labelled yesterday and times up to 48 h before it the day
     * before. Older times get the full date. For example, with today starting at 00:00, a message
     * at 23:00 the previous evening is 1 h back and shows "昨天 23:00". If formatting throws, the
     * result is an empty string.
     */
    public static String formatMessageTime(long messageTime) {
        SimpleDateFormat formatter;
        long toToday = messageTime - todayStartMillis();
        if (toToday > 0) {
            formatter = new SimpleDateFormat("HH:mm");
        } else if (Math.abs(messageTime - todayStartMillis()) < 24 * 60 * 60 * 1000) {
            formatter = new SimpleDateFormat("昨天 HH:mm");
        } else if(Math.abs(messageTime - todayStartMillis()) < 2 * 24 * 60 * 60 * 1000){
            formatter = new SimpleDateFormat("前天 HH:mm");
        } else {
            formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm");
        }
        try {
            return formatter.format(new Date(messageTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Midnight of the current day in the default time zone.
     */
    public static long todayStartMillis() {
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Updates the cache and writes the same per-user key that getLastQuestion reads, which is
     * "last_question_info_key" followed by the ucid.
     */
    public void saveLastQuestion(String lastQuestion) {
        this.lastQuestion = lastQuestion;
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                "last_question_info_key" + Utils.getUcid(DataManager.getInstance().getContext()),
                lastQuestion);
    }

    /**
     * 保存聊天内容
     * @param message 聊天内容
     */
    public void saveMessage(MessageBean message) {
        // A null message is ignored. Otherwise a type 1 task saves it, and onSuccess case 1
        // reports the outcome.
        if(message != null) {
            ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                    this, 1, message));
        }
    }

    /**
     * 保存已发送的冒泡信息
     */
    public final void markSayHi(Context context, String pagePath) {
        boolean isMelviLixPage = isMelvilixPage(pagePath);
        long currentSayHiTime = System.currentTimeMillis();
        // The greeting time is stored under "ZenvedorSayHiTime" with the page kind, "true" or
        // "false", as the key. This is the same pair shouldSayHi reads back.
        Utils.saveSharedPreferencesValue(context, "ZenvedorSayHiTime",
                String.valueOf(isMelviLixPage), String.valueOf(currentSayHiTime));
        DataManager.getInstance().setZenvedorHasSayHi(isMelviLixPage, true);
    }

    /**
     * 发送AI消息
     * @return 任务id
     */
    public final long sendAiMessage(Context context, String msg, String pageName, int type) {
        // -2 marks a rejected call. On success the result is the request id from
        // submitPushRequest.
        if (context == null || msg == null) {
            return -2L;
        }
        String sessionId = DataManager.getInstance().getSessionID();
        String fcUnreadStr = null;
        // Only TYPE_FC_UNREAD messages carry the extra unread data. For every other type, null
        // goes into adata.
        if (type == TYPE_FC_UNREAD) {
            fcUnreadStr = RequestAdata.FCUnreadMsgExtra.inflate2str(context);
        }
        String adata = RequestAdata.inflate2str(context, sessionId, currentTimeCode(),
                isMelvilixPage(pageName), pageName, type, fcUnreadStr);
        PollPushMsgRequest pushMsgRequest = new PollPushMsgRequest();
        // AI pushes use request type 0, while sendHumanMessage uses 1. The message's own type
        // travels inside adata.
        pushMsgRequest.type = 0;
        pushMsgRequest.sessionId = sessionId;
        pushMsgRequest.deviceId = Utils.getUuid(context);
        pushMsgRequest.content = msg;
        pushMsgRequest.adata = adata;
        pushMsgRequest.refer = getReferCode(pageName);
        return submitPushRequest(pushMsgRequest);
    }

    /**
     * 发送问候语
     */
    public long sendWelcomeMessage(Context context, String pagePath) {
        // Melvilix pages only record the greeting. Other pages also show a local greeting bubble
        // when a view is attached. No request is sent, so the result is always 0.
        if (!shouldSayHi(context, pagePath)) {
            return 0L;
        }
        boolean isMelviLixPage = isMelvilixPage(pagePath);
        if (isMelviLixPage) {
            markSayHi(context, pagePath);
            return 0L;
        } else {
            markSayHi(context, pagePath);
            if (view != null) {
                EmiContentBean emiContentBean = new EmiContentBean();
                emiContentBean.userId = Utils.getUcid(context);
                emiContentBean.datatime = System.currentTimeMillis();
                emiContentBean.type = 0;
                emiContentBean.customType = 2;
                emiContentBean.setIsLeft(true);
                emiContentBean.setIsSuccess(true);
                EmiContentBean.EmiContentElement emiContentElement = new EmiContentBean.EmiContentElement();
                emiContentElement.type = 1;
                emiContentElement.arg1 = "您好!我是您的私人商务助理,随时为您服务!";
                emiContentBean.data = new ArrayList<EmiContentBean.EmiContentElement>();
                emiContentBean.data.add(emiContentElement);
                view.showEmiContent(emiContentBean);
            }
            return 0L;
        }
    }

    /**
     * 评价
     */
    public void sendMessageStatus(String sessionId, int action) {
        messageSender.submitHsEvaluate(sessionId, action, 2);
    }

    public long sendRawMessage(String content, int action, int contentType, String pagePath, int type) {
        // Empty or null content gives -2. Otherwise the returned id is the same nanoTime value
        // handed to pushBase64Image.
        if (TextUtils.isEmpty(content)) {
            return -2L;
        }
        long requestId = nowNanos();
        String sessionId = DataManager.getInstance().getSessionID();
        String adata = RequestAdata.inflate2str(DataManager.getInstance().getContext(),
                sessionId, currentTimeCode(), isMelvilixPage(pagePath), pagePath, type, null);
        PollPushMsgRequest pushMsgRequest = new PollPushMsgRequest();
        // Unlike the text senders, the caller's type is the request type. The content goes to
        // pushBase64Image rather than into the request.
        pushMsgRequest.type = type;
        pushMsgRequest.contentType = contentType;
        pushMsgRequest.action = action;
        pushMsgRequest.sessionId = sessionId;
        // Uses DataManager's context, because this method takes no Context argument.
        pushMsgRequest.deviceId = Utils.getUuid(DataManager.getInstance().getContext());
        pushMsgRequest.adata = adata;
        pushMsgRequest.refer = getReferCode(pagePath);
        pushRequester.pushBase64Image(requestId, content, pushMsgRequest);
        return requestId;
    }

    /**
     * 发送人工消息
     * @return 任务id
     */
    public long sendHumanMessage(Context context, int action, int contentType,
                                  String msg, String pageName, int type) {
        // Same rejection rule as sendAiMessage, but the request type is 1 and the action and
        // content type are carried along.
        if (context == null || msg == null) {
            return -2L;
        }
        String sessionId = DataManager.getInstance().getSessionID();
        String adata = RequestAdata.inflate2str(context, sessionId, currentTimeCode(),
                isMelvilixPage(pageName), pageName, type, null);
        PollPushMsgRequest pushMsgRequest = new PollPushMsgRequest();
        pushMsgRequest.type = 1;
        pushMsgRequest.contentType = contentType;
        pushMsgRequest.action = action;
        pushMsgRequest.sessionId = sessionId;
        pushMsgRequest.deviceId = Utils.getUuid(context);
        pushMsgRequest.content = msg;
        pushMsgRequest.adata = adata;
        pushMsgRequest.refer = getReferCode(pageName);
        return submitPushRequest(pushMsgRequest);
    }

    /**
     * 发送消息
     * @param pageName 页面名称（路径）
     * @param message 消息内容实体类
     * @return 任务id
     */
    public long sendMessage(Context context, MessageBean message, String pageName){
        if (message == null) {
            return -2L;
        }
        // The conversation type is computed again on each send and stored on the message. Only
        // HUMAN_SERVICE gives 1, so HUMAN_CONNECTING and LIVE_UP still take the AI path.
        message.conversitionType = getConversationType();
        boolean isCommand = message.type == TYPE_COMMAND;
        int type = message.type;
        // For example, a type 101 message whose command is "x", sent while in AI service, goes to
        // sendAiMessage with "x" as the text and 101 as the type.
        String questionContent = isCommand ? message.command : message.content;
        if (message.conversitionType == 0) {
            return sendAiMessage(context, questionContent, pageName, type);
        }
        return sendHumanMessage(context, message.action, message.contentType,
                questionContent, pageName, type);
    }

    /**
     * 提交消息请求
     * @return 任务id
     */
    public final long submitPushRequest(PollPushMsgRequest message) {
        if(message == null) {
            return -2L;
        }
        // The id comes from System.nanoTime, so it has no wall-clock meaning. Callers keep it to
        // match the message with its push events.
        long requestId = nowNanos();
        pushRequester.pushMsg(requestId, message);
        return requestId;
    }

    /**
     * 开始长轮询
     * @param pageName 页面名称（路径）
     */
    public void startPushPolling(Context context, String pageName) {
        // Does nothing while a poll is running and ignores state. When it does start, it uses
        // restartPoll.
        if (pollRequester.isPolling()) {
            return;
        }
        PollPushMsgRequest pushRequest = new PollPushMsgRequest();
        pushRequest.type = 1;
        pushRequest.refer = getReferCode(pageName);
        pushRequest.sessionId = DataManager.getInstance().getSessionID();
        pushRequest.deviceId = Utils.getUuid(context);
        pollRequester.restartPoll(pushRequest);
    }

    /**
     * 判断长轮询是否允许
     */
    public boolean isPollAllowed() {
        // 3 is the only state that blocks.
        return getState() != 3;
    }

    /**
     * 开始长轮询
     * 具备判断逻辑的长轮询开启
     */
    public void startPushPollingIfAllowed(Context context, String pageName) {
        // Unlike startPushPolling, this checks state and not whether a poll is already running,
        // and it calls startPoll.
        if(!isPollAllowed()) {
            return;
        }
        PollPushMsgRequest pushRequest = new PollPushMsgRequest();
        pushRequest.type = 1;
        pushRequest.refer = getReferCode(pageName);
        pushRequest.sessionId = DataManager.getInstance().getSessionID();
        pushRequest.deviceId = Utils.getUuid(context);
        pollRequester.startPoll(pushRequest);
    }

    /**
     * 获取当前纳秒数
     */
    public long nowNanos() {
        return System.nanoTime();
    }

    /**
     * 开始会话建立
     */
    public void startSessionBuild(Context context, String question, int startType, String pagePath) {
        // Ignored while an earlier build timer is still live. Once started, sessionBuilder repeats
        // the request every three seconds until stopSessionBuild.
        if (sessionBuilder.isSessionBuilding()) {
            return;
        }
        SessionBuildAndCustomStatusRequest sessionBuildAndCustomStatusRequest = new SessionBuildAndCustomStatusRequest();
        sessionBuildAndCustomStatusRequest.question = question;
        sessionBuildAndCustomStatusRequest.sessionDeviceId = Utils.getUuid(context);
        sessionBuildAndCustomStatusRequest.startType = startType;
        sessionBuildAndCustomStatusRequest.refer = getReferCode(pagePath);
        sessionBuilder.startSessionBuild(sessionBuildAndCustomStatusRequest);
    }

    /**
     * 停止长轮询
     */
    public void stopPushPolling() {
        if (!pollRequester.isPolling()) {
            return;
        }
        pollRequester.cancelPoll();
    }

    /**
     * 停止会话建立
     */
    public void stopSessionBuild(){
        if (!sessionBuilder.isSessionBuilding()) {
            return;
        }
        sessionBuilder.cancelSessionBuild();
    }

    public String getReferCode(String pagePath) {
        // The refer code is "11_2" for Melvilix pages and "11_1" otherwise. Push, poll, session,
        // status and cancel requests all send it.
        return isMelvilixPage(pagePath) ? "11_2" : "11_1";
    }

    /**
     * 停止长轮询和会话建立
     */
    public void stopAllPolling() {
        stopPushPolling();
        stopSessionBuild();
    }

    /**
     * 更新聊天内容
     * @param message 聊天内容
     */
    public void updateMessage(MessageBean message) {
        // Type 3 task. onSuccess only logs a failed update.
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 3, message));
    }

    public void updateStatusType3(long updateTime, boolean messageStatus) {
        // Type 4 status updates for a message time. The three variants differ only in the last
        // argument: 3, 1 or 2.
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 4, updateTime, messageStatus, 3));
    }

    public void updateStatusType1(long updateTime, boolean messageStatus) {
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 4, updateTime, messageStatus, 1));
    }

    public void updateStatusType2(long updateTime, boolean messageStatus) {
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 4, updateTime, messageStatus, 2));
    }

    /**
     * 删除聊天内容
     * @param message 聊天内容
     */
    public void deleteMessage(MessageBean message) {
        // Type 5 task. onSuccess takes no action for its result.
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 5, message));
    }

    public void setServiceType(ChatState type) {
        serviceType = type;
    }

    public boolean isAiService() {
        // True in every state except HUMAN_SERVICE, including HUMAN_CONNECTING and LIVE_UP.
        return serviceType != ChatState.HUMAN_SERVICE;
    }

    public boolean isHumanConnecting() {
        return serviceType == ChatState.HUMAN_CONNECTING;
    }

    public boolean isHumanService() {
        return serviceType == ChatState.HUMAN_SERVICE;
    }

    public boolean isHumanOrLive() {
        return serviceType == ChatState.HUMAN_CONNECTING ||
                serviceType == ChatState.LIVE_UP;
    }

    public boolean isLiveUp() {
        return serviceType == ChatState.LIVE_UP;
    }

    /**
     * Human service can be asked for unless the last custom status said it is not in service (3).
     */
    public boolean isHumanServiceEnabled() {
        return isPollAllowed();
    }

    /**
     * Agent commands apply only while an agent serves, or while the user waits for one.
     */
    public boolean isSessionInvalid() {
        return !isHumanService() && !isHumanOrLive();
    }

    /**
     * Keeps the text the user wrote while a transfer to human service was pending; the next session
     * build sends it to the agent as the question.
     */
    public void recordTransferText(String text) {
        transferText = text;
    }

    public String getHumanServiceIds() {
        return transferText;
    }

    /**
     * The id a message gets when it is made locally: the id the next push request will take.
     */
    public int getMsgId() {
        return pushRequester.nextRequestId() + 1;
    }

    /**
     * 取消人工会话匹配请求
     */
    public void cancelWaitingRequest(Context context, int startType, String pagePath) {
        // Sends the device id, start type and refer code. Since cancelRequester has no callback,
        // nothing is reported back here.
        CancelWaitingRequest cancelRequest = new CancelWaitingRequest();
        cancelRequest.sessionDeviceId = Utils.getUuid(context);
        cancelRequest.startType = startType;
        cancelRequest.refer = getReferCode(pagePath);
        cancelRequester.cancelWaiting(cancelRequest);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public boolean isMelvilixPage(String pagePath) {
        // An empty path is never a Melvilix page. The data report activity counts only if
        // datacenterReport was set at construction, and both tests are prefix matches.
        if (TextUtils.isEmpty(pagePath)) {
            return false;
        }
        if (pagePath.startsWith(MELVILIX_UI_PACKAGE)) {
            return true;
        } else if (pagePath.startsWith(DATA_REPORT_ACTIVITY)) {
            return datacenterReport;
        }
        return false;
    }

    /**
     * 判断是否发起问候
     *
     * @return 是否应该发送
     */
    public final boolean shouldSayHi(Context context, String pagePath) {
        // The first greeting for a page kind is always allowed. After that, a stored time that is
        // missing or cannot be parsed stays -1 and blocks greetings. Otherwise more than two hours
        // must have passed: with the last greeting at 10:00, 12:01 passes and 11:59 does not.
        boolean isMelviLixPage = isMelvilixPage(pagePath);
        boolean hasSayHi = DataManager.getInstance().getZenvedorHasSayHi(isMelviLixPage);
        if (!hasSayHi) {
            return true;
        }
        String lastTime = Utils.getSharedPreferencesValue(context,
                "ZenvedorSayHiTime", String.valueOf(isMelviLixPage));
        long lastTimeValue = -1;
        try {
            lastTimeValue = Long.parseLong(lastTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastTimeValue > 0 && System.currentTimeMillis() - lastTimeValue
                > TWO_HOURS_MS;
    }

    public int currentTimeCode() {
        Calendar calendar = Calendar.getInstance();
        // Day of year × 1,000,000 + hour × 10,000 + minute × 100 + millisecond. For example, day
        // 45 at 13:07 with millisecond 250 gives 45,000,000 + 130,000 + 700 + 250 = 45,130,950.
        // The largest day, 366, still fits in an int.
        return calendar.get(Calendar.DAY_OF_YEAR) * 1000000 +
                calendar.get(Calendar.HOUR_OF_DAY) * 10000 +
                calendar.get(Calendar.MINUTE) * 100 +
                calendar.get(Calendar.MILLISECOND);
    }

    /**
     * 加载所有消息记录
     */
    public void loadMessages(int state) {
        // Type 2 load with the given state and the view's current load state. onSuccess case 2
        // passes the list back to the view.
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 2, state, view.getLoadState()));
    }

    /**
     * 加载人工状态信息
     */
    public void requestCustomStatus(Context context, int startType, String pagePath) {
        // The response arrives through customStatusCallback as view.onCustomStatusReceived or
        // view.onCustomStatusFailed.
        SessionBuildAndCustomStatusRequest customStatusRequest = new SessionBuildAndCustomStatusRequest();
        customStatusRequest.sessionDeviceId = Utils.getUuid(context);
        customStatusRequest.startType = startType;
        customStatusRequest.refer = getReferCode(pagePath);
        customStatusRequester.getCustomStatus(customStatusRequest);
    }

    /**
     * 加载历史记录
     */
    public void loadHistoryMessages(int size, int state) {
        // Same type 2 task as loadHistoryMessagesPage, with the same argument shape: a number and
        // then state.
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 2, size, state));
    }

    /**
     * 获取上一次的问题
     *
     * @return last question
     */
    public String getLastQuestion() {
        // Reads preferences only when the cache is null. A missing stored value leaves the cache
        // null, so the next call reads preferences again.
        if (lastQuestion != null) {
            return lastQuestion;
        }
        Context context = DataManager.getInstance().getContext();
        String ucid = String.valueOf(Utils.getUcid(context));
        String emHelperLastQuestionKey = "last_question_info_key" + ucid;
        String value = Utils.getSharedPreferencesValue(context,
                emHelperLastQuestionKey);
        lastQuestion = value;
        return value;
    }

    /**
     * 加载消息默认下一页
     */
    public void loadHistoryMessagesPage(int page, int state){
        ThreadManager.runOnNewThread(new MessageTask(view.getApplicationContext(),
                this, 2, page, state));
    }

    public int getConversationType(){
        // 1 means human service and 0 means AI. sendMessage routes on this value.
        if(serviceType == ChatState.HUMAN_SERVICE){
            return 1;
        }
        return 0;
    }

    @Override
    public void onSuccess(int taskType, Object dataObj) {
        super.onSuccess(taskType, dataObj);
        boolean result = false;
        switch (taskType){
            case 1:
                if(dataObj != null) {
                    try {
                        // A result that is not a Boolean throws here and is caught, leaving false,
                        // so it is logged as a failed save.
                        result = (boolean)dataObj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(!result) {
                        LogUtil.D(TAG, "保存消息失败");
                    } else if (view != null) {
                        view.onMessageSaved();
                    }
                }
                break;
            case 2:
                // Any List is accepted. The generic cast is unchecked, so element types are not
                // verified before the list replaces messages and reaches the view.
                if (dataObj instanceof List) {
                    try {
                        messages = (List<MessageBean>)dataObj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(view != null) {
                        view.onMessagesLoaded(messages);
                    }
                }
                break;
            case 3:
                // A null result is ignored silently, as in case 1. Other task types, such as 4 and
                // 5, have no case and need no handling here.
                if(dataObj != null) {
                    try {
                        result = (boolean)dataObj;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(!result) {
                        LogUtil.D(TAG, "更新消息失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onIOException(int taskType, long networkCode) {
        super.onIOException(taskType, networkCode);
    }
}
