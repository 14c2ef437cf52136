package request;

import app.net.request.HttpRequest2;
import response.ResponseCallback2;

/**
 * 请求执行器
 *
 */
public interface RequestExecutor {

    /**
     * 执行请求
     *
     * @param request  请求体
     * @param callback 请求结果
     */
    void execute(HttpRequest2 request, ResponseCallback2 callback);

}
