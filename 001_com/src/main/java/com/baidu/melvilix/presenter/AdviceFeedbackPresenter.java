/*
 * Connects the FeedBack SDK center to the help-and-feedback screens and turns its callbacks into
 * view updates. The constructor chosen sets the mode. In edit mode (uiPosition plus
 * IAdviceEditView), the full conversation is shown and the newest reply time is stored in shared
 * preferences. In umbrella mode (IAdviceFeedbackView, uiPosition -1), the newest reply is only
 * compared with that stored time to decide on a red dot. Both constructors build the center
 * through initFeedBackCenter and register this presenter as its listener, so the list and status
 * results of send and load calls come back through onListChange and onMessageStatusChange.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.os.Handler;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IAdviceEditView;
import com.baidu.melvilix.iview.IAdviceFeedbackView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.Utils;
import com.baidu.melvilix.utils.AdviceFeedbackUtil;
import com.baidu.umbrella.adapter.FeedbackHttpAdapter;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.wolf.sdk.feedback.FeedBack;
import com.baidu.wolf.sdk.feedback.FeedBackConfiguration;
import com.baidu.wolf.sdk.feedback.FeedBackListener;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * 帮助与反馈 - present 层，具体处理
 */
public class AdviceFeedbackPresenter extends UmbrellaBasePresent implements FeedBackListener {

    private static final String TAG = "AdviceFeedbackPresenter";
    /**
     * 帮助与反馈 - 客户端发送反馈URL地址
     */
    private static final String SUB_URL_SEND_FEEDBACK = "feedbackService/feedback";
    /**
     * 帮助与反馈 - 客户端获取反馈列表URL地址
     */
    private static final String SUB_URL_GET_FEEDBACK_LIST = "feedbackService/getFeedbackReply";
    /**
     * 反馈 - 产品代码 id
     */
    private static final String PRODUCT = "fc-mobile";
    /**
     * 用户从登录页面进入 “帮助与反馈” 功能
     */
    private static final String UI_POSITION_LOGIN_VIEW = "登录界面";
    /**
     * 用户从某个页面 - 更多 进入 “帮助与反馈” 功能
     */
    private static final String UI_POSITION_MORE_FEEDBACK = "更多_反馈建议";
    /**
     * 用户从某个页面 - 更多 进入 “检查升级” 功能
     */
    private static final String UI_POSITION_MORE_CHECK_UPDATE = "更多_检查更新";
    /**
     * 用户从菜单进入 “反馈建议” 功能
     */
    private static final String UI_POSITION_MENU_FEEDBACK = "MENU_反馈建议";

    /**
     * Only one of these two view fields is set, depending on the constructor; the other stays
     * null.
     */
    private IAdviceEditView adviceEditView; //接口 - 建议反馈 - view 层
    private IAdviceFeedbackView adviceFeedbackView; //接口 - 建议反馈 - view 层
    private FeedBack.IFeedBackCenter feedBackCenter; // 接口 - 建议反馈
    /**
     * The display copy of the SDK list, with the local welcome message placed first.
     */
    private List<Message> displayFeedbackList;
    private final Context context;
    private final int uiPosition;
    /**
     * The last entry of the display list; addFastReply uses its createTime.
     */
    private Message lastFeedback; // 最后一条消息
    private boolean isFromUmbrellaActivity; // 用户是否从伞状主页功能处进入建议反馈

    /*
     * 帮助与反馈 - 初始化帮助与反馈
     * @param context  上下文
     * @param uiPosition 类型
     * @param iAdviceEditView 帮助与反馈edit
     * */
    public AdviceFeedbackPresenter(Context context, int uiPosition, IAdviceEditView iAdviceEditView) {
        adviceEditView = iAdviceEditView;
        this.context = context;
        this.uiPosition = uiPosition;
        isFromUmbrellaActivity = false;
        initFeedBackCenter();
    }

