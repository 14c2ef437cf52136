/*
 * Shows two lists on one screen: left messages, fetched a page at a time through
 * LeaveMessageRequest into BusinessLyAdapter, and bridge conversations, loaded by
 * BusinessBridgePresenter and loaded again whenever a local "message received" broadcast arrives.
 * The field page is shared by refresh, load-more, the filter popup and the response callback. A
 * refresh or a filter change resets page to 1 so the response replaces the items, load-more
 * increments it so the response appends, and a failed later page steps it back. On creation a
 * user-status request runs unless a timestamp saved earlier the same local day is found, and its
 * answer may show a tip bar.
 */
package com.baidu.businessbridge.ui.activity;

import request.LeaveMessageRequest;
import request.BusinessBridgeUserPresenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.BusinessLyAdapter;

import popup.MessageFilterPopup;

import com.baidu.businessbridge.bean.BusinessLYBean;
import com.baidu.businessbridge.bean.BusinessLYResponse;
import com.baidu.businessbridge.bean.BusinessUserResponse;
import com.baidu.businessbridge.presenter.BusinessBridgePresenter;
import com.baidu.businessbridge.ui.adapter.BusinessBridgeConversationAdapter;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.umbrella.widget.ScrollViewPullRefreshContainer;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.iview.IBusinessBridgeView;
import com.baidu.onesitelib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Business bridge view
 *
 */
