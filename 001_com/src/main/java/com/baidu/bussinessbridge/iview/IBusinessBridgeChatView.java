/*
 * Declares the operations a chat screen exposes: showing sent and received messages, loading
 * message history, tracking the oldest message id, and giving a Context. sendMsg is overloaded,
 * taking either a message id or a ChatInformation.
 */
package com.baidu.bussinessbridge.iview;

import android.content.Context;

import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.businessbridge.bean.MessageChat;

import java.util.List;

public interface IBusinessBridgeChatView {

	public void setAddView(List<ChatInformation> list);

	public long getChatImid();

	public void sendMsg(long msgId);

	public void showIncommingMsg(ChatInformation chatInfo);

	public void sendMsg(ChatInformation chatInfo);

	public void showAddSendChat(final ChatInformation chatInfo);

	public void setChatList(List<MessageChat> list);

	public void setMinMessageID(int minMsgId);

	public void initchaterInfo();

	public void sendMsgShow(int res, int pos);

	public void showAddReceiveChat(String content);

	public void showOtherMsg(long userId);

	public Context getApplicationContext();

	public void sendMsgInsertDB(String msgId);
}
