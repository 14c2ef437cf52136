/*
 * Message view split into three parallel lists (account, optimization and consumption), each with
 * its own refresh, pull-refresh query, progress bar, request reset, reload and mark-all-read
 * hooks. Shared hooks deliver Message lists by task type and counts per category, and hand over an
 * Intent for budget edits.
 */
package com.baidu.melvilix.iview;

import android.content.Intent;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;

import java.util.List;
import java.util.Map;

public interface IMyInformationView extends IBaseView {

	public void notifyDataSetChangedAccount();

	public void onAccountListViewRefreshComplete();

	public void setAccountMoreProgressBarVisibility(boolean isVisible);

	public void setAllAccountReadToast();

	public void setReloadAccountDataUI();

	public void resetAccountRequestState();

	public boolean getAccountListviewisPullRefreshing();

	
	
	
	
	public void notifyDataSetChangedOpt();

	public void onOptListViewRefreshComplete();

	public void setOptMoreProgressBarVisibility(boolean isVisible);

	public void setAllOptiReadToast();
	
	public void resetOptRequestState();

	public void setReloadOptDataUI();

	public boolean getOptListviewisPullRefreshing();
	
	
	
	// 消耗时的方法  
	public boolean getConsumeListviewisPullRefreshing();

	public void notifyDataSetChangedConsume();

	public void onConsumeListViewRefreshComplete();

	public void setConsumeMoreProgressBarVisibility(boolean isVisible);

	public void resetConsumeRequestState();

	public void setAllConsumeReadToast();
	
	public void setReloadConsumeDataUI();

	// 后台的方法  
	public void notifyBaDataSetChanged(List<Message> lstMessages, int taskType);

	/**
	 * Receives the message list with an int type and a string-to-string map of message dates.
	 */
	public void getMessageTimeAndMessageList(List<Message> lstMessages,
			int GetMessageType, Map<String, String> messageDate);

	/**
	 * Takes the id of one message as an int.
	 */
	public void sendMessageForRead(int selectMessageID);

	/**
	 * Category and count are both plain ints, and the caller defines the category codes.
	 */
	public void setMessageCountByCategory(int catetory, int typeCount);

    public void resetState();
    
    public void setAllMessageReadVisibility(int type);
    
    public void loadingProgress();
    
    public void modifyAccountBudget(Intent budgetIntent);

    public void setRelativeLayoutVisibility(boolean isVisible );
}
