/*
 * Builds a DeleteRequest exactly as the parent builder does, but first passes the current URL and
 * this builder to the shared RequestRecorder.
 */
package http.builder.hook;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.DeleteRequest;

import http.record.RequestRecorder;

/**
 * 统一记录用户请求
 */

public class RecordingDeleteRequestBuilder extends DeleteRequest.DeleteRequestBuilder {

    public RecordingDeleteRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    /**
     * build a HttpRequest instance with recording
     *
     * @return 后续请求的请求体
     */
    @Override
    public DeleteRequest build() {
        // Recording runs before super.build(), so the request is already recorded even if building
        // then throws.
        RequestRecorder.getInstance().record(httpUrl.toString(), this);
        return super.build();
    }
}
