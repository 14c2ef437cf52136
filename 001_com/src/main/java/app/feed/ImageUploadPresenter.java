/*
 * Uploads images either by URL or as base64 content and reports each upload to uploadCallback
 * under a caller-chosen index. uploadImageUrl builds a one-item request at once.
 * uploadBase64Images first encodes the files on another thread and builds its request inside that
 * task's success callback. Both paths end in sendUploadRequest, which uses the index as the thread
 * task's tag. The overrides then stamp that tag onto the response, or pass it as the failure
 * argument, so the caller can match results to uploads.
 */
package app.feed;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.creative.bean.UploadImageRequest;
import com.baidu.feed.creative.bean.UploadImageResponse;

import app.task.Base64ImageTask;

public class ImageUploadPresenter extends UmbrellaBasePresent {
    public static final String TAG = "i";

    public static final String UPLOAD_IMAGE_API = "ImageManagementService/uploadImage";

    public NetCallBack<UploadImageResponse> uploadCallback;
    /**
     * Applied as compressionConf.maxSize on each request. The default is 500 * 1024 = 512000, and
     * the value is read when a request is built, not when the presenter is created.
     */
    public int maxUploadSize = 500 * 1024;

    public ImageUploadPresenter(NetCallBack<UploadImageResponse> callback) {
        this.uploadCallback = callback;
    }

    /**
     * The index is not put in the request body; it travels only as the task tag and comes back
     * with the result.
     */
    public void uploadImageUrl(String url, int index) {
        UploadImageRequest imageRequest = new UploadImageRequest();
        imageRequest.compressionConf.maxSize = maxUploadSize;
        UploadImageRequest.UploadImageInfo imageInfo = new UploadImageRequest.UploadImageInfo();
        imageInfo.providedUrl = url;
        imageRequest.items.add(imageInfo);

        sendUploadRequest(imageRequest, index);
    }

    public void setMaxUploadSize(int maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    /**
     * Encoding runs on its own thread, and all resulting images go into a single upload under the
     * same index. Encoding failures are logged and reported to uploadCallback as a failure for that index.
     */
    public void uploadBase64Images(String[] paths, final int index) {
        Base64ImageTask base64ImageTask = new Base64ImageTask(paths, new ApiRequestListener() {
            @Override
            public void onSuccess(int requestId, Object result) {
                // A null result from the encoding task is treated as an encoding failure: it is
                // reported for index, and no upload is sent.
                if (result == null) {
                    LogUtil.D(TAG, "onSuccess Get base64 image fail!");
                    if (uploadCallback != null) {
                        // Every failure path in this class passes the index where a failure code
                        // would go, so a caller reads the argument as the upload slot.
                        uploadCallback.onReceivedDataFailed(index);
                    }
                    return;
                }
                // Each encoded string becomes its own item, so three paths that all encode give
                // one request with three items.
                String[] stringResults = (String[]) result;

                UploadImageRequest imageRequest = new UploadImageRequest();
                // maxUploadSize is read here, after encoding finishes. A setMaxUploadSize call
                // made while encoding is still running therefore applies to this upload.
                imageRequest.compressionConf.maxSize = maxUploadSize;
                for (String content : stringResults) {
                    UploadImageRequest.UploadImageInfo imageInfo = new UploadImageRequest.UploadImageInfo();
                    imageInfo.content = content;
                    imageRequest.items.add(imageInfo);
                }
                sendUploadRequest(imageRequest, index);
            }

            @Override
            public void onError(int requestId, ResHeader resHeader) {
                LogUtil.D(TAG, "onError Get base64 image fail!");
                if (uploadCallback != null) {
                    uploadCallback.onReceivedDataFailed(index);
                }
            }

            @Override
            public void onIOException(int requestId, long code) {
                LogUtil.D(TAG, "onIOException Get base64 image fail!");
                if (uploadCallback != null) {
                    uploadCallback.onReceivedDataFailed(index);
                }

            }
        });
        ThreadManager.runOnNewThread(base64ImageTask);
    }

    /**
     * Runs the upload on a new thread through the inherited runOnNewThread. requestId is the tag
     * the overrides receive back as index.
     */
    public final void sendUploadRequest(UploadImageRequest request, int requestId) {
        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpDRApiServiceStructuredProcesses = new
                HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(UPLOAD_IMAGE_API,
                        UrlPreType.DRAPISERVICE, request, TAG, UploadImageResponse.class, false));
        HttpConnectionThreadTask connectionThreadTask = new HttpConnectionThreadTask(httpDRApiServiceStructuredProcesses, this,
                requestId);
        runOnNewThread(connectionThreadTask);
    }

    @Override
    public void onError(int index, ResHeader resHeader) {
        super.onError(index, resHeader);
        if (uploadCallback != null) {
            uploadCallback.onReceivedDataFailed(index);
        }
    }

    @Override
    public void onSuccess(int index, Object object) {
        super.onSuccess(index, object);
        // Only an UploadImageResponse is forwarded; other payloads produce no callback.
        if (object instanceof UploadImageResponse) {
            if (uploadCallback != null) {
                UploadImageResponse uploadImageResponse = (UploadImageResponse) object;
                // Stamping the tag onto the response is how a caller with several uploads in
                // flight learns which index this result belongs to.
                uploadImageResponse.index = index;

                uploadCallback.onReceivedData(uploadImageResponse);
            }
        }
    }

    @Override
    public void onIOException(int index, long code) {
        super.onIOException(index, code);
        if (uploadCallback != null) {
            // As in onError, the network code is dropped and the index is reported instead.
            uploadCallback.onReceivedDataFailed(index);
        }
    }

}
