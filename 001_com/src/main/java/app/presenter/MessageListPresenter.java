/*
 * Drives a paged message list. The presenter asks a MessageBatchPresenter for batches and gets the
 * results back through onReceivedData and onReceivedDataFailed, since the loader is given this
 * object, a NetCallBack<MessageResponse>. Each batch is sorted newest first and appended to
 * messages. A copy with date-divider entries is pushed to the view. The event time of the oldest
 * message so far is the cursor for the next batch, and a short batch ends paging. A set of flags
 * keeps reload, load-more and pull-to-refresh in step with the view. Mark-read and budget requests
 * go through MelvilixAPIRequest, and their replies reach onSuccess.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeResponse;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.ReadingStatusRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 消息列表
 */
public class MessageListPresenter extends UmbrellaBasePresent implements NetCallBack<MessageResponse> {
    /**
     * A batch smaller than this sets hasMore to false; for example, 50 messages keeps paging on
     * and 49 ends it.
     */
    public static final int PAGE_SIZE = 50;
    public static final String TAG = "MessageCenterMSGListPresenter";

    public MessageListView view;
    public MelvilixAPIRequest api;
    public MessageBatchPresenter loader;
    /**
     * Holds only real messages, without dividers; the constructor creates it through
     * clearMessages, so it is not null after that.
     */
    public List<Message> messages;
    public boolean canRefresh = true;
    public boolean canLoad = true;
    public boolean pullToRefresh = false;
    public boolean pendingRefresh = false;
    /**
     * Blocks overlapping batch requests; onReceivedData and onReceivedDataFailed clear it.
     */
    public boolean requesting;
    public boolean reloading;
    public boolean loadingMore = false;

    /**
     * Paging cursor: the event time of the oldest message received so far; 0 starts again from the
     * first page.
     */
    public long lastEventTime;

    public boolean hasMore = true;
    public int[] categories;
    /**
     * Starts one page below zero, so the first non-empty batch brings it to 0, then 50, 100 and so
     * on.
     */
    public int offset = -PAGE_SIZE;

    public interface MessageListView {
        void updateMessageList(ArrayList<Message> messages);
        void setMoreProgressBarVisibility(boolean visibility);
        void setReloadDataUI();
        void showWaitingDialog();
        void hideWaitingDialog();
        void gotoModifyAccountBudget(Intent intent);
        void onListViewRefreshComplete();
        boolean getListviewisPullRefreshing();
        void notifyDataSetChanged();
    }

    public MessageListPresenter(final MessageListView view, int[] categories) {
        this.view = view;
        this.categories = categories;
        this.loader = new MessageBatchPresenter(this);
        Context context = DataManager.getInstance().getContext();
        this.api = new MelvilixAPIRequest(context);
        clearMessages();
    }

