/*
 * Runs the three message lists, which are account, consumption and optimisation, keyed by
 * TYPE_ACCOUNT, TYPE_CONSUME and TYPE_OPTI. Each list has its own message list and its own
 * refresh, load-more, has-more, scrolling and pending flags. Every page goes through requestPage,
 * which turns a failed or unusable reply into a null page that each handler treats as failure.
 * currentType is shared: loadMessages and refresh set it, and loadMore pages on it. A refreshed
 * page that arrives while its list scrolls is parked in pendingPages until the matching flush
 * method is called. The account budget reply comes back through the base presenter's onSuccess and
 * is told apart by its request id.
 */
package com.baidu.fengchao.presenter;

import android.content.Intent;

import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeResponse;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.common.DrptMsgConstants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchao.callback.MessageListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter.MessageBatchPresenter;
import app.presenter.MessageReadStatusPresenter;

/**
 * The old shell's three message lists (account information, consumption warnings, optimisation
 * advice), each over its message-centre categories: the first page, a refresh, the next page,
 * the unread counts, marking read, and the account budget that a budget message opens.
 */
public class MessageListPresenter extends UmbrellaBasePresent {

    public static final int TYPE_ACCOUNT = 5;
    public static final int TYPE_CONSUME = 6;
    public static final int TYPE_OPTI = 2;
    /** The page size of the message batch call. */
    public static final int PAGE_SIZE = 50;
    /**
     * The request id that onSuccess, onError and onIOException compare against to pick out the
     * budget reply from the other replies reaching this presenter.
     */
    private static final int ACTION_ACCOUNT_BUDGET = 7;

    /**
     * Only showFirstPage fills these lists, replacing their contents. Pages from loadMore go to
     * the view through updateListData and are not added here.
     */
    public List<Message> accountMessages = new ArrayList<Message>();
    public List<Message> consumeMessages = new ArrayList<Message>();
    public List<Message> optiMessages = new ArrayList<Message>();

    /**
     * refresh clears a type's flag when it sends its request and sets it back only when that page
     * fails.
     */
    public boolean accountRefreshEnabled, consumeRefreshEnabled, optiRefreshEnabled;
    public boolean accountLoadMoreEnabled, consumeLoadMoreEnabled, optiLoadMoreEnabled;
    /**
     * Set and cleared by setLoadingMore around each loadMore request, together with the view's
     * progress indicator.
     */
    public boolean accountLoadingMore, consumeLoadingMore, optiLoadingMore;
    /**
     * True when the last page came back full (at least PAGE_SIZE messages), false when it was
     * shorter.
     */
    public boolean accountHasMore, consumeHasMore, optiHasMore;
    /** A list is being scrolled: a refreshed page waits (updatePending) until it stops. */
    public boolean accountScrolling, consumeScrolling, optiScrolling;
    /**
     * Set by refresh when it parks a page; only reset() clears them here.
     */
    public boolean accountUpdatePending, consumeUpdatePending, optiUpdatePending;

    private final MessageListCallback view;
    private final MelvilixAPIRequest api;
    private final MessageReadStatusPresenter readStatus = new MessageReadStatusPresenter();
    /**
     * Handed to the view with every first page through onListLoaded.
     */
    private final Map<String, String> bindAccountMap = new HashMap<String, String>();
    /** The refreshed first pages that wait for their list to stop scrolling, by type. */
    private final Map<Integer, List<Message>> pendingPages = new HashMap<Integer, List<Message>>();
    /** The list shown last, the one loadMore pages on. */
    private int currentType = TYPE_ACCOUNT;

    public MessageListPresenter(MessageListCallback view) {
        this.view = view;
        // Used only by requestBudget.
        this.api = new MelvilixAPIRequest(DataManager.getInstance().getContext());
    }

    /** The message-centre categories of a list type. */
    public static int[] categories(int type) {
        // For the account list, the two category arrays are joined account first, then finance.
        // For example, arrays of 3 and 2 give one array of 5. An unknown type gets an empty array.
        switch (type) {
            case TYPE_ACCOUNT: {
                int[] account = ProductMessageManager.CATEGORIES_ACCOUNT_ACCOUNT;
                int[] finance = ProductMessageManager.CATEGORIES_ACCOUNT_FINANCE;
                int[] all = new int[account.length + finance.length];
                System.arraycopy(account, 0, all, 0, account.length);
                System.arraycopy(finance, 0, all, account.length, finance.length);
                return all;
            }
            case TYPE_CONSUME:
                return new int[]{DrptMsgConstants.MELVILIX_ACCOUNT_PRE_REACH, DrptMsgConstants.MELVILIX_PLAN_PRE_REACH};
            case TYPE_OPTI:
                return ProductMessageManager.categoriesAccountAdviceOpt;
            default:
                return new int[0];
        }
    }

    /**
     * Any type other than consumption or optimisation falls to the account list.
     */
    private List<Message> messages(int type) {
        return type == TYPE_CONSUME ? consumeMessages : type == TYPE_OPTI ? optiMessages : accountMessages;
    }

    private interface PageHandler {
        void onPage(List<Message> page);
    }

