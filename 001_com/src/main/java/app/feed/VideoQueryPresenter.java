/*
 * Queries a page of videos of one type, newest modification first, and passes the parsed
 * VideoFeedResponse or a failure code to callback. queryVideos fixes the returned fields, the sort
 * order and four filter predicates. sendVideoQuery then posts the request on a new thread with tag
 * 0, so responses are not filtered by request.
 */
package app.feed;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.creative.bean.VideoFeedRequest;
import com.baidu.feed.creative.bean.VideoFeedResponse;

public class VideoQueryPresenter extends UmbrellaBasePresent {

    public static final String TAG = "h";

    public static final String VIDEO_QUERY_API = "VideoQueryAPI/queryVideos";
    public NetCallBack<VideoFeedResponse> callback;

    public VideoQueryPresenter() {
    }

    public VideoQueryPresenter(NetCallBack<VideoFeedResponse> callback) {
        this.callback = callback;
    }

    // 获取视频列表
    public void queryVideos(int offset, int numbers, int videoType) {

        // offset and numbers fill the page window. For example, queryVideos(20, 10, t) asks for 10
        // videos starting at offset 20 in modTime-descending order.
        VideoFeedRequest request = new VideoFeedRequest();

        request.page = new VideoFeedRequest.Page();
        // These names set which properties each returned video carries; a property a caller needs
        // must be added here.
        request.fields = new String[]{"videoId", "url", "thumbnail", "width", "height", "videoName",
                "source",
                "format",
                "capacity",
                "bitRate",
                "robotStatus",
                "transferVideos",
                "duration"
        };

        request.orderby = new VideoFeedRequest.OrderBy();
        request.orderby.field = "modTime";
        request.orderby.order = "desc";

        request.page.numbers = numbers;
        request.page.offset = offset;

        // The array size must match the four predicates filled in below. A fifth predicate needs a
        // larger array, and a slot left unfilled stays null.
        request.predicates = new VideoFeedRequest.Predicate[4];

        request.predicates[0] = new VideoFeedRequest.Predicate();
        request.predicates[1] = new VideoFeedRequest.Predicate();
        request.predicates[2] = new VideoFeedRequest.Predicate();
        request.predicates[3] = new VideoFeedRequest.Predicate();

        //指定来源
        request.predicates[0].field = "source";
        request.predicates[0].operator = "in";
        // The source values are fixed strings sent as given.
        request.predicates[0].values = new String[]{"2", "7", "19", "18", "25", "24", "31", "32", "8"};
        //指定视频类型
        request.predicates[1].field = "videoType";
        request.predicates[1].operator = "eq";
        // videoType is the only predicate taken from the caller, converted to a string for the eq
        // operator.
        request.predicates[1].values = new String[]{String.valueOf(videoType)};

        // Width and height each accept both listed values on their own, so these two predicates do
        // not tie a width to a height. For example, 720 by 720 matches both, just as 1280 by 720
        // does.
        request.predicates[2].field = "width";
        request.predicates[2].operator = "in";
        request.predicates[2].values = new String[]{"1280", "720"};

        request.predicates[3].field = "height";
        request.predicates[3].operator = "in";
        request.predicates[3].values = new String[]{"1280", "720"};

        sendVideoQuery(request);
    }

    /**
     * Public so a caller can send a VideoFeedRequest built elsewhere through the same pattern and
     * response type.
     */
    public final void sendVideoQuery(VideoFeedRequest request) {

        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(VIDEO_QUERY_API,
                        UrlPreType.DRFEED, request, TAG, VideoFeedResponse.class, false));
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this,
                0);
        runOnNewThread(connectionThreadTask);
    }


    @Override
    public void onError(int index, ResHeader resHeader) {
        super.onError(index, resHeader);

        if (callback != null) {
            // Errors with a header are reported as -1, while onIOException passes the network code
            // instead.
            callback.onReceivedDataFailed(-1l);
        }
    }

    @Override
    public void onSuccess(int index, Object object) {
        super.onSuccess(index, object);

        // A payload that is not a VideoFeedResponse is dropped without notifying callback.
        if (object instanceof VideoFeedResponse) {
            if (callback != null) {
                callback.onReceivedData((VideoFeedResponse) object);
            }
        }
    }

    @Override
    public void onIOException(int index, long code) {
        super.onIOException(index, code);
        if (callback != null) {
            callback.onReceivedDataFailed(code);
        }
    }
}
