/*
 * Supplies only the service name and the response type; SmsServicePresenter sends the request
 * itself.
 */
package detail;

import com.baidu.optcenter.bean.FCAdviceDetailResponse;

import app.net.SmsServicePresenter;

/**
 * 优化建议详情的分页查询（AdviceService/queryDetail）
 */
public class FcAdviceDetailPresenter extends SmsServicePresenter {

    @Override
    public String getServiceName() {
        return "AdviceService/queryDetail";
    }

    @Override
    public Class<?> getResponseClass() {
        return FCAdviceDetailResponse.class;
    }
}
