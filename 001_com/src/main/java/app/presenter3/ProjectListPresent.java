/*
 * Loads the project list in two stages: it first makes sure a report index (the column set) is
 * cached, fetching it through ReportIndexPresent when it is missing or a clear is asked for, and
 * then builds and sends the project query. requestProjects fills in the fields to return and turns
 * a client sort index into a sort column and direction. Each send bumps requestId, and replies
 * carrying an older id are dropped, so only the latest request reaches the callback.
 * refreshRequested is passed back with every result: true after loadProjects, false after
 * reloadProjects.
 */
package app.presenter3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.FcProjectListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

import app.presenter.ReportIndexPresent;
import app.util2.FeedFilterUtils;

/**
 * 推广项目列表 Presenter
 */
public class ProjectListPresent extends BaseCancellablePresent implements NetCallBack<ReportIndexResponse> {

    public interface ProjectListCallback {
        void onFailed(boolean isRefresh);	// 无网络或请求异常
        void onProjectsLoaded(FcProjectListResponse response,
                              ReportIndexBean reportIndexBean, boolean isRefresh);
    }


    public static final String LOG_TAG = "FcProjectListPresenter";

    /**
     * Passed as-is to loadColumns each time the report index is fetched.
     */
    public long retryDelay = 970338;

    @NonNull
    public ProjectListCallback callback;

    /**
     * Built with this presenter as its NetCallBack; onReceivedData and onReceivedDataFailed below
     * handle the index reply.
     */
    public final ReportIndexPresent retryTimer = new ReportIndexPresent(this);
    /**
     * Static, so every instance shares one cached index, and it outlives any single presenter.
     */
    public static ReportIndexBean cachedReportIndex;
    /**
     * Holds the query while the report index is being fetched, so onReceivedData can send it
     * afterwards.
     */
    public FcProjectListRequest pendingRequest;
    public boolean refreshRequested;

    /**
     * Increases once per requestProjects call and goes with the HTTP task, so the handlers can
     * spot stale replies.
     */
    public int requestId;



    public static final String materialListPath = "QinggeMaterialQueryFunction/getMaterialProjectList";

    public static final String materialListUrl =
            "http://api.example:8910/json/sms/service/QinggeMaterialQueryFunction/getMaterialProjectList";


    public ProjectListPresent(@NonNull ProjectListCallback callback) {
        this.callback = callback;
    }


    public void loadProjects(FcProjectListRequest fcProjectRequest) {
        // Uses the cached index when there is one; only reloadProjects can force it to be fetched
        // again.
        refreshRequested = true;
        startRequest(fcProjectRequest, false);
    }

    /**
     *
     * @param fcProjectRequest
     * @param clearCache 是否重新拉取指标列表
     */
    public void reloadProjects(FcProjectListRequest fcProjectRequest, boolean clearCache) {
        // clearCache=true makes startRequest fetch the index again even when one is cached.
        refreshRequested = false;
        startRequest(fcProjectRequest, clearCache);
    }

    public final void startRequest(FcProjectListRequest fcProjectRequest, boolean clearCache) {
        // Any index fetch still running is cancelled first, so at most one index fetch goes on at
        // a time and it always sends the latest pendingRequest.
        pendingRequest = fcProjectRequest;
        retryTimer.cancel();

        if (cachedReportIndex == null || clearCache) {
            retryTimer.loadColumns(retryDelay);  // 先拉取指标列表
        } else {
            requestProjects(pendingRequest);
        }
    }

    /**
     * A null index reply fails the load; otherwise the index is converted, cached for all
     * instances, and the pending query is sent.
     */
    @Override
    public void onReceivedData(ReportIndexResponse result) {
        if (null == callback) {
            return;
        }

        if (result == null) {
            callback.onFailed(refreshRequested);
        } else {
            cachedReportIndex = FeedFilterUtils.toReportIndexBean(result);

            requestProjects(pendingRequest);
        }
    }

    /**
     * A failed index fetch fails the whole load, and the project query is never sent.
     */
    @Override
    public void onReceivedDataFailed(long error) {
        if (null == callback) {
            return;
        }

        callback.onFailed(refreshRequested);
    }


