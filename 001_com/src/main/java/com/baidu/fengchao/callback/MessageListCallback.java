package com.baidu.fengchao.callback;

import android.content.Intent;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;

import java.util.List;
import java.util.Map;

/**
 * The old shell's message screen as MessageListPresenter reports to it. A list is named by its
 * type: 5 account information, 6 consumption warnings, 2 optimisation advice.
 */
public interface MessageListCallback {

    void onListLoaded(List<Message> list, int type, Map<String, String> bindAccountMap);

    void updateListData(List<Message> messageList, int type);

    void refreshAccountList();

    void refreshConsumeList();

    void refreshOptiList();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void finishAccountRefresh();

    void finishConsumeRefresh();

    void finishOptiRefresh();

    void enableAccountLoadMore();

    void enableConsumeLoadMore();

    void enableOptiLoadMore();

    void setAccountProgressVisible(boolean show);

    void setConsumeProgressVisible(boolean show);

    void setOptiProgressVisible(boolean show);

    void updateAccountFooter();

    void updateConsumeFooter();

    void updateOptiFooter();

    boolean isAccountRefreshing();

    boolean isConsumeRefreshing();

    boolean isOptiRefreshing();

    void onUnreadCountChanged(int type, int count);

    void setAllReadVisible(int count);

    void clearUnreadCount(int type);

    void showAccountAllReadToast();

    void showConsumeAllReadToast();

    void showOptiAllReadToast();

    void setNullDataVisible(boolean isVisible);

    /** Opens the budget setting with the account's day and week budget in the intent. */
    void openBudgetSetting(Intent intent);
}
