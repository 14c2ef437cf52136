/*
 * Loads the message center list a page at a time and turns it into a dated list for the view; it
 * also fetches the account budget and marks messages as read. Pages are requested through
 * GetMessageBatchPresenter, which reports back to onReceivedData or onReceivedDataFailed. Each
 * page is sorted newest first, appended to srcMessageList, copied and given day header entries
 * before the view receives it. oldMessageTime is the paging cursor: refreshData resets it to 0 and
 * clears the list, while autoLoadMore keeps it. The public flags hold the list screen's state;
 * they are cleared while a request runs and set again by resetRequestState and reloadData.
 */
package com.baidu.umbrella.presenter;

import android.content.Intent;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.melvilix.bean.GetAccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.ReadingStatusRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.iview.NetCallBack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MessageCenterMSGListPresenter extends UmbrellaBasePresent implements NetCallBack<MessageResponse> {
    public interface IMessageCenterMSGListActivity {
        boolean getListviewisPullRefreshing();

        void showWaitingDialog();

        void hideWaitingDialog();

        void gotoModifyAccountBudget(Intent intent);

        void updateMessageList(ArrayList<Message> messages);

        void notifyDataSetChanged();

        void setMoreProgressBarVisibility(boolean visible);

        void setReloadDataUI();

        void onListViewRefreshComplete();
    }

    /**
     * A page shorter than this ends paging by setting isHasMore to false, and visiblePosition
     * moves by this amount for each non-empty page.
     */
    public static final int PAGE_SIZE = 50;
    private static final String TAG = "MessageCenterMSGListPresenter";
    /**
     * Set false by refreshData and autoLoadMore while their request is in flight, and back to true
     * when it ends, whether it succeeded or failed.
     */
    public boolean isEnableRefresh = true;
    public boolean isEnableAutoLoad = true;
    public boolean isScrolling = false;
    public boolean isListRefreshing = false;
    public boolean isAutoLoadMore = false;
    public boolean isHasMore = true;
    /**
     * Starts one page below zero, so the first non-empty page moves it to 0 and the second to 50;
     * refreshData resets it.
     */
    public int visiblePosition = -PAGE_SIZE;
    /**
     * Guards getMessages so only one batch request is outstanding; both result callbacks clear it
     * first.
     */
    private boolean isRefreshing;
    private IMessageCenterMSGListActivity view;
    private GetMessageBatchPresenter getMessageBatchPresenter;
    private int categorys[];
    /**
     * Event time of the oldest message received so far, sent as the cursor of the next batch
     * request; 0 on a fresh refresh.
     */
    private long oldMessageTime;
    /**
     * True only for the request started by refreshData, so a failure of that request passes null
     * to updateMessageList, while a failed load-more leaves the shown list alone.
     */
    private boolean isFirstPage;
    private MelvilixAPIRequest apiRequest;
    /**
     * Holds every message received since the last refresh, page after page; the view only ever
     * gets copies with date headers added.
     */
    private List<Message> srcMessageList;

    public MessageCenterMSGListPresenter(IMessageCenterMSGListActivity view, int categorys[]) {
        this.view = view;
        this.categorys = categorys;
        getMessageBatchPresenter = new GetMessageBatchPresenter(this);
        apiRequest = new MelvilixAPIRequest(UmbrellaApplication.getInstance());
        initSrcList();
    }

    /**
     * Creates the list on first use and empties it afterwards, so the same instance is kept across
     * refreshes.
     */
    private void initSrcList() {
        if (srcMessageList == null) {
            srcMessageList = new ArrayList<Message>();
        }

        if (!srcMessageList.isEmpty()) {
            srcMessageList.clear();
        }
    }

    public void getMessages() {
        // A call made while a request is pending is dropped, not queued.
        if (!isRefreshing) {
            isRefreshing = true;
            getMessageBatchPresenter.getMessages(categorys, oldMessageTime);
        }
    }

    /**
     * Shows the waiting dialog; the ACTION_ACCOUNT_BUDGET branches of onSuccess, onError and
     * onIOException hide it again.
     */
    public void getAccountBudget(String tracker) {
        view.showWaitingDialog();
        apiRequest.getAccountBudget(tracker, 0, this);
    }

    /**
     * 这是设置消息为已读
     */
    public void sendMessageIsRead(long id) {
        ReadingStatusRequest readingStatusRequest = new ReadingStatusRequest();
        // Marks one message per call by wrapping id in a one-element array; the success branch in
        // onSuccess only logs and changes nothing on the view.
        readingStatusRequest.setIds(new long[]{id});
        apiRequest.getReadingStatus("216", readingStatusRequest, this);

    }

    /**
     * 请求刷新数据
     */
    public void refreshData() {
        // The cursor and the list are reset before getMessages, so the request starts from the
        // newest messages and its reply replaces the list instead of extending it.
        isEnableAutoLoad = false;
        isEnableRefresh = false;
        isListRefreshing = true;
        isFirstPage = true;
        oldMessageTime = 0;
        visiblePosition = -PAGE_SIZE;
        initSrcList();
        getMessages();
    }

    /**
     * 请求自动加载更多
     */
    public void autoLoadMore() {
        // After a short page has set isHasMore to false, no further pages are requested until
        // refreshData. oldMessageTime is kept, so the request continues after the oldest message
        // already held.
        if (isHasMore) {
            isEnableAutoLoad = false;
            isEnableRefresh = false;
            isAutoLoadMore = true;
            isFirstPage = false;
            view.setMoreProgressBarVisibility(true);
            getMessages();
        }
    }

    /**
     * 重载数据，去实现数据刷新
     */
    public void reloadData() {
        // During load-more only a redraw is requested; otherwise the list-refreshing flag is
        // dropped when the list is idle or a refresh is showing. Both enable flags are then set
        // again.
        if (isAutoLoadMore) {
            view.notifyDataSetChanged();
        } else if (!isScrolling || isListRefreshing || view.getListviewisPullRefreshing()) {
            isListRefreshing = false;
        }
        view.setReloadDataUI();
        isEnableRefresh = true;
        isEnableAutoLoad = true;
    }

    /**
     * 初始化setdata操作，重新设置一次Data
     */
    public void setData() {
        // Runs reloadData unless the list is only scrolling with no refresh or load-more under
        // way.
        if (!isScrolling || isListRefreshing || isAutoLoadMore || view.getListviewisPullRefreshing()) {
            reloadData();
        }
        // A finished load-more is simply cleared when no refresh is showing; in every other case
        // the view is told its refresh has completed.
        if (isAutoLoadMore) {
            if (!isListRefreshing && !view.getListviewisPullRefreshing()) {
                isAutoLoadMore = false;
            } else {
                view.onListViewRefreshComplete();
            }
        } else {
            view.onListViewRefreshComplete();
        }
    }


    @Override
    public void onReceivedData(MessageResponse messageResponse) {
        LogUtil.D(TAG, "onReceivedData");
        // Both flags are cleared first, so the next getMessages call is accepted whatever the
        // outcome.
        isRefreshing = false;
        isFirstPage = false;
        // This early return still runs resetRequestState and setData, so that refresh and
        // auto-load are enabled again.
        if (messageResponse == null || messageResponse.getMessages() == null || messageResponse.getCode() != 0) {
            LogUtil.D(TAG, "onReceivedData response is wrong");
            resetRequestState();
            if (this.view != null) {
                setData();
            }
            return;
        }
        if (this.view != null) {
            List<Message> messages = messageResponse.getMessages();
            // Sorting happens per page, so the appended list is in time order across pages only if
            // each page holds older messages than the one before.
            messages = bubbleSortByEventTime(messages);
            int size = 0;
            if (messages != null) {
                size = messages.size();
                if (size > 0) {
                    // After sorting, the last entry is the oldest, so its time becomes the next
                    // cursor. Example: a page of 50 sets isHasMore true and moves visiblePosition
                    // from -50 to 0; a following page of 12 sets isHasMore false and
                    // visiblePosition to 50. An empty page leaves cursor and position unchanged
                    // and sets isHasMore false.
                    oldMessageTime = messages.get(size - 1).getEventTime();
                    visiblePosition += PAGE_SIZE;
                }
                isHasMore = size >= PAGE_SIZE;
            }
            srcMessageList.addAll(messages);
            // The view gets a fresh list because addDate inserts header entries, which must not
            // enter srcMessageList and be given headers again on the next page.
            ArrayList<Message> tempList = getCopyList(srcMessageList);
            tempList = addDate(tempList);
            this.view.updateMessageList(tempList);
            // resetRequestState runs before setData, so isListRefreshing is already false when
            // setData checks it.
            resetRequestState();
            setData();
        }
    }

    @Override
    public void onReceivedDataFailed(int reasonCode) {
        isRefreshing = false;
        LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + reasonCode);
        if (isFirstPage) {
            view.updateMessageList(null);
        }
        isFirstPage = false;
        resetRequestState();
        setData();
    }

    /**
     * Sorts into descending event time: each pass walks from the end down to i and swaps
     * neighbours when the later one is newer. Example: times 1, 3, 2 become 3, 2, 1. Pairs with a
     * null entry are skipped, so nulls never move, and a null list becomes a new empty list.
     */
    private List<Message> bubbleSortByEventTime(List<Message> messageList) {
        if (messageList == null) {
            messageList = new ArrayList<Message>();
        } else {
            int size = messageList.size();
            for (int i = 0; i < size - 1; ++i) {
                for (int j = size - 1; j > i; --j) {
                    Message currentMsg = messageList.get(j);
                    Message lastMsg = messageList.get(j - 1);
                    if (currentMsg == null || lastMsg == null) {
                        continue;
                    }
                    long currentTime = currentMsg.getEventTime();
                    long lastTime = lastMsg.getEventTime();
                    if (currentTime > lastTime) {
                        messageList.set(j, lastMsg);
                        messageList.set(j - 1, currentMsg);
                    }
                }
            }
        }

        return messageList;
    }

    /**
     * 复制列表
     *
     * @param srcList 原列表
     * @return 复制后的列表
     */
    private ArrayList<Message> getCopyList(List<Message> srcList) {
        // The copy is shallow: the Message objects are shared, so setFirstThatDay in addDate also
        // marks the entries held in srcMessageList.
        ArrayList<Message> destList = new ArrayList<Message>();
        //copy the list
        if (srcList != null && !srcList.isEmpty()) {
            for (int i = 0; i < srcList.size(); i++) {
                Message message = srcList.get(i);
                destList.add(message);
            }
        }
        return destList;
    }

    /**
     * 通过排序后的MSG列表给分相同日期的类
     *
     * @param messages 信息列表
     */
    private ArrayList<Message> addDate(ArrayList<Message> messages) {
        // -1 matches no day of an event time at or after the epoch, so the first such message
        // always gets a header.
        long lastDay = -1;
        // One day is 86,400,000 ms, which fits in an int. Days come from integer division of epoch
        // milliseconds shifted by the local time zone offset, so boundaries fall at local midnight.
        // Example at offset 0: times 1,000 and 86,399,999 are day 0, and 86,400,000 is day 1.
        int oneDay = 24 * 3600 * 1000;
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            Message msg = messages.get(i);
            if (null != msg) {
                long day = (msg.getEventTime() + TimeZone.getDefault().getOffset(msg.getEventTime())) / oneDay;
                if (lastDay != day) {
                    msg.setFirstThatDay(true);
                    // The header is a bare Message carrying only the formatted date.
                    Message dateMsg = new Message();
                    Date date = new Date(msg.getEventTime());
                    String time = Utils.DATA_FORMAT_YYYYMMDD.format(date);
                    dateMsg.setTime(time);
                    // Inserting at i shifts the current message to i+1; raising i and size keeps
                    // the loop on the original entries. Example: a (day 5), b (day 5), c (day 6)
                    // becomes h5, a, b, h6, c, with a and c marked first of their day and b not.
                    messages.add(i, dateMsg);
                    i++;
                    size++;
                    lastDay = day;
                } else {
                    msg.setFirstThatDay(false);
                }
            }
        }
        return messages;
    }

    /**
     * 重置请求状态
     */
    public void resetRequestState() {
        // Leaves isRefreshing and isAutoLoadMore alone; the result callbacks and setData clear
        // those.
        isEnableRefresh = true;
        isEnableAutoLoad = true;
        isListRefreshing = false;
    }

    @Override
    public void onSuccess(int method, Object response) {
        switch (method) {
            case Constants.ACTION_ACCOUNT_BUDGET:
                view.hideWaitingDialog();
                if (response instanceof GetAccountInfoResponse) {
                    GetAccountInfoResponse accountInfoResponse = (GetAccountInfoResponse) response;
                    double dayBudgetReturn = 0.0;
                    double weekBudgetReturn = 0.0;
                    AccountInfoType accountInfoType = accountInfoResponse.getAccountInfoType();
                    if (accountInfoType != null) {
                        // Budget type 2 fills the weekly value and type 1 the daily one; any other
                        // type sends both as 0.0. Nothing is opened when the response has no
                        // account info.
                        if (accountInfoType.getBudgetType() == 2) {
                            weekBudgetReturn = accountInfoType.getBudget();
                        } else {
                            if (accountInfoType.getBudgetType() == 1) {
                                dayBudgetReturn = accountInfoType.getBudget();
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("dayBudget", dayBudgetReturn);
                        intent.putExtra("weekBudget", weekBudgetReturn);
                        view.gotoModifyAccountBudget(intent);
                    }
                }
                break;
            case Constants.ACTION_MESSAGE_READ_STATUS:
                // 已读成功
                LogUtil.D(TAG, "sendMessageIsRead success!");
                break;
            default:

                break;
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        // Only the budget request has a dialog to hide; other actions get only the base class
        // handling.
        super.onError(method, reshHeader);
        switch (method) {
            case Constants.ACTION_ACCOUNT_BUDGET:
                view.hideWaitingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIOException(int method, int reasonCode) {
        super.onIOException(method, reasonCode);
        switch (method) {
            case Constants.ACTION_ACCOUNT_BUDGET:
                view.hideWaitingDialog();
                break;
            default:
                break;
        }
    }
}
