/*
 * Loads the plan list page by page for a paging list view and lets the user filter it by status.
 * getNextDataFromNet builds a JSON CacheRequest for each page and sends it through
 * GetPlansContentAdapter. That adapter unwraps the ApiResponse reply into a PlansResponse, and
 * parseOnSuccessObject keeps the page's plans in receivedData. onSuccess saves the page in
 * MaterialsManager; once no next page remains, it reads the whole list back into allList and
 * recomputes which statuses are present. Two sets of filter methods read that loaded list:
 * statesInfo with plansListFilter, and the panel methods that map the HeadToolBar.PLAN_INDEX codes
 * to presence flags, while a per-user JSON file serves as the local data source.
 */
package com.baidu.melvilix.presenter;

import android.content.Intent;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.PlansResponse;
import com.baidu.melvilix.bean.materiels.CacheRequest;
import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;
import com.baidu.melvilix.mobile.ui.materiels.PlansListFragmentView;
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

public class PlansListPresenter extends MaterialListBasePresenter<PlanInfo> {

    /**
     * Number of slots in statesInfo, one for each of the five status codes 21 to 25 handled in
     * filtPlanState.
     */
    private static final int INFO_STATUS_TYPE_COUNT = 5;
    private static final String TAG = "PlansListPresenter";
    /**
     * Plans of the latest page parsed by parseOnSuccessObject; onSuccess saves this list into
     * MaterialsManager.
     */
    private List<PlanInfo> receivedData;
    /**
     * Full plan list read back from MaterialsManager after the last page; while it is null,
     * plansListFilter returns null and loadedList falls back to the pages stored so far.
     */
    private List<PlanInfo> allList;
    /**
     * Result list reused by plansListFilter; each call clears and refills it, so a caller still
     * holding an earlier result sees it change.
     */
    private List<PlanInfo> filterList = new ArrayList<PlanInfo>();
    /**
     * Presence flags, set to 1 when at least one plan has the matching status; null until
     * filtPlanState runs on a loaded list, and passed to the filter screen by initFilterIntent.
     */
    private int[] statesInfo;

    private JsonFileDataLoaderListener<PlansResponse> localListener;

    public PlansListPresenter(IMaterialListRealPagingBaseView<PlanInfo> view, String fileName) {
        super(view);
        UmbrellaApplication app = UmbrellaApplication.getInstance();
        // Cache path is the directory FileManager returns for 1, then the given file name with the
        // user name appended, so each account gets its own file.
        String filePath = FileManager.getInstance().getPath(app, 1) + File.separator + fileName +Utils.getUserName(app);
        localListener = new JsonFileDataLoaderListener<PlansResponse>(filePath, PlansResponse.class);
    }

