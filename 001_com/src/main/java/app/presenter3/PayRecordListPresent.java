/*
 * Pages through the user's payment records, 20 at a time, and keeps the pages received so far in
 * records. buildRequest keys the request by the user's ucid as either uid or target_uid, limits it
 * to the beginTime–endTime window and orders it by pay time. loadNextPage sends the current
 * request, and onSuccess appends the page, updates hasMore and moves both pageOffset and the
 * request's offset forward, so the next call fetches the next page. reset and toggleUserMode go
 * back to page 1 and clear records, and request becomes null when the ucid does not fit in an int.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.melvilix.bean.PayRecordRequest;
import com.baidu.melvilix.bean.PayRecordResponse;
import com.baidu.melvilix.bean.PayRecordResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PayRecordListPresent extends UmbrellaBasePresent {
    public interface PayRecordCallback {
        void onDataLoaded();
        void onPageLoaded(ArrayList<PayRecordDetail> records);
        void onDataLoadFailed();
    }


    public static final String LOG_TAG = "PayRecordListPresenter";

    public static final String PAY_TIME_ORDER = "paytime";
    public static final int PAGE_SIZE = 20;


    /**
     * Null whenever buildRequest or toggleUserMode met a ucid above Integer.MAX_VALUE.
     */
    public PayRecordRequest request;        // 分页请求参数
    /**
     * Every page received since the last reset or toggle; the callback only ever gets copies of
     * it.
     */
    public ArrayList<PayRecordDetail> records;
    public PayRecordCallback callback;

    public boolean hasMore = false;
    /**
     * Page number starting at 1, not an item offset: onSuccess adds 1 per page, and hasMore
     * compares pageOffset * PAGE_SIZE with the total.
     */
    public int pageOffset = 1;

    /**
     * Exactly one of uid and target_uid carries the ucid; this flag records which one, and reset
     * keeps it because buildRequest reads it.
     */
    public boolean useUid = true;			// 标记使用uid还是target_uid,true使用uid,false使用target_uid

    /**
     * A value of 0 means the epoch, so the default window starts at the earliest time that can be
     * formatted.
     */
    public long beginTime = 0;             // begin_time
    public long endTime = System.currentTimeMillis();    // end_time


    /**
     * Field initializers run before this body, so buildRequest sees useUid=true, beginTime=0 and
     * endTime set at construction.
     */
    public PayRecordListPresent(PayRecordCallback callback) {
        this.callback = callback;
        this.request = buildRequest();

        if (this.records == null) {
            this.records = new ArrayList<>();
        }
    }


    /**
     * The ucid is cast to int, so any value above Integer.MAX_VALUE returns null rather than a
     * truncated id. Times are formatted as yyyyMMddHHmmss in the device's default time zone.
     */
    public final PayRecordRequest buildRequest() {
        PayRecordRequest request = new PayRecordRequest();

        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        if (ucid > Integer.MAX_VALUE) {
            return null;
        }
        if (useUid) {
            request.setUid((int) ucid);
        } else {
            request.setTarget_uid((int) ucid);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String begin_time = format.format(new Date(beginTime));
        request.setBegin_time(begin_time);
        String end_time = format.format(new Date(endTime));
        request.setEnd_time(end_time);

        request.setOrder_by(PAY_TIME_ORDER);
        request.setLimit(PAGE_SIZE);
        request.setOffset(pageOffset);

        return request;
    }

    /**
     * Uses the same pattern as buildRequest, so the value replaces end_time in the same form.
     */
    public String formatEndTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(endTime));
    }

    // 分页加载数据
    public void loadNextPage() {
        // Sends the request as it stands, with whatever offset the last successful page left in
        // it.
        LogUtil.I(LOG_TAG, request.toString());

        HttpConnectStructProcessContentAdapter<PayRecordResponse> content =
                new HttpConnectStructProcessContentAdapter<>(
                        "json/finance/v1/MobileService/getPaymentRecordMethod", UrlPreType.DRAPI, request,
                        LOG_TAG, PayRecordResponse.class, false);
        HttpConnectionStructuredProcesses httpConnTask = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), content);
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(httpConnTask, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }

    // 重置翻页相关的参数
    public void reset() {
        // Rebuilds the request from scratch, so offset, window and the uid/target_uid choice come
        // back in line with the fields just reset and the current useUid.
        pageOffset = 1;

        beginTime = 0;
        endTime = System.currentTimeMillis();

        request = buildRequest();

        if (records == null) {
            records = new ArrayList<>();
        }
        records.clear();
    }

    // 在uid与target_uid之间切换
    public void toggleUserMode() {
        // A null request is rebuilt first and then toggled; an existing one is dropped when the
        // ucid is too large. The begin time is kept, while the end time moves to now.
        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        
        if (request == null) {
            request = buildRequest();
            if (request == null) {
                return;
            }
        } else {
            if (ucid > Integer.MAX_VALUE) {
                request = null;
                return;
            }
        }

        // Example: with useUid true the flag becomes false, uid is cleared and target_uid gets the
        // ucid; a second call swaps them back.
        if (useUid) {
            useUid = false;

            request.setUid(null);

            request.setTarget_uid((int) ucid);
        } else {
            useUid = true;

            request.setUid((int) ucid);

            request.setTarget_uid(null);
        }

        // Only the end time is refreshed, and it is also written into the request, because
        // setEndTime alone does not touch the request.
        setEndTime(System.currentTimeMillis());
        request.setEnd_time(formatEndTime());

        pageOffset = 1;
        request.setOffset(pageOffset);

        // records cannot be null here, since the constructor and reset always create it.
        records.clear();
    }


    /**
     * hasMore is cleared only when a callback exists; with a null callback it keeps its old value.
     */
    @Override
    public void onError(int requestId, ResHeader responseHeader) {
        super.onError(requestId, responseHeader);

        if (null == callback) {
            return;
        }

        hasMore = false;
        callback.onDataLoadFailed();
    }

    /**
     * Same handling as onError: with a callback, paging stops and a failure is reported.
     */
    @Override
    public void onIOException(int requestId, long error) {
        super.onIOException(requestId, error);

        if (null == callback) {
            return;
        }

        hasMore = false;
        callback.onDataLoadFailed();
    }

    /**
     * An empty page or a missing first data element counts as a failure, and a result of another
     * type is ignored.
     */
    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);

        if (null == callback) {
            return;
        }

        if (result instanceof PayRecordResponse) {
            PayRecordResponse recordResponse = (PayRecordResponse) result;

            if (recordResponse.getData() != null && recordResponse.getData().size() != 0) {
                PayRecordResponseData responseData = recordResponse.getData().get(0);

                if (responseData != null && responseData.getPayment_list() != null
                        && responseData.getPayment_list().size() != 0) {

                    ArrayList<PayRecordDetail> data = responseData.getPayment_list();
                    int sum = responseData.getSum();
                    LogUtil.I(LOG_TAG, "size: " + data.size());

                    // Example with sum 45: page 1 and page 2 each return 20 rows, and 20 < 45 and
                    // 40 < 45 give true; page 3 returns 5 rows, fewer than PAGE_SIZE, which gives
                    // false.
                    if (data.size() >= PAGE_SIZE && pageOffset * PAGE_SIZE < sum) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    if (records == null) {
                        records = new ArrayList<>();
                    }

                    // onDataLoaded fires before the new rows are added to records.
                    callback.onDataLoaded();

                    records.addAll(responseData.getPayment_list());

                    // ArrayList.clone makes a shallow copy: the callback can change its own list
                    // without touching records, but the record objects are shared.
                    callback.onPageLoaded((ArrayList<PayRecordDetail>) records.clone());

                    // The offset moves only after a non-empty page, so after a failure the next
                    // loadNextPage asks for the same page again.
                    pageOffset++;
                    request.setOffset(pageOffset);
                } else {
                    callback.onDataLoadFailed();
                }
            } else {
                callback.onDataLoadFailed();
            }
        }
    }


    // getter & setter
    public int getPageOffset() {
        return pageOffset;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isUseUid() {
        return useUid;
    }


    /**
     * Changes only the field; the request keeps its old end_time until buildRequest or
     * toggleUserMode writes it.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Like setEndTime, this does not update the request's offset.
     */
    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }
}
