/*
 * Builds an AnotherRequest exactly as the parent builder does, but first passes the current URL
 * and this builder to the shared RequestRecorder.
 */
package http.builder.hook;

import com.baidu.searchbox.http.AbstractHttpManager;

import http.record.RequestRecorder;
import http.request.AnotherRequest;

/**
 * 统一记录用户请求
 */

public class RecordingAnotherRequestBuilder extends AnotherRequest.AnotherRequestBuilder {

    public RecordingAnotherRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    /**
     * build a HttpRequest instance with recording
     *
     * @return 后续请求的请求体
     */
    @Override
    public AnotherRequest build() {
        // Recording runs before super.build(), so the request is already recorded even if building
        // then throws.
        RequestRecorder.getInstance().record(httpUrl.toString(), this);
        return super.build();
    }
}
