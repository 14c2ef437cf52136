/*
 * Drives a paged material list: refresh and initData load the first 20 items, optionally through a
 * local-cache listener, and each network result is pushed into the view. After that,
 * KeepOnGettingNextDataOrNot decides whether to queue another page. Requests of all three kinds go
 * through one lazily created HttpProcessManager and come back through onSuccess, onError or
 * onIOException tagged with REFRESH, LOADMORE or FILTER. Automatic paging grows by Fibonacci page
 * steps on Wi-Fi and by two pages otherwise, and stops at 1000 items; off Wi-Fi the automatic
 * chain also stops at 200. isEnableNextPage is the shared flag that server end markers clear and
 * new requests set.
 */
package com.baidu.umbrella.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.HttpProcessManager;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.MaterialListProcessSortStrategy;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.iview.IMaterialListRealPagingBaseView;

import java.util.List;

/** 
 * <p>
 * 物料列表展现基类
 * 
 * 物料列表如果只是仅加载服务器数据，直接继承这个类即可，
 * 如果还要添加本地缓存，通过getDataLocalListener提供本地数据加载监听器
 * 
 * 取消加载更多的条件
 * 1、如果是非Wifi，那么加载200条，停止加载；
 *       2、不管是否是Wifi，如果已经加载1000条 时，停止加载
 *
 * @param <T>
 */
public abstract class MaterialListBasePresenter<T> extends BaseFragmentPresenter {
    private static final String TAG = "MaterialListBasePresenter";

    // -----------------------------请求类型--------------------------------
    protected static final int REFRESH = 1;
    /**
     * Method codes carried by each HttpConnectionThreadTask and echoed back in the callbacks:
     * REFRESH replaces the list and reports first data, LOADMORE appends and keeps paging, FILTER
     * appends without chaining another page.
     */
    protected static final int LOADMORE = 2;
    protected static final int FILTER = 3;

    // ------------------------一次性拉取多少条数据-------------------------
    private static final int ONE_PAGE_SIZE = 20;

    // -----------------分页状态数组中的下标-----------------
    private static final int INDEX_PRE_PAGE = 0;
    /**
     * Slots of the array returned by getCurrentPageCondition.
     */
    private static final int INDEX_NEXT_PAGE = 1;
    private static final int INDEX_PAGE_COUNT = 2;// 总页数

    // ------------------------第一次拉取数据的页码-------------------------
    private static final int FIRST_PULL_PAGE_COUNT = 1;

    // -------------------------wifi第二次拉取数据的页码--------------------
    private static final int SECOND_PULL_PAGE_COUNT = 1;

    // -------------------------非wifi每次拉取数据的页数--------------------
    private static final int NOT_WIFI_PULL_PAGE_COUNT = 2;

    // 最大的数据加载量
    private static final int MAX_COUNT = 1000;

    // -------------非wifi环境下，上滑加载的情况下，最多能够拉取数据量-----------
    private static final int COUNT_LIMIT_WHILE_SLINT_PULL_NOT_WIFI = 200;

    // 该回调会在该列表已加载全部数据时激活
    protected OnRecvAllDataListener listener;

    /**
     * Fired from notifyRecvedAllData when KeepOnGettingNextDataOrNot finds no further page it may
     * fetch.
     */
    public static interface OnRecvAllDataListener {
        public void onRecvAllData();
    }

    // -------------引用-------------------------------------------------
    // ui
    protected final IMaterialListRealPagingBaseView<T> view;


    /**
     * Created on the first request and then shared by refresh, initData and both paging branches,
     * always with a MaterialListProcessSortStrategy.
     */
    private HttpProcessManager processManager;

    // -------------属性-------------------------------------------------
    protected final boolean isWifi;
    protected int currentOrderBy = 2;

    /**
     * Cleared when a response carries end == 1; set again by each new request and by a non-final
     * network result. Paging is refused while it is false.
     */
    private boolean isEnableNextPage = false;

    // 忽略本地数据缓存
    private boolean ignoreDataLoader = false;

