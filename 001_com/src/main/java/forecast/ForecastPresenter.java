/*
 * Presenter that asks the AdviceService/getForecastData service for budget forecast data.
 * getForecastData passes the request and callback to the inherited request method, with the
 * service name and the ForecastDataResponse response class given by the two overrides.
 */
package forecast;

import com.baidu.optcenter.bean.ForecastDataRequest;
import com.baidu.optcenter.bean.ForecastDataResponse;

import app.net.SmsServiceSimplePresenter;

/**
 * 按计划预算预估展现、点击与消费（优化中心自定义预算）
 */
public class ForecastPresenter extends SmsServiceSimplePresenter {

    @Override
    public String getServiceName() {
        return "AdviceService/getForecastData";
    }

    @Override
    public Class<?> getResponseClass() {
        return ForecastDataResponse.class;
    }

    public void getForecastData(ForecastDataRequest request, SmsSimpleCallback callback) {
        request(request, callback);
    }
}
