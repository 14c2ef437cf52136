/*
 * Wraps a feedback SDK center for one of two uses: a feedback chat screen (view mode) or a
 * background check that drives a red dot (red-dot mode). Either constructor calls
 * configureFeedBack, which sets the device token, user info, pull and send URLs and, in view mode,
 * a UI position label, and registers this object as the SDK listener. The SDK reports back through
 * onListChange and onMessageStatusChange. In view mode the newest reply time goes to shared
 * preferences and the list is rebuilt with a welcome entry for the view. In red-dot mode the
 * newest reply is compared with that stored time to decide whether to raise the dot.
 */
package app.presenter3;

import android.content.Context;
import android.os.Handler;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.utils.AdviceFeedbackUtil;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.feedback.FeedBack;
import com.baidu.wolf.sdk.feedback.FeedBackConfiguration;
import com.baidu.wolf.sdk.feedback.FeedBackListener;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.LinkedList;
import java.util.List;

import app.adapter.FeedbackHttpAdapter;
import app.callback.AdviceRedDotListener;
import app.callback.FeedbackView;

/**
 * 意见反馈业务
 */
public class AdviceFeedbackPresenter extends UmbrellaBasePresent implements FeedBackListener {

    public static final String LOG_TAG = "AdviceFeedbackPresenter";

    /**
     * Labels passed to setUIPosition; configureFeedBack picks one by the position index, 0 for the
     * first label through 7 for the last.
     */
    public static final String UI_POS_LOGIN = "登录界面";
    public static final String UI_POS_ACCOUNT = "账户界面";
    public static final String UI_POS_MORE_CHECK_UPDATE = "更多_检查更新";
    public static final String UI_POS_MENU_FEEDBACK = "MENU_反馈建议";
    public static final String UI_POS_MCC_FEEDBACK = "MCC_反馈建议";
    public static final String UI_POS_MCC_SERVICE = "MCC客服_反馈建议";
    public static final String UI_POS_FEED_REPORT = "feed报表_反馈建议";
    public static final String UI_POS_MCC_PERSONAL = "MCC个人设置_反馈建议";

    public static final String SEND_FEEDBACK_SERVICE = "feedbackService/feedback";
    public static final String GET_REPLY_SERVICE = "feedbackService/getFeedbackReply";

    /**
     * Selects the UI position label; the red-dot constructor sets -1, which matches no switch
     * case, so no label is set.
     */
    public final int position;

    public final Context context;
    /**
     * Left null by the red-dot constructor; the view-mode branch of onListChange dereferences it
     * without a check.
     */
    public FeedbackView view;
    /**
     * Holds the list most recently built by buildMessageList, with the welcome entry at index 0.
     */
    public List<Message> messages;

    /**
     * Last entry of the built list; scheduleFastReply uses its createTime to place the fast reply
     * after it.
     */
    public Message lastMessage;

    public static final String PRODUCT_ID = "fc-mobile";

    public FeedBack.IFeedBackCenter feedBackCenter;

    /**
     * Set only by the red-dot constructor, and only the red-dot branch of onListChange uses it.
     */
    public AdviceRedDotListener redDotHandler;
    public boolean redDotMode;

    /**
     * configureFeedBack runs last because its switch reads position, which must already be
     * assigned.
     */
    public AdviceFeedbackPresenter(Context c, int position, FeedbackView view) {
        this.view = view;
        this.context = c;
        this.position = position;
        this.redDotMode = false;
        configureFeedBack();
    }

