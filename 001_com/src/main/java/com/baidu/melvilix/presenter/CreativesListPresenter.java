/*
 * Loads creatives for a paging list view, either across the account (range ALL) or inside one unit
 * (range UNIT with that unit's id). Each page request is a CacheRequest sent as JSON through
 * GetCreativesContentAdapter, and the range picks the server pattern. A per-user JSON file acts as
 * the local data source. The list parsed in parseOnSuccessObject is kept in receivedData and, on a
 * qualifying success, saved to MaterialsManager under the MAIN page for ALL or the TEMP page for
 * UNIT. The filter helpers read that stored list back, so they only see what onSuccess has saved.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.bean.CreativesResponse;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.melvilix.bean.materiels.CacheRequest;
import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;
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
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

public class CreativesListPresenter extends MaterialListBasePresenter<CreativeInfo> {

    /**
     * Unit id sent in every request; -1 when built through the short constructor.
     */
    private final long id;
    /**
     * ALL or UNIT; it picks the server pattern, the MaterialsManager page and whether the data
     * loader runs.
     */
    private final int range;
    /**
     * Last list taken from a CreativesResponse in parseOnSuccessObject; onSuccess saves whatever
     * this field holds, which stays at an earlier list if the latest object was not a
     * CreativesResponse.
     */
    private List<CreativeInfo> receivedData;
    private JsonFileDataLoaderListener<CreativesResponse> localListener;
    public static final int ALL = 1;
    public static final int UNIT = 2;

    public CreativesListPresenter(IMaterialListRealPagingBaseView<CreativeInfo> view, String fileName) {
        // The short form loads all creatives, with -1 as the id.
        this(view, fileName, ALL, -1l);
    }

    public CreativesListPresenter(IMaterialListRealPagingBaseView<CreativeInfo> view, String fileName, int range, long id) {
        super(view);
        Context con = UmbrellaApplication.getInstance();
        // The cache path is the storage directory of kind 1, a separator, then fileName with the
        // user name appended, so each signed-in user reads and writes a separate file.
        String tmpPath = FileManager.getInstance().getPath(con, 1) + File.separator + fileName + Utils.getUserName(con);
        localListener = new JsonFileDataLoaderListener<CreativesResponse>(tmpPath, CreativesResponse.class);
        this.id = id;
        this.range = range;
        // Any range other than ALL turns the data loader off.
        if (ALL != range) {
            ignoreDataLoader(true);
        }
    }

    @Override
    public HttpConnectionStructuredProcesses getNextDataFromNet(int start,
                                                                   int length, String tracker) {
        CacheRequest cacheRequest = new CacheRequest();
        cacheRequest.setStart(start);
        cacheRequest.setLength(length);
        // timeStatus 0, dsc 1 and patch 0 are fixed for every page; only start, length, orderBy
        // and id vary between requests.
        cacheRequest.setTimeStatus(0);
        // currentOrderBy comes from the base presenter, so a sort change made there reaches the
        // next page request.
        cacheRequest.setOrderBy(currentOrderBy);
        cacheRequest.setDsc(1);
        cacheRequest.setPatch(0);
        cacheRequest.setId(id);
        cacheRequest.setUserid(Utils.getUcid(UmbrellaApplication.getInstance()));

        ServerPattern sp;
        // UNIT calls getCreativesByUnit; ALL and any unknown range fall through to
        // getAllCreatives.
        switch (range) {
            case UNIT:
                sp = ServerPatternFactory.getNoErrorDrapiPatternV2("ReportV4API", "getCreativesByUnit");
                break;
            default:
                sp = ServerPatternFactory.getNoErrorDrapiPatternV2("ReportV4API", "getAllCreatives");
        }
        HttpConnectionStructuredProcesses hcsp = new HttpConnectionStructuredProcesses(sp,
                new GetCreativesContentAdapter(tracker, cacheRequest));

        return hcsp;
    }

    @Override
    public void onSuccess(int iConnectionID, Object receivedObject) {
        super.onSuccess(iConnectionID, receivedObject);
        // This page mapping must match the one in loadedList, or the filters would read a
        // different store from the one written here.
        MaterialsManager.Page page = MaterialsManager.Page.MAIN;
        switch (range) {
            case UNIT:
                page = MaterialsManager.Page.TEMP;
                break;
        }

        // Source id 3 marks data loaded from the network
        if (receivedObject instanceof DataLoaderResult && ((DataLoaderResult) receivedObject).getSrcID() == 3) {
            // Saves happen only for source id 3 or connection id 1; any other result leaves the
            // store untouched.
            MaterialsManager.saveMaterialsInfoList(receivedData, MaterialsManager.Materials.CREATIVE, page);
        } else if (iConnectionID == 1) {
            MaterialsManager.saveMaterialsInfoList(receivedData, MaterialsManager.Materials.CREATIVE, page);
        }
    }

    @Override
    public List<CreativeInfo> parseOnSuccessObject(MaterialPagingResponse receivedObject) {
        // Any other response type returns null and leaves receivedData as it was.
        if (receivedObject instanceof CreativesResponse) {
            receivedData = ((CreativesResponse) receivedObject).getCreatives();
            return receivedData;
        }

        return null;
    }

    /** The whole list loaded so far: the full list once the last page is in, else the pages kept. */
    private List<CreativeInfo> loadedList() {
        return (List<CreativeInfo>) MaterialsManager.getMaterialsInfoList(MaterialsManager.Materials.CREATIVE,
                range == UNIT ? MaterialsManager.Page.TEMP : MaterialsManager.Page.MAIN);
    }

    /** Status code of the filter panel → whether an item of the loaded list has it. */
    private HashMap<Integer, Boolean> computeFilterStates() {
        HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        // Every panel status code starts disabled, so a code with no loaded item still has an
        // entry. Example: codes [1, 2] and items with statuses 2 and 5 give {1=false, 2=true}; 5
        // is not a panel code and is skipped.
        for (Integer code : HeadToolBar.CREATIVE_INDEX) {
            states.put(code, false);
        }
        List<CreativeInfo> list = loadedList();
        // With nothing loaded yet, every entry stays false.
        if (list != null) {
            for (CreativeInfo item : list) {
                if (item != null && states.containsKey(item.getStatus())) {
                    states.put(item.getStatus(), true);
                }
            }
        }
        return states;
    }

    /** The items of the loaded list whose status is one of the codes; null when nothing is loaded. */
    private List<CreativeInfo> filterByStatus(List<Integer> codes) {
        List<CreativeInfo> list = loadedList();
        if (list == null) {
            return null;
        }
        List<CreativeInfo> result = new ArrayList<CreativeInfo>();
        for (CreativeInfo item : list) {
            // Null codes keep every non-null item; an empty code list keeps none.
            if (item != null && (codes == null || codes.contains(item.getStatus()))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Cached states, built once by getFilterPanelBtn and refreshed only by resetFilter, so pages
     * saved later show up only after resetFilter runs.
     */
    private HashMap<Integer, Boolean> filterPanelBtn;

    public HashMap<Integer, Boolean> getFilterPanelBtn() {
        if (filterPanelBtn == null) {
            resetFilter();
        }
        return filterPanelBtn;
    }

    /** Rebuilds the filter buttons' states from the loaded list. */
    public void resetFilter() {
        filterPanelBtn = computeFilterStates();
    }

    /** The creatives with one of the statuses. */
    public List<CreativeInfo> applyFilter(ArrayList<Integer> statusCodes) {
        return filterByStatus(statusCodes);
    }

    public List<CreativeInfo> getCachedList() {
        return loadedList();
    }

    @Override
    public IDataLoaderLocalListener getDataLocalListener() {
        return localListener;
    }

    /**
     * Supplies the request body and the response parsing for one page; the same CacheRequest
     * serves as body and as paging request.
     */
    public static class GetCreativesContentAdapter extends MaterialPagingContentAdatper {
        private final String tracker;
        private final CacheRequest cacheRequest;

        public GetCreativesContentAdapter(String tracker, CacheRequest cacheRequest) {
            this.tracker = tracker;
            this.cacheRequest = cacheRequest;
        }

        @Override
        public HttpConnectStructProcesseParam provideRequestParameter() {
            String url = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI, false);
            HttpConnectStructProcesseParam hcspp = new HttpConnectStructProcesseParam(url, tracker);
            try {
                // If serialization throws, the trace is printed and no content parameter is set.
                hcspp.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                        JacksonUtil.obj2Str(cacheRequest));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hcspp;
        }

        @Override
        public Object parseResponseContent(Object responseContent) {
            if (!(responseContent instanceof String)) {
                return null;
            }
            String responseJson = (String) responseContent;

            CreativesResponse response = null;
            try {
                // The reply is an ApiResponse envelope whose responseData string is parsed a
                // second time into CreativesResponse; a failure at either step returns null.
                ApiResponse apiResponse = JacksonUtil.str2Obj(responseJson, ApiResponse.class);
                response = JacksonUtil.str2Obj(apiResponse.getResponseData(), CreativesResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;

        }

        @Override
        public MaterialPagingRequest getPagingRequest() {
            // Returns the exact request object that was sent, so paging reads the same start and
            // length.
            return cacheRequest;
        }
    }
}
