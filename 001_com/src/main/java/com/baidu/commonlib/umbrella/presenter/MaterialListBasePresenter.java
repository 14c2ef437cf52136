/*
 * Drives a paged material list. initData or refresh fetches the first 20 items, the subclass
 * parses each successful response, and the result is pushed into the view. Every non-filter
 * response runs KeepOnGettingNextDataOrNot again, so loading keeps chaining until a stop condition
 * holds. getCurrentPageCondition rebuilds the paging plan from the list size alone, so no page
 * counter is kept. isEnableNextPage is the shared flag that each request sets and an end marker in
 * a response clears. All requests go through one lazily built HttpProcessManager.
 */
package com.baidu.commonlib.umbrella.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderResultListener;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpProcessManager;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.MaterialListProcessSortStrategy;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.iview.IMaterialListRealPagingBaseView;

import java.util.List;

/**
 * Subclasses supply the network request, the local-data listener and the parsing of responses.
 * REFRESH, LOADMORE and FILTER are also the request ids given to each HttpConnectionThreadTask,
 * and they come back as the method argument of the callbacks.
 */
public abstract class MaterialListBasePresenter<T> extends BaseFragmentPresenter {
    public static final int REFRESH = 1; //刷新
    public static final int LOADMORE = 2; //下一页
    public static final int FILTER = 3; //筛选
    private final static String TAG = "MaterialListBasePresenter";
    private static final int COUNT_LIMIT_WHILE_SLINT_PULL_NOT_WIFI = 200; //当disable时，在非wifi情况下，加载的数据多于此数据时，滑动至底部，不会再发请求
    /**
     * Every size calculation here multiplies page counts by this value, so the list size is read
     * as a number of whole pages.
     */
    private static final int ONE_PAGE_SIZE = 20;
    /**
     * Each pull is trimmed so the list never asks past this total, and paging stops once the list
     * reaches it.
     */
    private static final int MAX_COUNT = 1000;  //素材最多只能获取1000条

    public int currentOrderBy = 2; //默认创意质量
    public int currentDscBy = 1;//默认降序desc
    /**
     * Start values of the page plan: the first pull and the second pull are one page each. Without
     * Wi-Fi, every later pull is NOT_WIFI_PULL_PAGE_COUNT pages.
     */
    private final static int FIRST_PULL_PAGE_COUNT = 1;
    private final static int SECOND_PULL_PAGE_COUNT = 1;
    private final static int NOT_WIFI_PULL_PAGE_COUNT = 2;
    /**
     * Positions in the array returned by getCurrentPageCondition.
     */
    private static final int INDEX_PRE_PAGE = 0;
    private static final int INDEX_NEXT_PAGE = 1;
    private static final int INDEX_PAGE_COUNT = 2;
    public final IMaterialListRealPagingBaseView<T> view;
    private HttpProcessManager processManager;
    /**
     * Read once in the constructor, so this presenter does not follow a later change of network.
     */
    public final boolean isWifi;
    public OnRecvAllDataListener listener;
    /**
     * Starts false, so paging checks stop until initData or refresh has sent a request.
     */
    private boolean isEnableNextPage = false;//是否可下拉加载下页（不是请求是否还有数据，而是满足条件时请求数据）
    /**
     * When true, refresh requests skip the local-data listener and the group id and go straight to
     * the process manager.
     */
    private boolean ignoreDataLoader = false;


    public MaterialListBasePresenter(IMaterialListRealPagingBaseView<T> view) {
        this.view = view;
        String type = Utils.getNetWorkType(DataManager.getInstance().getContext());// 获得网络连接类型
        isWifi = "WIFI".equalsIgnoreCase(type);
    }

