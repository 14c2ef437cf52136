/*
 * Gives a paging list of ad groups: it builds the request for each network page, turns the reply
 * into a list of GroupInfo, and points the base presenter at a per-user JSON cache file.
 * getNextDataFromNet packs start, length and the current sort order into a ReportRequest. It wraps
 * that request in a fresh content adapter, which serializes it as the request body and later
 * unwraps the reply. parseOnSuccessObject keeps the last parsed list in receivedData, and
 * onSuccess hands that same list to WangMengMaterialsManager under the GROUP key. So whatever list
 * was parsed last is the one that gets saved.
 */
package com.baidu.wangmeng.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;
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
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.bean.GroupsReportResponse;
import com.baidu.commonlib.wangmeng.bean.ReportRequest;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;

import java.io.File;
import java.util.List;

public class WangMengGroupPresenter extends MaterialListBasePresenter<GroupInfo> {
    private static final String TAG = "WangMengGroupPresenter";
    /**
     * Action id that onSuccess treats as a group fetch, saving the received list even when the
     * result is not a source-3 DataLoaderResult.
     */
    private static final int ACTION_GET_GROUPS = 1;

    /**
     * Reads and writes cached GroupsReportResponse JSON at the per-user path built in the
     * constructor; the base class gets it through getDataLocalListener.
     */
    private JsonFileDataLoaderListener<GroupsReportResponse> localListener;

    public WangMengGroupPresenter(IMaterialListRealPagingBaseView<GroupInfo> view, String localFileName) {
        super(view);

        Context ctx = UmbrellaApplication.getInstance();
        // The path is FileManager directory slot 1, a separator, localFileName and the user name
        // joined with no separator, so each user gets a separate cache file; for example "groups"
        // and user "u1" give ".../groupsu1".
        String path = FileManager.getInstance().getPath(ctx, 1) + File.separator
                + localFileName + Utils.getUserName(ctx);
        localListener = new JsonFileDataLoaderListener<GroupsReportResponse>(path, GroupsReportResponse.class);
    }

    /**
     * Set only by parseOnSuccessObject; it keeps its earlier value when a response is not a
     * GroupsReportResponse.
     */
    private List<GroupInfo> receivedData;

    @Override
    public HttpConnectionStructuredProcesses getNextDataFromNet(int start, int length, String sessionId) {

        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setStart(start);
        reportRequest.setLength(length);
        // Patch 2 and dsc 1 are the same on every page; only start, length and currentOrderBy
        // change between calls.
        reportRequest.setPatch(2);
        reportRequest.setDsc(1);
        reportRequest.setOrderBy(currentOrderBy);
        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPatternV2("BeiDouAPI", "getGroups");
        // Each page gets a new process and adapter, so every in-flight request carries its own
        // ReportRequest and session id.
        HttpConnectionStructuredProcesses mProcess = new HttpConnectionStructuredProcesses(sp,
                new GetWangMengGroupContentAdapter(sessionId, reportRequest));
        return mProcess;
    }

    @Override
    public void onSuccess(int actionId, Object obj) {
        // The base class handles the result first; the cache save below comes after it.
        super.onSuccess(actionId, obj);
        // source id 3: first data from the network
        if (obj instanceof DataLoaderResult && ((DataLoaderResult) obj).getSrcID() == 3) {
            LogUtil.D(TAG, "onSuccess, first net data, need to save cache by WangMengMaterialsManager");
            WangMengMaterialsManager
                    .saveMaterialsInfoList(receivedData, WangMengMaterialsManager.Materials.GROUP);
        } else if (actionId == ACTION_GET_GROUPS) {
            WangMengMaterialsManager.saveMaterialsInfoList(receivedData, WangMengMaterialsManager.Materials.GROUP);
        }
    }

    @Override
    public List<GroupInfo> parseOnSuccessObject(MaterialPagingResponse response) {
        // Any other response type, including null, returns null and leaves receivedData untouched.
        if (response instanceof GroupsReportResponse) {
            receivedData = ((GroupsReportResponse) response).getGroupInfos();
            return receivedData;
        }
        return null;
    }

    /**
     * Static, so it holds no presenter reference; one instance serves exactly one page request.
     */
    public static class GetWangMengGroupContentAdapter extends MaterialPagingContentAdatper {

        private final String sessionId;
        private final ReportRequest reportRequest;

        public GetWangMengGroupContentAdapter(String sessionId, ReportRequest request) {
            this.sessionId = sessionId;
            reportRequest = request;
        }

        @Override
        public HttpConnectStructProcesseParam provideRequestParameter() {
            String api = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                    false);
            HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(api, sessionId);
            // If serialization throws, the trace is printed and the parameter is still returned,
            // with no content body.
            try {
                param.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                        JacksonUtil.obj2Str(reportRequest));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return param;
        }

        @Override
        public Object parseResponseContent(Object object) {
            if (!(object instanceof String))
                return null;
            GroupsReportResponse res = null;
            try {
                // The reply has two layers: an ApiResponse envelope whose responseData string
                // holds the GroupsReportResponse JSON; a failure at either step is caught and null
                // is returned.
                ApiResponse r = JacksonUtil.str2Obj((String) object, ApiResponse.class);
                res = JacksonUtil.str2Obj(r.getResponseData(), GroupsReportResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        public MaterialPagingRequest getPagingRequest() {
            // Returns the same request that was serialized, so the paging code sees the start and
            // length actually sent.
            return this.reportRequest;
        }
    }

    @Override
    public IDataLoaderLocalListener getDataLocalListener() {
        return localListener;
    }
}
