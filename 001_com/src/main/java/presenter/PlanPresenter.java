/*
 * Gives the SMS service presenter its service path and response class, both read from one
 * RequestSpec.
 */
package presenter;

import app.net.RequestSpec;
import app.net.SmsServicePresenter;

/**
 * 可优化计划列表的分页查询：接口路径与返回类型取自请求参数（如 FeedPlanService/getPlanForOpt）
 */
public class PlanPresenter extends SmsServicePresenter {
    public RequestSpec spec;

    public PlanPresenter(RequestSpec spec) {
        this.spec = spec;
    }

    @Override
    public String getServiceName() {
        // Reads spec on each call, so assigning a new spec changes the next path.
        return spec.requestPath();
    }

    @Override
    public Class<?> getResponseClass() {
        return spec.responseClass();
    }
}