    public MaterialListBasePresenter(IMaterialListRealPagingBaseView<T> view) {
        this.view = view;
        // The network type is sampled once here, so a later switch between Wi-Fi and mobile does
        // not change the paging limits of this presenter.
        this.isWifi = "WIFI".equalsIgnoreCase(Utils.getNetWorkType(UmbrellaApplication.getInstance()));
    }

    /**
     * 刷新列表，从第一页开始重新加载
     */
    public void refresh(String categoryPath) {
        // 初始化数据
        HttpConnectionStructuredProcesses process = getNextDataFromNet(0, ONE_PAGE_SIZE, categoryPath);
        // 设置刷新标志
        IHttpConnectStructProcessContentAdapter adapter = process.getAdapter();
        // Only MaterialPagingContentAdatper exposes a paging request, so the refresh flag is set
        // only for that adapter type; other adapters are sent unchanged.
        if (adapter instanceof MaterialPagingContentAdatper) {
            ((MaterialPagingContentAdatper) adapter).getPagingRequest().setRefresh(1);
        }
        // 表示还能够加载下一页数据
        isEnableNextPage = true;
        // 交给线程管理器
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, MaterialListBasePresenter.REFRESH);
        if (processManager == null) {
            MaterialListProcessSortStrategy strategy = new MaterialListProcessSortStrategy();
            processManager = new HttpProcessManager(strategy);
        }
        // 如果忽略数据缓存，则直接进行网络请求，如果不放弃缓存，则首先需要从本地加载数据
        if(ignoreDataLoader){
            processManager.request("refresh", task);
        }else{
            processManager.request("refresh", task, 0, getDataLocalListener(), categoryPath);
        }
        
    }

    /**
     * 提供给view层对于列表的一些情况进行加载更多数据判断
     *
     * @param isSlideUp 是否上滑加载更多
     * @return 返回是否需要足够继续加载下一页
     */
    public boolean loadNextPage(boolean isSlideUp) {
        // Returns false without loading when no view is attached.
        if (view == null) {
            LogUtil.I(TAG, "loadNextPage, but view is null");
            return false;
        } else {
            List<T> list = view.getListData();
            int size = list == null ? 0 : list.size();
            // Precedence groups this as (!isWifi && size >= 200) || isSlideUp, so a slide-up
            // always takes the forced branch, and so does any call off Wi-Fi once 200 items are
            // shown. For example, 220 items on mobile forces a fetch, while 120 items lets the
            // normal step logic decide.
            if (!isWifi && size >= COUNT_LIMIT_WHILE_SLINT_PULL_NOT_WIFI || isSlideUp) {
                // 这里如果是用上滑的方式强制加载下一页的话，仍然需要判断下一条数据的情况
                return KeepOnGettingNextDataOrNot(true);
            } else {
                return KeepOnGettingNextDataOrNot(false);
            }
        }
    }

    public void setOrderBy(int orderBy) {
        currentOrderBy = orderBy;
    }

    /**
     * When true, refresh and initData skip the local listener and send the request straight to the
     * network.
     */
    public void ignoreDataLoader(boolean ignoreDataLoader){
        this.ignoreDataLoader = ignoreDataLoader;
    }

    /**
     * 提供给view调用的初始化数据工作
     *
     * @param material_pkgid 传给网络请求和本地数据加载的附加参数
     */
    public void initData(String material_pkgid) {
        // Same sequence as refresh, with the package id passed as extra data to both the network
        // process and the local listener.
        HttpConnectionStructuredProcesses process = getNextDataFromNet(0, ONE_PAGE_SIZE, material_pkgid);
        // 设置刷新标志
        IHttpConnectStructProcessContentAdapter adapter = process.getAdapter();
        if (adapter instanceof MaterialPagingContentAdatper) {
            ((MaterialPagingContentAdatper) adapter).getPagingRequest().setRefresh(1);
        }
        // 表示还能够加载下一页数据
        isEnableNextPage = true;
        // 交给线程管理器
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, MaterialListBasePresenter.REFRESH);
        if (processManager == null) {
            MaterialListProcessSortStrategy strategy = new MaterialListProcessSortStrategy();
            processManager = new HttpProcessManager(strategy);
        }

        if(ignoreDataLoader){
            processManager.request("refresh", task);
        }else{
            processManager.request("refresh", task, 0, getDataLocalListener(), material_pkgid);
        }
    }

    @Override
    public void onSuccess(int method, Object object) {
        LogUtil.D(TAG, "onSuccess method=" + method);
        // A null result is treated as a failure, which reaches the view only for REFRESH.
        if (object == null) {
            onReceiveNextDataFailed(method, null);
            return;
        }
        MaterialPagingResponse responseObj;
        List<T> data;
        // Results of requests made with a local listener are wrapped in DataLoaderResult; source
        // id 3 is handled as network data, any other id as cached data.
        if (object instanceof DataLoaderResult) {
            DataLoaderResult result = (DataLoaderResult) object;
            responseObj = (MaterialPagingResponse) result.getData();

            // 获取end的状态，已到末尾则不再加载下一页
            int end = responseObj.getEnd();
            // An end marker of 1 stops paging whatever the source; a non-final network result
            // re-enables it, while a non-final cached result leaves the flag as it was.
            if (end == 1) {
                isEnableNextPage = false;
            } else if (result.getSrcID() == 3) {
                isEnableNextPage = true;
            }

            // 数据从网络获得
            if (result.getSrcID() == 3) {
                // Network data goes through the normal path, which replaces the list and may chain
                // the next page, and is then also reported as first network data.
                data = parseOnSuccessObject(responseObj);
                onReceiveNextData(method, data);
                if (view != null) {
                    view.onReceiveFirstNetData(data);
                }
            } else {
                // 从缓存获取数据加载到ui上，此处要注意不需要加载更多
                data = parseOnSuccessObject(responseObj);
                // Cached data only replaces the list and never triggers paging.
                onReceiveLocalData(data);
            }

        } else {
            responseObj = (MaterialPagingResponse) object;
            // 获取end的状态，已到末尾则不再加载下一页
            int end = responseObj.getEnd();
            if (end == 1) {
                isEnableNextPage = false;
            }

            data = parseOnSuccessObject(responseObj);
            onReceiveNextData(method, data);
            // Unlike the wrapped network branch above, which reports first data for any method,
            // here it is reported only for REFRESH.
            if ((method == MaterialListBasePresenter.REFRESH) && (view != null)) {
                view.onReceiveFirstNetData(data);
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        LogUtil.D(TAG, "onError method=" + method);
        // Routed to the shared failure handler, so only a failed REFRESH reaches the view.
        onReceiveNextDataFailed(method, null);
    }

    @Override
    public void onIOException(int method, int status) {
        super.onIOException(method, status);
        LogUtil.D(TAG, "onIOException method=" + method);
        // Same routing as onError: only a failed REFRESH is shown.
        onReceiveNextDataFailed(method, null);
    }

    @Override
    public boolean isActivityNull() {
        // A view that is not a Fragment is never reported as detached; a Fragment counts as gone
        // once getActivity() returns null.
        if (view != null && view instanceof Fragment) {
            return ((Fragment) view).getActivity() == null;
        }
        return false;

    }

    // ------------------------------ 由子类继承实现该方法-------------------------------

    /**
     * 获取下一组数据的网络执行类
     */
    protected abstract HttpConnectionStructuredProcesses getNextDataFromNet(int storeSize, int maxSize, String extraData);

    /**
     * 解析onSuccess的返回数据，转换成相应的对象T
     */
    protected abstract List<T> parseOnSuccessObject(MaterialPagingResponse responseObj);

    /**
     * 获取本地数据的监听器
     */
    protected abstract IDataLoaderLocalListener getDataLocalListener();

    // -------------------------------------------------------------------------------------

    /**
     * <p>
     * 用来直接从本地数据库或者内存加载数据后直接加载到view中
     * </p>
     *
     * @param data 获得下一组数据
     */
    protected void onReceiveLocalData(List<T> data) {
        LogUtil.D(TAG, "onReceiveLocalData size=" + (data != null ? data.size() : -1));
        // The list is replaced only when the view already holds a non-null list; if getListData()
        // returns null the cached rows are dropped.
        if (view != null && view.getListData() != null) {
            view.setListData(data);
        }
    }

    /**
     * <p>
     * 用来获得网络请求后的下一组数据并用UI进行展现，这里会根据请求类型进行不同的数据设置
     * </p>
     *
     * @param pageNo 请求类型
     * @param data   获得下一组数据
     */
    protected void onReceiveNextData(int pageNo, List<T> data) {
        if (view != null) {
            int dataSize = data != null ? data.size() : -1;
            LogUtil.D(TAG, "onReceiveNextData dataSize=" + dataSize);

            if (pageNo == MaterialListBasePresenter.REFRESH) {
                view.setListData(data);
            } else {
                view.addListData(data);
            }
            if (pageNo != MaterialListBasePresenter.FILTER) {// 不是筛选操作，就尝试加载下页
                // The returned flag is ignored here. The call may queue the next LOADMORE request,
                // and that result arriving through onSuccess continues the chain until a stop
                // condition holds.
                KeepOnGettingNextDataOrNot(false);
            }
        }
    }

    /**
     * <p>
     * 用来获得网络请求后的下一组数据时获得失败的展示
     * </p>
     */
    protected void onReceiveNextDataFailed(int pageNo, Object data) {
		/*
		 * only a failed first refresh is reported to the ui
		 */
        if (pageNo == MaterialListBasePresenter.REFRESH && view != null) {
            // A null list means nothing was ever shown, so the view is told to display the no-data
            // message; otherwise it keeps its rows and gets resource 0.
            if (view.getListData() == null) {
                // 进行失败的处理，包括逻辑判断和视图显示，可以由子类具体实现
                view.onReceiveFirstNetDataFailed(true, R.string.have_no_data);
            } else {
                view.onReceiveFirstNetDataFailed(false, 0);
            }
        }
    }

    // ----------------------服务于分页处理机制，根据情况判断是否需要继续加载下一页---------------

    /**
     * <p>
     * 分页加载业务：
     * 非wifi条件下只加载有限条数，wifi条件下是斐波那契步数式加载数据，并限定最大加载条数
     * </p>
     *
     * @param mustNext 是否必须存在下一页数据，如果是客户主动滑动滚动条就为true，其余情况都为false
     * @return 是否需要继续加载下一页
     */
    protected boolean KeepOnGettingNextDataOrNot(boolean mustNext) {
        // Reads view without a null check; both callers, loadNextPage and onReceiveNextData, check
        // it first.
        List<T> list = view.getListData();
        int listSize = list == null ? 0 : list.size();
        int[] props = getCurrentPageCondition(listSize);
        LogUtil.D(TAG, "KeepOnGettingNextDataOrNot force=" + mustNext + ", listSize=" + listSize
                + ", currentPullPageCount=" + props[MaterialListBasePresenter.INDEX_PRE_PAGE] + ", nextPullPageCount="
                + props[MaterialListBasePresenter.INDEX_NEXT_PAGE] + ", pullPageSum=" + props[MaterialListBasePresenter.INDEX_PAGE_COUNT]);

        // --------分页加载机制，在wifi下按斐波那契步长递进式的加载-----------
        if (listSize < MAX_COUNT && listSize >= MaterialListBasePresenter.ONE_PAGE_SIZE * props[MaterialListBasePresenter.INDEX_PAGE_COUNT] && isEnableNextPage) {
            // 主动拉取数据情况
            if (mustNext) {
                // A forced fetch asks for everything after the current size with maxSize -1 and is
                // tagged FILTER, so its result is appended without chaining; the method then falls
                // through to return true.
                HttpConnectionStructuredProcesses process = getNextDataFromNet(listSize, -1, null);// 不需要指定maxSize了，就获得剩余的数据
                isEnableNextPage = true;
                HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, MaterialListBasePresenter.FILTER);
                if (processManager == null) {
                    MaterialListProcessSortStrategy strategy = new MaterialListProcessSortStrategy();
                    processManager = new HttpProcessManager(strategy);
                }
                processManager.request("filter", task);
            } else if (isWifi || (!isWifi && listSize < COUNT_LIMIT_WHILE_SLINT_PULL_NOT_WIFI)) {
                // 如果在Wifi下，或者不在Wifi下但是数据小于规定上限，那么需要继续拉取下一页数据
                int nextSize = props[MaterialListBasePresenter.INDEX_NEXT_PAGE] * MaterialListBasePresenter.ONE_PAGE_SIZE;
                if (listSize + nextSize >= MAX_COUNT) {
                    nextSize = MAX_COUNT - listSize;
                }
                HttpConnectionStructuredProcesses process = getNextDataFromNet(listSize, nextSize, null);
                isEnableNextPage = true;
                HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, MaterialListBasePresenter.LOADMORE);
                if (processManager == null) {
                    MaterialListProcessSortStrategy strategy = new MaterialListProcessSortStrategy();
                    processManager = new HttpProcessManager(strategy);
                }
                processManager.request("loadmore", task);

                // False when this request should bring the list to the cap, e.g. 660 + 340 = 1000.
                return listSize + nextSize < MAX_COUNT;
            } else {
                LogUtil.V(TAG, "KeepOnGettingNextDataOrNot, not in wifi and got much data, so stop getting data");
                // Off Wi-Fi past 200 items nothing is requested, yet true is returned and the
                // all-data listener is not notified.
                return true;
            }
        } else {
            LogUtil.V(TAG, "KeepOnGettingNextDataOrNot, reach the max size, so stop getting data");
            // Reached when the cap is hit, an end marker disabled paging, or the last page was
            // short.
            notifyRecvedAllData();
            return false;
        }
        return true;
    }

    /**
     * <p>
     * 根据现在已有的数据量判断当前处于第几页，并获取下一页应该拉取数据页数量
     * </p>
     *
     * @param pageNum 当前已经加载出来的数据量
     * @return 上一次拉取页数、下一次拉取页数、总页数
     */
    private int[] getCurrentPageCondition(int pageNum) {
        // Ceiling division by the page size: 41 items count as 3 pages.
        int indexPage = pageNum % ONE_PAGE_SIZE > 0 ? pageNum / ONE_PAGE_SIZE + 1 : pageNum / ONE_PAGE_SIZE;
        LogUtil.D(TAG, "current page size:" + indexPage);
        // 当前处于第几页，将对应的前一页和下一页情况一并记录
        int preNext = 1;
        int next = 1;
        int newPageCount = FIRST_PULL_PAGE_COUNT;
        // Walks the step sequence until the cumulative page count covers indexPage. On Wi-Fi the
        // step grows as a Fibonacci series, so indexPage 4 passes through [1,2,2] to [2,3,4]; off
        // Wi-Fi every step after the first is 2 pages, giving counts 1, 2, 4, 6 and so on.
        while (indexPage > newPageCount) {
            if (isWifi) {
                int indexNext = preNext + next;
                preNext = next;
                next = indexNext;
                newPageCount = newPageCount + preNext;
            } else {
                preNext = next;
                next = NOT_WIFI_PULL_PAGE_COUNT;
                newPageCount = newPageCount + preNext;
            }
        }

        // 将数据保存在数组中，方便调用以及处理
        int[] pageCondition = new int[3];
        // Result is [previous step, next step, cumulative pages]; for 0 items the loop never runs
        // and the result is [1,1,1].
        pageCondition[INDEX_PRE_PAGE] = preNext;
        pageCondition[INDEX_NEXT_PAGE] = next;
        pageCondition[INDEX_PAGE_COUNT] = newPageCount;

        return pageCondition;
    }

    public boolean isEnableNextPage() {
        return isEnableNextPage;
    }

    public void setOnRecvAllDataListener(OnRecvAllDataListener listener) {
        this.listener = listener;
    }

    private void notifyRecvedAllData() {
        // Does nothing until a listener is registered through setOnRecvAllDataListener.
        if (listener != null) {
            listener.onRecvAllData();
        }
    }
}