public class BusinessBridgeView extends UmbrellaBaseActiviy implements RefreshAndLoadListView.OnRefreshListener,
        PullRefreshContainer.RefreshListener, RefreshAndLoadListView.OnLoadMoreListener, IBusinessBridgeView {
    public static final String LEAVE_MESSAGE_BOARD_NAME = "FCBusinessLeaveMessageBoard";
    /**
     * Opened by Utils.jump2InterWeb when the link inside the tip bar is tapped.
     */
    public static final String DOWNLOAD_URL = "https://app-download.example/download/?invokeFrom=dx";
    public static final String MODULE_NAME = "business_bridge";
    /**
     * Passed to startActivityForResult for the detail screen and matched again in
     * onActivityResult.
     */
    public static final int DETAIL_REQUEST_CODE = 3;
    public View popupAnchor;
    public RefreshScrollListView dataList;
    public ScrollViewPullRefreshContainer refreshContainer;
    public View tipsView;
    public TextView dateTitle;
    /**
     * Created lazily by getNetData or onLoad and then reused for every page request.
     */
    public LeaveMessageRequest dataLoader;
    /**
     * Number of the last requested page, starting at 1; it is also read by messageCallBack to
     * decide between replacing and appending.
     */
    public long page = 1;
    /**
     * Sent with every fetch; -1 is the "all" choice, and the filter popup sets 0 to 6 for the
     * other entries.
     */
    public int filterType = -1;
    public MessageFilterPopup filterPopup;
    public View toastView;
    public RelativeLayout messageContainer;

    /**
     * Message board data adapter
     */
    public BusinessLyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_bridge_msg_board_list_layout);
        messageContainer = (RelativeLayout) findViewById(R.id.msg_container);
        popupAnchor = findViewById(R.id.popup_window_holder);
        dataList = (RefreshScrollListView) findViewById(R.id.data_list);
        refreshContainer = (ScrollViewPullRefreshContainer) findViewById(R.id.data_refresh);
        toastView = findViewById(R.id.toast);
        dateTitle = (TextView) findViewById(R.id.ly_date_title);
        dateTitle.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.color_FAFAFA));
        adapter = new BusinessLyAdapter(DataManager.getInstance().getContext());
        dataList.setAdapter(adapter);
        setTitle();
        // Adjust the time bar in a timely manner
        dataList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is at the very top, so the date bar stays hidden there and appears
                // once the list has scrolled past it.
                if (firstVisibleItem > 0) {
                    dateTitle.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        // List positions count header views, so they are subtracted to get the
                        // adapter index: with one header and firstVisibleItem 3, adapter item 2 is
                        // read.
                        int pos = firstVisibleItem - dataList.getHeaderViewsCount();
                        Object obj = adapter.getItem(pos);
                        // An adapter item may be a BusinessLYBean, whose date is shown, or a
                        // String shown as it is; any other item leaves the text unchanged.
                        if (obj instanceof BusinessLYBean) {
                            BusinessLYBean lyBean = (BusinessLYBean) obj;
                            String date = lyBean.getDate();
                            dateTitle.setText(date);
                        } else if (obj instanceof String) {
                            String date = (String) obj;
                            dateTitle.setText(date);
                        }
                    }
                } else {
                    dateTitle.setVisibility(View.INVISIBLE);
                }
            }
        });
        dataList.setOnItemClickListener(itemClickListener);
        // Requests page 1 with the starting filter -1 as soon as the views are bound.
        getNetData();
        dataList.setOnRefreshListener(this);
        dataList.setOnLoadListener(this);
        refreshContainer.setRefreshListener(this);
        checkUserStatus();
        initConversations();
    }

    /** The visitors' conversations over the bridge link, newest first, above the left messages. */
    public BusinessBridgePresenter conversationPresenter;
    /**
     * Final and refilled in place by setListConversationForAdapter; the item click handler indexes
     * it by the clicked position.
     */
    public final List<Conversation> conversations = new ArrayList<Conversation>();
    public BusinessBridgeConversationAdapter conversationAdapter;
    public ListView conversationList;
    public TextView conversationCount;

    /** A message received on the link: the conversations are read again. */
    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // conversationPresenter is assigned in initConversations before this receiver is
            // registered, so it is set whenever a broadcast arrives.
            conversationPresenter.findAllConversations();
        }
    };

    public final void initConversations() {
        conversationList = (ListView) findViewById(R.id.conversation_list);
        conversationCount = (TextView) findViewById(R.id.conversation_count);
        conversationAdapter = new BusinessBridgeConversationAdapter(this, conversations);
        conversationList.setAdapter(conversationAdapter);
        conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight onto conversations, because no header views are added
                // to this list.
                Conversation conversation = conversations.get(position);
                Intent intent = new Intent(BusinessBridgeView.this, BusinessBridgeChatView.class);
                intent.putExtra("chatUserImid", conversation.getOppositeUid());
                intent.putExtra("chatUserName", conversation.getOppositeDisplayName());
                intent.putExtra("chatVisitorStatus", conversation.getStatus());
                startActivity(intent);
            }
        });
        conversationPresenter = new BusinessBridgePresenter(this);
        // Whether the screen was opened from a notification; false when the launching intent lacks
        // the extra.
        conversationPresenter.setNotificationFlag(getIntent().getBooleanExtra("KEY_IS_FROM_NOTIFICATION", false));
        // Paired with the unregister call in onDestroy; both use the application context's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(messageReceiver,
                new IntentFilter("ACTION_RECEIVE_A_MESSAGE"));
        conversationPresenter.findAllConversations();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no reload is requested after the screen is gone.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public void setListConversationForAdapter(List<Conversation> listConver) {
        // Clear then addAll keeps the same list object, then notify makes the adapter redraw from
        // the new contents.
        conversations.clear();
        conversations.addAll(listConver);
        conversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyConnectAdapter() {
        conversationAdapter.notifyDataSetChanged();
    }

    @Override
    public void setChatRelativeLayoutVisibility(boolean visibleRela) {
        // shown: the "no conversation" state, so the list goes
        conversationList.setVisibility(visibleRela ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setConversationCountForTab(int count) {
        // A count of 0 or less hides the badge; 100 or more is capped in the text, so 120 shows
        // "99+" while 99 shows "99".
        conversationCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        conversationCount.setText(count >= 100 ? "99+" : String.valueOf(count));
    }

    @Override
    public void setMesBoardCountForTab(int mesCount) {
    }

    @Override
    public void setListViewVisibility(boolean visibleList) {
        dataList.setVisibility(visibleList ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshButtonVisibility(boolean visibleRet) {
    }

    @Override
    public void setCommunicationTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void setCommunicationTitle() {
        setTitleText(R.string.business_bridge_msg);
    }

    @Override
    public void setCommunication_title_imageVisibility(boolean visiPro) {
    }

    @Override
    public void setMoreProgressBarVisibility(boolean visible) {
    }

    @Override
    public void setRelativeLayoutVisibility(boolean isVisible, int taskType) {
        // The flag is inverted: true means "show the no-data layout", so showEmptyView(false)
        // hides the list; taskType is ignored.
        showEmptyView(!isVisible);
    }

    @Override
    public void buttonRefreshData() {
        // Same as a pull-down refresh: page back to 1 and the list reloaded.
        onRefresh();
    }

    @Override
    public void showLoadingProgress() {
        showWaitingDialog();
    }

    @Override
    public void changeCommunicationListFrame() {
    }

    @Override
    public void resetLoadingProgress() {
        hideWaitingDialog();
    }

    @Override
    public void setReloadDataUI() {
    }

    @Override
    public void resetBusBriRequestState() {
    }

    @Override
    public boolean getListviewisPullRefreshing() {
        // Always reports that no pull refresh is in progress.
        return false;
    }

    @Override
    public void notifyBaDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListViewRefreshComplete() {
        dataList.onRefreshComplete();
    }

    /**
     * Determine the user's status
     */
    public final void checkUserStatus() {
        // Defaults to 0 when nothing was saved; that lies far more than a day before now, so the
        // status request is sent.
        long times = SharePreferencesUtil.getLong(this, SharePreferencesUtil.KeyEnum.BUSINESS_USER_JUDGE, 0l);
        if (!isSameDay(times, System.currentTimeMillis())) {
            BusinessBridgeUserPresenter userPresenter = new BusinessBridgeUserPresenter(userCallBack);
            userPresenter.fetchUserStatus();
        }
    }

    /**
     * Pairs more than a day apart in either direction are rejected first; the rest are compared by
     * local day number. In UTC+8, 23:00 and 01:00 the next day are two hours apart but give
     * different day numbers, so the result is false.
     */
    public final boolean isSameDay(long time1, long time2) {
        long diff = time2 - time1;
        if (diff < 86400000L && diff > -86400000L) {
            long day1 = getDayNumber(time1, 86400000L);
            long day2 = getDayNumber(time2, 86400000L);
            if (day1 == day2) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shifts the epoch time by the default zone's offset at that instant, then integer-divides by
     * mss to count whole local days. In UTC+8 with mss 86400000, time 0 gives (0 + 28800000) /
     * 86400000 = 0.
     */
    public final long getDayNumber(long time, long mss) {
        TimeZone tz = TimeZone.getDefault();
        return (time + tz.getOffset(time)) / mss;
    }

    /**
     * Drop-down refresh event implementation
     */
    @Override
    public void onRefresh() {
        // Load-more is enabled again because a later page that came back empty turns it off in
        // messageCallBack.
        if (dataList != null) {
            dataList.setLoadMoreEnabled(true);
        }
        // Resetting to 1 makes the callback replace the adapter items instead of appending to
        // them.
        page = 1;
        getNetData();
        if (dataList != null) {
            dataList.setSelection(0);
        }
    }

    @Override
    public void onLoad() {
        // Without a loader yet, page is set to 0 so the increment below requests page 1. Otherwise
        // after page 2 it requests page 3. No waiting dialog is shown for these requests.
        if (dataLoader == null) {
            dataLoader = new LeaveMessageRequest(messageCallBack);
            page = 0;
        }
        page++;
        dataLoader.fetchMessages(filterType, page);
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // A pull on the container that stands in for the empty list acts like a pull on the list
        // itself.
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen that ended with RESULT_OK are handled.
        if (resultCode == RESULT_OK && requestCode == DETAIL_REQUEST_CODE) {
            if (data != null) {
                long msgId = data.getLongExtra("msgID", -1);
                int msgDispose = data.getIntExtra("msgDispose", -10);//-10 代表没有需要修改的值
                // The id default of -1 fails the positive check, so both extras must have been
                // supplied before the list is touched.
                if ((msgId > 0) && (msgDispose != -10)) {
                    if (adapter != null) {
                        // -2: remove the message from the list
                        if (msgDispose == -2) {
                            // removeItem is given a fresh bean that carries only the message id.
                            BusinessLYBean leaveMsgBean = new BusinessLYBean();
                            leaveMsgBean.id = msgId;
                            adapter.removeItem(leaveMsgBean);
                        } else {
                            // Any value other than -2 is passed on as the message's new
                            // disposition for that id.
                            adapter.updateDispose(msgId, msgDispose);
                        }
                    }
                }

            }
        }
    }


    /**
     * Requests message data from the network
     */
    public final void getNetData() {
        if (dataLoader == null) {
            dataLoader = new LeaveMessageRequest(messageCallBack);
        }
        // The callback hides this dialog on success and on failure alike.
        showWaitingDialog();
        // Uses the current filterType and page, so a filter change followed by page = 1 reloads
        // the first page of that filter.
        dataLoader.fetchMessages(filterType, page);
    }

    public NetCallBack<BusinessLYResponse> messageCallBack
            = new NetCallBack<BusinessLYResponse>() {

        @Override
        public void onReceivedData(BusinessLYResponse httpResponse) {
            hideWaitingDialog();
            // On page 1, a null response, empty data or a null first element all lead to the empty
            // view.
            if (page == 1 && (httpResponse == null || EmptyUtils.isEmpty(httpResponse.data)
                    || httpResponse.data.get(0) == null)) {
                showEmptyView(false);
            } else {
                // showEmptyView(true) also calls finishRefresh, ending the refresh and load-more
                // indicators before the items change.
                showEmptyView(true);
                if (httpResponse != null && httpResponse.data != null && httpResponse.data.size() > 0) {
                    if (adapter != null) {
                        // Page 1 replaces the items, e.g. after a refresh or a filter change;
                        // later pages are appended below the current ones.
                        if (page == 1) {
                            adapter.setItems(httpResponse.data);
                        } else {
                            adapter.appendItems(httpResponse.data);
                        }
                    }
                } else if (dataList != null) {
                    // A later page with no data means the end was reached, so load-more stays off
                    // until onRefresh turns it on again.
                    dataList.setLoadMoreEnabled(false);
                }
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            hideWaitingDialog();
            // A failed later page is stepped back so the next load-more asks for it again: if page
            // 3 fails, page becomes 2 and the next onLoad requests 3.
            if (page > 1) {
                page--;
                finishRefresh();
            } else {
                // A failed first page shows the empty view, whose pull container can start a new
                // refresh.
                showEmptyView(false);
            }
        }
    };
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DebugLog.d("position click:" + position);
            int itemViewType = adapter.getItemViewType(position);
            Object object = adapter.getItem(position);
            // Rows whose view type is -1 or 0 do nothing; other types open the detail screen only
            // when their item is a BusinessLYBean.
            if ((itemViewType != -1)
                    && (itemViewType != 0)) {
                if (object instanceof BusinessLYBean) {
                    Utils.statEvent(getApplicationContext(), getString(R.string.bb_detail));
                    final BusinessLYBean messageBean = (BusinessLYBean) object;
                    Intent intent = new Intent();
                    intent.setClass(BusinessBridgeView.this, BusinessBridgeDetailActivity.class);
                    // The detail screen answers through onActivityResult with the extras msgID and
                    // msgDispose.
                    intent.putExtra("leave_msg", messageBean);
                    startActivityForResult(intent, DETAIL_REQUEST_CODE);
                }
            }
        }
    };

    public NetCallBack<BusinessUserResponse> userCallBack =
            new NetCallBack<BusinessUserResponse>() {

                @Override
                public void onReceivedData(BusinessUserResponse response) {
                    // Only the first entry's status is read: 0 and 1 choose between the two tip
                    // texts, any other value shows a parameter error toast. Empty data shows
                    // nothing.
                    if (response.data != null && response.data.size() > 0) {
                        int state = response.data.get(0).status;
                        if (state == 0) {
                            showAppTips(R.string.new_bridge_app_tips_prefix);
                        } else if (state == 1) {
                            showAppTips(R.string.new_bridge_app_tips_prefix_2);
                        } else {
                            //数据有问题
                            setToastMessage(R.string.new_bridge_app_params_error);
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    // A failed status request only shows a toast; no timestamp is saved, so the
                    // request runs again on the next creation.
                    setToastMessage(R.string.new_bridge_app_user_method_error);
                }
            };

    /**
     * Shows the app tip bar with a clickable download link after the given text
     *
     * @param id string resource of the tip text
     */
    public final void showAppTips(int id) {
        // tipsView is assigned only here; setTipsVisible depends on it, and its callers are the
        // listeners created in this method.
        tipsView = findViewById(R.id.bridge_app_tips);
        tipsView.setVisibility(View.VISIBLE);
        View closeView = findViewById(R.id.bridge_app_tips_close);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTipsVisible(false);
                // Saving the current time makes checkUserStatus skip the status request for the
                // rest of this local day.
                SharePreferencesUtil.putLong(BusinessBridgeView.this, SharePreferencesUtil.KeyEnum.BUSINESS_USER_JUDGE,
                        System.currentTimeMillis());
            }
        });
        TextView tipsContentText = (TextView) findViewById(R.id.bridge_app_tips_content);
        SpannableStringBuilder sb = new SpannableStringBuilder(getString(id));
        // The span begins where the prefix text ends, so only the appended suffix is clickable: a
        // 10-character prefix followed by a 4-character suffix gives a span from 10 to 14.
        int start = sb.length();
        sb.append(getString(R.string.new_bridge_app_tips_suffix));
        int end = sb.length();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.statEvent(getApplicationContext(), getString(R.string.bb_middlepage_guide));
                Utils.jump2InterWeb(DOWNLOAD_URL);
                setTipsVisible(false);
                // Following the link also hides the bar and saves the time, just as the close
                // button does.
                SharePreferencesUtil.putLong(BusinessBridgeView.this, SharePreferencesUtil.KeyEnum.BUSINESS_USER_JUDGE,
                        System.currentTimeMillis());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link without an underline and in the tip button color instead of the
                // default link style.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.new_bridge_app_tips_btn));
            }
        };
        // With EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span is not made
        // clickable.
        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsContentText.setText(sb);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        tipsContentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setTipsVisible(boolean isVisible) {
        tipsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setTitle() {
        getTitleContext();
        setTitleText(R.string.business_bridge_msg);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        // The right button shows the current filter's name, starting with "all" to match
        // filterType -1.
        setRightButtonText(R.string.all_message);
        setRightButtonDrawable(R.drawable.head_toolbar_filter_fill_spread);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }


    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        showFilterPopup();
    }

    /**
     * 筛选的显示窗
     */
    public final void showFilterPopup() {
        View.OnClickListener filterOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each popup entry sets filterType and relabels the right button with that
                // filter's name; "all" sets -1 again.
                int id = view.getId();
                if (id == R.id.msg_filter_not_resolve) {
                    filterType = 0;
                    setRightButtonText(R.string.not_resolve);
                    DebugLog.d("未处理");
                } else if (id == R.id.msg_filter_contacted) {
                    filterType = 1;
                    setRightButtonText(R.string.have_contacted);
                    DebugLog.d("已联系");
                } else if (id == R.id.msg_filter_unable_contact) {
                    filterType = 2;
                    setRightButtonText(R.string.unable_to_contact);
                    DebugLog.d("无法联系");
                } else if (id == R.id.msg_filter_follow_up) {
                    filterType = 3;
                    setRightButtonText(R.string.follow_up);
                    DebugLog.d("跟进中");
                } else if (id == R.id.msg_filter_resolved) {
                    filterType = 4;
                    setRightButtonText(R.string.have_resolved);
                    DebugLog.d("已解决");
                } else if (id == R.id.msg_filter_not_reach) {
                    filterType = 5;
                    setRightButtonText(R.string.not_reach);
                    DebugLog.d("未达成");
                } else if (id == R.id.msg_filter_others) {
                    filterType = 6;
                    setRightButtonText(R.string.others);
                    DebugLog.d("其他");
                } else if (id == R.id.msg_filter_all) {
                    filterType = -1;
                    setRightButtonText(R.string.all_message);
                    DebugLog.d("全部");
                }

                // 筛选后更新列表
                filterPopup.dismiss();

                // 重新网络拉取数据
                page = 1;
                // Runs after page = 1, so the response replaces the list with the first page of
                // the new filter.
                getNetData();

            }
        };
        //筛选的-显示
        filterPopup = new MessageFilterPopup(this, filterOnClickListener);
        // A new popup is built on every tap of the right button and dropped down under
        // popupAnchor.
        filterPopup.showAsDropDown(popupAnchor);
        // Dims the whole window while the popup is open; the dismiss listener sets the alpha back
        // to 1.
        setWindowAlpha(0.8f);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popup窗口消失，window透明度还原
                setWindowAlpha(1f);
            }
        });
    }

    public final void setWindowAlpha(float f) {
        // The alpha in the window's layout attributes applies to the whole window, so it must be
        // written back with setAttributes to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }


    /**
     * Handling empty scene
     *
     * @param isMatch true to show the list, false to show the empty view
     */
    public final void showEmptyView(boolean isMatch) {
        // Any running refresh or load-more indicator is ended first. The pull container acts as
        // the empty state, so true shows the list and hides the container, and false does the
        // opposite.
        finishRefresh();
        refreshContainer.setVisibility(isMatch ? View.GONE : View.VISIBLE);
        dataList.setVisibility(isMatch ? View.VISIBLE : View.GONE);
    }

    /**
     * The null checks allow calls before the views are bound. The dialog, both list indicators and
     * the container's refresh are all ended together.
     */
    public final void finishRefresh() {
        hideWaitingDialog();
        if (dataList != null) {
            dataList.onRefreshComplete();
            dataList.onLoadMoreComplete();
        }
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

}
