/*
 * Second payment step: it checks the holder's name, ID card number and, for debit cards, province
 * and city, then sends them in an update-card request together with the card values given to the
 * constructor. onSuccess chains a true-status update (method 24) to pay() and the order response
 * (method 22) to the view's success callback, and resets the view after every success. Errors and
 * IO failures go to the view unchanged. The id passed in is used for both the update and the
 * order.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AddMobileNetpayRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardRequest;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardResponse;
import com.baidu.melvilix.iview.IPaySecondView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class PaySecondPresenter implements AsyncTaskController.ApiRequestListener {

    /**
     * Result codes of updateAndPay; each nonzero code names the first empty field, and 0 means the
     * update request was sent.
     */
    public static final int INFO_CHECK_OK = 0;
    public static final int INFO_CHECK_EMPTY_NAME = 1;
    public static final int INFO_CHECK_EMPTY_ID_CARD_NUM = 2;
    public static final int INFO_CHECK_EMPTY_PROVINCE = 3;
    public static final int INFO_CHECK_EMPTY_CITY = 4;


    private IPaySecondView mPaySecondView;
    private Double mPayNumber;
    private String mCardTypeCode;
    private String mBankCode;
    private String mCardNumber;
    private String mPhoneNumber;
    private Long mIdUC;
    private MelvilixAPIRequest mMelvilixAPIRequest;

    /**
     * The amount and card values are stored as given. The view must be non-null, because its
     * context builds the request helper.
     */
    public PaySecondPresenter(IPaySecondView view, Long idUC, Double payNumber, String cardTypeCode, String bankCode, String cardNumber, String phoneNumber){
        mPaySecondView = view;
        mIdUC = idUC;
        mPayNumber = payNumber;
        mCardTypeCode = cardTypeCode;
        mBankCode = bankCode;
        mCardNumber = cardNumber;
        mPhoneNumber = phoneNumber;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mPaySecondView.getApplicationContext());
    }


    /**
     * Checks name, ID card number, then province and city, in that order, and returns the first
     * failure. Only when all checks pass does it send the update and return 0, before the server
     * answers.
     */
    public int updateAndPay(String realName, String idCardNum, String cardProv, String cardCity){
        if(realName == null || realName.length()==0){
            return INFO_CHECK_EMPTY_NAME;
        }

        if(idCardNum == null || idCardNum.length() == 0){
            return INFO_CHECK_EMPTY_ID_CARD_NUM;
        }

        // province and city are only required for debit cards
        if("14".equals(mCardTypeCode)){
            if( cardProv == null || cardProv.length() == 0){
                    return INFO_CHECK_EMPTY_PROVINCE;
            }else if(cardCity == null || cardCity.length() == 0){
                return INFO_CHECK_EMPTY_CITY;
            }
        }

        // The update sends every card field from the constructor along with the new ones; for a
        // card other than debit, province and city are sent as given, whether empty or null.
        UpdateUserCardRequest mUpdateUserCardRequest = new UpdateUserCardRequest();
        mUpdateUserCardRequest.setId(mIdUC);
        mUpdateUserCardRequest.setCardType(mCardTypeCode);
        mUpdateUserCardRequest.setCardBank(mBankCode);
        mUpdateUserCardRequest.setCardNo(mCardNumber);
        mUpdateUserCardRequest.setMobile(mPhoneNumber);
        mUpdateUserCardRequest.setRealName(realName);
        mUpdateUserCardRequest.setIdCardNo(idCardNum);
        mUpdateUserCardRequest.setCardProv(cardProv);
        mUpdateUserCardRequest.setCardCity(cardCity);
        mMelvilixAPIRequest.updateUserCard("66", mUpdateUserCardRequest, this);
        return INFO_CHECK_OK;
    }


    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 24:
                UpdateUserCardResponse mUpdateUserCardResponse = (UpdateUserCardResponse)obj;
                // A false status tells the view and places no order.
                if(mUpdateUserCardResponse.isStatus()){
                    pay();
                }else{
                    mPaySecondView.onUpdateCardFail();
                }

                break;

            case 22:
                AddMobileNetpayResponse mAddMobileNetpayResponse = (AddMobileNetpayResponse)obj;
                Long orderID = mAddMobileNetpayResponse.getOrderId();
                mPaySecondView.onMobileNetPaySuccess(orderID);
                break;

            default:
                break;
        }
        // Runs after every success callback, including method codes the switch ignores.
        mPaySecondView.resetState();
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        mPaySecondView.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int errorCode) {
        mPaySecondView.onIOException(method, errorCode);
    }


    /**
     * Builds the same order as PayPresenter's pay() but with a different request code string; its
     * response returns as method 22.
     */
    private void pay(){
        AddMobileNetpayRequest mAddMobileNetpayRequest =  new AddMobileNetpayRequest();
        mAddMobileNetpayRequest.setSid(UmbrellaApplication.SESSIONID);
        mAddMobileNetpayRequest.setFund(mPayNumber);
        mAddMobileNetpayRequest.setUserInfoId(mIdUC);
        mMelvilixAPIRequest.addMobileNetpay("64",mAddMobileNetpayRequest,this);
    }

}
