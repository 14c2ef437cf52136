/*
 * Builds a paged image list query for one product line, restricted to two image formats and one
 * exact resolution. It sends the query on a new thread and hands the parsed ImageResponse, or a
 * failure code, to callback. Every request is tagged 0 and nothing is cancelled or filtered, so
 * overlapping loads all report to the same callback.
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
import com.baidu.feed.creative.bean.ImageRequest;
import com.baidu.feed.creative.bean.ImageResponse;

public class ImageListPresenter extends UmbrellaBasePresent {
    public static final String TAG = "g";

    //图片列表接口
    public static final String IMAGE_LIST_API = "ImageManagementService/getImageList";

    public NetCallBack<ImageResponse> callback;

    public ImageListPresenter() {
    }

    public ImageListPresenter(NetCallBack<ImageResponse> callback) {
        this.callback = callback;
    }

    /**
     * pageNo and pageSize are copied unchanged, and the width and height are joined into one
     * resolution value. So loadImageList(1, 20, 1280, 720) asks for page 1 of 20 items whose
     * resolution equals "1280*720".
     */
    public void loadImageList(int pageNo, int pageSize, int imgWidth, int imgHeight) {

        ImageRequest request = new ImageRequest();
        request.productLine = "FEED";

        request.pageNo = pageNo;
        request.pageSize = pageSize;

        ImageRequest.Filter formatFilter = new ImageRequest.Filter();
        formatFilter.field = "format";
        formatFilter.op = "in";
        formatFilter.values = new String[]{"jpg", "png"};

        ImageRequest.Filter resolutionFilter = new ImageRequest.Filter();
        resolutionFilter.field = "resolution";
        resolutionFilter.op = "eq";
        resolutionFilter.values = new String[]{imgWidth + "*" + imgHeight};

        // Both filters go into one array: one on format, one on resolution.
        request.filters = new ImageRequest.Filter[]{formatFilter, resolutionFilter};
        sendImageListRequest(request);
    }

    /**
     * Public entry for a caller that built its own ImageRequest. The fixed tag 0 means the
     * overrides cannot tell responses apart.
     */
    public final void sendImageListRequest(ImageRequest request) {

        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(IMAGE_LIST_API,
                        UrlPreType.DRAPISERVICE, request, TAG, ImageResponse.class, false));
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this,
                0);
        runOnNewThread(connectionThreadTask);
    }

    @Override
    public void onError(int index, ResHeader resHeader) {
        super.onError(index, resHeader);

        if (callback != null) {
            // Server-side errors collapse to code -1, and the header is not passed on.
            callback.onReceivedDataFailed(-1l);
        }
    }

    @Override
    public void onSuccess(int index, Object object) {
        super.onSuccess(index, object);
        // A success whose payload is not an ImageResponse is ignored, and callback hears nothing.
        if (object instanceof ImageResponse) {
            if (callback != null) {
                callback.onReceivedData((ImageResponse) object);
            }
        }
    }

    @Override
    public void onIOException(int index, long code) {
        super.onIOException(index, code);

        if (callback != null) {
            // Network failures forward the code given by the thread task.
            callback.onReceivedDataFailed(code);
        }
    }
}
