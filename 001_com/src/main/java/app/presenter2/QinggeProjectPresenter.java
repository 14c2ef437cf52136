/*
 * Sends three kinds of project change (region, CPC bid, schedule) to the same QINGGE_UPDATE_PATH
 * endpoint on a background thread, and relays the outcome to the NetCallBack given at
 * construction. Each update method checks its request for null, wraps it in an HTTP process that
 * parses FcProjectUpdateResponse, and runs it with request code 0 and this presenter as listener.
 * The results come back through the three overrides. onError has two toast rules: a fixed failure
 * code first, then the message/type rule. Every path still ends by telling the callback when one
 * is set. onSuccess forwards only a response of the expected type; anything else becomes failure
 * -3.
 */
package app.presenter2;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcProjectUpdateCpcBidRequest;
import com.baidu.melvilix.bean.FcProjectUpdateRegionRequest;
import com.baidu.melvilix.bean.FcProjectUpdateResponse;
import com.baidu.melvilix.bean.FcProjectUpdateScheduleRequest;

/**
 * 修改清哥推广计划Presenter
 *
 */
public class QinggeProjectPresenter extends UmbrellaBasePresent {
    public static final String tag = "k";

    public static final String QINGGE_UPDATE_PATH = "QinggeProjectFunction/updateProject";
    public static final String QINGGE_UPDATE_URL = "http://api.example:8910/json/sms/service/QinggeProjectFunction/updateProject";

    /**
     * Nullable and public, so callers may swap it after construction; each handler reads it at the
     * time the result arrives.
     */
    public NetCallBack<FcProjectUpdateResponse> callback;

    public QinggeProjectPresenter(NetCallBack<FcProjectUpdateResponse> callback) {
        this.callback = callback;
    }

    /**
     * 修改推广计划的区域
     *
     * @param request 请求
     */
    public void updateRegion(FcProjectUpdateRegionRequest request) {
        // A null request returns quietly and sends no callback.
        if (request == null) {
            return;
        }

        // The diamond infers FcProjectUpdateResponse from the class argument. The three update
        // methods differ only in the request object, so the request's own class decides what
        // changes on the server.
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<>
                                (QINGGE_UPDATE_PATH, UrlPreType.DRAPISERVICE, request, tag,
                                        FcProjectUpdateResponse.class, false));
        // Request code 0 for every update; the handlers below don't tell the three kinds apart.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        runOnNewThread(task);
    }

    /**
     * 修改推广计划的CPC出价
     *
     * @param request 请求
     */
    public void updateCpcBid(FcProjectUpdateCpcBidRequest request) {
        // Same null guard as updateRegion: nothing is sent and the callback is not called.
        if (request == null) {
            return;
        }

        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<>
                                (QINGGE_UPDATE_PATH, UrlPreType.DRAPISERVICE, request, tag,
                                        FcProjectUpdateResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        runOnNewThread(task);
    }


    /**
     * 修改推广计划的时间
     *
     * @param request 请求
     */
    public void updateSchedule(FcProjectUpdateScheduleRequest request) {
        // Same null guard as the other two update methods.
        if (request == null) {
            return;
        }

        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<>
                                (QINGGE_UPDATE_PATH, UrlPreType.DRAPISERVICE, request, tag,
                                        FcProjectUpdateResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        runOnNewThread(task);
    }

    /**
     * Handles the first failure in the header. A toast is shown for the special code or the 0x400
     * type; otherwise the base class handles it. The callback is then given a failure code in
     * every case.
     */
    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        if (resHeader == null) {
            super.onError(requestCode, null);
        } else {
            // If the list is null or empty, or its first entry is null, nothing is shown or passed
            // to super, but the callback is still told below.
            if (resHeader.getFailures() != null && resHeader.getFailures().size() > 0) {
                if (resHeader.getFailures().get(0) != null) {
                    // This code is checked before the type rule, so its message is toasted even
                    // when the message is empty or the type is not 0x400.
                    if (resHeader.getFailures().get(0).getCode() == 90180006464L) {
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), resHeader.getFailures().get(0).getMessage());
                    } else if (!TextUtils.isEmpty(resHeader.getFailures().get(0).getMessage()) && resHeader.getFailures().get(0).type != null && resHeader.getFailures().get(0).type == 0x400) {
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), resHeader.getFailures().get(0).getMessage());
                    } else {
                        // Any other first failure goes to the base class's default error handling.
                        super.onError(requestCode, resHeader);
                    }
                }
            }
        }

        if (callback == null) {
            return;
        }

        // -1 stands for a missing header and is also the fallback passed to getFailureCode.
        callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        // The base class sees the I/O error first; errorCode is then forwarded unchanged.
        super.onIOException(requestCode, errorCode);

        if (callback == null) {
            return;
        }

        callback.onReceivedDataFailed(errorCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Runs before the callback check, so the base success handling happens even with no
        // listener.
        super.onSuccess(requestCode, result);

        if (callback == null) {
            return;
        }

        // Only the expected response type counts as data; a null or other object yields -3.
        if (result instanceof FcProjectUpdateResponse) {
            callback.onReceivedData((FcProjectUpdateResponse) result);
        } else {
            callback.onReceivedDataFailed(-3);
        }
    }
}