    /*
     * 帮助与反馈 - 初始化帮助与反馈 - 伞状主页功能
     * @param context  上下文
     * @param iAdviceFeedbackView 帮助与反馈 - view 层
     * */
    public AdviceFeedbackPresenter(Context context, IAdviceFeedbackView iAdviceFeedbackView) {
        adviceFeedbackView = iAdviceFeedbackView;
        this.context = context;
        this.uiPosition = -1;
        isFromUmbrellaActivity = true;
        initFeedBackCenter();
    }


    /**
     * 帮助与反馈 - 初始化反馈功能
     */
    private void initFeedBackCenter() {
        // The configuration needs the HTTP adapter, device token and both URLs before
        // FeedBack.create is called.
        FeedBackConfiguration configuration = new FeedBackConfiguration(context, PRODUCT);
        FeedbackHttpAdapter httpAdapter = new FeedbackHttpAdapter(context);
        configuration.setHttpAdapter(httpAdapter);
        configuration.setDeviceToken(AdviceFeedbackUtil.getDeviceToken(context));
        configuration.setGetFeedListUrl(UrlBuilder.buildUrl(SUB_URL_GET_FEEDBACK_LIST, UrlPreType.EYE, false));
        configuration.setSendFeedBackUrl(UrlBuilder.buildUrl(SUB_URL_SEND_FEEDBACK, UrlPreType.EYE, false));
        feedBackCenter = FeedBack.create(configuration);
        // Registered before any send or load, so their results reach this presenter.
        feedBackCenter.registerFeedBackListener(this);
        String userId = String.valueOf(Utils.getUcid(context));
        String userName = Utils.getUserName(context);
        feedBackCenter.setUserInfo(userId, userName);
        // 伞状主页面进入时 uiPosition 为 -1，不设置位置
        switch (uiPosition) {
            // 0 maps to the login screen, 1 to More feedback, 2 to More check update and 3 to Menu
            // feedback; any other value, such as 4, leaves the position unset.
            case 0:
                feedBackCenter.setUIPosition(UI_POSITION_LOGIN_VIEW);
                break;
            case 2:
                feedBackCenter.setUIPosition(UI_POSITION_MORE_CHECK_UPDATE);
                break;
            case 1:
                feedBackCenter.setUIPosition(UI_POSITION_MORE_FEEDBACK);
                break;
            case 3:
                feedBackCenter.setUIPosition(UI_POSITION_MENU_FEEDBACK);
                break;
            default:
                break;
        }
    }

    // 帮助与反馈 - 读取已保存的最后一条回复时间
    private long getLastReplyTime() {
        // A missing or non-numeric stored value gives 0; for example, "abc" makes Long.valueOf
        // throw, and then any reply with a positive createTime counts as newer.
        String value = Utils.getSharedPreferencesValue(context,
                "ADVICE_FEEDBACK_REPLY", "advice_feedback_last_reply_time");
        long lastTime = 0;
        try {
            if (value != null) {
                lastTime = Long.valueOf(value);
            }
        } catch (Exception e) {
            lastTime = 0;
        }
        return lastTime;
    }

    /**
     * 帮助与反馈 - 发送消息
     *
     * @param content 内容
     * @param contact 联系方式
     */
    public void sendFeedback(String content, String contact) {
        feedBackCenter.sendMessage(content, contact);
    }

    /**
     * 帮助与反馈 - 再次发送信息
     *
     * @param mssage 原始消息
     */
    public void resendFeedback(Message mssage) {
        feedBackCenter.sendMessage(mssage);
    }

    /**
     * 帮助与反馈 - 加载全部消息
     */
    public void getAllFeedbacks() {
        feedBackCenter.loadMessages();
    }

