/*
 * Runs a two-step bank card flow: validateAndUpdateCard checks the entered identity fields and
 * sends a card update request. A successful update makes onSuccess chain into submitMobileNetpay,
 * whose response hands the order id to the PaymentResultView. A failed update status calls
 * onUpdateCardFail. API errors and IO errors are passed unchanged to the same view. The card
 * details and amount are fixed at construction and reused by both requests.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardRequest;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardResponse;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import app.callback.PaymentResultView;

public class CardBindPresent implements ApiRequestListener {
	
	/**
	 * Return codes of validateAndUpdateCard; only SUCCESS means a request was sent.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR_EMPTY_NAME = 1;
	public static final int ERROR_EMPTY_ID_CARD = 2;
	public static final int ERROR_EMPTY_PROVINCE = 3;
	public static final int ERROR_EMPTY_CITY = 4;

	public PaymentResultView callback;
	
	/**
	 * Captured once in the constructor; both requests read these fields, so the card update and
	 * the recharge use the same user and amount.
	 */
	public Long userInfoId;
	public Double fund;
	public String cardType;
	public String cardBank;
	public String cardNo;
	public String mobile;
	public MelvilixAPIRequest apiRequest;

	public CardBindPresent(PaymentResultView callback, Long userInfoId, Double fund,
			String cardType, String cardBank, String cardNo, String mobile) {
		this.callback = callback;
		this.userInfoId = userInfoId;
		this.fund = fund;
		this.cardType = cardType;
		this.cardBank = cardBank;
		this.cardNo = cardNo;
		this.mobile = mobile;
		
		// Reads the callback's application context here, so the callback must be non-null at
		// construction.
		apiRequest = new MelvilixAPIRequest(callback.getApplicationContext());
	}
	
	/**
	 * Reads the session id at send time, not at construction; the response arrives in onSuccess
	 * under the net pay action.
	 */
	public final void submitMobileNetpay() {
		AddMobileNetpayRequest request = new AddMobileNetpayRequest();
		request.setSid(DataManager.getInstance().getSessionID());
		request.setFund(fund);  // (Double) 
		request.setUserInfoId(userInfoId);  // (Long)
		apiRequest.addMobileNetpay("64", request, this);
	}
	
	/**
	 * Checks fields in a fixed order (name, ID number, then province and city for card type "14"
	 * only) and returns the first missing one's code. Example: an empty name and an empty city
	 * return ERROR_EMPTY_NAME. For other card types, empty province and city are still copied into
	 * the request.
	 */
	public int validateAndUpdateCard(String cardName, String cardIdNumber,
			String cardProv, String cardCity) {
		// 校验输入
		if (cardName==null || cardName.length()==0)
			return ERROR_EMPTY_NAME;
		if (cardIdNumber==null || cardIdNumber.length()==0)
			return ERROR_EMPTY_ID_CARD;
		// card type "14" also requires province and city
		if ("14".equals(cardType)) {
			if (cardProv==null || cardProv.length()==0)
				return ERROR_EMPTY_PROVINCE;
			if (cardCity==null || cardCity.length()==0)
				return ERROR_EMPTY_CITY;
		}
		UpdateUserCardRequest request = new UpdateUserCardRequest();
		request.setId(userInfoId);    // (Long)
		request.setCardType(cardType);
		request.setCardBank(cardBank);
		request.setCardNo(cardNo);
		request.setMobile(mobile);
		request.setRealName(cardName);
		request.setIdCardNo(cardIdNumber);
		request.setCardProv(cardProv);
		request.setCardCity(cardCity);
		apiRequest.updateUserCard(
				"66", request, this);
		return SUCCESS;
	}
	
	/**
	 * resetState runs after every success callback, including a failed update status and unmatched
	 * task ids. After a good update it also runs right after the recharge is submitted, before
	 * that response returns.
	 */
	@Override
	public void onSuccess(int taskId, Object result) {
		// 24: update user card, 22: add mobile net pay
		switch (taskId) {
		case Constants.ACTION_UPDATE_USER_CARD:
			if (((UpdateUserCardResponse)result).isStatus()) {
				// 绑定卡成功，开始提交充值。
				submitMobileNetpay();
			} else {
				// 更新绑定卡信息失败
				callback.onUpdateCardFail();
			}
			break;
		case Constants.ACTION_MOBILE_NET_PAY:
			Long orderId = ((AddMobileNetpayResponse)result).getOrderId();
			callback.onMobileNetPaySuccess(orderId);
		}
		callback.resetState();
	}

	/**
	 * Errors from both requests reach the view unchanged; taskId tells which step failed.
	 */
	@Override
	public void onError(int taskId, ResHeader error) {
		callback.onError(taskId, error);
	}

	@Override
	public void onIOException(int taskId, long errorCode) {
		callback.onIOException(taskId, errorCode);
	}

}
