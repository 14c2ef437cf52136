package app.callback;

import com.baidu.melvilix.iview.IAdviceEditView;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.List;

/**
 * <反馈界面回调接口>
 * 
 */
public interface FeedbackView extends IAdviceEditView {
    /**
         * 设置反馈列表 更新UI
     * 
     * @param fastResList 反馈列表信息
     */
    void updateFeedbackList(List<Message> fastResList);

    /**
         * 添加快速回复
     * 
     * @param conversationId 会话id
     */
    void addFastReply(long conversationId);

    /**
         * 反馈失败后再次发送
     * 
     * @param message 反馈消息
     */
    void reSend(Message message );

    /**
     * FeedbackView extends no base view, so every hook it needs, this refresh included, is
     * declared here.
     */
    void notifyDataSetChanged();

}
