/*
 * Passes an AoDetailLoader's network results to an AoResponseCallback, tagging each one with the
 * request id and refresh flag recorded by startRequest. startRequest must run before sendAction,
 * which does nothing while no loader exists.
 */
package app.presenter3;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import melvilix.callback.AoResponseCallback;

public class AoDetailPresenter implements ApiRequestListener{

    public AoDetailLoader request = null;
    public AoResponseCallback callback;
    public int requestId;
    public boolean forceRefresh = false;
    public GetAoDetailResponse detailResponse;

    public AoDetailPresenter(AoResponseCallback callback) {
        this.callback = callback;
    }

    public void sendAction(String optTypeId, String decrType, String optTime) {
        if(request != null) {
            request.queryAoDetail(optTypeId, decrType, optTime);
        }
    }

    public void startRequest(Context context,Integer id, int requestId, Long optTypeId
    		, Long optTime, boolean forceRefresh, String decrtype, String condition, String status) {
        // These stored values, not the requestId the loader passes back, are what every callback
        // reports. A later startRequest therefore relabels any result still arriving for the
        // earlier loader.
        this.requestId = requestId;
        this.forceRefresh = forceRefresh;

        request = new AoDetailLoader(context, this, id, requestId, optTypeId, optTime
                , decrtype, condition, status);
    }

    @Override
    public void onSuccess(int requestId, Object response) {

        // The response is cast without a check and kept in detailResponse. A reply of any other
        // type throws ClassCastException.
        detailResponse = (GetAoDetailResponse) response;
        callback.onAoDetail(this.requestId, this.forceRefresh, detailResponse);
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        callback.onHeader(this.requestId, this.forceRefresh, header);
    }

    @Override
    public void onIOException(int requestId, long ioexception) {
        callback.onValue(this.requestId, this.forceRefresh, ioexception);
    }
}
