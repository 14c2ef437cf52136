/*
 * Background task that sends each FeedListRequest in turn to the FeedUnitService/getUnit endpoint
 * and joins the returned data lists into one response. getCallBack and getAction return the
 * listener and action given to the constructor. run blocks on each request in order, so its time
 * grows with the number of requests, and the merged list keeps the pages in request order.
 */
package feedtask;

import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.feed.unit.bean.FeedUnitListResponse;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches several unit pages one after another in the background (FeedUnitService/getUnit) and
 * returns one FeedUnitListResponse holding the data of every page that answered. Pages that fail
 * are skipped.
 */
public class UnitPageTask implements IThreadTask {
    public static final String URL_PATH = "FeedUnitService/getUnit";

    private final List<FeedListRequest> requests;
    private final ApiRequestListener listener;
    private final int action;

    public UnitPageTask(List<FeedListRequest> requests, ApiRequestListener listener, int action) {
        this.requests = requests;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public Object run() {
        FeedUnitListResponse merged = new FeedUnitListResponse();
        // The list is created up front, so the caller gets a non-null, possibly empty, data list
        // even when requests is null or every page fails.
        merged.data = new ArrayList<>();
        if (requests == null) {
            return merged;
        }
        for (FeedListRequest request : requests) {
            // A new process object is built for each request, so no state carries over between
            // pages.
            HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                    ServerPatternFactory.getNoErrorDrapiPattern(),
                    new HttpConnectStructProcessContentAdapter<>(URL_PATH, UrlPreType.DR_MOBILE_V1, request,
                            UnitPageTask.class.getSimpleName(), FeedUnitListResponse.class, false));
            Object result = process.execute();
            // A result of another type, or one with null data, is skipped silently. Example: pages
            // answering 3 items, failing, then 2 items give 5 items.
            if (result instanceof FeedUnitListResponse && ((FeedUnitListResponse) result).data != null) {
                merged.data.addAll(((FeedUnitListResponse) result).data);
            }
        }
        return merged;
    }
}
