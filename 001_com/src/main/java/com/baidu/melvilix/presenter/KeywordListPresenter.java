/*
 * Loads keyword report pages for the whole account, a plan or a unit, keeps the loaded pages
 * through MaterialsManager, and filters the full list on the client for the keyword list screen.
 * getNextDataFromNet builds a paged ReportRequest whose API method depends on the range given at
 * construction. GetKeywordListContentAdapter serializes that request and unwraps the reply into a
 * KeywordReportResponse. parseOnSuccessObject keeps each page in receivedData, and onSuccess
 * stores it, in the cases it checks, under the MAIN page for ALL or the TEMP page for plan and
 * unit scope. Once no next page is left, onSuccess copies the stored list into allList and marks
 * which statuses, suggestion kinds and quality scores occur; the filter methods read allList or,
 * before it is set, the stored pages.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.KeywordReportResponse;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.commonlib.melvilix.bean.materiels.ReportRequest;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.mobile.ui.materiels.KeywordFragment;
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
import java.util.ArrayList;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import java.util.HashMap;
import java.util.List;

/**
 * 关键词列表界面对应的Presenter
 */
public class KeywordListPresenter extends MaterialListBasePresenter<KeywordInfo> {
    private static final String TAG = "KeywordListPresenter";
    /**
     * Scope values for range; each picks the ReportV4API method in getNextDataFromNet and the
     * MaterialsManager page in onSuccess, where PLAN and UNIT share the TEMP page.
     */
    public static final int ALL = 1;
    public static final int PLAN = 2;
    public static final int UNIT = 3;
    private final int range;
    /**
     * Plan or unit id put into every request; the two-argument constructor passes -1 with ALL
     * scope.
     */
    private final long id;
    private static final int INFO_QUALITY_COUNT = 11;
    private static final int INFO_SUGGESTIONS_COUNT = 2;
    private static final int INFO_STATUS_TYPE_COUNT = 11;
    /**
     * Presence flags, 1 where at least one keyword of allList has that status slot, suggestion
     * kind or quality score; filtKeywordsState rebuilds them and initFilterIntent hands them on.
     * Their lengths fix the ranges: 11 status slots, 2 suggestion kinds, quality scores 0 to 10.
     */
    private int[] statesInfo = new int[INFO_STATUS_TYPE_COUNT];
    private int[] suggestionsInfo = new int[INFO_SUGGESTIONS_COUNT];
    private int[] qualityInfo = new int[INFO_QUALITY_COUNT];
    /**
     * Quality scores accepted by the last keywordsListFilter call, where -1 means any score.
     */
    private List<Integer> qualitySet;
    /**
     * Suggestion filter read by keywordsListFilter: 0 ignores price suggestions, 1 keeps only
     * keywords that have one, 2 only keywords that lack one.
     */
    private int suggestion;
    private int[] quality;
    /**
     * Result of keywordsListFilter; each call clears and refills this same list, so a list
     * returned earlier changes with the next call.
     */
    private List<KeywordInfo> filterList = new ArrayList<>();
    /**
     * Complete keyword list, assigned only in onSuccess once the last page has arrived.
     */
    private List<KeywordInfo> allList;
    /**
     * Keywords of the most recent page, set by parseOnSuccessObject and saved by onSuccess.
     */
    private List<KeywordInfo> receivedData;
    private JsonFileDataLoaderListener<KeywordReportResponse> localListener;

    public KeywordListPresenter(IMaterialListRealPagingBaseView<KeywordInfo> aview,
                                String filePrefix) {
        this(aview, filePrefix, ALL, -1L);
    }

    public KeywordListPresenter(IMaterialListRealPagingBaseView<KeywordInfo> aview,
                                String filePrefix, int range, long id) {
        super(aview);
        Context context = UmbrellaApplication.getInstance();

        // The cache file sits in FileManager's directory for type 1, named by the prefix joined
        // with the current user name, so each user gets a separate file; e.g. prefix "kw_" and
        // user "abc" give the file kw_abc.
        String special = filePrefix + Utils.getUserName(context);
        String path = FileManager.getInstance().getPath(context, 1) + File.separator + special;
        localListener = new JsonFileDataLoaderListener<KeywordReportResponse>(path, KeywordReportResponse.class);

        this.id = id;
        this.range = range;
        // For PLAN and UNIT scope, ignoreDataLoader(true) is called on the base presenter.
        if (range != ALL) {
            ignoreDataLoader(true);
        }
    }

