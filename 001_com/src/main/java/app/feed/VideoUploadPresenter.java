/*
 * Sends a multipart video upload request on a new thread and passes the outcome to one
 * NetCallBack. upload() builds an HTTP process from a server pattern and a content adapter (path,
 * URL type, request, module, response class). It then starts a thread task carrying this presenter
 * and request code 0. The base-class result hooks are overridden here: each first calls super,
 * then turns the outcome into onReceivedData or onReceivedDataFailed, and does nothing more when
 * the callback is null.
 */
package app.feed;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.creative.bean.VideoUploadMutiPartRequest;
import com.baidu.feed.creative.bean.VideoUploadMutiPartResponse;

public class VideoUploadPresenter extends UmbrellaBasePresent {

    public static final String feedModule = "k";

    public static final String addVideoMutiPartPath = "VideoUploadAPI/addVideoMutiPart";

    /**
     * May be null; each result hook then returns after calling super.
     */
    public NetCallBack<VideoUploadMutiPartResponse> callback;

    public VideoUploadPresenter(NetCallBack<VideoUploadMutiPartResponse> callback){
        super();
        this.callback = callback;
    }

    public void upload(VideoUploadMutiPartRequest request){
        ServerPattern drapiPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<VideoUploadMutiPartResponse>(addVideoMutiPartPath,
                        UrlPreType.DRFEED,
                        request,
                        feedModule,
                        VideoUploadMutiPartResponse.class, false));
        // Returns at once; the result arrives later through the overridden hooks below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback == null)
            return;
        // Reports the header's failure code, queried with -1 as the argument.
        callback.onReceivedDataFailed(resHeader.getFailureCode(-1));
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        if (callback == null)
            return;
        // The I/O error code is passed through unchanged.
        callback.onReceivedDataFailed(errorCode);
    }

    @Override
    public void onSuccess(int requestCode, Object retObject) {
        super.onSuccess(requestCode, retObject);
        if (callback == null)
            return;
        // Any other result type, including null, is reported as a failure with code -1.
        if (retObject instanceof VideoUploadMutiPartResponse){
            callback.onReceivedData((VideoUploadMutiPartResponse) retObject);
        }else {
            callback.onReceivedDataFailed(-1L);
        }
    }

}
