/*
 * Supplies the service path, response class and URL type that the PageInfoPresenter superclass
 * asks for, so that it can query the customer-center list data.
 */
package app.mcc.presenter;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.mccaccount.bean.CustomerCenterListDataResponse;

import app.net.PageInfoPresenter;

public  class CustomerCenterListDataSpec extends PageInfoPresenter{


   @Override
   public String getServiceName(){
        return "AccountListService/getCcListData";
    }

    @Override
    public Class<?> getResponseClass() {
        return CustomerCenterListDataResponse.class;
    }

    @Override
    public UrlPreType getUrlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
