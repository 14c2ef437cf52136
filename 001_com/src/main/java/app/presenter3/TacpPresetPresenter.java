/*
 * Queries a TACP preset from the server and reports the result to a NetCallBack. queryPreset posts
 * the request to a fixed AutoBidService path on a new thread, with this presenter as the listener.
 * When a callback is set, the three callbacks turn every outcome into either onReceivedData or
 * onReceivedDataFailed with a code.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.GetTacpPresetRequest;
import com.baidu.melvilix.view.bean.GetTacpPresetResponse;

public class TacpPresetPresenter extends UmbrellaBasePresent {

  public static final String QUERY_PRESET_URL = "AutoBidService/queryTacpPresetByUserid";
  public static final String REQUEST_TAG = "p1";
  public final NetCallBack<GetTacpPresetResponse> callback;

  public TacpPresetPresenter(NetCallBack<GetTacpPresetResponse> callBack) {
    this.callback = callBack;
  }

  public void queryPreset(GetTacpPresetRequest request) {
    HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
        ServerPatternFactory.getNoErrorDrapiPattern(),
        new HttpConnectStructProcessContentAdapter<>(QUERY_PRESET_URL, UrlPreType.DRAPISERVICE,
            request, REQUEST_TAG, GetTacpPresetResponse.class, false));
    // The callback id is fixed at 0 and none of the callbacks checks it, so overlapping queries
    // each reach the callback.
    ThreadManager
        .runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
  }

  @Override
  public void onError(int callbackId, ResHeader resHeader) {
    if (callback != null) {
      // A missing header reports -3, the same code onSuccess uses for an unexpected response type.
      // Otherwise resHeader.getFailureCode(-3) supplies the code.
      callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
    }
  }

  @Override
  public void onIOException(int callbackId, long errorCode) {
    if (callback != null) {
      callback.onReceivedDataFailed(errorCode);
    }
  }

  @Override
  public void onSuccess(int callbackId, Object data) {
    // The base handling runs even when there is no callback.
    super.onSuccess(callbackId, data);
    if (callback == null) {
      return;

    } else if (data instanceof GetTacpPresetResponse) {
      callback.onReceivedData((GetTacpPresetResponse) data);
    } else {
      // Any data that is not a GetTacpPresetResponse, including null, is reported as failure -3.
      callback.onReceivedDataFailed(-3L);
    }
  }
}
