/*
 * Drives a payment screen: it loads the user's saved card, validates the form the view submits,
 * saves the card to the server and then places a net-pay order for the entered amount. Every
 * request goes through MelvilixAPIRequest with this presenter as listener, and onSuccess
 * dispatches on the method code to chain the steps: the ID list leads to a card-info fetch, and an
 * add-card response or a successful update-card response leads to pay(). The mIdUC field is shared
 * along that chain: it is filled from the ID list or the add-card response, decides whether
 * tryToPay adds or updates, and is sent as the order's user-info id.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AddMobileNetpayRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayResponse;
import com.baidu.commonlib.melvilix.bean.AddUserCardRequest;
import com.baidu.commonlib.melvilix.bean.AddUserCardResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetAllUserIDListResponse;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardRequest;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IPayView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

public class PayPresenter implements AsyncTaskController.ApiRequestListener {

    public static final String TAG = "PayPresenter";

    /**
     * Result codes of tryToPay; each nonzero code names the first check that failed, and 0 means
     * all checks passed and a save request was sent.
     */
    public static final int PAY_INFORMATION_CHECK_STATUS_OK = 0;
    public static final int PAY_INFORMATION_CHECK_PAY_NUMBER_IS_EMPTY = 1;
    public static final int PAY_INFORMATION_CHECK_PAY_NUMBER_WRONG_FORMAT = 2;
    public static final int PAY_INFORMATION_CHECK_WRONG_CARD_TYPE = 3;
    public static final int PAY_INFORMATION_CHECK_EMPTY_CARD_TYPE = 4;
    public static final int PAY_INFORMATION_CHECK_NO_SUCH_BANK =5;
    public static final int PAY_INFO_CHECK_EMPTY_BANK = 6;
    public static final int PAY_INFO_CHECK_EMPTY_CARD_NUMBER = 7;
    public static final int PAY_INFO_CHECK_EMPTY_PHONE_NUMBER = 8;

    private IPayView mPayView;
    /**
     * Amount parsed by tryToPay and sent as the order's fund; it is set to 0.0 whenever the amount
     * is missing or invalid.
     */
    private Double mPayNumber;
    /**
     * Set by tryToPay to "14" for the debit-card label, "21" for the credit-card label, or empty
     * when the type is missing or unknown.
     */
    private String mCardTypeCode;
    private String mBankCode;
    private String mCardNumber;
    private String mPhoneNumber;
    /**
     * Null until the ID list or an add-card response supplies an id; while null, tryToPay adds a
     * new card instead of updating one.
     */
    private Long mIdUC;

    /**
     * Values from the last card-info response, kept apart from the form values that tryToPay
     * stores.
     */
    private String mCardTypeUC;
    private String mBankCodeUC;

    private String mCardNoUC;
    private String mPhoneNumUC;

    private MelvilixAPIRequest mMelvilixAPIRequest;

    /**
     * The view must be non-null here, because its application context builds the request helper.
     */
    public PayPresenter(IPayView view){
        mPayView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mPayView.getApplicationContext());
    }

    /**
     * Starts the load chain by fetching the user-ID list, whose response arrives as method 25. The
     * flag selects which request code string is sent and, when true, first clears
     * DataManager.isClickNoAccountMes.
     */
    public void getUserCardInfo(boolean readFromLocalSetting){
        if(readFromLocalSetting){
            DataManager.isClickNoAccountMes = false;
        }
        mMelvilixAPIRequest.getAllUserIDList(readFromLocalSetting?"120":"67",this);
    }

    @Override
    public void onSuccess(int method, Object obj) {

        // Each case casts obj to the response type of the finished request; unlisted method codes
        // are ignored.
        switch (method) {
            case 25 :
                GetAllUserIDListResponse mGetAllUserIDListResponse = (GetAllUserIDListResponse)obj;
                // Only the first id is used; a null response or an empty id list ends the chain
                // quietly and leaves mIdUC as it was.
                if(mGetAllUserIDListResponse != null){
                    Long[]ids =  mGetAllUserIDListResponse.getIds();
                    if(ids != null && ids.length>0){
                        LogUtil.I(TAG,"pay   ID===================" + ids[0]);
                        mIdUC = ids[0];
                        // The card-info response for this id comes back as method 26.
                        mMelvilixAPIRequest.getUserCardInfo("68", mIdUC, this);
                    }

                }
                break;
            case 26:
                GetUserCardInfoResponse mGetUserCardInfoResponse = (GetUserCardInfoResponse) obj;
                LogUtil.I(TAG,"mGetUserCardInfoResponse.getCardBank()=="+mGetUserCardInfoResponse.getCardBank());
                getUserCardInfo(mGetUserCardInfoResponse);
                break;
            case 23 :
                // The view is reset before the order request is sent, and the new card's id is
                // stored so the order refers to it.
                mPayView.resetState();
                AddUserCardResponse mAddUserCardResponse = (AddUserCardResponse)obj;
                mIdUC = mAddUserCardResponse.getId();
                pay();
                break;
            case 24:
                mPayView.resetState();
                UpdateUserCardResponse mUpdateUserCardResponse = (UpdateUserCardResponse)obj;
                // Only a true status moves on to the order; a false one stops here and tells the
                // view.
                if(mUpdateUserCardResponse.isStatus()){
                    pay();
                }else{
                    mPayView.onUpdateCardFail();
                }

                break;

            case 22:
                AddMobileNetpayResponse mAddMobileNetpayResponse = (AddMobileNetpayResponse)obj;
                // Last step of the chain: the order id from the server goes to the view.
                Long orderId = mAddMobileNetpayResponse.getOrderId();
                mPayView.onMobileNetPaySuccess(orderId);
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // A null header leaves failures null, so such an error only reaches the reset at the end.
        List<Failure> failures = null;
        if(mReshHeader != null)
        {
            failures = mReshHeader.getFailures();
        }

        // -1 means no failure code was read, which is the case for an empty list.
        int errorStringResId = -1;
        String desc = null;
        if(failures != null)
        {
            // only the first failure is examined
            Failure f = null;
            for(int i=0 ;i<failures.size(); i++){
                 f = failures.get(i);
                 errorStringResId = f.getCode();
                 // Only code 908400 carries a description that is shown to the user.
                 if(errorStringResId==908400){
                     desc = f.getContent();
                 }
               break;
            }
            if (errorStringResId != -1) {
                switch (errorStringResId) {
                    case 908400:       //less than balance
                        if(desc != null){
                            // The message wraps the server's description between two string
                            // resources; without a description nothing is shown.
                            mPayView.setToastMessage(mPayView.getStringInR(R.string.pay_num_is_less_than)
                                    +desc+mPayView.getStringInR(R.string.optimize_desc_sixth));
                        }
                        break;
                    default:
                        // Any other code goes to the view together with the whole header.
                        mPayView.onError(method, mReshHeader);
                        break;
                }
            }
        }
        // A non-empty failure list skips this reset.
        if(failures == null || failures.isEmpty()){
            mPayView.resetState();
        }

    }

    @Override
    public void onIOException(int method, int errorCode) {
        // Network failures go straight to the view and change no state here.
        mPayView.onIOException(method, errorCode);
    }


    /**
     * Builds the order from the session id, mPayNumber and mIdUC; its response returns as method
     * 22.
     */
    private void pay(){
        AddMobileNetpayRequest mAddMobileNetpayRequest =  new AddMobileNetpayRequest();
        mAddMobileNetpayRequest.setSid(UmbrellaApplication.SESSIONID);
        mAddMobileNetpayRequest.setFund(mPayNumber);
        mAddMobileNetpayRequest.setUserInfoId(mIdUC);
        mMelvilixAPIRequest.addMobileNetpay("63",mAddMobileNetpayRequest,this);
    }

    /**
     * Turns the card-info codes into labels for the view. Type "14" takes the debit label and the
     * debit bank tables; any other type takes the credit label and the credit tables. The bank
     * name is read from the names array at the index where the code is found in the codes array,
     * so the two arrays must stay aligned: a code at index 3 of debit_CardBankCodes shows
     * debit_CardBankNames[3]. A null, empty or unknown bank code leaves the name null.
     */
    private void getUserCardInfo(GetUserCardInfoResponse mGetUserCardInfoResponse){
        String cardType = null;

        mCardTypeUC = mGetUserCardInfoResponse.getCardType();
        mBankCodeUC = mGetUserCardInfoResponse.getCardBank();
        mCardNoUC = mGetUserCardInfoResponse.getCardNo();
        mPhoneNumUC = mGetUserCardInfoResponse.getMobile();
        String mBankNameUC = null;
        int bankId = -1;
        if(mCardTypeUC.equals("14")){
            cardType = mPayView.getStringInR(R.string.debit_card);
            if(mBankCodeUC != null && !mBankCodeUC.equals("")){
                for(int i=0;i<Constants.debit_CardBankCodes.length;i++)
                {
                    if(Constants.debit_CardBankCodes[i].equals(mBankCodeUC)){
                        bankId = i;
                        break;
                    }
                }
                if(bankId != -1){
                    mBankNameUC = Constants.debit_CardBankNames[bankId];
                }

            }
        }else{
            cardType = mPayView.getStringInR(R.string.credit_card);
            if(mBankCodeUC != null && !mBankCodeUC.equals("")){
                for(int i=0;i<Constants.credit_CardBankCodes.length;i++)
                {
                    if(Constants.credit_CardBankCodes[i].equals(mBankCodeUC)){
                        bankId = i;
                        break;
                    }
                }
                if(bankId != -1){
                    mBankNameUC = Constants.credit_CardBankNames[bankId];
                }
            }
        }

        mPayView.onReceiveUserCardInfo(cardType, mBankNameUC, mCardNoUC, mPhoneNumUC);
    }


    /**
     * These getters return the values that tryToPay last stored; they match the card arguments of
     * the PaySecondPresenter constructor.
     */
    public Double getPayNumber() {
        return mPayNumber;
    }
    public String getCardTypeCode() {
        return mCardTypeCode;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Null until a card id is known.
     */
    public Long getUCId() {
        return mIdUC;
    }

    /**
     * Checks the form in a fixed order (amount, card type, bank, card number, phone), stores each
     * value as it passes and returns the first failing code. When every check passes it sends
     * add-card if mIdUC is null and update-card otherwise, then returns 0 before the server
     * answers; the flow goes on in onSuccess.
     */
    public int tryToPay(String payNumber, String cardType, String bank, String cardNumber, String phoneNumber){
        if( payNumber == null || payNumber.length() == 0){
            mPayNumber = 0.0;
            return PAY_INFORMATION_CHECK_PAY_NUMBER_IS_EMPTY;
        }else {
            try{
                // parseDouble ignores surrounding whitespace and accepts forms like "1e2", which
                // gives 100.0. Non-numeric text, and amounts that are not positive and finite, give
                // WRONG_FORMAT with an amount of 0.0.
                mPayNumber = Double.parseDouble(payNumber);
                // !(x > 0) also catches NaN, which fails every comparison, so "NaN" parses but
                // still returns WRONG_FORMAT.
                if(!(mPayNumber > 0) || Double.isInfinite(mPayNumber)){
                    mPayNumber = 0.0;
                    return PAY_INFORMATION_CHECK_PAY_NUMBER_WRONG_FORMAT;
                }
            } catch (NumberFormatException e){
                mPayNumber = 0.0;
                return PAY_INFORMATION_CHECK_PAY_NUMBER_WRONG_FORMAT;
            }
        }

        // The type is matched against the localized debit and credit labels rather than against
        // codes; any other text gives WRONG_CARD_TYPE.
        if(cardType == null || cardType.length()<=0){
            mCardTypeCode = "";
            return PAY_INFORMATION_CHECK_EMPTY_CARD_TYPE;
        }else if(cardType.equals(mPayView.getStringInR(R.string.debit_card))){
            mCardTypeCode = "14";
        }else if(cardType.equals(mPayView.getStringInR(R.string.credit_card))){
            mCardTypeCode = "21";
        }else{
            mCardTypeCode = "";
            return PAY_INFORMATION_CHECK_WRONG_CARD_TYPE;
        }

        // The bank name is looked up in the name table for the chosen type, and the code at the
        // same index is stored; the name at index 2 of credit_CardBankNames stores
        // credit_CardBankCodes[2].
        if(bank == null || bank.length() <= 0){
            mBankCode = "";
            return PAY_INFO_CHECK_EMPTY_BANK;
        }else if(mCardTypeCode.equals("14")){
            int debitIndex = -1;
            for(int j=0;j<Constants.debit_CardBankNames.length; j++){
                if(Constants.debit_CardBankNames[j].equals(bank)){
                    debitIndex=j;
                    break;
                }
            }
            // NO_SUCH_BANK returns without touching mBankCode, so the field keeps its earlier
            // value.
            if(debitIndex == -1){
                return PAY_INFORMATION_CHECK_NO_SUCH_BANK;
            }
            mBankCode = Constants.debit_CardBankCodes[debitIndex];
        }else if(mCardTypeCode.equalsIgnoreCase("21")){
            int creditIndex = -1;
            for(int j=0;j<Constants.credit_CardBankNames.length; j++){
                if(Constants.credit_CardBankNames[j].equals(bank)){
                    creditIndex=j;
                    break;
                }
            }
            if(creditIndex == -1){
                return PAY_INFORMATION_CHECK_NO_SUCH_BANK;
            }
            mBankCode = Constants.credit_CardBankCodes[creditIndex];
        }


        // Card and phone numbers are only checked for being non-empty, not for their format.
        if(cardNumber == null || cardNumber.length() <= 0){
             mCardNumber = "";
             return PAY_INFO_CHECK_EMPTY_CARD_NUMBER;
        } else {
            mCardNumber = cardNumber;
        }

        if(phoneNumber == null || phoneNumber.length() <= 0){
            mPhoneNumber = "";
            return PAY_INFO_CHECK_EMPTY_PHONE_NUMBER;
        } else {
            mPhoneNumber = phoneNumber;
        }


        // With no known id a new card is added; its response (method 23) stores the new id and
        // places the order.
        if(mIdUC == null){
            AddUserCardRequest mAddUserCardRequest = new AddUserCardRequest();
            mAddUserCardRequest.setCardType(mCardTypeCode);
            mAddUserCardRequest.setCardBank(mBankCode);
            mAddUserCardRequest.setCardNo(mCardNumber);
            mAddUserCardRequest.setMobile(mPhoneNumber);
            mMelvilixAPIRequest.addUserCard("63", mAddUserCardRequest, this);
        }else{
            // With a known id the card is updated; its response (method 24) places the order only
            // when the status is true.
            UpdateUserCardRequest mUpdateUserCardRequest = new UpdateUserCardRequest();
            mUpdateUserCardRequest.setId(mIdUC);
            mUpdateUserCardRequest.setCardType(mCardTypeCode);
            mUpdateUserCardRequest.setCardBank(mBankCode);
            mUpdateUserCardRequest.setCardNo(mCardNumber);
            mUpdateUserCardRequest.setMobile(mPhoneNumber);
            mMelvilixAPIRequest.updateUserCard("65", mUpdateUserCardRequest, this);
        }


        // OK means the save request was sent, not that the payment went through.
        return PAY_INFORMATION_CHECK_STATUS_OK;
    }
}
