/*
 * Fetches per-status plan counts for one target and hands them to a StatusCallback as a
 * SparseIntArray. requestStatusCount maps the target to a statusType and uses that value as the
 * task sequence. The task runs on the weighted thread manager when one was given, or on a cached
 * thread otherwise. Each callback receives that sequence back as the status type, so the listener
 * can tell fc results from feed results.
 */
package app.presenter;

import android.util.SparseIntArray;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.umbrella.bean.PlanStatusRequest;
import com.baidu.umbrella.bean.PlanStatusResponse;

/**
 * 数据操作层，获取状态
 */
public class ShareStatusPresent extends UmbrellaBasePresent {
    public static  final String TAG = "b1";

    public static final String STATUS_PATH     = "UniversalShareService/getStatusCount";
    public static  final String STATUS_URL      = "http://service.example:8910/json/mobile/v1/UniversalShareService/getStatusCount";

    public static final String FC_TARGET   = "fc";
    public static final String FEED_TARGET = "feed";

    /**
     * Keeps its value between calls: a target other than fc or feed reuses whatever type the
     * previous request set, and it starts at 3.
     */
    public int statusType = 3;

    public final ThreadWithWeightManager weightManager;
    public final int weight;

    public interface StatusCallback {
        void onStatusLoaded(SparseIntArray statusArray,int statusType);

        void onStatusError(int statusType);
    }

    public final StatusCallback listener;

    public ShareStatusPresent(ThreadWithWeightManager manager, int weight, StatusCallback callback) {
        listener = callback;
        this.weightManager = manager;
        this.weight = weight;
    }

    /**
     * Returns null when the response or its list is empty; null items are skipped and a repeated
     * status overwrites the earlier count, so (1,4),(2,7),(1,9) gives {1:9, 2:7}.
     */
    public final SparseIntArray toStatusArray(PlanStatusResponse response) {
        if (EmptyUtils.isEmpty(response) || response.isEmptyList() || response.getPlanStatus() == null) {
            return null;
        }
        SparseIntArray array = new SparseIntArray();

        for (PlanStatusResponse.Status info : response.getPlanStatus()) {
            if (info == null) {
                continue;
            }
            array.put(info.status, info.count);
        }
        return array;
    }

    public void requestStatusCount(String target) {
        if (FC_TARGET.equals(target)){
            statusType =3;
        } else if (FEED_TARGET.equals(target)){
            statusType =422;
        }
        PlanStatusRequest requestBean = new PlanStatusRequest();
        requestBean.setTarget(target);
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(STATUS_PATH, UrlPreType.DR_MOBILE_V1, requestBean, TAG, PlanStatusResponse.class, false));

        // Using statusType as the sequence is what lets onSuccess and the error handlers pass the
        // status type back to the listener.
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(process, this, statusType);
        if (weightManager != null) {
            // The weight is fixed for the presenter at construction and is passed to the manager
            // with each task.
            weightManager.runOnNewThreadWithWeight(httpConnectionThreadTask, weight);
        } else {
            ThreadManager.runOnNewCacheThread(httpConnectionThreadTask);
        }
    }

    @Override
    public void onError(int sequence, ResHeader response) {
        if (listener != null) {
            listener.onStatusError(sequence);
        }
    }

    @Override
    public void onIOException(int requestCode, long errorType) {
        if (listener != null) {
            listener.onStatusError(requestCode);
        }
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        super.onSuccess(sequence, data);
        if (listener == null) {
            return;
        }
        if (data instanceof PlanStatusResponse) {
            // toStatusArray can return null, so onStatusLoaded may receive a null array for an
            // empty response.
            listener.onStatusLoaded(toStatusArray((PlanStatusResponse) data),sequence);
        } else {
            // Data of an unexpected type is reported as an error for the same status type.
            listener.onStatusError(sequence);
        }
    }
}