    /**
     * 获得当前分页的信息{当前请求页数,下次请求页数,已请求总页数},
     * 第一次请求1页20条数据,
     * Wifi情况下后续请求页数逐次递增,非Wifi情况下后续每次请求2页
     *
     * @return 请求页数信息
     */
    private int[] getCurrentPageCondition(int size) {
        // Rounds up to whole pages: 45 items give 3 pages, 40 give 2, and 0 give 0.
        int currentPageSize = size % ONE_PAGE_SIZE > 0 ? size / ONE_PAGE_SIZE + 1
                                                       : size / ONE_PAGE_SIZE;
        int pageCount = 1;
        int currentPullPageSize = FIRST_PULL_PAGE_COUNT;
        int nextPullPageSize = SECOND_PULL_PAGE_COUNT;
        LogUtil.D(TAG, "current page size:" + currentPageSize);
        // Replays the pulls made since the start until they cover the pages held. On Wi-Fi each
        // pull is the sum of the two before it, so page totals run 1, 2, 4, 7, 12, and 60 items (3
        // pages) end at {2, 3, 4}. Without Wi-Fi the pulls become 2 pages each, so totals run 1,
        // 2, 4, 6, and 60 items end at {2, 2, 4}. An empty list skips the loop and gives {1, 1,
        // 1}.
        while (currentPageSize > pageCount) {

            if (isWifi) {
                pageCount += nextPullPageSize;
                int tmp = nextPullPageSize;
                nextPullPageSize += currentPullPageSize;
                currentPullPageSize = tmp;
            } else {

                pageCount += nextPullPageSize;
                currentPullPageSize = nextPullPageSize;
                nextPullPageSize = NOT_WIFI_PULL_PAGE_COUNT;
            }

        }
        // The third value is the number of pages the list would hold if every pull had come back
        // full; callers compare it with the real size.
        int[] pageCondition = {currentPullPageSize, nextPullPageSize, pageCount};
        return pageCondition;
    }


    /**
     * 创意内容的取数请求【网络】,需要重写[分页该为真实分页]
     *
     * @param startIndex 开始的数据索引
     * @param pageSize   每页大小
     */
    public abstract HttpConnectionStructuredProcesses getNextDataFromNet(
            int startIndex, int pageSize,String materialGroupId);

    public abstract IDataLoaderLocalListener getDataLocalListener();

    /**
     * 从创意的回调对象中提取出数据列表,需要重写
     */
    public abstract List<T> parseOnSuccessObject(MaterialPagingResponse obj);

