/*
 * Builds a post-string request exactly as the parent builder does, but first passes the current
 * URL and this builder to the shared RequestRecorder.
 */
package http.builder.hook;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.request.PostStringRequest;

import http.record.RequestRecorder;

/**
 * 统一记录用户请求
 */

public class RecordingPostStringRequestBuilder extends PostStringRequest.PostStringRequestBuilder {

    public RecordingPostStringRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    /**
     * build a HttpRequest instance with recording
     *
     * @return 后续请求的请求体
     */
    @Override
    public HttpRequest build() {
        // Recording runs before super.build(), so the request is already recorded even if building
        // throws; the declared result is the general HttpRequest type.
        RequestRecorder.getInstance().record(httpUrl.toString(), this);
        return super.build();
    }
}
