/*
 * Shows a paged list of clue records, newest first, with pull-to-refresh, load-more and a call
 * button on each row. onRefresh resets the cursor and the accumulated records, then getData asks a
 * CluePresenter for CLUE_LIMIT records after lastClueId. onReceivedData appends each page to
 * lastList, re-sorts and converts the whole list into display beans, and moves the cursor to the
 * last bean's id. The isLoadMore flag, set before each request, decides which list indicator is
 * completed and how load-more is re-enabled. Tapping a row's phone dials it and reports an
 * incremented call count through a second presenter, whose callback adds one to the row held in
 * clickPosition.
 */
package com.baidu.feed.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.feed.bean.ClueResponse;
import com.baidu.commonlib.feed.bean.ClueResponse.ClueData;
import com.baidu.commonlib.feed.bean.ClueResponse.ClueFormBean;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.feed.presenter.CluePresenter;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.umbrella.widget.ScrollViewPullRefreshContainer;
import com.baidu.feed.homepage.adapter.ClueManageAdapter;
import com.baidu.feed.homepage.bean.ClueCallResponse;
import com.baidu.feed.homepage.bean.ClueManageBean;
import com.baidu.feed.homepage.presenter.ClueCallPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ClueManageActivity extends UmbrellaBaseActiviy implements IFeedProduct, NetCallBack<ClueResponse>,
        PullRefreshContainer.RefreshListener, RefreshAndLoadListView.OnLoadMoreListener,
        RefreshAndLoadListView.OnRefreshListener, ClueManageAdapter.PhoneCallListener {

    /**
     * Page size sent with every request, and also the threshold for keeping load-more enabled.
     */
    private static final int CLUE_LIMIT = 10;
    private static final String DAY_FORMAT = "d";
    private static final String MONTH_FORMAT = "MM";
    private static final String TIME_FORMAT = "HH:mm";

    private RefreshScrollListView listView;
    private View newestDataToast;
    private ClueManageAdapter adapter;
    private CluePresenter cluePresenter;
    /**
     * Paging cursor: 0 asks for the first page, otherwise the id of the oldest displayed clue.
     */
    private long lastClueId = 0;
    /**
     * Display beans rebuilt from lastList after every successful page; phoneCall and the
     * call-count callback index into it by position.
     */
    private List<ClueManageBean> dataList;
    /**
     * Every raw record received since the last refresh, so each new page is merged and re-sorted
     * together with the earlier ones.
     */
    private List<ClueData> lastList = new ArrayList<ClueData>();
    private ClueCallPresenter clueCallPresenter;
    /**
     * Row whose call count the call-times callback increments when a success response arrives;
     * phoneCall sets it just before sending the update.
     */
    private int clickPosition = 0;
    private ScrollViewPullRefreshContainer feedNodata;
    /**
     * Set before each request so onReceivedData knows whether a refresh or a load-more is
     * finishing.
     */
    private boolean isLoadMore = false;
    /**
     * Server-reported total; onLoad stops once dataList holds exactly this many beans.
     */
    private long totalCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_clue_manage_layout);
        setTitle();
        Utils.statEvent(this, this.getString(R.string.feed_enter_clueManage_page));
        listView = (RefreshScrollListView) findViewById(R.id.feed_clue_list);
        newestDataToast = findViewById(R.id.toast);
        feedNodata = (ScrollViewPullRefreshContainer) findViewById(R.id.feed_nodata);
        feedNodata.setRefreshListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setLoadMoreEnabled(true);
        adapter = new ClueManageAdapter(this, this);
        listView.setAdapter(adapter);
        clueCallPresenter = new ClueCallPresenter(new NetCallBack() {
            @Override
            public void onReceivedData(Object object) {
                handleCallTimesResponse((ClueCallResponse) object);
            }

            public void handleCallTimesResponse(ClueCallResponse response) {
                // Only a response with exactly one result whose status is 0 counts as success;
                // anything else leaves the count unchanged.
                if (null == response
                        || null == response.data
                        || 1 != response.data.size()
                        || response.data.get(0).status != 0) {
                    return;
                }
                DebugLog.d("update call_times success");
                if (null != dataList && clickPosition < dataList.size() && dataList.get(clickPosition) != null) {
                    // Updates the local count directly instead of refetching, so the list does not
                    // reload after a call.
                    dataList.get(clickPosition).callTimes += 1;
                    adapter.setData(dataList);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                DebugLog.d("update call_times failed");
            }
        });
        // Runs the first fetch through the refresh path so the cursor and lists start from their
        // reset state.
        onRefresh();
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.feed_clue_manage_title);
    }

    private void getData() {
        cluePresenter = new CluePresenter(this);
        cluePresenter.getClue(CLUE_LIMIT, lastClueId);
    }

    @Override
    public void onRefresh() {
        // A refresh is dropped while a load-more is in flight, so the two requests never
        // interleave on the shared cursor and lists.
        if (listView.isLoadingMore()) {
            listView.onRefreshComplete();
            return;
        }
        isLoadMore = false;
        listView.prepareForRefresh();
        lastList.clear();
        // Resetting the cursor to 0 together with clearing lastList makes the next response
        // replace, not extend, the list.
        lastClueId = 0l;
        getData();
    }

    @Override
    public void onRefresh(PullRefreshContainer refreshView) {
        onRefresh();
    }

    @Override
    public void onLoad() {
        // Load-more is refused during a pull refresh, before any data exists, or when every record
        // is already shown.
        if (listView.isPullRefreshing() || dataList == null || dataList.size() == totalCount) {
            listView.onLoadMoreComplete();
            return;
        } else {
            isLoadMore = true;
            getData();
        }

    }

    @Override
    public void onReceivedData(ClueResponse responseData) {
        // A page counts as non-empty only if its first data entry exists and carries at least one
        // record.
        if (responseData != null && responseData.data != null && responseData.data.size() > 0
                && responseData.data.get(0) != null
                && responseData.data.get(0).data != null && responseData.data.get(0).data.size() > 0){
            feedNodata.setVisibility(View.GONE);
            if (isLoadMore) {
                // On load-more, a full page keeps load-more on and a short page turns it off: with
                // total 25, pages of 10, 10 and 5 leave it off after the third.
                listView.setLoadMoreEnabled(responseData.data.get(0).data.size() >= CLUE_LIMIT);
                listView.onLoadMoreComplete();
            } else {
                AnimUtil.showLastestDataToast(newestDataToast, this);
                // After a refresh, load-more stays on only if the total could fill more than the
                // first page.
                listView.setLoadMoreEnabled(responseData.data.get(0).total >= CLUE_LIMIT);
                listView.onRefreshComplete();
            }
            totalCount = responseData.data.get(0).total;
            lastList.addAll(responseData.data.get(0).data);
            dataList = transformData(lastList);
            if (dataList != null && dataList.size() > 0) {
                adapter.setData(dataList);
                lastClueId = dataList.get(dataList.size() - 1).id;
            }
        } else if (lastList.size() == 0) {
            feedNodata.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();
        } else {
            listView.setLoadMoreEnabled(false);
            listView.onLoadMoreComplete();
        }
        // Called on every path so the empty view's own pull indicator never stays spinning.
        feedNodata.finishRefresh();
    }

    private List<ClueManageBean> transformData(List<ClueData> data) {
        List<ClueManageBean> result = new ArrayList<ClueManageBean>();
        if (data == null || data.size() <= 0) {
            return result;
        }
        // Sorts lastList itself, newest submitTime first; if either entry is null the pair
        // compares as equal.
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareBySubmitTimeDesc((ClueData) object1, (ClueData) object2);
            }

            public int compareBySubmitTimeDesc(ClueData object1, ClueData object2) {
                if (object1 != null && object2 != null) {
                    return object1.submitTime < object2.submitTime ? 1 : (object1.submitTime > object2.submitTime ? -1 : 0);
                } else {
                    return 0;
                }
            }
        });
        // Start values that no formatted day or month can match, so the first bean always shows
        // its date.
        String tempMonth = "-1";
        String tempDay = "-1";
        for (int i = 0; i < data.size(); i++) {
            ClueData bean = data.get(i);
            if (bean != null) {
                ClueManageBean exchangeBean = new ClueManageBean();
                exchangeBean.id = bean.id;
                exchangeBean.phone = bean.custPhone;
                exchangeBean.day = DateUtil.formatWithPattern(new Date(bean.submitTime), DAY_FORMAT);
                exchangeBean.time = DateUtil.formatWithPattern(new Date(bean.submitTime), TIME_FORMAT);
                // The month text gets a fixed suffix, and isShowDate compares this suffixed form.
                exchangeBean.month = DateUtil.formatWithPattern(new Date(bean.submitTime), MONTH_FORMAT) + "\u6708";
                exchangeBean.callTimes = bean.callTimes;
                exchangeBean.content = getContent(bean.formContent);
                // A date header is shown only when day or month differs from the previous non-null
                // bean, grouping rows by calendar day.
                exchangeBean.isShowDate = !(exchangeBean.day.equals(tempDay) && exchangeBean.month.equals(tempMonth));
                tempDay = exchangeBean.day;
                tempMonth = exchangeBean.month;
                result.add(exchangeBean);
            }
        }

        return result;
    }

    private String getContent(List<ClueFormBean> formContent) {
        if (formContent != null && formContent.size() > 0) {
            StringBuffer descriptionBuffer = new StringBuffer("");
            String phoneStr = "";
            String nameStr = "";
            for (ClueFormBean form : formContent) {
                if (form == null || TextUtils.isEmpty(form.name) || TextUtils.isEmpty(form.value)) {
                    continue;
                }
                String appendStr = form.name + ":" + form.value + " ";
                // Two field names go to the phone slot and one to the name slot, each keeping only
                // its last occurrence; all other fields accumulate in order.
                switch (form.name) {
                    case "\u624b\u673a":
                    case "\u7535\u8bdd":
                        phoneStr = appendStr;
                        break;
                    case "\u59d3\u540d":
                        nameStr = appendStr;
                        break;
                    default:
                        // Each other field ends with two spaces; the trim below removes only one,
                        // so fields A:1 and B:2 give "A:1  B:2 ".
                        descriptionBuffer.append(appendStr).append(" ");
                        break;
                }
            }
            if (descriptionBuffer.length() > 1) {
                descriptionBuffer.delete(descriptionBuffer.length() - 1, descriptionBuffer.length());
            }
            // name first, then phone, then the remaining fields
            return nameStr + phoneStr + descriptionBuffer.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // Keeps already loaded rows visible after a failure and shows the empty view only when
        // nothing was ever loaded.
        if (dataList == null || dataList.size() == 0) {
            feedNodata.setVisibility(View.VISIBLE);
        }
        feedNodata.finishRefresh();
        // Both indicators are completed because the failure may belong to either a refresh or a
        // load-more request.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void phoneCall(int position) {
        Utils.statEvent(this, this.getString(R.string.feed_clueManage_click_phone));
        // Rejects positions outside dataList, as well as rows without a phone number, before
        // dialing.
        if (null != dataList && position < dataList.size() && position > -1) {
            ClueManageBean beanObj = dataList.get(position);
            if (beanObj != null && !TextUtils.isEmpty(beanObj.phone)) {
                Utils.call(this, beanObj.phone);
                if (null != clueCallPresenter) {
                    clickPosition = position;
                    // Sends the incremented count; the local row is only updated once the callback
                    // confirms success.
                    clueCallPresenter.updateCallTimes(beanObj.id, beanObj.callTimes + 1);
                }
            }
        }
    }
}
