/*
 * Supplies the service name and response class that the SmsServicePresenter base asks for through
 * its two overrides.
 */
package bid;

import com.baidu.optcenter.bean.FCKeywordBidResponse;

import app.net.SmsServicePresenter;

/**
 * 关键词出价建议详情的分页查询（AdviceService/queryDetail）
 */
public class BidManager extends SmsServicePresenter {

    @Override
    public String getServiceName() {
        return "AdviceService/queryDetail";
    }

    @Override
    public Class<?> getResponseClass() {
        return FCKeywordBidResponse.class;
    }
}