    /**
     * 判断是否要请求下一页
     *
     * @param force 是否强制请求
     * @return 是否请求
     */
    public boolean KeepOnGettingNextDataOrNot(boolean force) {
        // The list size is the only paging state read here, and a null list counts as 0.
        List<T> dataList = view.getListData();
        int size = dataList != null ? dataList.size() : 0;
        int[] currentPageCondition = getCurrentPageCondition(size);
        LogUtil.D(TAG, "KeepOnGettingNextDataOrNot force=" + force + ", listSize=" + size + ", currentPullPageCount=" + currentPageCondition[INDEX_PRE_PAGE] + ", nextPullPageCount=" + currentPageCondition[INDEX_NEXT_PAGE] + ", pullPageSum=" + currentPageCondition[INDEX_PAGE_COUNT]);
        // Stops at the 1000 cap, or when the last pull came back short, or after a response marked
        // the end. A short pull shows up as, for example, 50 items against a planned 4 pages (80),
        // or an empty list against 1 page. Each stop notifies the all-data listener again.
        if ((size >= MAX_COUNT || size < currentPageCondition[INDEX_PAGE_COUNT] * ONE_PAGE_SIZE) || !isEnableNextPage) {
            LogUtil.V(TAG, "KeepOnGettingNextDataOrNot, reach the max size, so stop getting data");
            notifyRecvedAllData();
            return false;
        } else {
            boolean goOn = false;
            if (force) {
                // A forced pull starts at the end of the list and passes -1 as the page size,
                // leaving its meaning to getNextDataFromNet. It is sent as FILTER, so its result
                // is appended without chaining another pull.
                int start = size;
                int count = -1;
                HttpConnectionStructuredProcesses netRequest = getNextDataFromNet(start, count, null);
                isEnableNextPage = true;
                HttpConnectionThreadTask task = new HttpConnectionThreadTask(netRequest, (this), FILTER);
                // The manager is built by whichever request path runs first and is reused after
                // that.
                if (processManager == null) {
                    MaterialListProcessSortStrategy sortStrategy = new MaterialListProcessSortStrategy();
                    processManager = new HttpProcessManager(sortStrategy);
                }
                processManager.request("filter", task);

                goOn = true;
            } else {
                if (isWifi) {
                    // The pull size comes from the plan and is trimmed to the cap: at 980 items a
                    // planned 60 becomes 20.
                    int count = currentPageCondition[INDEX_NEXT_PAGE] * ONE_PAGE_SIZE;
                    if (size + count >= MAX_COUNT) {
                        count = MAX_COUNT - size;
                    }
                    int start = size;
                    HttpConnectionStructuredProcesses netRequest = getNextDataFromNet(start, count, null);
                    isEnableNextPage = true;
                    HttpConnectionThreadTask task = new HttpConnectionThreadTask(netRequest, (this), LOADMORE);
                    if (processManager == null) {
                        MaterialListProcessSortStrategy sortStrategy = new MaterialListProcessSortStrategy();
                        processManager = new HttpProcessManager(sortStrategy);
                    }
                    processManager.request("loadmore", task);
                    // goOn stays false when this pull reaches the cap.
                    if (size + count < MAX_COUNT) {
                        goOn = true;
                    }

                } else {
                    // Without Wi-Fi, automatic chaining ends at 200 items, and after that only the
                    // forced pull from loadNextPage goes on.
                    if (size < COUNT_LIMIT_WHILE_SLINT_PULL_NOT_WIFI) {
                        int count = currentPageCondition[INDEX_NEXT_PAGE] * ONE_PAGE_SIZE;
                        if (size + count >= MAX_COUNT) {
                            count = MAX_COUNT - size;
                        }
                        int start = size;
                        HttpConnectionStructuredProcesses netRequest = getNextDataFromNet(start, count, null);
                        isEnableNextPage = true;
                        HttpConnectionThreadTask task = new HttpConnectionThreadTask(netRequest, (this), LOADMORE);
                        if (processManager == null) {
                            MaterialListProcessSortStrategy sortStrategy = new MaterialListProcessSortStrategy();
                            processManager = new HttpProcessManager(sortStrategy);
                        }
                        processManager.request("loadmore", task);
                        if (size + count < MAX_COUNT) {
                            goOn = true;
                        }

                    } else {
                        // No request is sent here, but the method still returns true.
                        LogUtil.V(TAG, "KeepOnGettingNextDataOrNot, not in wifi and got much data, so stop getting data");
                        goOn = true;
                    }
                }
            }
            return goOn;
        }
    }

    /**
     * First load of a material group: 20 items from index 0. The paging request is marked as a
     * refresh when the adapter is a MaterialPagingContentAdatper, and the task is sent as REFRESH
     * so its result replaces the list.
     */
    public void initData(String materialGroupId) {
        int start = 0;
        int count = ONE_PAGE_SIZE;

        HttpConnectionStructuredProcesses netRequest = getNextDataFromNet(start, count, materialGroupId);
        IHttpConnectStructProcessContentAdapter adapter = netRequest.getAdapter();
        if (adapter instanceof MaterialPagingContentAdatper) {
            ((MaterialPagingContentAdatper) adapter).getPagingRequest().setRefresh(1);
        }
        isEnableNextPage = true;
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(netRequest, (this), REFRESH);
        if (processManager == null) {
            MaterialListProcessSortStrategy sortStrategy = new MaterialListProcessSortStrategy();
            processManager = new HttpProcessManager(sortStrategy);
        }
        // With ignoreDataLoader set, only the network request is queued. Otherwise the local
        // listener and the group id go along, and onSuccess handles DataLoaderResult objects
        // tagged with a local or network source.
        if (ignoreDataLoader) {
            processManager.request("refresh", task);
        } else {

            processManager.request("refresh", task, 0, getDataLocalListener(),materialGroupId);
        }

    }

