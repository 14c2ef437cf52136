/*
 * Loads the balance record list page by page for an IPayRecordView. One PayRecordRequest is kept
 * and reused, with its offset, time range and uid or target_uid updated in place. getNextPage
 * sends that request on a new thread, and onSuccess appends the page to detailsList, hands the
 * view a copy and advances the offset. switchType moves the user id between the uid and target_uid
 * fields and starts again from page one, while resetRequest rebuilds the request. When the user id
 * is above Integer.MAX_VALUE the request is null and getNextPage reports a failed load.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.melvilix.bean.PayRecordRequest;
import com.baidu.melvilix.bean.PayRecordResponse;
import com.baidu.melvilix.bean.PayRecordResponseData;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * desc: 余额记录表界面的前端逻辑控制块
 */
public class PayRecordListPresenter extends UmbrellaBasePresent {

    private static final String TAG = "PayRecordListPresenter";
    /**
     * Page counter starting at 1 and sent as the request offset; it goes up by one after each
     * loaded page.
     */
    private int pageOffset;
    /**
     * Query bounds in milliseconds: a start of 0 is the epoch, and the end is set to the time the
     * request is built.
     */
    private long startTime;
    private long endTime;
    /**
     * Reused for every page; null when the user id does not fit an int.
     */
    private PayRecordRequest request;
    /**
     * When true the user id goes in uid, otherwise in target_uid.
     */
    private boolean payByMe;
    /**
     * Set from each loaded page and cleared on any error.
     */
    private boolean hasNextPage;
    private IPayRecordView payRecordView;

    /**
     * Every record loaded so far, in load order; the view only ever receives copies.
     */
    private ArrayList<PayRecordDetail> detailsList;

    //因为大于0 的int型最大为2147483647。
    // ucid 是 long 型，超过int值时无法放入请求。
    private static final int MAX_UCID = Integer.MAX_VALUE;

    /**
     * 按照支付时间排序
     */
    public static final String ORDER_BY_PAY_TIME = "paytime";

    /**
     * 每页余额记录展示的个数
     */
    public static final int PAY_RECORD_PER_PAGE = 20;


    /**
     * These fields are set before createNewPayRecordRequest runs, because that method reads
     * payByMe, startTime, endTime and pageOffset.
     */
    public PayRecordListPresenter(IPayRecordView view) {
        hasNextPage = false;
        payByMe = true;
        pageOffset = 1;
        startTime = 0;
        endTime = System.currentTimeMillis();
        request = createNewPayRecordRequest();
        payRecordView = view;
        if (null == detailsList) {
            detailsList = new ArrayList<PayRecordDetail>();
        }

    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (payRecordView == null) {
            return;
        }

        if (obj instanceof PayRecordResponse) {
            PayRecordResponse response = (PayRecordResponse) obj;
            // Only the first data entry is read. A missing or empty payment list counts as a
            // failed load and leaves the offset unchanged.
            if (response.getData() != null && response.getData().size() != 0) {
                PayRecordResponseData responseData = response.getData().get(0);
                if (responseData == null || responseData.getPayment_list() == null
                        || responseData.getPayment_list().size() == 0) {
                    payRecordView.onDataLoadFailed();
                    return;
                }

                ArrayList<PayRecordDetail> tempList = responseData.getPayment_list();
                int sum = responseData.getSum();

                LogUtil.I(TAG, "size: " + tempList.size());
                // A next page is assumed only when this page was full and the pages so far fall
                // short of sum. With sum 45, page 2 (40 < 45) leaves a next page, and page 3 (60
                // >= 45) ends paging.
                if (tempList.size() < PAY_RECORD_PER_PAGE || pageOffset *PAY_RECORD_PER_PAGE >= sum){
                    hasNextPage = false;
                } else {
                    hasNextPage = true;
                }

                if (null == detailsList) {
                    detailsList = new ArrayList<PayRecordDetail>();
                }

                payRecordView.onDataLoaded();
                detailsList.addAll(responseData.getPayment_list());
                // The view gets a clone, so its list does not change when later pages are appended
                // here.
                payRecordView.setDataList((ArrayList<PayRecordDetail>)detailsList.clone());
                // The offset moves only after a page loads, so after a failed page the same page
                // is requested again.
                pageOffset ++;
                request.setOffset(pageOffset);
            } else {
                payRecordView.onDataLoadFailed();
            }
        }
    }


