/*
 * Feedback chat view that receives Message lists, resends a single Message, and adds a fast reply
 * keyed by a long latest id.
 */
package com.baidu.melvilix.iview;

import com.baidu.wolf.sdk.feedback.Message;

import java.util.List;

public interface IAdviceEditView {

	public void addFastReply(long latest_id);

	public void reSend(Message message);

	public void updateFeedbackList(List<Message> list);

	public void notifyDataSetChanged();
}
