/*
 * Runs up to three kinds of batch changes in parallel and reports one combined result to the
 * listener under request id 50. The constructor submits each non-empty batch through AoUtils with
 * this presenter as the callback, counting each one in pendingCount. Each batch that completes
 * calls onRequestDone, and the listener gets onSuccess once the count returns to zero. The apply
 * batch may need repeated status requests, capped through pollCount, before it counts as done. A
 * failure on any of the request ids 16, 49, 46 or 47 sets finished, which suppresses the later
 * success callback.
 */
package melvilix.ao;

import android.content.Context;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AoApplyRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoApplyResponse;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;
import com.baidu.commonlib.melvilix.bean.ao.ApplyResItem;
import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.melvilix.bean.ao.AoBuilder;
import com.baidu.melvilix.bean.ao.AoUtils;

import java.util.List;

/**
 * AO条件下的批量结组请求的模型
 */
public class AoServicePresenter extends UmbrellaBasePresent{
	
	public Context context;
	public ApiRequestListener listener;
	public List<ApplyReqItem> applyItems;
	public List<QualifiedWord> qualifiedWords;
	public List<KeywordType> keywordTypes;
    public String applyToken;
	public MelvilixAPIRequest apiRequest;
	
	/**
	 * E.g. when apply items and keyword types are both non-empty the count is 2, and success fires
	 * only after both batches decrement it.
	 */
	public int pendingCount = 0;
	
	/**
	 * Set by the first error or IO failure on ids 16, 49, 46 or 47; once it is true, success is
	 * never reported.
	 */
	public boolean finished = false;
	
	public String tag = "AoServiceAPI";
	
	public int pollCount = 0; // 轮训次数
	
	public AoServicePresenter(Context context, 
			ApiRequestListener listener,
			List<ApplyReqItem> applyItems,
			List<QualifiedWord> qualifiedWords,
			List<KeywordType> keywordTypes,
			String applyToken) {
		this.context = context;
		this.listener = listener;
		this.applyItems = applyItems;
		this.qualifiedWords = qualifiedWords;
		this.keywordTypes = keywordTypes;
		this.applyToken = applyToken;
		apiRequest = new MelvilixAPIRequest(context);
		
		submitRequests(); // 能发多少个就发多少个并发请求
	}
	
	/**
	 * 单个请求完成时调用，所有请求执行完成后回调
	 */
	public final void onRequestDone() {
		pendingCount --;
		if(pendingCount == 0 && !finished) {
			listener.onSuccess(50, "success");
		}
	}
	
	/**
	 * 同时发出所有待执行的请求
	 */
	public final void submitRequests() {
		if(applyItems != null && !applyItems.isEmpty()) { // 不需要条件的结构调整
			pendingCount ++;
			// Reset on each submission so the ten-poll cap counts only this apply run.
			pollCount = 0;
			AoUtils.doApplyAll(applyItems, context, this, applyToken); // ao条件下的结构调整调用不需要条件的接口
		}
		if(qualifiedWords != null && !qualifiedWords.isEmpty()) { // 无条件(告诉修改的接口)加词
			pendingCount ++;
			AoUtils.doFastAddKeywords(qualifiedWords, context, this);
		}
		if(keywordTypes != null && !keywordTypes.isEmpty()) { // 分通/移动跌幅
			pendingCount ++;
			AoUtils.doUpdateCostKeyword(keywordTypes, context, this);
		}
	}

	@Override
	public void onSuccess(int requestId, Object data) {
		switch (requestId) {
		case 16:
			Constants.clearBaseListObject();
			onRequestDone();
			
			break;
		case 49:
			Constants.clearBaseListObject();
			onRequestDone();
			
			break;
		case 46:
			AoApplyResponse applyResponse = (AoApplyResponse) data;
			// 不需要条件的结构调整
			if(applyResponse.getAostatus().intValue()==0){
				// 未完成时轮询结果，最多10次
				pollCount++;
				// Once pollCount reaches 11, this branch sends no further status request.
				if(pollCount <= 10) {
					AoApplyRequest getAoStatusRequest = AoBuilder.buildGetApplyStatusRequest(applyResponse.getApplyToken(), applyItems);
					apiRequest.getApplyResultOfAO("104", this, getAoStatusRequest);
				}
			}
			Constants.clearBaseListObject();
			
			break;
		case 47:
			applyResponse = (AoApplyResponse) data;
			List<ApplyResItem> retItemsList = applyResponse.getApplyresitems(); // 每个item的状态
			boolean flag = true; // 没有状态为1的item时为true
			if(retItemsList != null && !retItemsList.isEmpty()) {
				for(ApplyResItem resItem: retItemsList) {
					if(resItem.getState()==1) {
						flag = false;
					}
				}
			}
			if(flag==false) {
				// 需要继续轮训
				pollCount++;
				LogUtil.D(tag, "getAoApplyResult query time, pollTime = "+pollCount);
				// Shares pollCount with the branch for id 46, so both kinds of status poll
				// together use up to ten follow-ups. The next one sees pollCount 11 and ends the
				// batch as done.
				if(pollCount <= 10) {
					AoApplyRequest getAoStatusRequest = AoBuilder.buildGetApplyStatusRequest(applyResponse.getApplyToken(), applyItems);
					apiRequest.getApplyResultOfAO("105", this, getAoStatusRequest);
				} else {
					onRequestDone();
				}
			}else{
				// 此请求执行完毕
				onRequestDone();
			}
			Constants.clearBaseListObject();
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onIOException(int requestId, long statusCode) {
		// The first failure is reported here. After finished is set, the check below reports
		// failures on the four known ids again, so each of those is reported once. Failures on
		// other ids are dropped once finished is set.
		if(!finished) {
			listener.onIOException(50, statusCode);
		}
		LogUtil.E(tag, "statusCode===" + statusCode);
		if(requestId == 16
				||requestId == 49
				||requestId == 46
				||requestId == 47
				) {
			if(finished) {
				listener.onIOException(50, statusCode);
			}
			finished = true;
		}
	}

	@Override
	public void onError(int requestId, ResHeader ret) {
		// Follows the same reporting rule as onIOException.
		if(!finished)
			listener.onError(50, ret);
			
		if(requestId == 16
				||requestId == 49
				||requestId == 46
				||requestId == 47
				) {
			if(finished) {
				listener.onError(50, ret);
			}
			finished = true;
		}
	}

}
