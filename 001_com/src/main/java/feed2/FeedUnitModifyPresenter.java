/*
 * Sends unit changes to the server: single-unit updates of pause state, bid, oCPC bid, deep oCPC
 * bid or the OCPCLab switch, a batch start/pause request, and a general batch update. Each single
 * update builds a FeedUpdateUnitRequest and goes through updateUnit, which numbers it with
 * requestSeq and stores the unit id in pendingUnitIds under that number, so the shared callbacks
 * can tell which unit a reply belongs to. Single results go to listener and batchUpdateUnits
 * results to batchListener, while startPauseBatch uses its own inline listener and reports only
 * through resultCallback.
 */
package feed2;

import android.util.SparseLongArray;

import callback.ResponseCallback2;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.FeedUnitBatchUpdateResponseV2;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponse;
import com.baidu.feed.unit.bean.FeedUnitStartPauseBatchUpdateRequest;
import com.baidu.feed.unit.bean.FeedUnitUpdateResponseV2;
import com.baidu.feed.unit.bean.FeedUpdateUnitRequest;
import com.baidu.feed.unit.presenter.FeedUnitUpdateBatchRequest;

/**
 * 单元修改 <br />
 * 支持修改单元状态(暂停/开启)、出价、oCPC 出价、深度转化出价及 OCPCLab {@link #updateUnit(FeedUpdateUnitRequest)},
 * 以及批量修改单元 {@link #batchUpdateUnits(FeedUnitUpdateBatchRequest)}
 */
public class FeedUnitModifyPresenter extends UmbrellaBasePresent {

    public static final String TAG = "k";

    /* 修改单元接口url */
    public static final String PATH_UPDATE_UNIT = "FeedUnitService/updateUnit";
    public static final String URL_UPDATE_UNIT = "http://10.100.66.196:8843/gateway/json/mobile/v1/FeedUnitService/updateUnit";
    /* 批量修改单元接口url */
    public static final String PATH_BATCH_MOD_UNIT = "FeedUnitService/batchModUnit";
    public static final String URL_BATCH_MOD_UNIT = "http://10.100.66.196:8843/gateway/json/mobile/v1/FeedUnitService/batchModUnit";

    /**
     * Receives single-unit outcomes, but onError and onIOException also call onUpdateFailed for
     * batch requests, passing 0 when no unit id was recorded.
     */
    public UnitUpdateListener listener;
    public BatchUnitListener batchListener;

    /**
     * Only startPauseBatch reports here; the presenter's own overridden callbacks never use it.
     */
    public ResponseCallback2<FeedUnitListResponse> resultCallback;
    /**
     * Maps request number to unit id for requests in flight. Only updateUnit adds entries, and
     * whichever callback runs removes them; a lookup for a batch tag finds nothing, and
     * SparseLongArray.get then returns 0.
     */
    public SparseLongArray pendingUnitIds = new SparseLongArray();

    /**
     * Last request number used; updateUnit and batchUpdateUnits both advance it, so the two share
     * one numbering.
     */
    public int requestSeq;

    /**
     * With this constructor, listener stays null until assigned, and single updates then finish
     * without any notice.
     */
    public FeedUnitModifyPresenter() {}

    public FeedUnitModifyPresenter(UnitUpdateListener l) {
        this.listener = l;
    }

    public void setResultCallback(ResponseCallback2<FeedUnitListResponse> callback) {
        this.resultCallback = callback;
    }

    public void setBatchListener(BatchUnitListener batchListener) {
        this.batchListener = batchListener;
    }