    /**
     * A time of 0 asks for the first page. Otherwise the event time of the last message shown asks
     * for older ones. Only a non-null reply with code 0 and a message list counts as a page;
     * anything else, a network failure included, reaches the handler as null.
     */
    private void requestPage(int type, long time, final PageHandler handler) {
        new MessageBatchPresenter(new NetCallBack<MessageResponse>() {
            @Override
            public void onReceivedData(MessageResponse response) {
                handler.onPage(response != null && response.getCode() == 0 && response.getMessages() != null
                        ? response.getMessages() : null);
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                handler.onPage(null);
            }
        }).requestMessageBatch(categories(type), time);
    }

    /**
     * Counts the messages whose isUnRead is true; an empty list gives 0.
     */
    private static int unread(List<Message> list) {
        int count = 0;
        for (Message message : list) {
            if (message.isUnRead()) {
                count++;
            }
        }
        return count;
    }

    /** The first page of a list, which replaces what it showed. */
    public void loadMessages(final int type, int state) {
        // currentType is set before the reply comes, so loadMore already pages on this list while
        // the first page is on its way.
        currentType = type;
        requestPage(type, 0, new PageHandler() {
            @Override
            public void onPage(List<Message> page) {
                view.dismissLoadingDialog();
                // On failure the no-data view shows only if the list is still empty, so messages
                // already shown stay.
                if (page == null) {
                    view.setNullDataVisible(messages(type).isEmpty());
                    return;
                }
                showFirstPage(type, page);
            }
        });
    }

    private void showFirstPage(int type, List<Message> page) {
        List<Message> list = messages(type);
        list.clear();
        list.addAll(page);
        // For example, a page of 50 messages sets hasMore to true, while 49 sets it to false and
        // ends paging.
        boolean hasMore = page.size() >= PAGE_SIZE;
        int unread = unread(list);
        view.onListLoaded(list, type, bindAccountMap);
        switch (type) {
            case TYPE_CONSUME:
                consumeHasMore = hasMore;
                view.enableConsumeLoadMore();
                view.updateConsumeFooter();
                view.finishConsumeRefresh();
                break;
            case TYPE_OPTI:
                optiHasMore = hasMore;
                view.enableOptiLoadMore();
                view.updateOptiFooter();
                view.finishOptiRefresh();
                break;
            default:
                accountHasMore = hasMore;
                view.enableAccountLoadMore();
                view.updateAccountFooter();
                view.finishAccountRefresh();
                break;
        }
        view.onUnreadCountChanged(type, unread);
        // The all-read control follows only the list on screen. A parked page flushed for another
        // list updates only that list's unread count.
        if (type == currentType) {
            view.setAllReadVisible(unread);
        }
    }

    /** The unread counts of the lists not shown yet, from their first pages. */
    public void loadUnreadCount() {
        // The account count comes from loadMessages, so only these two are fetched. Their pages
        // are counted and then dropped, not stored, and a failed page leaves the count as it was.
        for (final int type : new int[]{TYPE_CONSUME, TYPE_OPTI}) {
            requestPage(type, 0, new PageHandler() {
                @Override
                public void onPage(List<Message> page) {
                    if (page != null) {
                        view.onUnreadCountChanged(type, unread(page));
                    }
                }
            });
        }
    }

    /** A pull on a list: its first page again, shown once the list stops scrolling. */
    public void refresh(final int type) {
        currentType = type;
        setRefreshEnabled(type, false);
        requestPage(type, 0, new PageHandler() {
            @Override
            public void onPage(List<Message> page) {
                if (page == null) {
                    setRefreshEnabled(type, true);
                    return;
                }
                // Scrolling is checked when the reply arrives, not when it was asked for. A parked
                // page replaces any page already waiting for the same type.
                boolean scrolling = type == TYPE_CONSUME ? consumeScrolling : type == TYPE_OPTI ? optiScrolling : accountScrolling;
                if (scrolling) {
                    pendingPages.put(type, page);
                    if (type == TYPE_CONSUME) {
                        consumeUpdatePending = true;
                    } else if (type == TYPE_OPTI) {
                        optiUpdatePending = true;
                    } else {
                        accountUpdatePending = true;
                    }
                } else {
                    showFirstPage(type, page);
                }
            }
        });
    }

    private void setRefreshEnabled(int type, boolean enabled) {
        if (type == TYPE_CONSUME) {
            consumeRefreshEnabled = enabled;
        } else if (type == TYPE_OPTI) {
            optiRefreshEnabled = enabled;
        } else {
            accountRefreshEnabled = enabled;
        }
    }

    private void flush(int type) {
        // Removing the page shows it once only. A type with nothing parked does nothing.
        List<Message> page = pendingPages.remove(type);
        if (page != null) {
            showFirstPage(type, page);
        }
    }

    public void flushAccountUpdate() {
        flush(TYPE_ACCOUNT);
    }

    public void flushConsumeUpdate() {
        flush(TYPE_CONSUME);
    }

    public void flushOptiUpdate() {
        flush(TYPE_OPTI);
    }

