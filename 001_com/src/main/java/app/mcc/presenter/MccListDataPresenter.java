/*
 * Loads the paged account list with a sort order, a date range and an optional name filter, then
 * reports each page to an MccListCallback. fetchFirstPage and fetchNextPage differ only in the
 * flag they pass to requestList. requestList builds the request, either resets or advances the
 * stored page index, and sends the request on a new thread. The request code tells the handlers
 * which kind of fetch they are answering.
 */
package app.mcc.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.MccListDataRequest;
import com.baidu.mccaccount.bean.MccListDataResponse;

import report.util.DateUtils;

import java.util.ArrayList;

/**
 * 客户列表数据的请求类
 */
public class MccListDataPresenter extends BaseCancellablePresent {

    /**  URL*/
    public static final String LIST_URL = "http://api.example:8910/json/mobile/v1/AccountListService/getMccListData";
    /** 具体业务的后台路径*/
    public static final String LIST_PATH = "AccountListService/getMccListData";
    /**
     * Used as the adapter's tag in requestList.
     */
    public static final String PRESENTER_TAG = "MccGetListDataPresenter";

    public MccListCallback callback;
    /**
     * Flag of the most recent fetch call: true for the first page. Handlers report instead whether
     * the request that answered was a next-page fetch, taken from its request code.
     */
    public boolean loading;

    /**
     * The handlers only compare against NEXT_PAGE_CODE, so any code other than 0 counts as a
     * first-page response.
     */
    private static final int FIRST_PAGE_CODE = 1;
    private static final int NEXT_PAGE_CODE = 0;

    /**
     * Starts at 0 as a field default, so calling fetchNextPage first still requests page 1. The
     * index is advanced before the request is sent, whatever the outcome.
     */
    private int pageIndex;

    public MccListDataPresenter(MccListCallback callback){
        this.callback = callback;
    }

    /**
     * 请求第一页的数据和加载更多的数据
     */
    public void fetchFirstPage(int sort, int dateRange, String nameKeyWord) {
        this.loading = true;
        // A null or empty keyword becomes "", so searchUserName is never null.
        if (!TextUtils.isEmpty(nameKeyWord)) {
            requestList(sort, dateRange, nameKeyWord, loading);
        } else {
            requestList(sort, dateRange, "", loading);
        }
    }

    public void fetchNextPage(int sort, int dateRange, String nameKeyWord) {
        this.loading = false;
        if (!TextUtils.isEmpty(nameKeyWord)) {
            requestList(sort, dateRange, nameKeyWord, loading);
        } else {
            requestList(sort, dateRange, "", loading);
        }
    }


    /**
     * Even codes sort descending and odd codes ascending: 0 and 1 sort on cost, 2 and 3 on click,
     * 4 and 5 on impression. Any other value returns a Sort with column and sortRule left unset.
     */
    public MccListDataRequest.Sort buildSort(int sort) {
        MccListDataRequest.Sort mSort = new MccListDataRequest.Sort();
        switch (sort) {
            case 0:
                mSort.column = "cost";
                mSort.sortRule = "DESC";
                break;
            case 1:
                mSort.column = "cost";
                mSort.sortRule = "ASC";
                break;
            case 2:
                mSort.column = "click";
                mSort.sortRule = "DESC";
                break;
            case 3:
                mSort.column = "click";
                mSort.sortRule = "ASC";
                break;
            case 4:
                mSort.column = "impression";
                mSort.sortRule = "DESC";
                break;
            case 5:
                mSort.column = "impression";
                mSort.sortRule = "ASC";
                break;
            default:
                break;
        }
        return mSort;
    }

    public void requestList(int sort, int dateRange, String keyWord, boolean resetPageIndex) {
        MccListDataRequest request = new MccListDataRequest();
        MccListDataRequest.Sort[] sorts = new MccListDataRequest.Sort[1];
        sorts[0] = buildSort(sort);

        request.sorts = sorts;
        // As in the summary presenter, range 4 passes true as the second argument. Both entries 0
        // and 1 are read, so the method expects at least two dates back.
        ArrayList<String> date = DateUtils.getDateRange(dateRange,
                dateRange == 4);

        MccListDataRequest.DateRange dateRangeInDescription = new MccListDataRequest.DateRange();
        dateRangeInDescription.begin = date.get(0);
        dateRangeInDescription.end = date.get(1);
        request.dateRange = dateRangeInDescription;

        request.searchUserName = keyWord;

        MccListDataRequest.PageInfo pageInfo = new MccListDataRequest.PageInfo();
        // Pages hold 50 rows each.
        pageInfo.size = 50;
        // The index is kept between calls and counts from 1. true restarts at 1; false moves to
        // the next page.
        if (resetPageIndex) {
            // Example: a first-page fetch sends index 1, then two next-page fetches send 2 and 3.
            // A new first-page fetch goes back to 1.
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        pageInfo.index = pageIndex;
        request.pageInfo = pageInfo;

        ServerPattern noErrorModel = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<MccListDataResponse> adapter = new HttpConnectStructProcessContentAdapter<>(LIST_PATH,
                UrlPreType.DR_MOBILE_V1, request, PRESENTER_TAG, MccListDataResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(noErrorModel, adapter);

        // The request code tells first-page responses apart from next-page responses.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this,
                resetPageIndex ? FIRST_PAGE_CODE : NEXT_PAGE_CODE));
    }

    /**
     * The boolean in both methods is true when the request was a next-page fetch (a load-more).
     */
    public interface MccListCallback{
        void onDataLoaded(MccListDataResponse data, boolean loading);
        void onDataFailed(long code, boolean loading);
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if ( null != callback) {
            // A null header gives -1. The request code 0 becomes true, meaning a next-page fetch
            // failed.
            callback.onDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1),
                    requestCode == NEXT_PAGE_CODE);
        }

    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode, arg1);
        if (null != callback) {
            // I/O failures always report -1, ignoring the framework's long.
            callback.onDataFailed(-1, requestCode == NEXT_PAGE_CODE);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);

        if (null != callback) {
            // A result of any other type, or null, produces no callback, so the caller is not told
            // of the failure.
            if (retObj instanceof MccListDataResponse) {
                callback.onDataLoaded((MccListDataResponse) retObj, requestCode == NEXT_PAGE_CODE);

            }
        }
    }

}