    public AdviceFeedbackPresenter(Context c, AdviceRedDotListener handler) {
        this.redDotHandler = handler;
        this.context = c;
        this.position = -1;
        this.redDotMode = true;
        configureFeedBack();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The null checks run inside the Runnable because view or
     * lastMessage is read when it fires, one second later, not when it is posted.
     */
    public final void scheduleFastReply() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null
                        && lastMessage != null) {
                    // One past the last message's time keeps the fast reply sorted after it, for
                    // example 1000 becomes 1001.
                    view.addFastReply(lastMessage.createTime + 1);
                }
            }
        }, 1000);
    }

    /**
     * Copies into a new LinkedList, so the caller's list is not changed by the insert at index 0.
     * A null input gives a list that holds only the welcome entry.
     */
    public final List<Message> buildMessageList(List<Message> rawMessages) {
        if (rawMessages == null) {
            this.messages = new LinkedList<>();
        } else {
            this.messages = new LinkedList<>(rawMessages);
        }
        Message welcome = new Message();
        welcome.content = this.context.getString(R.string.advice_feedback_welcome_show);
        welcome.type = 2;
        messages.add(0, welcome);

        // The list holds at least the welcome entry here. lastMessage is read after this call so
        // it reflects whatever the call leaves at the end.
        AdviceFeedbackUtil.insertDateType(messages);

        lastMessage = messages.get(messages.size() - 1);

        return messages;
    }

    /**
     * Builds the SDK center, replacing any earlier feedBackCenter; both URLs use the EYE prefix.
     */
    public final void configureFeedBack() {
        FeedBackConfiguration config = new FeedBackConfiguration(this.context, PRODUCT_ID);
        config.setHttpAdapter(new FeedbackHttpAdapter(this.context));
        config.setDeviceToken(MobileUtil.getDeviceId(this.context));
        config.setGetFeedListUrl(UrlBuilder.buildUrl(GET_REPLY_SERVICE, UrlPreType.EYE, false));
        config.setSendFeedBackUrl(UrlBuilder.buildUrl(SEND_FEEDBACK_SERVICE, UrlPreType.EYE, false));
        
        feedBackCenter = FeedBack.create(config);
        feedBackCenter.registerFeedBackListener(AdviceFeedbackPresenter.this);
        feedBackCenter.setUserInfo(Utils.getUcid(context), Utils.getUserName(context));
        
        // Any index outside 0 to 7, including the red-dot -1, leaves the UI position unset.
        switch (position) {
            case 0:
                feedBackCenter.setUIPosition(UI_POS_LOGIN);
                break;
            case 1:
                feedBackCenter.setUIPosition(UI_POS_ACCOUNT);
                break;
            case 2:
                feedBackCenter.setUIPosition(UI_POS_MORE_CHECK_UPDATE);
                break;
            case 3:
                feedBackCenter.setUIPosition(UI_POS_MENU_FEEDBACK);
                break;
            case 4:
                feedBackCenter.setUIPosition(UI_POS_MCC_FEEDBACK);
                break;
            case 5:
                feedBackCenter.setUIPosition(UI_POS_MCC_SERVICE);
                break;
            case 6:
                feedBackCenter.setUIPosition(UI_POS_FEED_REPORT);
                break;
            case 7:
                feedBackCenter.setUIPosition(UI_POS_MCC_PERSONAL);
                break;
        }
    }

    /**
     * These three pass straight to the SDK; results come back only through the listener callbacks
     * below.
     */
    public void loadMessages() {
        feedBackCenter.loadMessages();
    }

    public void sendMessage(Message message) {
        feedBackCenter.sendMessage(message);
    }

    public void sendText(String text, String contactInfo) {
        feedBackCenter.sendMessage(text, contactInfo);
    }

    /**
     * Red-dot mode can only raise the dot, never clear it, and never writes the stored time; only
     * view mode advances that time. Example: stored 500 and newest reply 700 gives the dot, while
     * newest reply 500 does not.
     */
    @Override
    public void onListChange(List<Message> allMessages) {
        LogUtil.D(LOG_TAG, "onListChange size=" + (allMessages == null ? 0 : allMessages.size()));

        if (redDotMode) {
            if (allMessages == null || allMessages.isEmpty()) {
                return;
            }
            final Message latestFeedbackReply = findLatestReply(allMessages);
            if (latestFeedbackReply != null && latestFeedbackReply.createTime > getLastReplyTime()) {
                redDotHandler.updateAdviceFeedbackRedDot(true);
            }
        } else {
            // The stored time comes from the SDK list before the welcome entry is added, so the
            // welcome, also type 2, cannot become the latest reply.
            final Message latestFeedbackReply = findLatestReply(allMessages);
            if (latestFeedbackReply != null) {
                Utils.saveSharedPreferencesValue(context, "ADVICE_FEEDBACK_REPLY", "advice_feedback_last_reply_time", String.valueOf(latestFeedbackReply.createTime));
            }

            view.updateFeedbackList(buildMessageList(allMessages));
            scheduleFastReply();
        }
    }

    @Override
    public void onMessageStatusChange(Message message) {
        if (message != null) {
            LogUtil.D(LOG_TAG, "onMessageStatusChange message:" + message.id + " content=" + message.content + " type=" + message.type + " status=" + message.sendStatus);
        }

        // Refreshes the view and requeues the fast reply whenever any message's send status
        // changes.
        view.notifyDataSetChanged();
        scheduleFastReply();
    }

    @Override
    public void onPullError(int code, String errorMsg) {
        // Pull errors are only logged; the view is not told.
        LogUtil.D(LOG_TAG, "onPullError code=" + code + " msg:" + (errorMsg == null ? "" : errorMsg));
    }

    /**
     * Type 2 entries are treated as replies. Null entries are skipped, and on equal createTime the
     * first one seen is kept. Returns null for a null list, an empty list or a list with no
     * replies. Example: replies at 300 and 700 and a type 1 entry at 900 give the 700 reply.
     */
    public final Message findLatestReply(List<Message> messages) {
        Message ret = null;
        if (messages != null && !messages.isEmpty()) {
            for (Message msg : messages) {
                if (msg != null && msg.type == 2) {
                    if (ret == null || ret.createTime < msg.createTime) {
                        ret = msg;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns 0 when nothing is stored or the stored text does not parse, so in red-dot mode any
     * reply with a positive createTime counts as new.
     */
    public final long getLastReplyTime() {
        String last = Utils.getSharedPreferencesValue(this.context, "ADVICE_FEEDBACK_REPLY", "advice_feedback_last_reply_time");
        long ret = 0;
        if (last != null) {
            try {
                ret = Long.valueOf(last);
            } catch (Exception e) {
                // unparsable value counts as no reply time
            }
        }

        return ret;
    }
}
