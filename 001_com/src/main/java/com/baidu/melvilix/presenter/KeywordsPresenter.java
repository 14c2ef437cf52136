/*
 * Loads a keyword report list and drives an IKeywordsView with it, including paging state for
 * pull-to-refresh and scroll-triggered loading. The send methods build a report request and pass
 * it to MelvilixAPIRequest with this presenter as listener. onSuccess handles method code 78 and
 * codes 102/103: it sets mHasMore from whether at least 20 keywords came back, hands the list to
 * the view, then calls setData. The public flags are shared with the view and read by setData and
 * reloadData. autoLoadMore advances pageCount and asks the view for more data after a delay.
 */
package com.baidu.melvilix.presenter;

import android.os.Handler;
import androidx.fragment.app.Fragment;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetReportByIdRequest;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.KeywordReportResponse;
import com.baidu.melvilix.bean.KeywordReportResponseFormat;
import com.baidu.melvilix.bean.ReportRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.iview.IKeywordsView;
import com.baidu.umbrella.controller.PerformanceThreadTask;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.List;

public class KeywordsPresenter extends BaseFragmentPresenter implements AsyncTaskController.ApiRequestListener {
    private IKeywordsView view;
    /**
     * Reset to 0 on every response and error, set to 1 when a non-empty list arrives through code
     * 78 or a filter, and incremented by autoLoadMore.
     */
    private int pageCount;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * Last list received; it stays null until a list arrives, and the error paths use that to
     * decide how to empty the view.
     */
    private List<KeywordInfo> keywords;
    private final int QUALITY_TEN_FLAG = 1; //1:返回质量度数字
    //设备2：全部PC和移动
    private static final int DEVICE_PC_AND_MOBILE = 2;
    /**
     * Created with the no-argument constructor, so delayed load-more posts run on the looper of
     * the thread that built the presenter.
     */
    private Handler mHandler = new Handler();
    public boolean mIsScrolling = false;
    public boolean mAutoLoadMore = false;
    public boolean mHasMore = true;
    public boolean mIsEnableAutoLoad = true;

    public KeywordsPresenter(IKeywordsView view) {
        this.view = view;
        pageCount = 0;
        // Built once from the view's application context and reused for every request.
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    @Override
    public boolean isActivityNull() {
        // True only when the view is a Fragment no longer attached to an activity; a null view or
        // any other kind reports false.
        if (null != view && view instanceof Fragment) {
            return null == ((Fragment) view).getActivity();
        } else {
            return false;
        }
    }

    /**
     * 发起获取关键词列表请求直接在此处调用Api
     */
    public void sendGetKeywordsListRequest(String keywordsTracker, int orderBy) {
        // orderBy becomes the request's order-by field; the range is fixed at entries 0 to 999.
        ReportRequest mKeywordReportRequest = getReportRequest(orderBy);
        mMelvilixAPIRequest.getKeywordsList(keywordsTracker, mKeywordReportRequest, this);
    }

    /** 获取某计划下的关键词  */
    public void sendGetKeywordByPlanIdRequest(Long planId, String keywordsTracker, int orderBy){
        GetReportByIdRequest mKeywordsRequest = getReportByIdRequest(planId, orderBy);
        mMelvilixAPIRequest.getKeywordByPlanId(keywordsTracker, mKeywordsRequest, this);
    }

    /** 获取某单元下的关键词  */
    public void sendGetKeywordByUnitIdRequest(Long unitId, String keywordsTracker, int orderBy){
        GetReportByIdRequest mKeywordsRequest = getReportByIdRequest(unitId, orderBy);
        mMelvilixAPIRequest.getKeywordByUnitId(keywordsTracker, mKeywordsRequest, this);
    }




    @Override
    public void onSuccess(int method, Object responsestr) {
        KeywordReportResponse mKeywordReportResponse;
        KeywordReportResponseFormat mKeywordReportResponseFormat;
        switch (method) {
            case 78:
                // Cleared before inspecting the response, so a null or empty result leaves paging
                // at 0.
                pageCount = 0;
                mKeywordReportResponse = (KeywordReportResponse) responsestr;
                if (null == mKeywordReportResponse) {
                    mHasMore = false;
                    view.setNullAdapterToListView(true);
                    view.resetState();
                } else {
                    keywords = mKeywordReportResponse.getKeywords();
                    if (null != keywords) {
                        if (keywords.size() == 0) {
                            view.resetState();
                            view.setUIMessage();
                            view.setNullAdapterToListView(true);
                        } else {
                            //加载数据后判断有没有更多数据
                            if (keywords.size() < 20) {
                                mHasMore = false;
                            } else {
                                mHasMore = true;
                            }
                            pageCount = 1;
                            view.refresh();

                            view.sendKeywordListOrderBy(keywords);
                            setData();
                        }
                        view.onListViewRefreshComplete();
                        view.resetRequestState();
                    } else {
                        mHasMore = false;
                        view.resetState();
                        view.setNullAdapterToListView(true);
                    }
                }
                break;
            // Both codes carry a KeywordReportResponseFormat whose list comes from getData; unlike
            // code 78, this path leaves pageCount at 0.
            case 102:
            case 103:
                mKeywordReportResponseFormat = (KeywordReportResponseFormat)responsestr;
                if (null == mKeywordReportResponseFormat) {
                    mHasMore = false;
                    view.setNullAdapterToListView(true);
                    view.resetState();
                } else {
                    keywords = mKeywordReportResponseFormat.getData();
                    if (null != keywords) {
                        if (keywords.size() == 0) {
                            view.resetState();
                            view.setUIMessage();
                            view.setNullAdapterToListView(true);
                        } else {
                            //加载数据后判断有没有更多数据
                            if (keywords.size() < 20) {
                                mHasMore = false;
                            } else {
                                mHasMore = true;
                            }
                            view.refresh();
                            view.sendKeywordListOrderBy(keywords);
                            setData();
                        }
                        view.onListViewRefreshComplete();
                        view.resetRequestState();
                    } else {
                        mHasMore = false;
                        view.resetState();
                        view.setNullAdapterToListView(true);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mResHeader) {
        pageCount = 0;
        List<Failure> failures = mResHeader.getFailures();
        int errcode = -1;
        // 只取第一个错误码
        for (int i = 0; i < failures.size(); ++i) {
            Failure mFailure = failures.get(i);
            errcode = mFailure.getCode();
            break;
        }

        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(),
                method, errcode);

        // A list that was already shown is kept; the view is emptied only if nothing was ever
        // loaded.
        if (null == keywords) {
            view.setNullAdapterToListView(false);
        }

        view.resetState();
    }

    @Override
    public void onIOException(int method, int errorCode) {

        pageCount = 0;
        ConstantFunctions.onIOException(view.getApplicationContext(), method,
                errorCode);
        if (null == keywords) {
            view.setNullAdapterToListView(false);
        }
        view.resetState();
    }

    /**
     * Reloads when the list is not scrolling, or when a load-more or pull refresh is under way. A
     * load-more that is not a pull refresh ends by clearing mAutoLoadMore; any other case reports
     * refresh complete. For example, scrolling with no load-more and no pull refresh skips the
     * reload but still reports completion.
     */
    public void setData() {
        if (!mIsScrolling || mAutoLoadMore || view.getListviewisPullRefreshing()) {
            reloadData();
        }

        if (mAutoLoadMore && !view.getListviewisPullRefreshing()) {
            mAutoLoadMore = false;
        } else {
            view.onListViewRefreshComplete();
        }
    }

    /**
     * The adapter is notified only for a load-more. setReloadDataUI is called in every case, and
     * auto-load is turned back on here after autoLoadMore or refreshData turned it off.
     */
    public void reloadData() {
        if (!mAutoLoadMore) {
            if (mIsScrolling && view.getListviewisPullRefreshing()) {

            }
        } else {
            view.notifyDataSetChanged();
        }

        if (mAutoLoadMore) {
            view.setReloadDataUI();
        } else {
            view.setReloadDataUI();
        }
        mIsEnableAutoLoad = true;
    }

    public void autoLoadMore() {

        // When mHasMore is false the call does nothing, so a short last page stops further paging.
        if (mHasMore) {
            pageCount = pageCount + 1;
            // From page 1 this becomes 2, giving the tag "keywordpagenumber|2" for the performance
            // task.
            String performanceNumbr = "keywordpagenumber|" + pageCount;
            ThreadManager.runOnNewThread(new PerformanceThreadTask(
                    performanceNumbr));
            mIsEnableAutoLoad = false;
            // Marks the next response as a load-more so setData notifies the adapter and clears
            // this flag.
            mAutoLoadMore = true;
            view.setMoreProgressBarVisibility(true);
            // 触底后延迟500毫秒自动加载新数据
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    view.loadMoreData();
                }
            }, 500);
        }

    }

