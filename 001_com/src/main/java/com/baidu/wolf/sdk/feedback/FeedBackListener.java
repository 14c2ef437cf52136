/*
 * Callback interface through which a feedback client reports list changes, per-message status
 * updates and pull errors.
 */
package com.baidu.wolf.sdk.feedback;

import java.util.List;

public interface FeedBackListener {
    /**
     * 当分页信息信息
     */
    void onListChange(List<Message> currentList);

    /**
     * 消息的返回状态是，刷新状态
     * @param message
     */
    void onMessageStatusChange(Message message);

    void onPullError(int errorCode, String errorMsg);
}
