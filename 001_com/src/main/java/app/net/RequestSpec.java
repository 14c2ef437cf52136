package app.net;

/**
 * 自带接口路径与返回类型的请求参数，交给 SmsServicePresenter 的子类发送
 */
public interface RequestSpec {
    /**
     * 接口路径，如 FeedPlanService/getPlanForOpt
     */
    String requestPath();

    /**
     * 返回数据的解析类型
     */
    Class<?> responseClass();
}
