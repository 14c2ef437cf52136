/*
 * Drives a paged message list. It asks MessageBatchPresenter for messages of the current
 * categories, sorts the reply newest first, keeps the oldest event time for the next request and
 * pushes the list and loading state to a MessageListView. It is itself the batch presenter's
 * NetCallBack, so onReceivedData and onReceivedDataFailed end each load, while onSuccess handles
 * method results such as the account budget lookup started with this as callback.
 * loadingInProgress allows one batch request at a time. The flags for pending refresh, cache mode,
 * auto refresh and load-more are set by the entry methods and settled by resetLoadState,
 * finishLoad and refreshListView.
 */
package app.presenter;

import android.content.Intent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeResponse;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MessageListPresenter2 extends UmbrellaBasePresent implements NetCallBack<MessageResponse>{
    public final static String TAG = "MessageCenterMSGListPresenter";
    public final static int PAGE_SIZE = 50;
    public int[] categoryIds;
    public MessageListView view;
    public MessageBatchPresenter batchPresenter;
    /**
     * Time sent with each batch request: 0 at first and after startPullRefresh, otherwise the
     * event time of the oldest message from the last successful load.
     */
    public long lastEventTime;
    /**
     * Stays true until one of the two data callbacks runs, so a request that never reports back
     * blocks every later load.
     */
    public boolean loadingInProgress;
    public boolean pullRefreshing = false;
    public boolean canLoadMore = true;
    public boolean autoRefreshEnabled = true;
    public boolean refreshPending = false;
    public boolean cacheMode = false;
    public MelvilixAPIRequest apiRequest;
    /**
     * The batch presenter is created with this object as its listener, so batch results return to
     * onReceivedData and onReceivedDataFailed below.
     */
    public MessageListPresenter2(MessageListView view,
                                 int[] categoryIds) {
        this.view = view;
        this.categoryIds = categoryIds;
        batchPresenter = new MessageBatchPresenter(this);
        apiRequest = new MelvilixAPIRequest(DataManager.getInstance().getContext());
    }

    public interface MessageListView {
        void showMessages(List<Message> lstMessage);
        void updateLastTime(long eventTime);
        boolean getListviewisPullRefreshing();
        void hideLoadingIndicator();
        void showEmptyState();
        void notifyDataSetChanged();
        public void gotoModifyAccountBudget(Intent intent);

    }
    /**
     * Clearing lastEventTime makes this request send 0 instead of the stored time; if a load is
     * already running, loadMessages returns and these flags stay set until that load's callback
     * resets them.
     */
    public void startPullRefresh() {
        canLoadMore = false;
        autoRefreshEnabled = false;
        refreshPending = true;
        lastEventTime = 0;
        loadMessages();
    }
    /**
     * Unlike startPullRefresh, this keeps lastEventTime, so the request uses the stored time;
     * cacheMode makes refreshListView notify a data change and is cleared in finishLoad.
     */
    public void refreshFromCache() {
        canLoadMore = false;
        autoRefreshEnabled = false;
        cacheMode = true;
        loadMessages();

    }
    public void loadMessages() {
        if (loadingInProgress){
            return;
        }
        loadingInProgress = true;
        batchPresenter.requestMessageBatch(this.categoryIds, lastEventTime);
    }

    /**
     * While a load is running the call is dropped and the new categories are not stored.
     */
    public void loadMessagesForCategories(int[] categoryIds) {
        if (loadingInProgress){
            return;
        }
        this.categoryIds = categoryIds;
        loadingInProgress = true;
        batchPresenter.requestMessageBatch(this.categoryIds, lastEventTime);
    }

    @Override
    public void onReceivedData(MessageResponse messageBatchResponse) {
        LogUtil.D(TAG, "onReceivedData");
        // Cleared before the view is touched, so a load started from within showMessages is not
        // rejected.
        loadingInProgress = false;
        // A response counts only if it is non-null, holds at least one message and has code 0;
        // anything else clears the list by showing null.
        if (messageBatchResponse != null &&
                !EmptyUtils.isEmpty(messageBatchResponse.getMessages()) &&
                messageBatchResponse.getCode() == 0) {
            if (this.view != null) {
                List<Message> messageList = messageBatchResponse.getMessages();
                // Sorting puts the newest first, so the last element is the oldest: event times
                // [1,3,2] become [3,2,1] and lastEventTime becomes 1.
                messageList = sortByEventTime(messageList);
                if (messageList != null) {
                    int size = messageList.size();
                    if (size >0) {
                        lastEventTime = messageList.get(size-1).getEventTime();
                    }
                }
                this.view.showMessages(messageList);
                // resetLoadState runs before finishLoad, so refreshPending is already false when
                // finishLoad and refreshListView test it.
                resetLoadState();
                finishLoad();
            }
        } else {
            LogUtil.D(TAG, "onReceivedData response is wrong");
            if (this.view != null) {
                this.view.showMessages(null);
                resetLoadState();
                finishLoad();
            }
        }
    }
    /**
     * With refreshPending reset by both callers, refreshListView is skipped only while
     * pullRefreshing is set, cacheMode is off and the view reports no pull refresh. In cache mode
     * with no pull refresh, cacheMode is switched off; in every other case showEmptyState is
     * called. Callers check view for null first, since it is used here unchecked.
     */
    public void finishLoad() {
        if (pullRefreshing && !refreshPending && !cacheMode &&
                !view.getListviewisPullRefreshing()) {
        } else {
            refreshListView();
        }
        if (cacheMode && !refreshPending && !view.getListviewisPullRefreshing()) {
            cacheMode = false;
        } else {
            view.showEmptyState();
        }

    }

    /**
     * In cache mode the view is told its data changed; otherwise refreshPending is cleared unless
     * the idle pull-refresh case applies. In all cases the loading indicator is hidden and auto
     * refresh and load-more are enabled again.
     */
    public void refreshListView() {
        if (cacheMode) {
            view.notifyDataSetChanged();
        } else if (pullRefreshing && !refreshPending && !view.getListviewisPullRefreshing()) {

        } else {
            refreshPending = false;
        }
        view.hideLoadingIndicator();
        autoRefreshEnabled = true;
        canLoadMore = true;
    }
    public void resetLoadState() {
        autoRefreshEnabled = true;
        canLoadMore = true;
        refreshPending = false;

    }
    @Override
    public void onReceivedDataFailed(long statusCode) {
        loadingInProgress = false;
        LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + statusCode);
        if (view != null) {
            this.view.showMessages(null);
        }
        resetLoadState();
        if (view != null) {
            finishLoad();
        }
    }

    // Bubble pass that moves the later event times toward the front (swaps the messages)
    public final List<Message> sortByEventTime(List<Message> resultList) {
        // A null list yields a new empty list; otherwise the given list is reordered in place and
        // that same list is returned.
        if (resultList == null)
            return new ArrayList<Message>();
        int length = resultList.size();
        int i = 0, j = length;
        for (; i < length - 1; i++) {
            // Each pass walks j down from the end, comparing positions j-2 and j-1 so the latest
            // time bubbles to position i; j is reset to length after the pass.
            for (; j-1 > i; j--) {
                Message first = resultList.get(j - 2);
                Message second = resultList.get(j - 1);
                // A pair with a null entry is not compared, so nulls stay in place and a later
                // time cannot move past one.
                if (second != null && first != null) {
                    long before = resultList.get(j - 2).getEventTime();
                    long after = resultList.get(j - 1).getEventTime();
                    if (after > before) {
                        resultList.set(j - 1, first);
                        resultList.set(j - 2, second);
                    }
                }
            }
            j = length;
        }
        return resultList;
    }
    /**
     * Inserts a header Message before the first message of each day and mutates and returns the
     * same list. The day is local time (epoch milliseconds plus the zone offset) divided by
     * 86,400,000, so at offset 0 time 90,000,000 falls in day 1.
     */
    public final ArrayList<Message> addDateHeaders(ArrayList<Message> resultList) {
        long lastDay = -1;
        for (int i = 0; i < resultList.size(); i++) {
            Message message = resultList.get(i);
            if (message != null) {
                long day = (message.getEventTime() + TimeZone.getDefault().getOffset(message.getEventTime())) / (1000 * 60 * 60 * 24);
                if (lastDay != day) {
                    message.setFirstThatDay(true);
                    Message dateMsg = new Message();
                    dateMsg.setTime(Utils.DATA_FORMAT_YYYYMMDD.format(new Date(message.getEventTime())));
                    // The header goes in at i and pushes the message to i+1; the extra increment
                    // steps onto that message, so the loop's own increment reaches the next
                    // original one and headers are never visited.
                    resultList.add(i, dateMsg);
                    i++;
                    lastDay = day;
                } else {
                    message.setFirstThatDay(false);
                }
            }
        }
        return resultList;
    }

    /**
     * Returns a new list holding the same Message objects in the same order; a null or empty input
     * gives an empty list, never null.
     */
    public final ArrayList<Message> copyMessages(List<Message> tmpLstMsg) {
        ArrayList<Message> arrLstResult = new ArrayList<Message>();
        if (tmpLstMsg == null || tmpLstMsg.isEmpty()) {
            return arrLstResult;
        }
        for (int i = 0; i < tmpLstMsg.size(); i++) {
            arrLstResult.add(tmpLstMsg.get(i));
        }
        return arrLstResult;
    }
    public void requestAccountBudget(String userName) {
        // Passes this object as the callback, so the budget result arrives in onSuccess, which
        // picks it out by method id.
        apiRequest.getAccountBudget(userName,0,this);

    }
    @Override
    public void onSuccess(int methodId, Object obj) {

        switch (methodId){
            case Constants.ACTION_ACCOUNT_BUDGET:
                if (!(obj instanceof AccountInfoTypeResponse)) {
                    break;
                }
                AccountInfoTypeResponse infoTypeResponse = (AccountInfoTypeResponse) obj;
                AccountInfoType accountInfoType = infoTypeResponse.getAccountInfoType();
                double dayBudget = 0,weekBudget = 0;
                // Without account info, or when the result has another type, nothing is sent to
                // the view.
                if (accountInfoType != null) {
                    // Budget type 2 fills weekBudget and type 1 fills dayBudget; any other type
                    // leaves both at 0, and the intent is still sent with both extras.
                    if (accountInfoType.getBudgetType() == 2) {
                        weekBudget = accountInfoType.getBudget();
                    } else if (accountInfoType.getBudgetType() == 1) {
                        dayBudget = accountInfoType.getBudget();
                    }
                    Intent budgetIntent = new Intent();
                    budgetIntent.putExtra("dayBudget", dayBudget);
                    budgetIntent.putExtra("weekBudget", weekBudget);
                    view.gotoModifyAccountBudget(budgetIntent);
                }
                break;
            case Constants.ACTION_MESSAGE_READ_STATUS:
                LogUtil.D(TAG, "sendMessageIsRead success!");
                break;
        }
    }

    @Override
    public void onError(int methodId, ResHeader obj) {
    }

    @Override
    public void onIOException(int methodId, long obj) {

    }
}