    @Override
    public void onError(int method, ResHeader reshHeader) {
        // Any error ends paging and reports a failed load to the view.
        super.onError(method, reshHeader);
        if (payRecordView != null) {
            hasNextPage = false;
            payRecordView.onDataLoadFailed();
        }
    }

    @Override
    public void onIOException(int method, int errorCode) {
        super.onIOException(method, errorCode);
        if (payRecordView != null) {
            hasNextPage = false;
            payRecordView.onDataLoadFailed();
        }
    }



    /**
     * Sends the current request on a new thread with this presenter as listener, so the result
     * comes back through onSuccess, onError or onIOException. A null request reports a failed load
     * at once.
     */
    public void getNextPage() {
        if (null == request) {
            if (payRecordView != null) {
                payRecordView.onDataLoadFailed();
            }
            return;
        }
        LogUtil.I(TAG, request.toString());
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectProcess = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(
                        "json/finance/v1/MobileService/getPaymentRecordMethod",
                        UrlPreType.DRAPI, request,TAG, PayRecordResponse.class, false)
        );

        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(httpConnectProcess, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }

    /**
     * Swaps which field carries the user id, moves the end time to now, and starts again at page 1
     * with an empty list. A user id above MAX_UCID nulls the request; a request that was already
     * null is rebuilt with the current payByMe before the swap.
     */
    public void switchType() {
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (null == request ) {
            request = createNewPayRecordRequest();
            if (null == request) {
                return;
            }
        } else if (ucid > MAX_UCID){
            request = null;
            return;
        }

        if (payByMe) {
            payByMe = false;
            request.setUid(null);
            // Every path that reaches this cast has checked ucid against MAX_UCID.
            request.setTarget_uid((int) ucid);
        } else {
            payByMe = true;
            request.setUid((int) ucid);
            request.setTarget_uid(null);
        }
        setEndTime(System.currentTimeMillis());
        // Only the end time is refreshed; the begin time keeps the value the request was built
        // with.
        request.setEnd_time(getEndTime());
        pageOffset = 1;
        request.setOffset(pageOffset);
        detailsList.clear();

    }

    /**
     * Rebuilds the request with begin time 0 and end time now, keeps the current payByMe choice
     * and clears the loaded records; hasNextPage is left as it is.
     */
    public void resetRequest(){
        pageOffset = 1;
        startTime = 0;
        endTime = System.currentTimeMillis();
        request = createNewPayRecordRequest();
        if (null == detailsList) {
            detailsList = new ArrayList<PayRecordDetail>();
        }
        detailsList.clear();
    }
    /**
     * Returns null when the user id is above MAX_UCID, because the request stores it as an int.
     * Times are formatted as yyyyMMddHHmmss in the default time zone, so a startTime of 0 gives
     * the epoch as seen in that zone.
     */
    private PayRecordRequest createNewPayRecordRequest() {
        PayRecordRequest request = new PayRecordRequest();
        long ucid = Utils.getUcid(UmbrellaApplication.getInstance());
        if (ucid > MAX_UCID ) {
            return null;
        }

        if (payByMe ) {
            request.setUid((int) ucid);
        } else {
            request.setTarget_uid((int) ucid);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d1 = new Date(startTime);
        request.setBegin_time(format.format(d1));
        Date d2 = new Date(endTime);
        request.setEnd_time(format.format(d2));
        request.setOrder_by(ORDER_BY_PAY_TIME);
        request.setLimit(PAY_RECORD_PER_PAGE);
        request.setOffset(pageOffset);
        return request;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    /**
     * Same yyyyMMddHHmmss form as the request uses.
     */
    public String getEndTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d2 = new Date(endTime);
        return format.format(d2);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isPayByMe() {
        return payByMe;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }


    /**
     * setDataList receives a copy of every record loaded so far.
     */
    public interface IPayRecordView {

        void setDataList(ArrayList<PayRecordDetail> list);

        void onDataLoadFailed();
        void onDataLoaded();
    }


}
