/*
 * Gives a paging list of plans and also keeps the whole cached plan list for counting and
 * filtering by status. getNextDataFromNet sends only start and length in a CacheRequest.
 * parseOnSuccessObject stores each parsed page in receivedData, and onSuccess saves it through
 * WangMengMaterialsManager under PLAN. Once the base presenter reports no next page, onSuccess
 * reloads allList from that manager. getPlanStatusNum and dataListFilter read allList, so until
 * that load they return all-zero counts and null.
 */
package com.baidu.wangmeng.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
import com.baidu.melvilix.bean.materiels.CacheRequest;
import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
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
import com.baidu.wangmeng.bean.BeidouPlansResponse;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WangMengPlanPresenter extends MaterialListBasePresenter<PlanInfo> {
    private static final String TAG = "UnitsListPresenter";
    private JsonFileDataLoaderListener<BeidouPlansResponse> localListener;
    private List<PlanInfo> receivedData;
    /**
     * Null until onSuccess runs with no next page; afterwards it holds what the manager stores for
     * PLAN.
     */
    private List<PlanInfo> allList;
    /**
     * One list reused by every dataListFilter call, so a list returned earlier changes when the
     * filter runs again.
     */
    private List<PlanInfo> filterList = new ArrayList<PlanInfo>();

    public WangMengPlanPresenter(IMaterialListRealPagingBaseView<PlanInfo> view, String localFileName) {
        super(view);

        Context ctx = UmbrellaApplication.getInstance();
        // Same naming scheme as the group cache: slot 1 directory, separator, localFileName and
        // user name joined directly.
        String path = FileManager.getInstance().getPath(ctx, 1) + File.separator
                + localFileName + Utils.getUserName(ctx);
        localListener = new JsonFileDataLoaderListener<BeidouPlansResponse>(path, BeidouPlansResponse.class);
    }

    @Override
    public HttpConnectionStructuredProcesses getNextDataFromNet(int start, int length, String sessionId) {

        // Unlike the group request, there is no sort order or fixed field; only the page window is
        // sent, to the getPlansUseCache method.
        CacheRequest cacheRequest = new CacheRequest();
        cacheRequest.setStart(start);
        cacheRequest.setLength(length);
        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPatternV2("BeiDouAPI", "getPlansUseCache");
        HttpConnectionStructuredProcesses mProcess = new HttpConnectionStructuredProcesses(sp,
                new GetWangMengPlansContentAdapter(sessionId, cacheRequest));
        return mProcess;
    }

    @Override
    public List<PlanInfo> parseOnSuccessObject(MaterialPagingResponse response) {
        if (response instanceof BeidouPlansResponse) {
            receivedData = ((BeidouPlansResponse) response).getPlanInfos();
            return receivedData;
        }
        return null;
    }

    @Override
    public IDataLoaderLocalListener getDataLocalListener() {
        return localListener;
    }

    @Override
    public void onSuccess(int actionId, Object obj) {
        super.onSuccess(actionId, obj);
        LogUtil.D(TAG, "onSuccess");
        // source id 3: first data from the network
        if (obj instanceof DataLoaderResult && ((DataLoaderResult) obj).getSrcID() == 3) {
            // Either branch saves the current page under PLAN before allList may be reloaded
            // below.
            WangMengMaterialsManager.saveMaterialsInfoList(receivedData,
                    WangMengMaterialsManager.Materials.PLAN);
        } else if (actionId == 1) {
            WangMengMaterialsManager.saveMaterialsInfoList(receivedData, WangMengMaterialsManager.Materials.PLAN);
        }

        // allList is refreshed from the manager's PLAN list only when isEnableNextPage() is false,
        // that is, after the last page.
        if (!isEnableNextPage()) {
            allList = (List<PlanInfo>) WangMengMaterialsManager
                    .getMaterialsInfoList(WangMengMaterialsManager.Materials.PLAN);
        }
    }

    public int[] getPlanStatusNum() {
        // Six slots indexed directly by status, so statuses must lie in 0–5; for example statuses
        // 0, 2, 2 give {1, 0, 2, 0, 0, 0}.
        int[] item = new int[6];

        for (int i = 0; i < item.length; i++)
            item[i] = 0;
        if (allList != null) {
            for (PlanInfo planInfo : allList) {
                // Null plans and plans with no status are not counted in any slot.
                if (planInfo != null && planInfo.getStatus() != null)
                    item[planInfo.getStatus()]++;
            }
        }
        return item;
    }

    /**
     * Status -1 keeps every non-null plan, even those with a null status; any other value keeps
     * exact matches only. For statuses 1, null, 3, filter 1 gives the first plan and -1 gives all
     * three.
     */
    public List<PlanInfo> dataListFilter(int status) {
        // Clearing happens before the null check, so old results are emptied even when null is
        // returned.
        if (filterList != null)
            filterList.clear();
        if (allList == null)
            return null;
        Integer unitStatus;
        for (PlanInfo planInfo : allList) {
            if (planInfo != null) {
                unitStatus = planInfo.getStatus();
                if (status == -1 || (unitStatus != null && unitStatus == status))
                    filterList.add(planInfo);
            }
        }
        return filterList;
    }

    public static class GetWangMengPlansContentAdapter extends MaterialPagingContentAdatper {

        private final String sessionId;
        /**
         * The same object is serialized as the body and returned by getPagingRequest.
         */
        private final CacheRequest cacheRequest;

        public GetWangMengPlansContentAdapter(String sessionId, CacheRequest request) {
            this.sessionId = sessionId;
            this.cacheRequest = request;
        }

        @Override
        public HttpConnectStructProcesseParam provideRequestParameter() {
            String api = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                    false);
            HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(api, sessionId);
            try {
                // If serialization throws, the trace is printed and the parameter goes out without
                // a content body.
                param.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                        JacksonUtil.obj2Str(cacheRequest));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return param;
        }

        @Override
        public Object parseResponseContent(Object object) {
            if (!(object instanceof String))
                return null;
            BeidouPlansResponse res = null;
            try {
                // Two-layer parse: an ApiResponse envelope, then its responseData as
                // BeidouPlansResponse; a failure at either step is caught and null is returned.
                ApiResponse r = JacksonUtil.str2Obj((String) object, ApiResponse.class);
                res = JacksonUtil.str2Obj(r.getResponseData(), BeidouPlansResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        public MaterialPagingRequest getPagingRequest() {
            // Returns the request that was sent, so paging logic reads the same start and length.
            return this.cacheRequest;
        }

    }

}