    @Override
    public boolean isActivityNull() {
        //判断view和view.getActivity是否为null
        if (view != null && view instanceof Fragment) {
            // Only a Fragment view can report a missing activity; any other view, or no view,
            // counts as present.
            return (((Fragment) view).getActivity() == null);
        }
        return false;
    }

    /**
     * 加载下一页
     *
     * @param newTask true:强制请求 false:按分页条件请求
     */
    public boolean loadNextPage(boolean newTask) {
        if (view == null) {
            LogUtil.I(TAG, "loadNextPage, but view is null");
            return false;
        }
        List<T> dataList = view.getListData();
        int size = dataList != null ? dataList.size() : 0;
        // Without Wi-Fi and at 200 items or more, the paged path would send nothing, so the forced
        // pull is used. newTask forces that pull in any case.
        if ((!isWifi && size >= COUNT_LIMIT_WHILE_SLINT_PULL_NOT_WIFI) || newTask) {
            return KeepOnGettingNextDataOrNot(true);

        } else {
            return KeepOnGettingNextDataOrNot(false);
        }

    }

    @Override
    public void onError(int method, ResHeader headerInfo) {
        super.onError(method, headerInfo);
        LogUtil.D(TAG, "onError method=" + method);
        onReceiveNextDataFailed(method, null);
    }

    @Override
    public void onIOException(int method, long errorInfo) {
        super.onIOException(method, errorInfo);
        LogUtil.D(TAG, "onIOException method=" + method);
        onReceiveNextDataFailed(method, null);
    }

    public void onReceiveLocalData(List<T> data) {
        LogUtil.D(TAG, "onReceiveLocalData size=" + (data != null ? data.size() : -1));
        // Local data replaces the list only when the view already holds one, and it neither
        // changes isEnableNextPage nor starts a pull.
        if (view != null && view.getListData() != null) {
            view.setListData(data);
        }

    }

    /**
     * 获取到数据后触发的事件
     *
     * @param method 方法类型
     * @param data   数据
     */
    public void onReceiveNextData(int method, List<T> data) {
        if (view == null) {
            return;
        }
        LogUtil.D(TAG, "onReceiveNextData dataSize=" + (data != null ? data.size() : -1));

        // REFRESH replaces the list, while LOADMORE and FILTER append to it. Every result except
        // FILTER checks the plan again, which sends the next pull while the list still holds only
        // full pages.
        if (method == REFRESH) {
            view.setListData(data);
        } else {
            view.addListData(data);
        }
        if (method != FILTER) {
            KeepOnGettingNextDataOrNot(false);
        }

    }

    public void onReceiveNextDataFailed(int method, Object errorInfo) {
        if (method == REFRESH) {//重置或者初次数据获取才有空数据的显示和提示的需要
            if (view != null) {
                List<T> listData = view.getListData();
                // A null list gets the no-data message, and an existing list is only told that the
                // refresh failed. Failures of other methods do not reach the view.
                if (listData == null) {
                    view.onReceiveFirstNetDataFailed(true, R.string.have_no_data);
                } else {
                    view.onReceiveFirstNetDataFailed(false, 0);
                }
            }
        }

    }