    /**
     * Cancels what is in flight and bumps requestId before sending, so any reply to an earlier
     * query is dropped. Field and sort setup happens only when an index is cached; otherwise the
     * caller's fields and sortField are sent unchanged.
     */
    public final void requestProjects(FcProjectListRequest fcProjectRequest) {
        cancel();

        // 更新为请求序列号
        requestId++;

        if (cachedReportIndex != null) {
            List<String> fields = new ArrayList<>();

            if (!EmptyUtils.isEmpty(cachedReportIndex.customColumns)) {
                fields.addAll(cachedReportIndex.customColumns);
            }

            // Custom columns come first, then each default not already listed: with custom columns
            // ["a","projectId"] the fields are a, projectId, projectName, projectBudgetStatus and
            // so on, with no duplicate projectId.
            String[] defaultFields = new String[] {
                    "projectName",
                    "projectId",
                    "projectBudgetStatus",
                    "ocpcBidType",
                    "ocpcBid",
                    "transTypes",
                    "ocpcDeepBid",
                    "projectModeType",
                    "marketingTargetId",
                    "assistTransTypes",
                    "liftBudgetStatus",
                    "liftBudgetMode",
                    "liftBudget",
                    "sharedBudgetType",
                    "sharedBudget",
                    "budgetContinueDay",
                    "semiManaged",
                    "bidType",
                    "projectRegionTarget",
                    "projectSchedule",
                    "projectCpcBid",
                    "bindIds"
            };
            for (String field : defaultFields) {
                if (!fields.contains(field)) {
                    fields.add(field);
                }
            }

            fcProjectRequest.fields = fields;

            // The index encodes column*2 + direction, where even means descending; it counts only
            // the custom columns that survive the filter below.
            int clientSortIndex = fcProjectRequest.clientSortIndex();
            // 另需检索自定义列
            List<String> customColumns = new ArrayList<>();
            // Only non-empty custom column names that are not among the index's own column names
            // are used as sort columns.
            List<String> allCustomColumnNames = FeedFilterUtils.getBeanColumnNames(cachedReportIndex);
            if (cachedReportIndex.customColumns != null) {
                for (String customColumnName : cachedReportIndex.customColumns) {
                    if (!TextUtils.isEmpty(customColumnName) && !allCustomColumnNames.contains(customColumnName)) {
                        customColumns.add(customColumnName);
                    }
                }
            }


            // 防止越界
            if (clientSortIndex >= 0) {
                if (clientSortIndex >= customColumns.size() * 2) {
                    clientSortIndex = 0;
                }
                if (clientSortIndex < customColumns.size() * 2) {
                    fcProjectRequest.sortField = customColumns.get(clientSortIndex / 2);
                    fcProjectRequest.isDesc = (clientSortIndex % 2 == 0);
                } else {
                    fcProjectRequest.sortField = "";
                    fcProjectRequest.isDesc = false;
                }
            } else {
                // A negative index clears only sortField; isDesc keeps whatever value it had and
                // is removed from the body below.
                fcProjectRequest.sortField = "";
            }
        }


        // Replaced on every call with a single entry, the id DataManager supplies for request
        // bodies.
        fcProjectRequest.ids = new ArrayList<>();
        fcProjectRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());


        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnTask;
        // 无排序字段时，从请求体中去掉sortField和isDesc
        if (TextUtils.isEmpty(fcProjectRequest.sortField)) {
            ObjectMapper objectMapper = new ObjectMapper();
            Map map = objectMapper.convertValue(fcProjectRequest, Map.class);
            map.remove("sortField");
            map.remove("isDesc");
            HttpConnectStructProcessContentAdapter<FcProjectListResponse> content =
                    new HttpConnectStructProcessContentAdapter<>(
                            materialListPath, UrlPreType.DRAPISERVICE, map,
                            ProjectListPresent.LOG_TAG, FcProjectListResponse.class, false);
            httpConnTask = new HttpConnectionStructuredProcesses(pattern, content);
        } else {
            HttpConnectStructProcessContentAdapter<FcProjectListResponse> content =
                    new HttpConnectStructProcessContentAdapter<>(
                            materialListPath, UrlPreType.DRAPISERVICE, fcProjectRequest,
                            ProjectListPresent.LOG_TAG, FcProjectListResponse.class, false);
            httpConnTask = new HttpConnectionStructuredProcesses(pattern, content);
        }
        // Passes the current requestId so each reply can be matched against the latest request.
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(httpConnTask, this,requestId);
        ThreadManager.runOnNewThread(threadTask);
    }


    public ReportIndexBean getCachedReportIndex() {
        return cachedReportIndex;
    }
    /**
     * Writes the static cache, so it affects every instance, and the next load skips the index
     * fetch.
     */
    public void setCachedReportIndex(ReportIndexBean reportIndex) {
        cachedReportIndex = reportIndex;
    }


    /**
     * The base handler runs even for stale replies; only the callback is skipped when the id is
     * not the latest.
     */
    @Override
    public void onError(int requestId, ResHeader responseHeader) {
        super.onError(requestId,responseHeader);
        //如果正在加载网络的requsetId和本次请求返回的不一致，说明已有新的请求发出，抛弃此处返回的error
        if (requestId != this.requestId) {
            return ;
        }

        if (null == callback) {
            return;
        }

        callback.onFailed(refreshRequested);
    }

    /**
     * Same stale-reply filtering as onError, applied to I/O failures.
     */
    @Override
    public void onIOException(int requestId, long error) {
        super.onIOException(requestId,error);
        //如果正在加载网络的requsetId和本次请求返回的不一致，说明已有新的请求发出，抛弃此处返回的error
        if (requestId != this.requestId) {
            return ;
        }

        if (null == callback) {
            return;
        }

        callback.onFailed(refreshRequested);
    }

    /**
     * A current reply of any type other than FcProjectListResponse is reported as a failure.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId,result);
        //如果正在加载网络的requsetId和本次请求返回的不一致，说明已有新的请求发出，抛弃此处返回的结果
        if (requestId != this.requestId) {
            return ;
        }

        if (null == callback) {
            return;
        }

        if (!(result instanceof FcProjectListResponse)) {
            callback.onFailed(refreshRequested);
            return;
        }
        // Passes the static index as it is now, which another instance may have replaced since
        // this query was sent.
        callback.onProjectsLoaded((FcProjectListResponse) result, cachedReportIndex, refreshRequested);
    }
}
