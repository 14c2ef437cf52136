/*
 * The methods split into queries the presenter makes of the screen (its application context and
 * load state) and notices it sends back. These carry push progress and completion keyed by a long
 * request id, server answers as their bean types, failures as a long code, and message store
 * events.
 */
package app.view;

import android.content.Context;

import com.baidu.emishu.msg.bean.CustomStatusResponse;
import com.baidu.emishu.msg.bean.PollMsgResponse;
import com.baidu.emishu.msg.bean.PushMsgResponse;
import com.baidu.emishu.msg.bean.SessionBuildResponse;
import com.baidu.zenvedor.bean.EmiContentBean;
import com.baidu.zenvedor.bean.MessageBean;

import java.util.List;

/**
 * The assistant chat screen as ZenvedorChatPresenter sees it.
 */
public interface EmishuView {

    Context getApplicationContext();

    int getLoadState();

    void showEmiContent(EmiContentBean content);

    /**
     * The same requestId passed to progress and finished calls lets the screen match both to one
     * push.
     */
    void onPushProgress(long requestId);

    void onPushFinished(long requestId);

    void onPushResponse(PushMsgResponse response);

    void onCustomStatusReceived(CustomStatusResponse response);

    void onCustomStatusFailed(long code);

    void onSessionBuilt(SessionBuildResponse response);

    void onRequestFailed(long code);

    void onPollResponse(PollMsgResponse response);

    void onMessageSaved();

    void onMessagesLoaded(List<MessageBean> messages);

    void onMessageUpdated(long msgId);

    void increaseStartPos();
}