    @Override
    public HttpConnectionStructuredProcesses getNextDataFromNet(final int start, final int end, final String tracker) {
        // Page request: start offset, a length field taken from end, the current sort column with
        // the descending flag 1, and the id of the signed-in user.
        final CacheRequest cacheRequest = new CacheRequest();
        cacheRequest.setStart(start);
        cacheRequest.setLength(end);
        cacheRequest.setTimeStatus(0);
        cacheRequest.setOrderBy(currentOrderBy);
        cacheRequest.setDsc(1);
        cacheRequest.setPatch(0);
        cacheRequest.setUserid(Utils.getUcid(UmbrellaApplication.getInstance()));
        // Pattern for the ReportV4API getPlans call, paired with an adapter that builds the
        // request body and parses the reply.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2(
                "ReportV4API",
                "getPlans");
        return new HttpConnectionStructuredProcesses(
                serverPattern, new GetPlansContentAdapter(tracker,
                cacheRequest));
    }

    @Override
    public void onSuccess(int mark, Object object) {
        super.onSuccess(mark, object);
        LogUtil.D(TAG, "onSuccess");
        MaterialsManager.Page rootPage = MaterialsManager.Page.MAIN;
        // A page is saved only when it is a DataLoaderResult whose source id is 3 or when mark is
        // 1; other results leave MaterialsManager unchanged.
        if(object instanceof DataLoaderResult && ((DataLoaderResult)object).getSrcID() == 3) {
            MaterialsManager.saveMaterialsInfoList(receivedData, MaterialsManager.Materials.PLAN, rootPage);
        } else if(mark == 1){
            MaterialsManager.saveMaterialsInfoList(receivedData, MaterialsManager.Materials.PLAN, rootPage);
        }
        // Only after the last page, when no next page is enabled, is the full list read back and
        // the status flags recomputed.
        if (!isEnableNextPage()) {
            allList = (List<PlanInfo>) MaterialsManager.getMaterialsInfoList(MaterialsManager.Materials.PLAN,rootPage);
            filtPlanState();
        }
    }

    public void filtPlanState() {
        if (allList == null) {
            return;
        }
        // Flags are rebuilt from zero on each call, so a status no longer in the list clears its
        // slot.
        statesInfo = new int[INFO_STATUS_TYPE_COUNT];
        for (int i = 0; i < INFO_STATUS_TYPE_COUNT; ++i) {
            statesInfo[i] = 0;
        }

        for (PlanInfo planInfo : allList) {
            if (planInfo != null) {
                // Status code to slot: 21→0, 23→1, 22→2, 25→3, 24→4, and other codes set nothing;
                // for example, statuses 22 and 24 give {0,0,1,0,1}.
                switch (planInfo.getStatus()) {
                    case 21:
                        statesInfo[0] = 1;
                        break;
                    case 22:
                        statesInfo[2] = 1;
                        break;
                    case 23:
                        statesInfo[1] = 1;
                        break;
                    case 24:
                        statesInfo[4] = 1;
                        break;
                    case 25:
                        statesInfo[3] = 1;
                        break;
                }
            } else {
                // A null entry ends the scan, so later plans are not flagged and the view is not
                // told to refresh.
                return;
            }
        }
        // The view refreshes only if it is the plan list fragment and is still attached.
        if (view != null && view instanceof PlansListFragmentView) {
            if(!((PlansListFragmentView) view).isDetached())
                ((PlansListFragmentView) view).filtState();
        }
    }

    /**
     * Returns the plans whose status equals type, or all non-null plans when type is 0, dropping
     * null entries; before the full list is loaded it clears the old result and returns null.
     */
    public List<PlanInfo> plansListFilter(int type) {
        if (filterList != null) {
            filterList.clear();
        }

        if (allList == null) {
            return null;
        }

        for (PlanInfo planInfo : allList) {
            if (planInfo != null) {
                int planInfoStatus = planInfo.getStatus();

                // 当type为0时，显示所有计划
                if (type != 0) {
                    if (planInfoStatus != type) {
                        continue;
                    }
                }
                filterList.add(planInfo);
                int position = filterList.size() - 1;
                LogUtil.D(TAG, "old="+ planInfo +", new="+ filterList.get(position));
            }
        }
        return filterList;
    }

    /**
     * Puts the current statesInfo under the key statesInfo; the value is null if filtPlanState has
     * not yet run on a loaded list.
     */
    public void initFilterIntent(Intent intent) {
        if (intent != null) {
            intent.putExtra("statesInfo", statesInfo);
        }
    }

    /** The whole list loaded so far: the full list once the last page is in, else the pages kept. */
    private List<PlanInfo> loadedList() {
        return allList != null ? allList
                : (List<PlanInfo>) MaterialsManager.getMaterialsInfoList(MaterialsManager.Materials.PLAN, MaterialsManager.Page.MAIN);
    }

    /** Status code of the filter panel → whether an item of the loaded list has it. */
    private HashMap<Integer, Boolean> computeFilterStates() {
        // Every panel code starts as false, so codes absent from the list still appear in the map,
        // and statuses outside PLAN_INDEX are ignored; if PLAN_INDEX held 21 and 22 and the list
        // had one plan with 22, the result would be {21=false, 22=true}.
        HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        for (Integer code : HeadToolBar.PLAN_INDEX) {
            states.put(code, false);
        }
        List<PlanInfo> list = loadedList();
        if (list != null) {
            for (PlanInfo item : list) {
                if (item != null && states.containsKey(item.getStatus())) {
                    states.put(item.getStatus(), true);
                }
            }
        }
        return states;
    }

    /** The items of the loaded list whose status is one of the codes; null when nothing is loaded. */
    private List<PlanInfo> filterByStatus(List<Integer> codes) {
        List<PlanInfo> list = loadedList();
        if (list == null) {
            return null;
        }
        List<PlanInfo> result = new ArrayList<PlanInfo>();
        for (PlanInfo item : list) {
            // A null codes list keeps every non-null item; an empty list keeps none.
            if (item != null && (codes == null || codes.contains(item.getStatus()))) {
                result.add(item);
            }
        }
        return result;
    }

    /** Filter state of the screen: opened with a filter, a selection made, the selection applied. */
    private boolean filterLaunched;
    private boolean filterSelected;
    private boolean filterApplied;
    /**
     * Panel states cached by getFilterStatusMap on first use; they are recomputed only by
     * restoreState, so pages that arrive later are not reflected until restoreState is called.
     */
    private HashMap<Integer, Boolean> filterStatusMap;

    public void setFilterLaunched(boolean filterLaunched) {
        this.filterLaunched = filterLaunched;
    }

    public void setFilterSelected(boolean filterSelected) {
        this.filterSelected = filterSelected;
    }

    public void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    /** Nothing is loaded yet, so there is nothing to filter. */
    public boolean isFilterPanelBlocked() {
        // Blocked only while neither the full list nor any stored pages exist.
        return loadedList() == null;
    }

    /** A selection was made that is not applied yet. */
    public boolean isFilterPending() {
        return filterSelected && !filterApplied;
    }

    public HashMap<Integer, Boolean> getFilterStatusMap() {
        if (filterStatusMap == null) {
            restoreState();
        }
        return filterStatusMap;
    }

    /** Rebuilds the filter buttons' states from the loaded list. */
    public void restoreState() {
        filterStatusMap = computeFilterStates();
    }

    /** The plans with one of the statuses, which becomes the applied filter. */
    public List<PlanInfo> filterPlans(ArrayList<Integer> statusCodes) {
        // Applying a filter marks it as both selected and applied, so isFilterPending turns false.
        filterSelected = true;
        filterApplied = true;
        return filterByStatus(statusCodes);
    }

    public List<PlanInfo> getCachedPlans() {
        return loadedList();
    }

    @Override
    public IDataLoaderLocalListener getDataLocalListener() {
        return localListener;
    }

    @Override
    public List<PlanInfo> parseOnSuccessObject(MaterialPagingResponse o) {
        // Only a PlansResponse is accepted; any other object returns null and leaves receivedData
        // from the previous page in place.
        if(o instanceof PlansResponse){
            receivedData = ((PlansResponse) o).getPlanInfos();
        } else {
            return null;
        }
        return receivedData;
    }

    /**
     * Holds one page's tracker and request, builds the HTTP parameters, and turns the raw reply
     * into a PlansResponse.
     */
    public static class GetPlansContentAdapter extends MaterialPagingContentAdatper{
        private final String tracker;
        private final CacheRequest cacheRequest;


        public GetPlansContentAdapter(String tracker,
                                      CacheRequest cacheRequest) {
            this.tracker = tracker;
            this.cacheRequest = cacheRequest;
        }

        @Override
        public HttpConnectStructProcesseParam provideRequestParameter() {
            // Every page posts to the same endpoint; the paging values travel in the JSON body.
            String url = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI, false);
            final HttpConnectStructProcesseParam params = new HttpConnectStructProcesseParam(url,
                    this.tracker);

            try {
                // If serialization throws, the stack trace is printed and the parameters are
                // returned without a CONTENT body.
                String result = JacksonUtil.obj2Str(cacheRequest);
                params.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                        result);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return params;
        }

        @Override
        public Object parseResponseContent(final Object content) {
            // The reply is an ApiResponse envelope whose responseData is itself a JSON string, so
            // it is parsed twice; non-string content or any parse failure yields null.
            PlansResponse plansResponse = null;
            String response = null;
            if (content instanceof String) {
                response = (String) content;
                try {
                    ApiResponse apiResponse = JacksonUtil.str2Obj(response, ApiResponse.class);
                    String responseContent = apiResponse.getResponseData();
                    plansResponse = JacksonUtil.str2Obj(responseContent, PlansResponse.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return plansResponse;
        }

        @Override
        public MaterialPagingRequest getPagingRequest() {
            // Exposes the same CacheRequest built in getNextDataFromNet and serialized in
            // provideRequestParameter.
            return cacheRequest;
        }
    }
}