    @Override
    public void onSuccess(int method, Object obj) {
        LogUtil.D(TAG, "onSuccess method=" + method);
        // A null result counts as a failure of that request.
        if (obj == null) {
            onReceiveNextDataFailed(method, null);
        } else {
            if (obj instanceof DataLoaderResult) {
                DataLoaderResult result = (DataLoaderResult) obj;
                MaterialPagingResponse attributes = (MaterialPagingResponse) result.getData();
                // An end marker of 1 stops paging whatever the source, and only network data turns
                // paging back on, so cached data cannot reopen it.
                if (attributes.getEnd() == 1) {
                    isEnableNextPage = false;
                } else if (result.getSrcID() == IDataLoaderResultListener.ID_DATA_FROM_NET) {
                    isEnableNextPage = true;
                }
                if(result.getSrcID() == IDataLoaderResultListener.ID_DATA_FROM_NET)
                {
                    // Network data from the loader calls onReceiveFirstNetData for any method,
                    // while the plain branch below does so only for REFRESH.
                    List<T> data = parseOnSuccessObject(attributes);
                    onReceiveNextData(method, data);
                    if (view != null) {
                        view.onReceiveFirstNetData(data);
                    }

                }
                else
                {
                    List<T> data = parseOnSuccessObject(attributes);
                    onReceiveLocalData(data);
                }


            } else {
                // Without the loader wrapper the object is cast directly, so it has to be a
                // MaterialPagingResponse.
                MaterialPagingResponse attributes = (MaterialPagingResponse) obj;
                if (attributes.getEnd() == 1) {
                    isEnableNextPage = false;
                }
                List<T> data = parseOnSuccessObject(attributes);
                onReceiveNextData(method, data);
                if (method == REFRESH) {
                    if (view != null) {
                        view.onReceiveFirstNetData(data);
                    }
                }
            }

        }
    }

    /**
     * 重置
     */
    public void refresh(String materialGroupId) {
        // Same steps as initData: 20 items from index 0, marked as a refresh and replacing the
        // list when they arrive.
        int start = 0;
        int count = ONE_PAGE_SIZE;
        HttpConnectionStructuredProcesses netRequest = getNextDataFromNet(start, count, materialGroupId);
        IHttpConnectStructProcessContentAdapter adapter = netRequest.getAdapter();
        if (adapter instanceof MaterialPagingContentAdatper) {
            ((MaterialPagingContentAdatper) adapter).getPagingRequest().setRefresh(1);
        }
        isEnableNextPage = true;
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(netRequest, (this), REFRESH);
        if (processManager == null) {
            MaterialListProcessSortStrategy sortStrategy = new MaterialListProcessSortStrategy();
            processManager = new HttpProcessManager(sortStrategy);
        }
        if (ignoreDataLoader) {
            processManager.request("refresh", task);
        } else {

            processManager.request("refresh", task, 0, getDataLocalListener(),materialGroupId);

        }
    }

    /**
     * 通知读取到全部数据
     */
    private void notifyRecvedAllData() {
        if (listener != null) {
            listener.onRecvAllData();
        }
    }

    public void setOnRecvAllDataListener(OnRecvAllDataListener listener) {
        this.listener = listener;
    }

    public interface OnRecvAllDataListener {
        void onRecvAllData();
    }

    /**
     * 设置多个类型的排序
     */
    public void setMultiOrderBy(Integer position) {
        // Positions 0 to 5 pick a sort field and a direction. Null or any other position leaves
        // the current sort unchanged, and neither field is read inside this class.
        if (position ==null){
            return;
        }
        switch (position) {
            case 0:  //创意质量降序
                currentOrderBy = 2;
                currentDscBy = 1;
                break;
            case 1: //创意质量升序
                currentOrderBy = 2;
                currentDscBy = 0;
                break;
            case 2: //资源移动端转化率降序
                currentOrderBy = 1;
                currentDscBy = 1;
                break;
            case 3://资源移动端转化率升序
                currentOrderBy = 1;
                currentDscBy = 0;
                break;
            case 4: ///点击量降序
                currentOrderBy = 3;
                currentDscBy = 1;
                break;
            case 5: //点击量升序
                currentOrderBy = 3;
                currentDscBy = 0;
                break;
        }
    }


    /**
     * 设置排序方式[desc]
     */
    public void setOrderBy(int orderBy){
        // Always resets the direction to descending, whatever it was before.
        this.currentOrderBy = orderBy;
        currentDscBy = 1;
    }
    /**
     * set是否采用DateLoader所封装的线程和缓存
     *
     * @param ignore true:不采用 false太阳伞池和缓存
     */
    public void ignoreDataLoader(boolean ignore) {
        this.ignoreDataLoader = ignore;
    }

    public boolean isEnableNextPage() {
        return isEnableNextPage;
    }
}
