/*
 * Sends creative update requests on background threads and routes each outcome to one of three
 * callbacks, depending on which entry point was used. updateIdea and batchUpdateStartPause cancel
 * pending work through the base class and bump requestId before sending. updateIdea's results come
 * back through this class's own onSuccess, onError and onIOException overrides, which drop any
 * response whose index is not the latest requestId and then notify updateCallback.
 * batchUpdateStartPause reports to batchListCallback through an inline listener. updateIdeaTracked
 * does not cancel: it records the idea id in ideaIds under its requestId, and its inline listener
 * removes that entry to tell ideaCallback which creative finished.
 */
package app.feed;

import android.util.SparseLongArray;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.creative.bean.FeedCreativeListResponse;
import com.baidu.feed.creative.bean.FeedCreativeUpdateRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponseV2;
import com.baidu.feed.creative.bean.FeedIdeaStartPauseBatchUpdateRequest;

import callback.ResponseCallback2;

public class IdeaUpdatePresenter extends BaseCancellablePresent {
    public static final String TAG = "f";

    //单个更新
    public static final String UPDATE_IDEA_API = "FeedIdeaService/updateIdea";
    public static final String UPDATE_IDEA_URL = "http://10.100.66.196:8843/gateway/json/mobile/v1/FeedIdeaService/updateIdea";
    public static final String BATCH_MOD_IDEA_API = "FeedIdeaService/batchModIdea";
    public static final String BATCH_MOD_IDEA_URL = "http://10.100.66.196:8843/gateway/json/mobile/v1/FeedIdeaService/batchModIdea";
    public NetCallBack<FeedCreativeUpdateResponseV2> updateCallback;
    /**
     * Counter shared by all three send methods. Each send increments it first, so every task is
     * tagged with a fresh value, and the overrides compare against it to ignore stale updateIdea
     * responses.
     */
    public int requestId;

    //追踪创意ID的单个更新
    public SparseLongArray ideaIds = new SparseLongArray();
    public IdeaUpdateCallback ideaCallback;

    public IdeaUpdatePresenter() {
    }

    public IdeaUpdatePresenter(IdeaUpdateCallback ideaCallback) {
        this.ideaCallback = ideaCallback;
    }

    public IdeaUpdatePresenter(NetCallBack<FeedCreativeUpdateResponseV2> callback) {
        updateCallback = callback;
    }

    //批量更新回调
    public ResponseCallback2<FeedCreativeListResponse> batchListCallback;

