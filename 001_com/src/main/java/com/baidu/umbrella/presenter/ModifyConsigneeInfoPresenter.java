/*
 * Builds a consignee-change request for the current user and sends it to the same user-service
 * endpoint that ConsigneeQueryPresenter uses. The typed answer goes to the callback given to the
 * constructor.
 */
package com.baidu.umbrella.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.umbrella.bean.ConsigneeInfoRequest;
import com.baidu.umbrella.bean.ConsigneeInfoResponse;

import java.util.ArrayList;

/**
 * Changes the account's consignee (recipient, phone, postcode, address) through the user
 * service's function call named by the caller, on a background thread.
 */
public class ModifyConsigneeInfoPresenter extends NetCallBackBasePresenter<ConsigneeInfoResponse> {

    public ModifyConsigneeInfoPresenter(NetCallBack<ConsigneeInfoResponse> callBack) {
        super(callBack, ConsigneeInfoResponse.class);
    }

    public void modifyConsigneeInfo(String methodName, String name, String phone, String postcode, String address) {
        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        ConsigneeInfoRequest request = new ConsigneeInfoRequest();
        // The caller chooses which server function runs; only this name sets a change apart from
        // the query sent to the same URL.
        request.methodname = methodName;
        // The parameter class is an inner class, so it has to be created through an existing
        // request instance.
        ConsigneeInfoRequest.ConsigneeInfoRequestParams params = request.new ConsigneeInfoRequestParams();
        // The current user's ucid is used both as the account being changed and as the operating
        // account.
        params.ucid = ucid;
        params.opucid = ucid;
        params.name = name;
        params.phone = phone;
        params.postcode = postcode;
        params.address = address;
        // The params list always holds exactly one entry.
        request.params = new ArrayList<ConsigneeInfoRequest.ConsigneeInfoRequestParams>();
        request.params.add(params);
        send(ConsigneeQueryPresenter.SUBURL, UrlPreType.DRAPIUC, request);
    }
}