    /**
     * 在messageList中每天的第一条数据前面添加一项内容为此条消息发生日期的数据
     *
     * @param list 对应于listView的list
     */
    public final ArrayList<Message> addDayDividers(ArrayList<Message> list) {
        // Day numbers are local time (event time plus the zone offset) divided by 86,400,000 ms,
        // so at offset 0 90,000,000 ms falls on day 1.
        // Only neighbouring messages are compared, so the input should be in event-time order.
        // Null entries are skipped and keep the current day. The list passed in is changed and
        // returned.
        long fromday = -1;
        for (int i = 0; i < list.size(); i++) {
            Message message = list.get(i);
            if (message == null) {
                continue;
            }
            long eventTime = message.getEventTime();
            long day = (eventTime + TimeZone.getDefault().getOffset(eventTime)) / (24 * 3600 * 1000);
            if (fromday != day) {
                message.setFirstThatDay(true);
                // 在当天第一条消息前插入一个只含日期的消息
                Message dayDivider = new Message();
                dayDivider.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(new Date(message.getEventTime())));
                // Inserting the divider at i moves the message to i+1, so this i++ and the loop's
                // own increment step past both; for example, [a, b] on one day becomes [divider,
                // a, b], and b is then seen as the same day.
                list.add(i, dayDivider);
                fromday = day;
                i++;
            }
            else {
                message.setFirstThatDay(false);
            }
        }
        return list;
    }

    /**
     * Does nothing once a short batch has cleared hasMore; loadingMore makes completeRefresh and
     * refreshView take the load-more path.
     */
    public void loadMore() {
        if (hasMore) {
            canRefresh = false;
            canLoad = false;
            loadingMore = true;
            reloading = false;
            view.setMoreProgressBarVisibility(true);
            requestMessages();
        }
    }

    /**
     * 对消息按照发生时间进行排序
     */
    public final List<Message> sortByEventTime(List<Message> messageList) {
        if (messageList == null) {
            return new ArrayList<Message>();
        }
        int length = messageList.size();
        // In-place bubble sort, newest first; equal times are never swapped. A null entry is never
        // moved and nothing is swapped across it, so for example times [10, 30, 20] become [30,
        // 20, 10], but order around a null is not guaranteed.
        for (int i = 0; i < length - 1; i++) {
            for (int j = length - 1; j > i; j--) {
                Message m1 = messageList.get(j);
                Message m2 = messageList.get(j - 1);
                if (m1 == null || m2 == null) {
                    continue;
                }
                long m1Time = m1.getEventTime();
                long m2Time = m2.getEventTime();
                if (m1Time > m2Time) {
                    messageList.set(j, m2);
                    messageList.set(j - 1, m1);
                }
            }
        }
        return messageList;
    }

    /**
     * Marks one message read on the server. The answer comes back to onSuccess as type 94.
     */
    public void markMessageRead(long id) {
        ReadingStatusRequest request = new ReadingStatusRequest();
        request.setIds(new long[]{id});
        api.getReadingStatus("216", request, this);
    }

    /**
     * The dialog is hidden in onSuccess for the budget action, and in onError or onIOException
     * only for request code 7.
     */
    public void fetchAccountBudget(String accountId) {
        view.showWaitingDialog();
        api.getAccountBudget(accountId, 0, this);
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<Message> copyMessages(List<Message> list) {
        ArrayList<Message> copyList = new ArrayList<Message>();
        if (list == null || list.isEmpty()) { return copyList; }
        for (int i = 0; i < list.size(); i++) {
            copyList.add(list.get(i));
        }
        return copyList;
    }

    /**
     * 请求数据
     */
    public void requestMessages() {
        // This is the only guard, so a call made while a batch is outstanding is dropped without
        // any callback.
        if (requesting) {
            return;
        }
        requesting = true;

        loader.requestMessageBatch(categories, lastEventTime);
    }

    /**
     * 切换分类并请求数据
     * @param cateSelected 被选中的分类
     */
    public void changeCategories(int[] cateSelected) {
        // Ignored while a request runs. Messages, the cursor and offset are reset, so the new
        // categories start from the first page.
        if (requesting) {
            return;
        }

        categories = cateSelected;
        lastEventTime = 0;
        offset = -PAGE_SIZE;
        clearMessages();
        // Calls the loader directly after the same requesting check that requestMessages makes.
        requesting = true;
        loader.requestMessageBatch(cateSelected, lastEventTime);
    }

    /**
     * 清空messages中的数据
     */
    public final void clearMessages() {
        if (messages == null) {
            messages = new ArrayList<Message>();
        }
        if (!messages.isEmpty()) {
            messages.clear();
        }
    }

    @Override
    public void onReceivedData(MessageResponse data) {
        LogUtil.D(TAG, "onReceivedData");
        // The flags are cleared first, so even the bad-response path below allows the next
        // request.
        requesting = false;
        reloading = false;

        // A bad response leaves the list untouched but still ends the load, so refresh and
        // load-more work again.
        if (data == null || data.getMessages() == null || data.getCode() != 0) {
            LogUtil.D(TAG, "onReceivedData response is wrong");
            resetLoadFlags();
            if (view != null) {
                completeRefresh();
            }
            return;
        }

        // With no view, the batch is discarded and the cursor, hasMore and refresh state are left
        // as they were.
        if (view != null) {
            List<Message> orderedMessages = sortByEventTime(data.getMessages());
            // 判断是否没有更多数据
            if (orderedMessages != null) {
                int size = orderedMessages.size();
                if (size > 0) {
                    // getMessages() is the list that was just sorted in place, so index size-1 is
                    // the oldest message; for example, times [10, 30, 20] sort to [30, 20, 10] and
                    // the cursor becomes 10.
                    lastEventTime = data.getMessages().get(size - 1).getEventTime();
                    offset = offset + PAGE_SIZE;
                }
                hasMore = (size >= PAGE_SIZE);
            }
            messages.addAll(orderedMessages);
            // Dividers go into a copy, so messages stays free of them and the next batch can be
            // appended without doubled dividers.
            ArrayList<Message> msgWithDividers = addDayDividers(copyMessages(messages));
            view.updateMessageList(msgWithDividers);
            resetLoadFlags();
            completeRefresh();
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        canRefresh = false;
        canLoad = false;
        // pendingRefresh makes completeRefresh call refreshView and onListViewRefreshComplete;
        // reloading makes a failure clear the view's list.
        pendingRefresh = true;
        reloading = true;
        lastEventTime = 0;
        offset = -PAGE_SIZE;
        clearMessages();
        requestMessages();
    }

    public void completeRefresh() {
        // refreshView is skipped only in pull-to-refresh mode with no pending reload, no load-more
        // and no pull in progress; view must be non-null here because it is dereferenced.
        if (!pullToRefresh || pendingRefresh || loadingMore || view.getListviewisPullRefreshing()) {
            refreshView();
        }
        // After a plain load-more, only the flag is cleared; in every other case the view is told
        // that refreshing finished.
        if (loadingMore && !pendingRefresh && !view.getListviewisPullRefreshing()) {
            loadingMore = false;
        } else {
            view.onListViewRefreshComplete();
        }
    }

    public void refreshView() {
        // Load-more redraws through notifyDataSetChanged; otherwise pendingRefresh is cleared
        // under the same condition completeRefresh uses. Both paths re-enable refresh and load.
        if (loadingMore) {
            view.notifyDataSetChanged();
        } else if (!pullToRefresh || pendingRefresh || view.getListviewisPullRefreshing()) {
            pendingRefresh = false;
        }
        view.setReloadDataUI();
        canRefresh = true;
        canLoad = true;
    }
    public void resetLoadFlags() {
        canRefresh = true;
        canLoad = true;
        pendingRefresh = false;
    }
    @Override
    public void onError(int reqCode, ResHeader resHeader) {
        super.onError(reqCode, resHeader);
        if (reqCode == 7) {
            view.hideWaitingDialog();
        }
    }
    @Override
    public void onIOException(int reqCode, long netCode) {
        super.onIOException(reqCode, netCode);
        if (reqCode == 7) {
            view.hideWaitingDialog();
        }
    }
    @Override
    public void onReceivedDataFailed(long statusCode) {
        requesting = false;
        LogUtil.I("MessageCenterMSGListPresenter", "onReceivedDataFailed, statusCode=" + statusCode);
        // During a reload, messages were already cleared, so the view is given null instead of its
        // old list.
        if (reloading) {
            view.updateMessageList(null);
        }
        reloading = false;
        resetLoadFlags();
        // Like completeRefresh, this needs a non-null view.
        completeRefresh();
    }
    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
        case Constants.ACTION_ACCOUNT_BUDGET:
            view.hideWaitingDialog();
            if (!(data instanceof AccountInfoTypeResponse)) {
                break;
            }
            AccountInfoTypeResponse budgetResp = (AccountInfoTypeResponse) data;
            AccountInfoType budgetInfo = budgetResp.getAccountInfoType();
            // With no budget info, the dialog is still hidden but no navigation happens.
            if (budgetInfo != null) {
                double dayBudget = 0.0;
                double weekBudget = 0.0;
                // Type 2 fills the week budget, type 1 the day budget, and any other type leaves
                // both at 0.0; for example, type 1 with budget 300.0 sends dayBudget 300.0 and
                // weekBudget 0.0.
                if (budgetInfo.getBudgetType() == 2) {
                    weekBudget = budgetInfo.getBudget();
                } else if (budgetInfo.getBudgetType() == 1) {
                    dayBudget = budgetInfo.getBudget();
                }
                Intent intent = new Intent();
                intent.putExtra("dayBudget", dayBudget);
                intent.putExtra("weekBudget", weekBudget);
                view.gotoModifyAccountBudget(intent);
            }
            break;
            case Constants.ACTION_MESSAGE_READ_STATUS:
                LogUtil.D("MessageCenterMSGListPresenter", "sendMessageIsRead success!");
                break;
            default:
                break;
        }
    }
}
