/*
 * Sends one request that renames a video and sets its thumbnail, then tells callback whether it
 * worked. No response body is parsed into data, so a success carries null. Unlike the other
 * presenters here, it uses getDrapiPattern rather than getNoErrorDrapiPattern, and every send is
 * tagged 0.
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
import com.baidu.feed.creative.bean.VideoModRequest;

public class VideoModPresenter extends UmbrellaBasePresent {

    public static final String TAG = "j";

    public static final String VIDEO_MOD_API = "VideoModAPI/modVIdeo";
    public NetCallBack<Void> callback;

    public VideoModPresenter(NetCallBack<Void> callback) {
        this.callback = callback;
    }

    /**
     * 修改视频信息
     *
     * @param videoName 属性:视频名
     * @param videoId   视频ID
     * @param thumbnail 视频封面
     */
    public void modifyVideo(long videoId, String videoName, String thumbnail) {

        // All three fields are copied as given; no check is made on the name or thumbnail.
        VideoModRequest request = new VideoModRequest();
        request.videoId = videoId;
        request.videoName = videoName;
        request.thumbnail = thumbnail;

        ServerPattern drapiPattern = ServerPatternFactory.getDrapiPattern();

        HttpConnectionStructuredProcesses httpDRApiServiceStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(VIDEO_MOD_API,
                        UrlPreType.DRFEED, request, TAG, Void.class, false));
        // Sent through ThreadManager directly with tag 0, so concurrent modifications are not told
        // apart by the overrides.
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpDRApiServiceStructuredProcesses, this,
                0);
        ThreadManager.runOnNewThread(connectionThreadTask);
    }

    @Override
    public void onError(int index, ResHeader resHeader) {
        super.onError(index, resHeader);

        if (callback == null) {
            return;
        }
        // The failure code comes from the response header, with -1 passed to getFailureCode.
        callback.onReceivedDataFailed(resHeader.getFailureCode(-1));
    }

    @Override
    public void onSuccess(int index, Object object) {
        super.onSuccess(index, object);

        if (callback == null) {
            return;
        }
        // Void.class is the expected response type, so success always reports null.
        callback.onReceivedData(null);
    }

    @Override
    public void onIOException(int index, long code) {
        super.onIOException(index, code);

        if (callback == null) {
            return;
        }
        callback.onReceivedDataFailed(code);
    }

}