    /**
     * 批量更新创意的开始/暂停状态
     */
    public void batchUpdateStartPause(FeedIdeaStartPauseBatchUpdateRequest request) {
        // Cancels pending work through the base class before the increment gives this send a new
        // index, which the result is tagged with.
        cancel();
        ++requestId;
        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(BATCH_MOD_IDEA_API,
                        UrlPreType.DR_MOBILE_V1, request, TAG, FeedCreativeListResponse.class, false));
        // The inline listener does not compare index with requestId, so batch results reach
        // batchListCallback even if another send has bumped the counter since.
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, new ApiRequestListener() {
            @Override
            public void onSuccess(int index, Object object) {
                if (batchListCallback != null) {
                    if (object instanceof FeedCreativeListResponse) {
                        batchListCallback.onReceivedData((FeedCreativeListResponse) object);
                    } else {
                        // A success whose payload is not a FeedCreativeListResponse is reported as
                        // a failure with the fixed code -3 and no header.
                        batchListCallback.onReceivedDataFailed(-3l, null);
                    }
                }
            }

            @Override
            public void onIOException(int index, long code) {
                // Calls the base class directly rather than this class's override, which would
                // drop the result on an index mismatch and would also notify updateCallback.
                IdeaUpdatePresenter.super.onIOException(index, code);
                if (batchListCallback != null) {
                    batchListCallback.onReceivedDataFailed(code, null);
                }
            }

            @Override
            public void onError(int index, ResHeader resHeader) {
                IdeaUpdatePresenter.super.onError(index, resHeader);
                if (batchListCallback != null) {
                    batchListCallback.onReceivedDataFailed(-3l, resHeader);
                }
            }
        }, requestId);
        ThreadManager.runOnNewThread(connectionThreadTask);
    }

    /**
     * 更新创意
     *
     * @param request 更新请求体
     */
    public void updateIdea(FeedCreativeUpdateRequestV2 request) {
        // Same cancel-then-increment order as the batch send, so the overrides below accept only
        // this request's result.
        cancel();
        ++requestId;
        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(UPDATE_IDEA_API,
                        UrlPreType.DR_MOBILE_V1, request, TAG, FeedCreativeUpdateResponseV2.class, false));
        // Passing this as the listener routes the result into the overrides below, which filter by
        // requestId.
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses,
                this, requestId);
        ThreadManager.runOnNewThread(connectionThreadTask);
    }

    /**
     * 更新创意,可以追踪创意的ID,一次加载多个追踪时使用
     *
     * @param request 更新请求体
     */
    public void updateIdeaTracked(FeedCreativeUpdateRequestV2 request) {
        // There is no cancel here, so several tracked updates can be in flight together, each
        // keyed by its own requestId. Example: tracking ideas 11 and 22 from requestId 4 stores
        // 5→11 and 6→22, and a response tagged 6 reports idea 22.
        ++requestId;
        ideaIds.put(requestId, request.ideaid);
        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(UPDATE_IDEA_API,
                        UrlPreType.DR_MOBILE_V1, request, TAG, FeedCreativeUpdateResponseV2.class, false));
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, new ApiRequestListener() {
            @Override
            public void onSuccess(int index, Object object) {
                if (ideaCallback != null) {
                    if (object instanceof FeedCreativeUpdateResponseV2) {
                        // removeIdeaId(index) maps the task's tag back to the idea id and frees
                        // the entry in the same step.
                        ideaCallback.onUpdateSuccess(removeIdeaId(index), (FeedCreativeUpdateResponseV2) object);
                    } else {
                        ideaCallback.onUpdateFailed(removeIdeaId(index));
                    }
                }
            }

            @Override
            public void onIOException(int index, long code) {
                IdeaUpdatePresenter.super.onIOException(index, code);
                if (ideaCallback != null) {
                    ideaCallback.onUpdateFailed(removeIdeaId(index));
                }
            }

            @Override
            public void onError(int index, ResHeader resHeader) {
                IdeaUpdatePresenter.super.onError(index, resHeader);
                if (ideaCallback != null) {
                    ideaCallback.onUpdateFailed(removeIdeaId(index));
                }
            }

        }, requestId);

        ThreadManager.runOnNewThread(connectionThreadTask);
    }

    /**
     * Returns the idea id stored for a request tag and deletes the entry. SparseLongArray.get
     * returns 0 for an absent key, so an unknown or already removed tag yields 0.
     */
    public final long removeIdeaId(int index) {
        long id = ideaIds.get(index);
        ideaIds.delete(index);
        return id;
    }


    @Override
    public void onError(int index, ResHeader resHeader) {
        // Drops errors from any request older than the latest send before the base handler or
        // updateCallback sees them. For example, a tag 3 result arriving after requestId has
        // reached 4 is ignored.
        if (index != requestId) return;
        super.onError(index, resHeader);
        if (updateCallback != null) {
            updateCallback.onReceivedDataFailed(-3l);
        }
    }

    @Override
    public void onSuccess(int index, Object object) {
        // Same stale-response filter. A matching response that is not a
        // FeedCreativeUpdateResponseV2 becomes a failure with code -3.
        if (index != requestId) return;
        if (updateCallback != null) {
            if (object instanceof FeedCreativeUpdateResponseV2) {
                updateCallback.onReceivedData((FeedCreativeUpdateResponseV2) object);
            } else {
                updateCallback.onReceivedDataFailed(-3l);
            }
        }
    }

    @Override
    public void onIOException(int index, long code) {
        // Stale network failures are ignored too; a current one forwards the thread task's code
        // unchanged.
        if (index != requestId) return;
        super.onIOException(index, code);
        if (updateCallback != null) {
            updateCallback.onReceivedDataFailed(code);
        }
    }

    public void setBatchListCallback(ResponseCallback2<FeedCreativeListResponse> batchListCallback) {
        this.batchListCallback = batchListCallback;
    }

    /**
     * Receives the idea id recovered from ideaIds with each tracked result, so a caller running
     * several updates can tell which one finished.
     */
    public interface IdeaUpdateCallback {

        void onUpdateSuccess(long id, FeedCreativeUpdateResponseV2 info);

        void onUpdateFailed(long id);
    }
}
