/*
 * Loads the user's voice-pay bank cards and deletes a card, then reports the results to an
 * OnGetBankCardListListener. getBankList runs a background task in two steps: it first fetches the
 * card ids, then sends one batch request holding one card-info query per id, and maps each
 * successful reply to a VoicePayBankCardInfo. deleteBank sends one request per card on a new
 * thread. Replies to both come back through onSuccess, onError and onIOException, which tell them
 * apart by action code: 0 for the list, and 1 plus the card id for a delete.
 */
package com.baidu.umbrella.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.melvilix.bean.GetAllUserIDListRequest;
import com.baidu.commonlib.melvilix.bean.GetAllUserIDListResponse;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoRequest;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.bean.VoicePayDeleteCardResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.IThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VoicePayBankCardPresenter implements
		AsyncTaskController.ApiRequestListener {
	
	/**
	 * Action code of the list task. onSuccess matches only this exact value; every other code is
	 * handled as a delete.
	 */
	private static final int ACTION_GET_BANKCARD_LIST = 0;
	/**
	 * Base of the delete action codes. The card id is added to it, so card 5 gets action 6, and
	 * the callbacks report 6 - 1 = 5 back as the card id.
	 */
	private static final int ACTION_DELETE_BANKCARD = 1;
	private static final String GET_BANK_ID_URL = "MobileService/getAllUserIDList";
	private static final String DELETE_CARD_URL = "MobileService/deleteUserCard";
	
	/**
	 * Target of every callback. Each callback checks it for null, so with no listener the results
	 * are dropped.
	 */
	private OnGetBankCardListListener listener;
	
	
	public VoicePayBankCardPresenter(OnGetBankCardListListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The result arrives later through the callbacks under ACTION_GET_BANKCARD_LIST.
	 */
	public void getBankList(){
		ThreadManager.runOnNewThread(getBankCardListTask);
	}

	public void deleteBank(long id){
	    ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
	    // GetUserCardInfoRequest also serves as the delete payload; only its id is set.
	    GetUserCardInfoRequest deleteUserCardRequest = new GetUserCardInfoRequest();
	    deleteUserCardRequest.setId(id);
	    HttpConnectStructProcessContentAdapter<VoicePayDeleteCardResponse> adapter = new HttpConnectStructProcessContentAdapter<VoicePayDeleteCardResponse>(
        		DELETE_CARD_URL, UrlPreType.DRAPIV2,deleteUserCardRequest,
        		"267", VoicePayDeleteCardResponse.class, false);

	    HttpConnectionStructuredProcesses request = new HttpConnectionStructuredProcesses(
	            pattern, adapter);
	    // 删除请求的action为 ACTION_DELETE_BANKCARD + 卡Id，回调时据此还原卡Id
	    ThreadManager.runOnNewThread(new HttpConnectionThreadTask(request, this, (int) (ACTION_DELETE_BANKCARD + id)));
	}
	
	/**
	 * A single task instance owned by the presenter. Each getBankList call runs this same object,
	 * and run builds all of its request state locally.
	 */
	private IThreadTask getBankCardListTask = new IThreadTask() {

		@Override
		public Object run() {
			ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
			GetAllUserIDListRequest getAllUserIDListRequest = new GetAllUserIDListRequest();

			HttpConnectStructProcessContentAdapter<GetAllUserIDListResponse> adapter = new HttpConnectStructProcessContentAdapter<GetAllUserIDListResponse>(
					GET_BANK_ID_URL, UrlPreType.DRAPIV2,getAllUserIDListRequest,
					"67", GetAllUserIDListResponse.class, false);
			adapter.setIsGzip(true);
			Object finalresponse = new HttpConnectionStructuredProcesses(pattern, adapter)
					.execute();
			// A null or ResHeader from the id query is returned as is, and the batch step is
			// skipped.
			if (finalresponse == null || finalresponse instanceof ResHeader) {
				return finalresponse;
			}
			if(!(finalresponse instanceof GetAllUserIDListResponse)){
				return null;
			}
			
			GetAllUserIDListResponse cardIdListResponse = (GetAllUserIDListResponse) finalresponse;
			Long[] cardIds = cardIdListResponse.getIds();
			List<VoicePayBankCardInfo> result = new ArrayList<VoicePayBankCardInfo>();
			// No ids gives an empty list rather than null, so the result still has the list type.
			if(cardIds == null || cardIds.length == 0){
				return result;
			}
			// The batch call uses the V2 pattern, so the batch content is sent as parameterJSON
			// under serviceName BatchAPI and methodName getBatchResult.
			pattern = ServerPatternFactory.getNoErrorDrapiPatternV2("BatchAPI", "getBatchResult");
			// 使用batch接口获取每张银行卡的信息
			BatchRequest batchRequest = new BatchRequest();

			// There is one batch entry per card id, in cardIds order. The loop below matches reply
			// i back to cardIds[i] by this position.
			BatchRequest.Request[] BatchRequestRequest = new BatchRequest.Request[cardIds.length];
			for (int i = 0; i < cardIds.length; i++) {
			    GetUserCardInfoRequest getUserCardInfoRequest = new GetUserCardInfoRequest();
			    getUserCardInfoRequest.setId(cardIds[i]);
			    getUserCardInfoRequest.setBolFlag(true);
				BatchRequest.Request batchReq = new BatchRequest.Request();
				batchReq.setParams(getUserCardInfoRequest);
				batchReq.setTimeout(60);
				BatchRequest.inflateRequest(26, batchReq);
				BatchRequestRequest[i] = batchReq;	
			}
			batchRequest.setRequests(BatchRequestRequest);
			HttpConnectStructProcessContentAdapter<BatchResponse> banklistadapter = new HttpConnectStructProcessContentAdapter<BatchResponse>(
					"json/mobile/v1/ProductService/api",
					UrlPreType.DRAPI, batchRequest,
					"67", BatchResponse.class, true);
			banklistadapter.setIsGzip(true);
			
			finalresponse = new HttpConnectionStructuredProcesses(pattern, banklistadapter)
					.execute();
			// A null batch reply returns the id-list response instead of a card list.
			if (finalresponse == null) {
				return cardIdListResponse;
			} else if (finalresponse instanceof ResHeader) {
				return finalresponse;
			} else if (!(finalresponse instanceof BatchResponse)) {
				return null;
			} else {
				// 循环取出每张银行卡的信息并保存
				BatchResponse batchResponse = (BatchResponse) finalresponse;
				// An entry is kept only if it is non-null, has status 200, and has either no
				// header or a header with status 0. Other entries are skipped, so the list can be
				// shorter than cardIds.
				for (int i = 0; i < batchResponse.getResponse().length; i++) {
					BatchResponse.Response response = batchResponse
							.getResponse()[i];
					if (response != null) {
						if (response.getStatus() == 200) {
							com.baidu.commonlib.melvilix.bean.ResHeader h = response.getHeader();
							if (h == null || h.getStatus() == 0) {
								try {
									// The entry's generic data is written back to a JSON string
									// and parsed as GetUserCardInfoResponse. An IOException skips
									// only this card.
									String data = JacksonUtil
											.obj2Str(response.getData());
									GetUserCardInfoResponse getUserCardInfoResponse = JacksonUtil
											.str2Obj(
													data,
													GetUserCardInfoResponse.class);
									VoicePayBankCardInfo cardinfo = getCardInfo(getUserCardInfoResponse);
									if(cardinfo != null){
										// The card id comes from the request position, not from
										// the reply.
										cardinfo.cardid = cardIds[i];
										result.add(cardinfo);
									}
									
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						}
					}
				}
				return result;
			}
		}
		
		
		// Returns null only for a null reply. When the bank code is empty or not found, the info
		// is still returned with bankname left null and only the type and tail number set.
		private  VoicePayBankCardInfo getCardInfo(GetUserCardInfoResponse getUserCardInfoResponse){
			
			if (getUserCardInfoResponse == null) {
				return null;
			}
			VoicePayBankCardInfo bankinfo = new VoicePayBankCardInfo();
			String cardTypeUC = getUserCardInfoResponse.getCardType();
			String bankCodeUC = getUserCardInfoResponse.getCardBank();

			// Mask asterisks are removed and the last four characters kept. For example,
			// "6222********1234" becomes "62221234" and then "1234"; a result of four characters
			// or fewer is kept whole.
			bankinfo.tailNo = getUserCardInfoResponse.getCardNo().replaceAll(
					"\\*", "");
			if(bankinfo.tailNo.length() > 4){
				bankinfo.tailNo = bankinfo.tailNo.substring(bankinfo.tailNo.length() - 4);
			}
			
			// Every type value other than "14" falls into the credit-card branch.
			if (cardTypeUC.equals("14")) {// 借记卡
				bankinfo.cardType = UmbrellaApplication.getInstance()
						.getString(R.string.debit_card);
				if (!TextUtils.isEmpty(bankCodeUC)) {

					int index = -1;
					// This is a linear search of the codes array. The match index selects the name
					// at the same index in debit_CardBankNames, so the two arrays must stay
					// aligned.
					for (int i = 0; i < Constants.debit_CardBankCodes.length; i++) {
						if (Constants.debit_CardBankCodes[i]
								.equals(bankCodeUC)) {
							index = i;
							break;
						}
					}

					if (index != -1) {
						bankinfo.bankname = Constants.debit_CardBankNames[index];
					} else {
						return bankinfo;
		
					}
				} else {
					return bankinfo;
	
				}
			} else {// 信用卡
				bankinfo.cardType = UmbrellaApplication.getInstance()
						.getString(R.string.credit_card);
				if (!TextUtils.isEmpty(bankCodeUC)) {
					
					int index = -1;
					// Same lookup as the debit branch, against the credit code and name arrays,
					// which must likewise stay aligned.
					for (int i = 0; i < Constants.credit_CardBankCodes.length; i++) {
						if (Constants.credit_CardBankCodes[i].equals(bankCodeUC)) {
							index = i;
							break;
						}
					}

					if (index != -1) {
						bankinfo.bankname = Constants.credit_CardBankNames[index];
					} else {
						return bankinfo;
						
					}

				} else {
					return bankinfo;
					
				}
			}
			return bankinfo;
			
		}

        @Override
        public AsyncTaskController.ApiRequestListener getCallBack() {
            // Routes this task's results to the presenter's callbacks.
            return VoicePayBankCardPresenter.this;
        };

        @Override
        public int getAction() {
            return ACTION_GET_BANKCARD_LIST;
        };
	};
	
	
	
	@Override
	public void onSuccess(int method, Object response) {
		switch (method) {
		case ACTION_GET_BANKCARD_LIST:
			// Only a List result reaches onGetBankCardList. A ResHeader or another object under
			// this action is ignored.
			if(listener != null && response instanceof List){
				listener.onGetBankCardList((List<VoicePayBankCardInfo>)response);
			}
			break;

		// Every other action is a delete. Subtracting ACTION_DELETE_BANKCARD gives back the card
		// id, and the reply status is passed as the success flag.
		default:
			if(listener != null){
				VoicePayDeleteCardResponse r = (VoicePayDeleteCardResponse)response;
				listener.onDeleteBankCard(method - ACTION_DELETE_BANKCARD, r.getStatus());
			}
			break;
		}
	}	
	
	@Override
	public void onError(int method, ResHeader mReshHeader) {
		// Because method > 0, the list action (0) is excluded, so list failures never reach the
		// listener. Any positive code is reported as a failed delete of card method - 1.
		if(method > 0 && listener != null){
			listener.onDeleteBankCard(method - ACTION_DELETE_BANKCARD, false);
		}
	}

	@Override
	public void onIOException(int method, int ExceptionType) {
		// Same rule as onError: an I/O failure on a delete is reported as unsuccessful, and one on
		// the list is not reported.
		if(method > 0 && listener != null){
			listener.onDeleteBankCard(method - ACTION_DELETE_BANKCARD, false);
		}
	}
	
	/**
	 * Display record for one card, filled by getCardInfo. cardid is set afterwards from the
	 * requested id.
	 */
	public static class VoicePayBankCardInfo {
		/**银行卡Id**/
		public long cardid;
        /**银行卡类型**/
        public String cardType;
        /**银行名称**/
        public String bankname;
        /**银行卡尾号**/
        public String tailNo;
    }
	
	public interface OnGetBankCardListListener{
		public void onGetBankCardList(List<VoicePayBankCardInfo> bankCardList);
		/**
		 * cardId is the id recovered from the action code.
		 */
		public void onDeleteBankCard(long cardId, boolean success);
	}
}
