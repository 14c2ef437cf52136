/*
 * Gives SmsServicePresenter the service path and the response class, and the base class does the
 * request work.
 */
package presenter;

import app.net.SmsServicePresenter;

/**
 * 优化建议详情的分页查询（AdviceService/queryDetail），返回数据按 Listener 给出的类型解析
 */
public class AdvicePresenter extends SmsServicePresenter {
    public static final String QUERY_DETAIL_PATH = "AdviceService/queryDetail";

    public Listener listener;

    public interface Listener {
        /**
         * 详情返回数据的解析类型
         */
        Class<?> getDataClass();
    }

    public AdvicePresenter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public String getServiceName() {
        return QUERY_DETAIL_PATH;
    }

    @Override
    public Class<?> getResponseClass() {
        // The listener is asked again on each call, so the parse type can change between requests.
        return listener.getDataClass();
    }
}