    /**
     * 帮助与反馈 - 获取列表
     *
     * @return 获取消息列表
     */
    private List<Message> getDisplayFeedbackList(List<Message> originFeedbackList) {
        // A null list still gives a display list holding only the welcome message.
        if (originFeedbackList == null) {
            displayFeedbackList = new LinkedList<Message>();
        } else {
            // Copies the list, so the welcome entry and the date entries are not inserted into the
            // list the SDK passed in.
            displayFeedbackList = new LinkedList<Message>(originFeedbackList);
        }
        Message firstFeedback = new Message();
        firstFeedback.content = context.getString(R.string.advice_feedback_welcome_show);
        // The welcome entry uses type 2, the same type findLastPMReply searches for, but it is
        // added only to the display copy after the stored reply time has been saved.
        firstFeedback.type = 2;
        displayFeedbackList.add(0, firstFeedback);
        AdviceFeedbackUtil.insertDateType(displayFeedbackList);
        // Read after insertDateType, so it is whatever entry the list ends with after that call.
        lastFeedback = displayFeedbackList.get(displayFeedbackList.size() - 1);
        return displayFeedbackList;
    }

    private void addFastReply() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the task runs after 1000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // In umbrella mode there is no edit view, and lastFeedback stays null until a
                // display list has been built.
                if (adviceEditView != null && lastFeedback != null) {
                    adviceEditView.addFastReply(lastFeedback.createTime + 1);
                }
            }
        }, 1000);
    }

    /**
     * 帮助与反馈 - 消息列表更新回调
     *
     * @param messageList 消息列表
     */
    @Override
    public void onListChange(List<Message> messageList) {
        // The size is used only for the log line.
        int size = messageList == null ? 0 : messageList.size();
        LogUtil.D(TAG, "onListChange size=" + size);
        if (isFromUmbrellaActivity) {
            if (messageList == null || messageList.isEmpty()) {
                return;
            }
            Message lastPMReply = findLastPMReply(messageList);
            if (lastPMReply == null) {
                return;
            }
            // For example, a stored time of 1000 and a reply at 1200 turn the dot on; this method
            // only ever turns it on.
            if (lastPMReply.createTime > getLastReplyTime()) {
                adviceFeedbackView.updateAdviceFeedbackRedDot(true);
            }
        } else {
            Message lastPMReply = findLastPMReply(messageList);
            if (lastPMReply != null) {
                // Saving in edit mode means a reply the user has already seen will not light the
                // umbrella page's red dot later.
                Utils.saveSharedPreferencesValue(context,
                        "ADVICE_FEEDBACK_REPLY",
                        "advice_feedback_last_reply_time",
                        String.valueOf(lastPMReply.createTime));
            }
            adviceEditView.updateFeedbackList(getDisplayFeedbackList(messageList));
            addFastReply();
        }
    }

    // 帮助与反馈 - 查找最新的一条回复
    private Message findLastPMReply(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        Message lastPMReply = null;
        // Null entries are skipped; because of the strict comparison, the first reply found is
        // kept when two have the same createTime.
        for (Message msg : messages) {
            if (msg == null) {
                continue;
            } else if (msg.type == 2) {
                if (lastPMReply == null || lastPMReply.createTime < msg.createTime) {
                    lastPMReply = msg;
                }
            }
        }
        return lastPMReply;
    }

    /**
     * 单消息状态更新回调
     *
     * @param message 新信息
     */
    @Override
    public void onMessageStatusChange(Message message) {
        if (message != null) {
            LogUtil.D(TAG, "onMessageStatusChange" +
                    " message:" + message.id +
                    " content=" + message.content +
                    " type=" + message.type +
                    " status=" + message.sendStatus);
        }
        // Each status change refreshes the list and schedules another delayed fast reply.
        adviceEditView.notifyDataSetChanged();
        addFastReply();
    }

    @Override
    public void onPullError(int errorCode, String errorMessage) {
        // Pull errors are only logged, and the view is not told.
        LogUtil.D(TAG, "onPullError code=" + errorCode + " msg:" + (errorMessage == null ? "" : errorMessage));
    }
}