    /**
     * @param request 批量开启/暂停单元的请求体
     */
    public void startPauseBatch(FeedUnitStartPauseBatchUpdateRequest request) {
        // This task is tagged 0 and answered by the anonymous listener below, so it does not use
        // requestSeq, pendingUnitIds, listener or batchListener.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // FeedUnitService/batchModUnit
        final String url = PATH_BATCH_MOD_UNIT;
        HttpConnectStructProcessContentAdapter dataAdapter =
                new HttpConnectStructProcessContentAdapter<FeedUnitListResponse>(url, UrlPreType.DR_MOBILE_V1, request, TAG, FeedUnitListResponse.class, false);
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(serverPattern, dataAdapter);

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(task, new ApiRequestListener() {
            @Override
            public void onError(int eventTag, ResHeader resHeader) {
                // Calls the base class handler directly, which skips this class's onError
                // override, then reports -3 with the header.
                FeedUnitModifyPresenter.super.onError(eventTag, resHeader);
                if (resultCallback != null) {
                    resultCallback.onReceivedDataFailed(-3L, resHeader);
                }
            }

            @Override
            public void onIOException(int eventTag, long errorCode) {
                FeedUnitModifyPresenter.super.onIOException(eventTag, errorCode);
                if (resultCallback != null) {
                    resultCallback.onReceivedDataFailed(errorCode, null);
                }
            }

            // No base class success handling runs here; a reply of another type is reported as -3
            // with no header.
            @Override
            public void onSuccess(int eventTag, Object result) {
                if (resultCallback != null) {
                    if (result instanceof FeedUnitListResponse) {
                        resultCallback.onReceivedData((FeedUnitListResponse) result);
                    } else {
                        resultCallback.onReceivedDataFailed(-3L, null);
                    }
                }
            }
        }, 0));
    }

    public void updateUnit(final FeedUpdateUnitRequest request) {
        // Pre-increment, so the first request is numbered 1. The id is stored before the task
        // starts, so the entry is already present when a callback looks it up.
        final int id = ++requestSeq;
        pendingUnitIds.put(id, request.unitid);
        HttpConnectStructProcessContentAdapter<FeedUnitUpdateResponseV2>dataAdapter
                = new HttpConnectStructProcessContentAdapter<FeedUnitUpdateResponseV2>(PATH_UPDATE_UNIT, UrlPreType.DR_MOBILE_V1, request, TAG, FeedUnitUpdateResponseV2.class, false);
        // FeedUnitService/updateUnit
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(serverPattern, dataAdapter);
        runOnNewThread(new HttpConnectionThreadTask(task, this, id));
    }

    /**
     * Advances requestSeq but records no unit id, so the callbacks look up 0 for this tag; a
     * FeedUnitBatchUpdateResponseV2 reply routes the success to batchListener.
     */
    public void batchUpdateUnits(FeedUnitUpdateBatchRequest batchRequest) {
        requestSeq += 1;
        // FeedUnitService/batchModUnit
        HttpConnectStructProcessContentAdapter<FeedUnitBatchUpdateResponseV2>dataAdapter
                = new HttpConnectStructProcessContentAdapter<>(PATH_BATCH_MOD_UNIT, UrlPreType.DR_MOBILE_V1, batchRequest, TAG, FeedUnitBatchUpdateResponseV2.class, false);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(serverPattern, dataAdapter);
        runOnNewThread(new HttpConnectionThreadTask(task, this, requestSeq));
    }

    /**
     * A null unit fails at once with unit id -1 and sends no request; the oCPC methods below do
     * the same when unit.ocpc is null.
     */
    public void updatePauseStatus(FeedUnitInfoV3 unit, boolean isStart) {
        if (unit == null) {
            if (listener != null) listener.onUpdateFailed(-1);
            return;
        }
        long unitId = unit.unitid;
        FeedUpdateUnitRequest request = new FeedUpdateUnitRequest();
        request.unitid = unitId;
        // Start maps to pausestat 0 and pause to 1: updatePauseStatus(unit, true) sends pausestat
        // 0.
        request.pausestat = (isStart ? 0 : 1);
        updateUnit(request);
    }

    public void updateBid(FeedUnitInfoV3 unit, double newPrice) {
        if (unit == null) {
            if (listener != null) listener.onUpdateFailed(-1);
            return;
        }
        FeedUpdateUnitRequest request = new FeedUpdateUnitRequest();
        request.unitid = unit.unitid;
        request.bid = newPrice;
        updateUnit(request);
    }

    /**
     * Sends the unit's bidtype with the object returned by unit.ocpc.copy(), setting only ocpcBid
     * on it; updateDeepOcpcBid and updateOcpcLab follow the same pattern for deepOcpcBid and
     * isOpenOcpcLab.
     */
    public void updateOcpcBid(FeedUnitInfoV3 unit, double newOcpcBid) {
        if (unit == null || unit.ocpc == null) {
            if (listener != null) listener.onUpdateFailed(-1);
            return;
        }
        FeedUpdateUnitRequest request = new FeedUpdateUnitRequest();
        request.unitid = unit.unitid;
        request.bidtype = unit.bidtype;
        request.ocpc = unit.ocpc.copy();
        request.ocpc.ocpcBid = newOcpcBid;
        updateUnit(request);
    }

    public void updateDeepOcpcBid(FeedUnitInfoV3 unit, double newOcpcBid) {
        if (unit == null || unit.ocpc == null) {
            if (listener != null) listener.onUpdateFailed(-1);
            return;
        }
        FeedUpdateUnitRequest request = new FeedUpdateUnitRequest();
        request.unitid = unit.unitid;
        request.bidtype = unit.bidtype;
        request.ocpc = unit.ocpc.copy();
        request.ocpc.deepOcpcBid = newOcpcBid;
        updateUnit(request);
    }

    public void updateOcpcLab(FeedUnitInfoV3 unit, boolean isOpenOcpcLab) {
        if (unit == null || unit.ocpc == null) {
            if (listener != null) listener.onUpdateFailed(-1);
            return;
        }
        long unitId = unit.unitid;
        FeedUpdateUnitRequest request = new FeedUpdateUnitRequest();
        request.unitid = unitId;
        request.bidtype = unit.bidtype;
        request.ocpc = unit.ocpc.copy();
        request.ocpc.isOpenOcpcLab = isOpenOcpcLab;
        updateUnit(request);
    }

    @Override
    public void onSuccess(int eventTag, Object result) {
        // The entry is read and removed first, so each reply frees its slot even when no one is
        // notified; a tag with no entry yields 0.
        long unitId = pendingUnitIds.get(eventTag);
        pendingUnitIds.delete(eventTag);
        if (result instanceof FeedUnitUpdateResponseV2) {
            if (listener != null) {
                FeedUnitUpdateResponseV2 response = (FeedUnitUpdateResponseV2) result;
                // Only the first item of data is passed on; an empty list or a null first item
                // counts as a failure for that unit.
                if (!EmptyUtils.isEmpty(response.data) && response.data.get(0) != null) {
                    listener.onUpdated(unitId, response.data.get(0));
                } else {
                    listener.onUpdateFailed(unitId);
                }
            }
        } else if (result instanceof FeedUnitBatchUpdateResponseV2) {
            if (batchListener != null) {
                batchListener.onBatchUpdated((FeedUnitBatchUpdateResponseV2) result);
            }
        } else {
            // Any other result type, null included, is a failure for the looked-up unit, and
            // batchListener is not told.
            if (listener != null) listener.onUpdateFailed(unitId);
        }
    }

    @Override
    public void onIOException(int eventTag, long errorCode) {
        super.onIOException(eventTag, errorCode);
        long unitId = pendingUnitIds.get(eventTag);
        pendingUnitIds.delete(eventTag);
        if (listener != null) listener.onUpdateFailed(unitId);
        // Both listeners are called on every failure, whatever the request was: for a single
        // update batchListener also gets that unit id, and for a batch request listener gets 0.
        if (batchListener != null) batchListener.onBatchFailed(unitId, null);
    }

    @Override
    public void onError(int eventTag, ResHeader resHeader) {
        super.onError(eventTag, resHeader);
        long unitId = pendingUnitIds.get(eventTag);
        pendingUnitIds.delete(eventTag);
        if (listener != null) listener.onUpdateFailed(unitId);
        // Same double notice as onIOException, here with the server's header passed to
        // batchListener.
        if (batchListener != null) batchListener.onBatchFailed(unitId, resHeader);
    }

    public interface BatchUnitListener {
        void onBatchUpdated(FeedUnitBatchUpdateResponseV2 data);

        void onBatchFailed(long unitId, ResHeader header);
    }

    public interface UnitUpdateListener {
        void onUpdated(long unitId, FeedUnitInfoV3 data);

        void onUpdateFailed(long unitId);
    }
}