    /**
     * split holds one flag per filter slot, where slot i stands for quality score i - 1 and slot 0
     * means any score; e.g. {0,0,1,1} accepts scores 1 and 2, while {1} accepts every score. A
     * null or empty split leaves qualitySet empty, so no keyword passes. currentStatus 0 accepts
     * every status.
     */
    public List<KeywordInfo> keywordsListFilter(int currentStatus, int[] split) {
        qualitySet = new ArrayList<>();
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                if (split[i] == 1) {
                    qualitySet.add(i - 1);
                }
            }
        }
        // filterList is cleared before the null check, so a call with nothing loaded still empties
        // the list returned earlier, then returns null.
        if (filterList != null) {
            filterList.clear();
        }
        if (allList == null) {
            return null;
        }
        for (KeywordInfo keyword : allList) {
            if (keyword == null) {
                continue;
            }
            int status = keyword.getStatus();
            if (currentStatus != 0 && (status != currentStatus)) {
                continue;
            }
            // Taken together, the two checks make suggestion 1 drop keywords without a price
            // suggestion and 2 drop those with one; any other nonzero value drops every keyword.
            if (suggestion != 0) {
                if (!(keyword.getPriceSuggest() != null || suggestion == 2)) {

                    continue;
                }
                if (!(keyword.getPriceSuggest() == null || suggestion == 1
                        )) {
                    continue;
                }
            }
            // Passes when any score is accepted or the keyword's PC quality is in the set; a
            // keyword without a quality record passes only in the any-score case.
            if (qualitySet.contains(-1)||(
                    keyword.getQualityTen()!=null&&keyword.getQualityTen().getPcQuality()!=null&&
                    qualitySet.contains(keyword.getQualityTen().getPcQuality()))) {

            } else {
                continue;
            }

            filterList.add(keyword);
            LogUtil.D(TAG, "old=" + keyword + ", new=" + filterList.get(filterList.size() - 1));

        }
        return filterList;
    }

    /**
     * 筛选时，传递参数
     * @param intent
     */
    public void initFilterIntent(Intent intent) {
        // The extras reflect the last filtKeywordsState run, or all zeros before one has run.
        if(intent!=null) {
            intent.putExtra("statesInfo",statesInfo);
            intent.putExtra("suggestionsInfo",suggestionsInfo);
            intent.putExtra("qualityInfo",qualityInfo);
        }
    }

    /**
     * 根据列表中keyword状态标记出现过的关键词子状态
     */
    public void filtKeywordsState(){
        // With nothing loaded, the arrays and the fragment are left untouched.
        if (allList == null) {
            return;
        }
        // Fresh arrays on each run, so flags from an earlier list don't carry over.
        statesInfo = new int[INFO_STATUS_TYPE_COUNT];
        suggestionsInfo = new int[INFO_SUGGESTIONS_COUNT];
        qualityInfo = new int[INFO_QUALITY_COUNT];
        for (KeywordInfo keyword : allList) {
            // A null entry ends the whole scan here, leaving later keywords unmarked and skipping
            // the fragment callback below.
            if (keyword == null) {
                return;
            }
            int status = keyword.getStatus();
            // 状态码对应到筛选项的位置
            switch (status) {
                // Slot order follows the filter screen, not the numeric order: e.g. status 48 sets
                // slot 4 and status 40 sets slot 10; codes outside 40 to 50 mark no slot.
                case 41:
                    statesInfo[0] = 1;
                    break;
                case 42:
                    statesInfo[1] = 1;
                    break;
                case 45:
                    statesInfo[2] = 1;
                    break;
                case 46:
                    statesInfo[3] = 1;
                    break;
                case 48:
                    statesInfo[4] = 1;
                    break;
                case 43:
                    statesInfo[5] = 1;
                    break;
                case 47:
                    statesInfo[6] = 1;
                    break;
                case 44:
                    statesInfo[7] = 1;
                    break;
                case 50:
                    statesInfo[8] = 1;
                    break;
                case 49:
                    statesInfo[9] = 1;
                    break;
                case 40:
                    statesInfo[10] = 1;
                    break;
                default:
                    break;
            }
            // Slot 0 records that some keyword lacks a price suggestion, slot 1 that some keyword
            // has one.
            if (keyword.getPriceSuggest() == null) {
                suggestionsInfo[0] = 1;
            } else {
                suggestionsInfo[1]=1;
            }
            if(keyword.getQualityTen()!=null&&keyword.getQualityTen().getPcQuality()!=null) {
                // The PC quality score is the index itself, so it must lie in 0 to 10; any other
                // value throws ArrayIndexOutOfBoundsException.
                qualityInfo[keyword.getQualityTen().getPcQuality()]=1;
            }

        }
        // Only a KeywordFragment that is still attached is asked to redraw its filter state.
        if (view != null&&view instanceof KeywordFragment) {
            KeywordFragment materialBaseFragment= (KeywordFragment) view;
            if(!materialBaseFragment.isDetached()) {
                materialBaseFragment.filtState();
            }
        }

    }

    @Override
    public HttpConnectionStructuredProcesses getNextDataFromNet(int start,
                                                                int length, String tracker) {
        // Every page is requested with patch 1, dsc 1 and the order held by the base presenter;
        // start and length come from the paging caller.
        ReportRequest request = new ReportRequest();
        request.setStart(start);
        request.setLength(length);
        request.setPatch(1);
        request.setDsc(1);
        request.setOrderBy(currentOrderBy);
        request.setId(id);
        ServerPattern serverPattern;
        // An unknown range falls through default into ALL and uses getKeywords.
        switch (range) {
            default:
            case ALL:
                serverPattern = ServerPatternFactory
                        .getNoErrorDrapiPatternV2(
                                "ReportV4API","getKeywords");
                break;
            case PLAN:
                serverPattern = ServerPatternFactory
                        .getNoErrorDrapiPatternV2(
                                "ReportV4API","getKeywordsByPlan");
                break;
            case UNIT:
                serverPattern = ServerPatternFactory
                        .getNoErrorDrapiPatternV2(
                                "ReportV4API","getKeywordsByUnit");
                break;
        }
        return new HttpConnectionStructuredProcesses(
                serverPattern,
                new GetKeywordListContentAdapter(tracker, request));
    }

    /**
     * Content adapter that posts the ReportRequest as JSON to the DRAPI ProductService endpoint
     * and unwraps the reply.
     */
    public static class GetKeywordListContentAdapter extends
            MaterialPagingContentAdatper {
        private final String tracker;
        private final ReportRequest reportRequest;

        public GetKeywordListContentAdapter(String argTracker,
                                            ReportRequest reportRequest) {
            this.tracker = argTracker;
            this.reportRequest = reportRequest;
        }

        @Override
        public MaterialPagingRequest getPagingRequest() {
            return this.reportRequest;
        }

        @Override
        public HttpConnectStructProcesseParam provideRequestParameter() {
            String url = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api",
                    UrlPreType.DRAPI, false);
            final HttpConnectStructProcesseParam requestParam = new HttpConnectStructProcesseParam(
                    url, tracker);
            // A serialization failure is only printed, and the parameter is returned without a
            // CONTENT value.
            try {
                requestParam.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                        JacksonUtil.obj2Str(this.reportRequest));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestParam;
        }

        @Override
        public Object parseResponseContent(Object responseData) {
            KeywordReportResponse keywordReportResponse=null;
            // Only a String body is parsed; anything else yields null.
            if (!(responseData instanceof String)) {
                return null;
            }
            String responseDataJson = (String) responseData;

            try {
                // The reply is an ApiResponse envelope whose responseData string holds the
                // KeywordReportResponse JSON, so it is parsed twice; a failure in either step
                // returns null.
                ApiResponse apiResponse=JacksonUtil.str2Obj(responseDataJson,ApiResponse.class);
                keywordReportResponse=JacksonUtil.str2Obj(apiResponse.getResponseData(),KeywordReportResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return keywordReportResponse;
        }
    }

    @Override
    public void onSuccess(int method, Object responseObj) {
        super.onSuccess(method, responseObj);
        // default keeps MAIN, matching the ALL fallback in getNextDataFromNet.
        MaterialsManager.Page page = MaterialsManager.Page.MAIN;
        switch (range) {
            case ALL:
                page = MaterialsManager.Page.MAIN;
                break;
            case PLAN:
            case UNIT:
                page = MaterialsManager.Page.TEMP;
                break;
            default:
                break;
        }
        // The page is saved when the result comes from source ID 3 or when method is 1; other
        // results are not stored here.
        if (responseObj instanceof DataLoaderResult
                && ((DataLoaderResult) responseObj).getSrcID() == 3) {
            MaterialsManager.saveMaterialsInfoList(receivedData,
                    MaterialsManager.Materials.KEYWORD, page);
        } else if (method == 1) {
            MaterialsManager.saveMaterialsInfoList(receivedData,
                    MaterialsManager.Materials.KEYWORD, page);
        }
        // After the last page, allList takes the stored list for this scope and the presence flags
        // are rebuilt; before that allList is left as it was.
        if (!isEnableNextPage()){
            allList=(List<KeywordInfo>) MaterialsManager.getMaterialsInfoList(
                    MaterialsManager.Materials.KEYWORD, page);
            filtKeywordsState();
        }
    }

    @Override
    public List<KeywordInfo> parseOnSuccessObject(MaterialPagingResponse responseObj) {
        // Any other response type gives null and leaves receivedData unchanged.
        if (responseObj instanceof KeywordReportResponse) {
            receivedData = ((KeywordReportResponse) responseObj).getKeywords();
            return receivedData;
        }
        return null;
    }

    /** The whole list loaded so far: the full list once the last page is in, else the pages kept. */
    private List<KeywordInfo> loadedList() {
        // Pages are read from MAIN for ALL and from TEMP otherwise, so plan and unit presenters
        // read the same page.
        return allList != null ? allList
                : (List<KeywordInfo>) MaterialsManager.getMaterialsInfoList(MaterialsManager.Materials.KEYWORD,
                        range == ALL ? MaterialsManager.Page.MAIN : MaterialsManager.Page.TEMP);
    }

    /** Status code of the filter panel → whether an item of the loaded list has it. */
    private HashMap<Integer, Boolean> computeFilterStates() {
        // Every code in HeadToolBar.KEYWORD_INDEX starts false so each button gets an entry;
        // statuses outside the index are ignored rather than added.
        HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        for (Integer code : HeadToolBar.KEYWORD_INDEX) {
            states.put(code, false);
        }
        List<KeywordInfo> list = loadedList();
        if (list != null) {
            for (KeywordInfo item : list) {
                if (item != null && states.containsKey(item.getStatus())) {
                    states.put(item.getStatus(), true);
                }
            }
        }
        return states;
    }

    /** The items of the loaded list whose status is one of the codes; null when nothing is loaded. */
    private List<KeywordInfo> filterByStatus(List<Integer> codes) {
        List<KeywordInfo> list = loadedList();
        if (list == null) {
            return null;
        }
        List<KeywordInfo> result = new ArrayList<KeywordInfo>();
        for (KeywordInfo item : list) {
            // A null codes list keeps every non-null item, while an empty list keeps none.
            if (item != null && (codes == null || codes.contains(item.getStatus()))) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Cached result of computeFilterStates; it stays as computed until updateFilterState runs
     * again, and onSuccess does not refresh it.
     */
    private HashMap<Integer, Boolean> filterStates;

    public HashMap<Integer, Boolean> getFilterStates() {
        // Built on first read.
        if (filterStates == null) {
            updateFilterState();
        }
        return filterStates;
    }

    /** Rebuilds the filter buttons' states from the loaded list. */
    public void updateFilterState() {
        filterStates = computeFilterStates();
    }

    /** The keywords with one of the statuses. */
    public List<KeywordInfo> getFilteredList(ArrayList<Integer> statusCodes) {
        return filterByStatus(statusCodes);
    }

    public List<KeywordInfo> getCachedList() {
        return loadedList();
    }

    @Override
    public IDataLoaderLocalListener getDataLocalListener() {
        // Hands out the per-user file cache built in the constructor.
        return localListener;
    }
}
