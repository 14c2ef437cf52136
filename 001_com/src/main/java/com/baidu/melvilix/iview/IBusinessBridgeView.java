/*
 * View contract for a conversation screen that receives Conversation lists for its adapter, title
 * text, tab counts for conversations and the message board, and visibility toggles for the list,
 * refresh button, chat layout and progress bars. Loading, reload, request-reset and pull-refresh
 * hooks let a presenter drive the screen without touching its widgets.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.businessbridge.bean.Conversation;

import java.util.List;

public interface IBusinessBridgeView extends IBaseView {

  public void setListViewVisibility(boolean visibleList);

  public void setRefreshButtonVisibility(boolean visibleRet);

  public void setChatRelativeLayoutVisibility(boolean visibleRela);

  public void setListConversationForAdapter(List<Conversation> listConver);

  public void setCommunicationTitle(String title);

  /**
   * This overload takes no argument, so the title text comes from the implementation itself.
   */
  public void setCommunicationTitle();

  public void setCommunication_title_imageVisibility(boolean visiPro);
  
  public void setMoreProgressBarVisibility(boolean visible);
  
  public void notifyConnectAdapter();

  public void setConversationCountForTab(int count);
  
  public void setMesBoardCountForTab(int mesCount);
  
	public void setRelativeLayoutVisibility(boolean isVisible , int taskType);
	
  public void	buttonRefreshData();
	
  public void showLoadingProgress();
	
	public void changeCommunicationListFrame();
	
	public void resetLoadingProgress();
	
	public void setReloadDataUI();
	
	public void resetBusBriRequestState();
	
	/**
	 * 判断当前会话侧栏ListView是否处在下拉刷新状态
	 */
	public boolean getListviewisPullRefreshing();
	
	public void notifyBaDataSetChanged();
	
	public void onListViewRefreshComplete();
	
}
