/*
 * Sends update requests on a new thread and reports each result along with the creative id of the
 * request's first model. sendRequest tags each call with an increasing requestSeq and records that
 * id in creativeIdsByRequest. The error, I/O and success callbacks look the id up by sequence,
 * remove it, and hand it to the IdeaUpdateCallback. With cancelPrevious set, update cancels
 * earlier work first, and callbacks for any sequence but the latest are ignored.
 */
package com.baidu.melvilix.idea;

import android.util.SparseLongArray;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class IdeaUpdatePresenter extends BaseCancellablePresent {

    public interface IdeaUpdateCallback<T> {
        void onUpdated(long newCreativeId, T response);
        void onUpdateFailed(long newCreativeId, ResHeader resHeader);
    }

    public static final String TAG = "f";

    public static final String SERVICE_NAME = "UniversalService/modIdeas";

    public static final String URL = "http://10.100.66.196:8843/gateway/json/mobile/v1/UniversalService/modIdeas";

    public IdeaUpdateCallback<IdeaUpdateResponse> callback;
    /**
     * Maps each request sequence to the creative id it sent, 0 when the request had no models.
     * sendRequest fills it, and removeCreativeId empties it one entry at a time.
     */
    public SparseLongArray creativeIdsByRequest = new SparseLongArray();
    /**
     * Sequence of the most recent request. It starts at 0, so the first request is numbered 1.
     */
    public int requestSeq;
    public boolean cancelPrevious;

    public IdeaUpdatePresenter(IdeaUpdateCallback<IdeaUpdateResponse> callback) {
        this(callback, false);
    }

    public IdeaUpdatePresenter(IdeaUpdateCallback<IdeaUpdateResponse> callback, boolean cancelPrevious) {
        super();
        this.cancelPrevious = cancelPrevious;
        this.callback = callback;
    }

    /**
     * Returns the stored id and deletes the entry. For a sequence that is not stored,
     * SparseLongArray.get returns 0, so the callback then receives 0.
     */
    public final long removeCreativeId(int curRequestSeq) {
        long creativeId = creativeIdsByRequest.get(curRequestSeq);
        creativeIdsByRequest.delete(curRequestSeq);
        return creativeId;
    }

    public final void sendRequest(IdeaUpdateRequest request) {
        ++requestSeq;
        // Only the first model's id is tracked. For example, a request updating ids 7 and 9
        // reports 7, and an empty model list records 0.
        long creativeId = request.creativeModels.size() > 0 ? request.creativeModels.get(0).creativeId : 0;
        creativeIdsByRequest.put(requestSeq, creativeId);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter drapiAdapter = new HttpConnectStructProcessContentAdapter(
                SERVICE_NAME, UrlPreType.DR_MOBILE_V1, request, TAG, IdeaUpdateResponse.class, false);
        HttpConnectionStructuredProcesses drapiProcesses = new HttpConnectionStructuredProcesses(serverPattern, drapiAdapter);
        // The task carries requestSeq, which lets the callbacks match each reply to its stored
        // creative id.
        runOnNewThread(new HttpConnectionThreadTask(drapiProcesses, this, requestSeq));
    }

    public void update(IdeaUpdateRequest request) {
        // cancel() runs before sendRequest takes the next sequence. The stale-sequence checks in
        // the callbacks drop any reply that still arrives for an older request.
        if (cancelPrevious) {
            cancel();
        }
        sendRequest(request);
    }

    @Override
    public void onError(int requestSeq, ResHeader header) {
        // A reply for an older sequence returns here before super.onError and without notifying
        // the callback.
        if (cancelPrevious && requestSeq != this.requestSeq) {
            return;
        }
        super.onError(requestSeq, header);
        if (null != callback) {
            callback.onUpdateFailed(removeCreativeId(requestSeq), header);
        }
    }

    @Override
    public void onIOException(int requestSeq, long errorCode) {
        if (cancelPrevious && requestSeq != this.requestSeq) {
            return;
        }
        super.onIOException(requestSeq, errorCode);
        if (null != callback) {
            callback.onUpdateFailed(removeCreativeId(requestSeq), null);
        }
    }

    @Override
    public void onSuccess(int requestSeq, Object response) {
        // Unlike the two error paths, super.onSuccess runs before the stale check, so the base
        // class sees every reply even when the callback is skipped.
        super.onSuccess(requestSeq, response);
        if (cancelPrevious && requestSeq != this.requestSeq) {
            return;
        }
        if (null != callback) {
            // A reply of any other type is reported as a failure with a null header, the same way
            // an I/O error is reported.
            if (response instanceof IdeaUpdateResponse) {
                callback.onUpdated(removeCreativeId(requestSeq), (IdeaUpdateResponse) response);
            } else {
                callback.onUpdateFailed(removeCreativeId(requestSeq), null);
            }
        }
    }
}