    /** The next page of the list shown, older than its last message. */
    public void loadMore() {
        final int type = currentType;
        List<Message> list = messages(type);
        // An empty list has no last message to take a time from, so nothing is asked for.
        if (list.isEmpty()) {
            return;
        }
        setLoadingMore(type, true);
        // The last message of the list is the oldest shown, and its event time marks where the
        // next page starts.
        requestPage(type, list.get(list.size() - 1).getEventTime(), new PageHandler() {
            @Override
            public void onPage(List<Message> page) {
                // The loading flag is cleared on failure too, while has-more keeps its earlier
                // value.
                setLoadingMore(type, false);
                if (page == null) {
                    return;
                }
                boolean hasMore = page.size() >= PAGE_SIZE;
                view.updateListData(page, type);
                if (type == TYPE_CONSUME) {
                    consumeHasMore = hasMore;
                    view.updateConsumeFooter();
                } else if (type == TYPE_OPTI) {
                    optiHasMore = hasMore;
                    view.updateOptiFooter();
                } else {
                    accountHasMore = hasMore;
                    view.updateAccountFooter();
                }
            }
        });
    }

    private void setLoadingMore(int type, boolean loading) {
        if (type == TYPE_CONSUME) {
            consumeLoadingMore = loading;
            view.setConsumeProgressVisible(loading);
        } else if (type == TYPE_OPTI) {
            optiLoadingMore = loading;
            view.setOptiProgressVisible(loading);
        } else {
            accountLoadingMore = loading;
            view.setAccountProgressVisible(loading);
        }
    }

    public void markRead(long[] ids) {
        readStatus.markMessagesRead(ids);
    }

    /** Marks every message of the list's categories read, and shows them read. */
    public void markAllRead(final int type) {
        // The callback is replaced on every call, so the reply is handled for the type of the
        // latest call. A failure changes nothing: the messages keep their status and no toast
        // shows.
        readStatus.setCallback(new NetCallBack<com.baidu.umbrella.bean.MessageResponse>() {
            @Override
            public void onReceivedData(com.baidu.umbrella.bean.MessageResponse response) {
                // Status 1 is set on every message held, then the list is redrawn.
                for (Message message : messages(type)) {
                    message.setStatus(1);
                }
                if (type == TYPE_CONSUME) {
                    view.refreshConsumeList();
                    view.showConsumeAllReadToast();
                } else if (type == TYPE_OPTI) {
                    view.refreshOptiList();
                    view.showOptiAllReadToast();
                } else {
                    view.refreshAccountList();
                    view.showAccountAllReadToast();
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
            }
        });
        // The read state is synced by the list's categories, not by message ids.
        readStatus.syncReadStatus(categories(type));
    }

    /** The account's budget, which the budget setting opens with. */
    public void requestBudget(String tracker) {
        view.showLoadingDialog();
        // The reply reaches onSuccess, onError or onIOException, where ACTION_ACCOUNT_BUDGET picks
        // it out.
        api.getAccountBudget(tracker, 0, this);
    }

    /** Forgets the lists, before they are loaded again. */
    public void reset() {
        // Only the lists and parked pages are dropped. The has-more, loading and refresh flags and
        // currentType keep their values.
        accountMessages.clear();
        consumeMessages.clear();
        optiMessages.clear();
        pendingPages.clear();
        accountUpdatePending = consumeUpdatePending = optiUpdatePending = false;
    }

    @Override
    public void onSuccess(int reqID, Object obj) {
        // The base presenter handles every reply first; this override acts only on the budget
        // reply.
        super.onSuccess(reqID, obj);
        if (reqID != ACTION_ACCOUNT_BUDGET) {
            return;
        }
        // The dialog closes before the reply is checked, so a reply without budget information
        // closes it and opens nothing.
        view.dismissLoadingDialog();
        if (obj instanceof AccountInfoTypeResponse && ((AccountInfoTypeResponse) obj).getAccountInfoType() != null) {
            AccountInfoType budget = ((AccountInfoTypeResponse) obj).getAccountInfoType();
            // Budget type 1 is a day budget, 2 a week budget.
            Intent intent = new Intent();
            // Only the extra matching the budget type carries the budget, and the other is 0.0.
            // For example, type 2 with budget 300 gives dayBudget 0.0 and weekBudget 300.
            intent.putExtra("dayBudget", Integer.valueOf(1).equals(budget.getBudgetType()) ? budget.getBudget() : 0.0);
            intent.putExtra("weekBudget", Integer.valueOf(2).equals(budget.getBudgetType()) ? budget.getBudget() : 0.0);
            view.openBudgetSetting(intent);
        }
    }

    @Override
    public void onError(int reqID, com.baidu.commonlib.melvilix.bean.ResHeader headerInfo) {
        super.onError(reqID, headerInfo);
        // Other requests' errors are left to the base presenter; only the budget request's loading
        // dialog is closed here.
        if (reqID == ACTION_ACCOUNT_BUDGET) {
            view.dismissLoadingDialog();
        }
    }

    @Override
    public void onIOException(int reqID, long errorInfo) {
        super.onIOException(reqID, errorInfo);
        if (reqID == ACTION_ACCOUNT_BUDGET) {
            view.dismissLoadingDialog();
        }
    }
}
