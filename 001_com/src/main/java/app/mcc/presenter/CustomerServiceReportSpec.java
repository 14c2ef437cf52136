/*
 * Gives the SmsServicePresenter superclass the service path, response class and URL type it needs
 * to query the customer-service admin report.
 */
package app.mcc.presenter;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.mccaccount.bean.CustomerServiceReportResponse;

import app.net.SmsServicePresenter;

/**
 * 客服报表查询
 */
public class CustomerServiceReportSpec extends SmsServicePresenter {


    @Override
    public String getServiceName() {
        return "AccountListService/getAdminReport";
    }

    @Override
    public Class<?> getResponseClass() {
        return CustomerServiceReportResponse.class;
    }

    @Override
    public UrlPreType getUrlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
