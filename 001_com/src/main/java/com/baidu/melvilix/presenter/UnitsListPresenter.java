/*
 * Loads ad groups page by page, either for the whole account or for one plan, and exposes a
 * per-user JSON file listener as the local data source. getNextDataFromNet builds a CacheRequest
 * and wraps it in GetUnitsContentAdapter, which serializes the request and unwraps the reply into
 * a UnitsResponse. parseOnSuccessObject keeps that page in receivedData, and onSuccess saves it to
 * MaterialsManager. Once no next page remains, onSuccess reads the whole list back into allList
 * and flags which of statuses 31, 32 and 33 occur. The filter methods read allList, or
 * MaterialsManager's stored pages before the last page arrives.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.melvilix.bean.UnitsResponse;
import com.baidu.melvilix.bean.materiels.CacheRequest;
import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;
import com.baidu.melvilix.mobile.ui.materiels.UnitsListFragmentView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.commonlib.umbrella.controller.dataloader.JsonFileDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.IMaterialListRealPagingBaseView;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.File;
import java.util.ArrayList;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import java.util.HashMap;
import java.util.List;

public class UnitsListPresenter extends MaterialListBasePresenter<AdgroupInfo> {
    /**
     * ALL and PLAN are the values of range; the two-argument constructor uses ALL.
     */
    public static final int ALL = 1;
    public static final int PLAN = 2;
    /**
     * These are order-by keys; ORDER_BY_COST has the same value, 2, as PLAN, so the two groups of
     * constants must not be mixed.
     */
    public static final int ORDER_BY_ACP = 3;
    public static final int ORDER_BY_COST = 2;
    public static final int ORDER_BY_CLICK = 1;
    private static final String TAG = "UnitsListPresenter";
    /**
     * Size of statesInfo, with one slot each for statuses 31, 32 and 33.
     */
    private static final int INFO_STATUS_TYPE_COUNT = 3;
    private JsonFileDataLoaderListener<UnitsResponse> localListener;
    /**
     * Stays null until filtUnitState runs with allList loaded; after that each slot is 0 or 1.
     */
    private int[] statesInfo;
    private final long id;
    private final int range;
    /**
     * Stays null until onSuccess runs with no next page left.
     */
    private List<AdgroupInfo> allList;
    /**
     * Reused by every unitsListFilter call, so a list returned earlier is cleared and refilled by
     * the next call.
     */
    private List<AdgroupInfo> filterList = new ArrayList<AdgroupInfo>();
    /**
     * The page last unwrapped by parseOnSuccessObject; onSuccess saves whatever this holds.
     */
    private List<AdgroupInfo> receivedData;

    public UnitsListPresenter(IMaterialListRealPagingBaseView<AdgroupInfo> view, String type, int range, long id) {
        super(view);
        Context context = UmbrellaApplication.getInstance();
        // The cache file name is type followed directly by the user name, so each type and user
        // gets its own file; for example, type "units" and user "a" give "<dir>/unitsa".
        String path = FileManager.getInstance().getPath(context, 1)
                + File.separator + type + Utils.getUserName(context);
        localListener = new JsonFileDataLoaderListener<UnitsResponse>(path, UnitsResponse.class);
        this.id = id;
        this.range = range;
        // Only the ALL range keeps the base class's data loader; any other range calls
        // ignoreDataLoader(true).
        if (range != ALL) {
            ignoreDataLoader(true);
        }
    }

    public UnitsListPresenter(IMaterialListRealPagingBaseView<AdgroupInfo> view, String type) {
        // Whole-account list, with id -1 because no plan is selected.
        this(view, type, ALL, -1);
    }

    @Override
    public HttpConnectionStructuredProcesses getNextDataFromNet(int start, int length, String trakeString) {
        // The start and length window comes from the caller and orderBy from the base class's
        // currentOrderBy; timeStatus 0, dsc 1 and patch 0 are fixed, and id is the plan id for
        // PLAN.
        CacheRequest request = new CacheRequest();
        request.setStart(start);
        request.setLength(length);
        request.setTimeStatus(0);
        request.setOrderBy(currentOrderBy);
        request.setDsc(1);
        request.setPatch(0);
        request.setId(id);
        request.setUserid(Utils.getUcid(UmbrellaApplication.getInstance()));
        ServerPattern serverPattern;
        // Any range other than PLAN, including unknown values, falls through to getAllUnits.
        switch (range) {
            case PLAN:
                serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2("ReportV4API", "getUnitsByPlan");
                break;
            case ALL:
            default:
                serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2("ReportV4API", "getAllUnits");
                break;
        }
        return new HttpConnectionStructuredProcesses(serverPattern,
                new GetUnitsContentAdapter(trakeString, request));
    }

    @Override
    public void onSuccess(int action, Object t) {
        // The base class handles the result first; this method only stores the data and builds the
        // filter state afterwards.
        super.onSuccess(action, t);
        // 获取报告后，送入MaterialsManager中
        MaterialsManager.Materials type = null;
        type = MaterialsManager.Materials.UNIT;
        MaterialsManager.Page pageType = MaterialsManager.Page.MAIN;
        // PLAN pages are stored under Page.TEMP so they stay separate from the whole-account list
        // kept under Page.MAIN.
        switch (range) {
            case PLAN:
                pageType = MaterialsManager.Page.TEMP;
                break;
            case ALL:
            default:
                break;
        }
        // A page is saved only when the result is a DataLoaderResult with source ID 3 or when
        // action is 1; other results are not stored.
        if (t instanceof DataLoaderResult && ((DataLoaderResult) t).getSrcID() == 3) {
            MaterialsManager.saveMaterialsInfoList(receivedData, type, pageType);
        } else if (action == 1) {
            MaterialsManager.saveMaterialsInfoList(receivedData, type, pageType);
        }
        // 完成翻页加载后，从MaterialsManager中读取所有数据到本地，提供给筛选框使用
        if (!isEnableNextPage()) {
            allList = (List<AdgroupInfo>) MaterialsManager.getMaterialsInfoList(type, pageType);
            filtUnitState();
        }
    }

    /** The whole list loaded so far: the full list once the last page is in, else the pages kept. */
    private List<AdgroupInfo> loadedList() {
        // Before the last page arrives, this reads the same Materials and Page pair that onSuccess
        // writes to, so the filters see the pages saved so far.
        return allList != null ? allList
                : (List<AdgroupInfo>) MaterialsManager.getMaterialsInfoList(MaterialsManager.Materials.UNIT,
                        range == PLAN ? MaterialsManager.Page.TEMP : MaterialsManager.Page.MAIN);
    }

    /** Status code of the filter panel → whether an item of the loaded list has it. */
    private HashMap<Integer, Boolean> computeFilterStates() {
        // Every code in HeadToolBar.UNIT_INDEX starts as false, and statuses outside it are
        // ignored; for example, with codes 31 and 32 and a list whose only status is 31, the
        // result is {31=true, 32=false}.
        HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        for (Integer code : HeadToolBar.UNIT_INDEX) {
            states.put(code, false);
        }
        List<AdgroupInfo> list = loadedList();
        if (list != null) {
            for (AdgroupInfo item : list) {
                if (item != null && states.containsKey(item.getStatus())) {
                    states.put(item.getStatus(), true);
                }
            }
        }
        return states;
    }

    /** The items of the loaded list whose status is one of the codes; null when nothing is loaded. */
    private List<AdgroupInfo> filterByStatus(List<Integer> codes) {
        List<AdgroupInfo> list = loadedList();
        // Returns null rather than an empty list when nothing is loaded, so callers must check for
        // null.
        if (list == null) {
            return null;
        }
        List<AdgroupInfo> result = new ArrayList<AdgroupInfo>();
        for (AdgroupInfo item : list) {
            // A null codes list keeps every non-null item, while an empty list keeps none.
            if (item != null && (codes == null || codes.contains(item.getStatus()))) {
                result.add(item);
            }
        }
        return result;
    }

    private HashMap<Integer, Boolean> filterSelections;

    public HashMap<Integer, Boolean> getFilterSelections() {
        // Computed once and cached; later pages do not change it until restoreFilterState is
        // called again.
        if (filterSelections == null) {
            restoreFilterState();
        }
        return filterSelections;
    }

    /** Rebuilds the filter buttons' states from the loaded list. */
    public void restoreFilterState() {
        filterSelections = computeFilterStates();
    }

    /** The ad groups with one of the statuses. */
    public List<AdgroupInfo> filterList(ArrayList<Integer> statusCodes) {
        return filterByStatus(statusCodes);
    }

    public List<AdgroupInfo> getLocalList() {
        return loadedList();
    }

    @Override
    public IDataLoaderLocalListener getDataLocalListener() {
        return localListener;
    }

    @Override
    public List<AdgroupInfo> parseOnSuccessObject(MaterialPagingResponse response) {
        // Any other response type yields null and leaves receivedData holding the previous page.
        if (response instanceof UnitsResponse) {
            receivedData = ((UnitsResponse) response).getUnits();
            return receivedData;
        } else {
            return null;
        }
    }

    // 标记推广单元中出现过的状态
    public void filtUnitState() {
        // Does nothing while allList is null, that is, before the last page has arrived.
        if (allList != null) {
            statesInfo = new int[INFO_STATUS_TYPE_COUNT];
            // 状态31-33 分别对应statesInfo下标0-2
            for (int i = 0; i < INFO_STATUS_TYPE_COUNT; i++) {
                statesInfo[i] = 0;
            }
            // For example, statuses 31, 33 and 31 give statesInfo {1, 0, 1}.
            for (AdgroupInfo adgroupInfo : allList) {
                if (adgroupInfo != null) {
                    switch (adgroupInfo.getStatus()) {
                        case 31:
                            statesInfo[0] = 1;
                            break;
                        case 32:
                            statesInfo[1] = 1;
                            break;
                        case 33:
                            statesInfo[2] = 1;
                            break;
                        default:
                            break;
                    }
                } else {
                    // A null item ends the scan at once, so the later items are never checked and
                    // the view is not notified.
                    return;
                }
            }
            // Only a UnitsListFragmentView that is not detached is told to refresh its filter.
            if (view != null && view instanceof UnitsListFragmentView) {
                UnitsListFragmentView fragmentView = (UnitsListFragmentView) view;
                if (!fragmentView.isDetached()) {
                    fragmentView.filtState();
                }
            }
        }
    }

    // 过滤selectUnitState所指定状态的推广单元（0:全部状态）
    public List<AdgroupInfo> unitsListFilter(int selectUnitState) {
        // Clears the shared list even when allList is null, so an earlier result is emptied before
        // null is returned.
        if (filterList != null) {
            filterList.clear();
        }
        if (allList != null) {
            for (AdgroupInfo adgroupInfo : allList) {
                if (adgroupInfo != null) {
                    int status = adgroupInfo.getStatus();
                    // A selectUnitState of 0 keeps every non-null item; any other value keeps only
                    // exact status matches.
                    if (selectUnitState == 0 || status == selectUnitState) {
                    } else {
                        continue;
                    }
                    filterList.add(adgroupInfo);
                    LogUtil.D(TAG, "old=" + adgroupInfo + ", new="
                            + String.valueOf(filterList.get(filterList.size() - 1)));
                }
            }
            return filterList;
        }
        return null;
    }

    public void initFilterIntent(Intent intent) {
        if (intent != null) {
            // If filtUnitState has not run yet, the extra carries a null array.
            intent.putExtra("statesInfo", statesInfo);
        }
    }

    /**
     * Serves one page request: it sends the CacheRequest given to it and parses the reply for that
     * page.
     */
    public static class GetUnitsContentAdapter extends MaterialPagingContentAdatper {
        private final String trakeString;
        private final CacheRequest request;

        public GetUnitsContentAdapter(String trakeString, CacheRequest request) {
            this.trakeString = trakeString;
            this.request = request;
        }

        @Override
        public HttpConnectStructProcesseParam provideRequestParameter() {
            String myUrl = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                    false);
            HttpConnectStructProcesseParam parames = new HttpConnectStructProcesseParam(myUrl,
                    trakeString);
            try {
                // If serialization throws, the parameter is returned without any CONTENT.
                String requestAction = JacksonUtil.obj2Str(request);
                parames.setParameter(HttpConnectionSpParameterKeys.CONTENT, requestAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return parames;

        }

        @Override
        public Object parseResponseContent(Object content) {
            UnitsResponse body = null;
            if (content instanceof String) {
                String apiResponse = (String) content;
                try {
                    // The reply is an ApiResponse envelope whose responseData string is parsed a
                    // second time as a UnitsResponse; a failure at either step returns null.
                    ApiResponse response = JacksonUtil.str2Obj(apiResponse, ApiResponse.class);
                    body = JacksonUtil.str2Obj(response.getResponseData(),
                            UnitsResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return body;
        }

        @Override
        public MaterialPagingRequest getPagingRequest() {
            // Hands the paging layer the same request object that was sent.
            return request;
        }

    }
}
