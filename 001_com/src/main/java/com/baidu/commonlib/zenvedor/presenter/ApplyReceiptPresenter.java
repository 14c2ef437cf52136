/*
 * Fills a receipt-application request from the arguments plus the current user's UCID from
 * DataManager and hands it to the base presenter's send with the ONESITE URL prefix type; the
 * result class given to the base is ApplyReceiptResult.
 */
package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.commonlib.zenvedor.bean.ApplyReceiptRequest;
import com.baidu.commonlib.zenvedor.bean.ApplyReceiptResult;

/**
 * Applies for a receipt (invoice) of the account on a background thread; the callback gets the
 * result or a failure code.
 */
public class ApplyReceiptPresenter extends NetCallBackBasePresenter<ApplyReceiptResult> {
    private static final String SUBURL = "SecretaryAPI/applyReceipt";

    public ApplyReceiptPresenter(NetCallBack<ApplyReceiptResult> callBack) {
        super(callBack, ApplyReceiptResult.class);
    }

    public void applyReceipt(double fund, int type, int subtype, String title, int channel, String rcvEmail,
                             String receiverName, String tel, String email, String address, String postcode) {
        ApplyReceiptRequest request = new ApplyReceiptRequest();
        // The user id is read at call time, so it follows whoever is logged in when applying.
        request.userid = DataManager.getInstance().getUCID();
        request.fund = fund;
        request.type = type;
        request.subtype = subtype;
        request.title = title;
        request.channel = channel;
        request.rcv_email = rcvEmail;
        // The change_ fields carry the receiver's name, phone, email, address and postcode from
        // the arguments as given, without checks.
        request.change_receiver_name = receiverName;
        request.change_tel = tel;
        request.change_email = email;
        request.change_address = address;
        request.change_postcode = postcode;
        send(SUBURL, UrlPreType.ONESITE, request);
    }
}
