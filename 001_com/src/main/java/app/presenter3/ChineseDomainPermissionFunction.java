/*
 * Names the UserMaterialFunction/getAccountInfo service and ChineseDomainPermissionResponse as the
 * reply type for SmsServiceSimplePresenter to request and parse.
 */
package app.presenter3;

import app.net.SmsServiceSimplePresenter;

import com.baidu.melvilix.bean.ChineseDomainPermissionResponse;

public class ChineseDomainPermissionFunction extends SmsServiceSimplePresenter {

    @Override
    public String getServiceName() {
        return "UserMaterialFunction/getAccountInfo";
    }

    @Override
    public Class<?> getResponseClass() {
        return ChineseDomainPermissionResponse.class;
    }
}
