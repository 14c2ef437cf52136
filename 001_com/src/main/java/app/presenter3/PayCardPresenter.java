/*
 * Drives a payment with a saved bank card. loadUserIdList fetches the user's card ids, the first
 * id's card details are fetched and shown through applyCardInfo, and submitCard checks the edited
 * form. Valid input either adds a new card or updates the card whose id is held in cardId. The
 * success reply for either step calls submitPayment, which charges the parsed fund. All replies
 * arrive through the ApiRequestListener callbacks, which branch on the api tag and cast the
 * response to the type for that tag; submitPayment reads the fund and cardId left by submitCard
 * and the earlier replies.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayResponse;
import com.baidu.commonlib.melvilix.bean.AddUserCardRequest;
import com.baidu.commonlib.melvilix.bean.AddUserCardResponse;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetAllUserIDListResponse;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardRequest;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardResponse;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.mainuilib.R;
import app.callback.PaymentEditView;

import java.util.List;

public class PayCardPresenter implements ApiRequestListener {
	public static final String TAG = "PayPresenter";
	/**
	 * Null until a card id is known. While it is null, submitCard adds a new card; otherwise it
	 * updates this card. It is set by the id-list reply or by the add-card reply.
	 */
	public Long cardId;

	/**
	 * Parsed by submitCard, and set to 0.0 when the amount is empty or not a number.
	 */
	public Double fund;
	public String cardType;
	public String cardBankCode;
	public String cardTypeCode;
	public String cardNumber;
	public String cardMobile;
	public String cardBank;
	public String cardNo;
	public String mobile;
	public PaymentEditView view;
	public MelvilixAPIRequest apiRequest;

	/**
	 * Return codes of submitCard. Each nonzero code names the first form check that failed, and in
	 * that case no request is sent.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_EMPTY_FUND = 1;
	public static final int RESULT_INVALID_FUND = 2;
	public static final int RESULT_INVALID_CARD_TYPE = 3;
	public static final int RESULT_NO_CARD_TYPE = 4;
	public static final int RESULT_BANK_NOT_FOUND = 5;
	public static final int RESULT_NO_BANK = 6;
	public static final int RESULT_NO_CARD_NO = 7;
	public static final int RESULT_NO_MOBILE = 8;

	public PayCardPresenter(PaymentEditView view) {
		this.view = view;
		apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
	}


	@Override
	public void onSuccess(int apiTag, Object response) {
		switch (apiTag) {
			// The payment request was accepted, so the view receives the returned order id.
			case 22: {
				AddMobileNetpayResponse mAddMobileNetpayResponse = (AddMobileNetpayResponse) response;
				Long orderId = mAddMobileNetpayResponse.getOrderId();
				view.onMobileNetPaySuccess(orderId);
				break;
			}
			// A card was added. Its new id is stored in cardId before submitPayment, so the charge
			// uses that card and a later submitCard updates it instead of adding another.
			case 23: {
				view.resetState();
				AddUserCardResponse mAddUserCardResponse = (AddUserCardResponse) response;
				cardId = mAddUserCardResponse.getId();
				submitPayment();
				break;
			}
			// A card was updated. Payment is sent only when the reply's status is true; otherwise
			// the view shows the update failure.
			case 24: {
				view.resetState();
				UpdateUserCardResponse mUpdateUserCardResponse = (UpdateUserCardResponse) response;
				if (mUpdateUserCardResponse.isStatus()) {
					submitPayment();
				} else {
					view.onUpdateCardFail();
				}
				break;
			}
			// Id list received. Only the first id is used; a null or empty list leaves cardId
			// unchanged and requests nothing more.
			case 25: {
				GetAllUserIDListResponse mGetAllUserIDListResponse = (GetAllUserIDListResponse) response;
				if (mGetAllUserIDListResponse != null) {
					Long[] mLongs = mGetAllUserIDListResponse.getIds();
					if (mLongs != null && mLongs.length > 0) {
						LogUtil.I(TAG, "pay   ID===================" + mLongs[0]);
						cardId = mLongs[0];
						apiRequest.getUserCardInfo("68", mLongs[0], this);
					}
				}
				break;
			}

			case 26: {
				GetUserCardInfoResponse mGetUserCardInfoResponse = (GetUserCardInfoResponse) response;
				LogUtil.I(TAG, "mGetUserCardInfoResponse.getCardBank()==" + mGetUserCardInfoResponse.getCardBank());
				applyCardInfo(mGetUserCardInfoResponse);
				break;
			}
		}
	}

	public final void applyCardInfo(GetUserCardInfoResponse response) {
		this.cardType = response.getCardType();
		this.cardBank = response.getCardBank();
		this.cardNo = response.getCardNo();
		this.mobile = response.getMobile();
		// These locals hold display text and shadow the fields, which keep the raw codes from the
		// server.
		String cardType;
		String cardBank = null;
		// Expects a non-null card type. The code "14" selects the debit label and bank table;
		// every other code selects the credit ones.
		if (this.cardType.equals("14")) {
			cardType = view.getStringInR(R.string.debit_card);
			if (this.cardBank != null && !this.cardBank.equals("")) {
				int i = -1;
				// Codes and names are parallel arrays, so the index of the matching code picks the
				// bank name. An unknown code leaves the displayed bank null, while this.cardBank
				// keeps the raw code.
				for (int j = 0; j < Constants.debit_CardBankCodes.length; j++) {
					if (Constants.debit_CardBankCodes[j].equals(this.cardBank)) {
						i = j;
						break;
					}
				}
				if (i != -1) {
					cardBank = Constants.debit_CardBankNames[i];
				}
			}

		} else {
			cardType = view.getStringInR(R.string.credit_card);
			if (this.cardBank != null && !this.cardBank.equals("")) {
				int i = -1;
				for (int j = 0; j < Constants.credit_CardBankCodes.length; j++) {
					if (Constants.credit_CardBankCodes[j].equals(this.cardBank)) {
						i = j;
						break;
					}
				}
				if (i != -1) {
					cardBank = Constants.credit_CardBankNames[i];
				}
			}
		}

		view.showPaymentEdit(cardType, cardBank, this.cardNo, this.mobile);
	}

	//获取id
	public void loadUserIdList(boolean isClickNoCard) {
		if (isClickNoCard) {
			// On the no-card path the DataManager flag is cleared before the id list is requested,
			// and the two paths send different request codes.
			DataManager.isClickNoAccountMes = false;
		}
		apiRequest.getAllUserIDList(
				isClickNoCard ? "120" : "67", this);
	}

	//提交支付请求
	public final void submitPayment() {
		AddMobileNetpayRequest mAddMobileNetpayRequest = new AddMobileNetpayRequest();
		mAddMobileNetpayRequest.setSid(DataManager.getInstance().getSessionID());
		mAddMobileNetpayRequest.setFund(this.fund);
		mAddMobileNetpayRequest.setUserInfoId(this.cardId);
		apiRequest.addMobileNetpay("63", mAddMobileNetpayRequest, this);
	}

	public int submitCard(String strFund, String strCardType, String strCardBank,
	                      String strCardNumber, String strMobile) {
		// Checks run in a fixed order and return at the first failure, so fields checked later
		// keep their previous values.
		if (strFund == null || strFund.length() == 0) {
			this.fund = 0.0;
			return RESULT_EMPTY_FUND; //充值金额为空
		} else {
			try {
				// Any text that Double.parseDouble accepts passes here; for example, "1e2" becomes
				// 100.0.
				this.fund = Double.parseDouble(strFund);
			} catch (NumberFormatException e) {
				this.fund = 0.0;
				return RESULT_INVALID_FUND;//充值金额格式不对
			}
		}
		if (strCardType == null || strCardType.length() <= 0) {
			this.cardTypeCode = "";
			return RESULT_NO_CARD_TYPE; //信用卡类型为空；
		} else {
			// The card type arrives as the localized label shown in the form. It is mapped back to
			// "14" for debit or "21" for credit.
			if (strCardType.equals(view.getStringInR(R.string.debit_card))) {
				this.cardTypeCode = "14";
			} else if (strCardType.equals(view.getStringInR(R.string.credit_card))) {
				this.cardTypeCode = "21";
			} else {
				this.cardTypeCode = "";
				return RESULT_INVALID_CARD_TYPE; //信用卡类型无效；
			}
		}

		if (strCardBank == null || strCardBank.length() <= 0) {
			this.cardBankCode = "";
			return RESULT_NO_BANK;//银行编码
		} else {
			// The bank name is looked up in the name table for the chosen type and replaced by the
			// code at the same index. A name missing from that table returns RESULT_BANK_NOT_FOUND
			// and leaves cardBankCode as it was.
			if (this.cardTypeCode.equals("14")) {
				int i = -1;
				for (int j = 0; j < Constants.debit_CardBankNames.length; j++) {
					if (Constants.debit_CardBankNames[j].equals(strCardBank)) {
						i = j;
						break;
					}
				}
				if (i != -1) {
					cardBankCode = Constants.debit_CardBankCodes[i];
				} else {
					return RESULT_BANK_NOT_FOUND;
				}
			} else if (this.cardTypeCode.equalsIgnoreCase("21")) {
				int i = -1;
				for (int j = 0; j < Constants.credit_CardBankNames.length; j++) {
					if (Constants.credit_CardBankNames[j].equals(strCardBank)) {
						i = j;
						break;
					}
				}
				if (i != -1) {
					cardBankCode = Constants.credit_CardBankCodes[i];
				} else {
					return RESULT_BANK_NOT_FOUND;
				}
			}
		}
		if (strCardNumber == null || strCardNumber.length() <= 0) {
			this.cardNumber = "";
			return RESULT_NO_CARD_NO;//卡号
		} else {
			this.cardNumber = strCardNumber;
		}
		if (strMobile == null || strMobile.length() <= 0) {
			this.cardMobile = "";
			return RESULT_NO_MOBILE;//手机号
		} else {
			this.cardMobile = strMobile;
		}
		//新增卡
		if (this.cardId == null) {
			AddUserCardRequest mAddUserCardRequest = new AddUserCardRequest();
			mAddUserCardRequest.setCardType(this.cardTypeCode);
			mAddUserCardRequest.setCardBank(this.cardBankCode);
			mAddUserCardRequest.setCardNo(this.cardNumber);
			mAddUserCardRequest.setMobile(this.cardMobile);
			apiRequest.addUserCard("63", mAddUserCardRequest, this);
		}
		//更新卡信息
		else {
			UpdateUserCardRequest mUpdateUserCardRequest = new UpdateUserCardRequest();
			mUpdateUserCardRequest.setId(this.cardId);
			mUpdateUserCardRequest.setCardType(this.cardTypeCode);
			mUpdateUserCardRequest.setCardBank(this.cardBankCode);
			mUpdateUserCardRequest.setCardNo(this.cardNumber);
			mUpdateUserCardRequest.setMobile(this.cardMobile);
			apiRequest.updateUserCard("65", mUpdateUserCardRequest, this);
		}
		// RESULT_SUCCESS means the request was sent, not that the card was saved.
		return RESULT_SUCCESS;
	}

	public String getCardBankCode() {
		return cardBankCode;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getCardTypeCode() {
		return cardTypeCode;
	}

	public Double getFund() {
		return fund;
	}

	public String getCardMobile() {
		return this.cardMobile;
	}

	public Long getCardId() {
		return cardId;
	}


	@Override
	public void onError(int apiTag, ResHeader resHeader) {
		String msg = null;
		List<Failure> errors = null;
		// A null header, or a header with no failures, gives the view no feedback at all.
		errors = resHeader != null ? resHeader.getFailures() : null;
		if (errors != null) {
			long errorCode = -1;
			if (errors.size() > 0) {
				errorCode = errors.get(0).getCode();
				if (errorCode == 908400L) {
					msg = errors.get(0).getContent();
				}
			}
			if (errorCode != -1) {
				//充值最小值
				if (errorCode == 908400L) {
					if (msg != null) {
						view.setToastMessage(view.getStringInR(R.string.pay_num_is_less_than) + msg
								+ view.getStringInR(R.string.optimize_desc_sixth));
					}
				} else {
					view.onError(apiTag, resHeader);
				}
			}
		}
	}

	@Override
	public void onIOException(int apiTag, long exceptionType) {
		// IO failures go straight to the view, and no state in this presenter changes.
		view.onIOException(apiTag, exceptionType);
	}
}
