/*
 * Updates the bid of a target package and reports the outcome through its own PackageBidCallback.
 * updateBid and updateDeepCpa fill different request types but call the same service method with
 * the same response class, the no-error pattern and the DRAPISERVICE URL type. Each runs on a new
 * thread with method code 0, so the callbacks cannot tell the two apart. Every failure and every
 * unusable success reaches onUpdateError, with a null argument when there is no header.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcUpdateOcpcBidRequest;
import com.baidu.melvilix.bean.FcUpdateOcpcBidRequestV2;
import com.baidu.melvilix.bean.FcUpdateOcpcBidResponse;

import java.util.List;

public class PackageBidPresenter extends UmbrellaBasePresent {
    public static final String TAG = "c0";

    public static final String UPDATE_METHOD = "AppFcOcpcService/updatePackageBid";
    public static final String UPDATE_URL = "http://api.adservice.example:8910/json/sms/service/" + UPDATE_METHOD;

    public PackageBidCallback listener;

    /**
     * onUpdateError receives the server's header for failures the server reported, and null for IO
     * errors or a malformed success.
     */
    public interface PackageBidCallback {

        public void onUpdateSuccess(FcUpdateOcpcBidResponse result);

        public void onUpdateError(ResHeader error);
    }

    public PackageBidPresenter(PackageBidCallback listener) {
        this.listener = listener;
    }

    public void updateBid(long targetPackageId, double bid, int adoptOcpcBid) {
        FcUpdateOcpcBidRequest request = new FcUpdateOcpcBidRequest();
        request.targetPackageId = targetPackageId;
        // updateBid sends the value as ocpcBid together with adoptOcpcBid; updateDeepCpa sends it
        // as ocpcDeepCpa on the V2 request.
        request.ocpcBid = bid;
        request.adoptOcpcBid = adoptOcpcBid;

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(
                        UPDATE_METHOD,
                        UrlPreType.DRAPISERVICE,
                        request,
                        TAG,
                        FcUpdateOcpcBidResponse.class,
                        false));

        runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    public void updateDeepCpa(long targetPackageId, double bid){
        FcUpdateOcpcBidRequestV2 request = new FcUpdateOcpcBidRequestV2();
        request.targetPackageId = targetPackageId;
        request.ocpcDeepCpa = bid;

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(
                        UPDATE_METHOD,
                        UrlPreType.DRAPISERVICE,
                        request,
                        TAG,
                        FcUpdateOcpcBidResponse.class,
                        false));

        runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int method, ResHeader error) {
        // A header that lists failures goes straight to the listener and skips the base-class
        // handling. Only a header without failures goes through super.onError first, and both
        // cases pass the header on.
        List<Failure> failures = error.getFailures();
        if (failures != null && failures.size() > 0) {
            if (listener != null)
                listener.onUpdateError(error);
            return;
        }
        super.onError(method, error);
        if (listener != null)
            listener.onUpdateError(error);
    }

    @Override
    public void onIOException(int method, long statusCode) {
        // The status code is not forwarded; the listener receives null.
        super.onIOException(method, statusCode);
        if (listener != null)
            listener.onUpdateError(null);
    }

    @Override
    public void onSuccess(int method, Object result) {
        // Unlike the other callbacks, this one does not call the base class, and nothing happens
        // when there is no listener.
        if (listener == null)
            return;
        if (result instanceof FcUpdateOcpcBidResponse) {
            // Success needs a non-empty data list whose first element is non-null. An empty list,
            // a null first entry or another result type becomes onUpdateError(null).
            if (!EmptyUtils.isEmpty(((FcUpdateOcpcBidResponse) result).data)
                    && ((FcUpdateOcpcBidResponse) result).data.get(0) != null)
                listener.onUpdateSuccess((FcUpdateOcpcBidResponse) result);
            else
                listener.onUpdateError(null);
        } else
            listener.onUpdateError(null);
    }
}
