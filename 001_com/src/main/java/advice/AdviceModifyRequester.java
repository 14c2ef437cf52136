/*
 * Sends a request through the SMS service presenter, taking the service path and response class
 * from the RequestSpec it was built with.
 */
package advice;

import app.net.RequestSpec;
import app.net.SmsServicePresenter;

/**
 * 优化建议中修改物料的请求（如 FeedIdeaService/modIdeaForOpt）：接口路径与返回类型取自请求参数
 */
public class AdviceModifyRequester extends SmsServicePresenter {
    public RequestSpec spec;

    public AdviceModifyRequester(RequestSpec spec) {
        this.spec = spec;
    }

    @Override
    public String getServiceName() {
        // spec is public, so assigning a new one changes the path used by later requests.
        return spec.requestPath();
    }

    @Override
    public Class<?> getResponseClass() {
        return spec.responseClass();
    }

    /**
     * 发送请求，结果交给 callback
     */
    public void send(Object request, SmsServiceCallback callback) {
        request(request, callback);
    }
}