    public void refreshData() {
        mIsEnableAutoLoad = false;
    }

    /**设置请求参数，返回报表请求*/
    private GetReportByIdRequest getReportByIdRequest(Long id, int pageSize) {
        GetReportByIdRequest mReportRequest = new GetReportByIdRequest();
        mReportRequest.setStart(0);
        mReportRequest.setEnd(999);
        mReportRequest.setTimeStatus(0);
        mReportRequest.setWithRatio(0);
        mReportRequest.setDsc(1);
        mReportRequest.setOrderBy(pageSize);
        mReportRequest.setId(id);
        mReportRequest.setFlag(QUALITY_TEN_FLAG);
        mReportRequest.setDevice(DEVICE_PC_AND_MOBILE);

        return mReportRequest;
    }

    /**设置请求参数，返回报表请求*/
    private ReportRequest getReportRequest(int pageSize) {
        ReportRequest mReportRequest = new ReportRequest();
        mReportRequest.setStart(0);
        mReportRequest.setEnd(999);
        mReportRequest.setTimeStatus(0);
        mReportRequest.setWithRatio(0);
        mReportRequest.setDsc(1);
        mReportRequest.setOrderBy(pageSize);
        mReportRequest.setFlag(QUALITY_TEN_FLAG);
        mReportRequest.setDevice(DEVICE_PC_AND_MOBILE);

        return mReportRequest;
    }

    /**
     * Applies a list filtered elsewhere without a network request, using the same 20-entry rule as
     * onSuccess and showing the count in a tip.
     */
    public void  keywordsListFilterOk(List<KeywordInfo> keywordInfos){
        pageCount = 0;
        keywords = keywordInfos;
        if (null != keywords) {
            int num = keywords.size();
            if (keywords.size() == 0) {
                view.resetState();
                view.setUIMessage();
                view.setNullAdapterToListView(true);
            } else {
                //加载数据后判断有没有更多数据
                if (keywords.size() < 20) {
                    mHasMore = false;
                } else {
                    mHasMore = true;
                }
                pageCount = 1;
                view.showFilterDataTips(num);

                view.sendKeywordListOrderByFilter(keywords);
                setData();
            }
            view.onListViewRefreshComplete();
            view.resetRequestState();
        } else {
            mHasMore = false;
            view.resetState();
            view.setNullAdapterToListView(true);
        }

    }
}
