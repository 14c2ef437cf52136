/*
 * Callbacks for a paged pull-to-refresh conversation list. They show or clear items, and turn the
 * pull, more and enabled states on or off. They also report loading, empty and error states,
 * scroll or expand the list, and update or remove a row by position.
 */
package app.callback;

import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.fengchao.iview.IBaseView;

import java.util.List;

public interface ConversationListView extends IBaseView{

    void hideListFooter();

    void setListPosition(int position);

    void showListMessage(String message);

    void showLoadingProgress();

    void setListRefreshing(boolean isTab);

    void setReloadDataUI();

    void clearList();

    void setListEnabled(boolean state);

    void showConversations(List<Conversation> resList);

    void onListViewRefreshComplete();

    void setMoreEnabled(boolean state);

    void setPullEnabled(boolean state);

    void removeListItem(int position);

    void setMoreProgressBarVisibility(boolean state);

    void showListError();

    void showListEmpty();

    void scrollToTop();

    void expandList();

    /**
     * This is the only member that returns a value, so the caller asks here whether a pull refresh
     * is running.
     */
    boolean getListviewisPullRefreshing();

    void loadNextPage();

    void updateListItem(boolean needToAskCome, int position);
}
