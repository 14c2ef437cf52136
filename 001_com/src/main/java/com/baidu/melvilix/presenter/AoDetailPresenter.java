/*
 * Passes AO detail responses to an IAoPresenter, tagging each with the id and refresh flag given
 * in setData. setData creates an AoDetailRequestPresenter with this object as its listener, so
 * sendAoDetailRequest does nothing until setData has been called.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.melvilix.ipresenter.IAoPresenter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

/**
 * 处理请求到的非标题数据回调
 */
public class AoDetailPresenter implements AsyncTaskController.ApiRequestListener {
	private IAoPresenter mIAoPresenter ;
	/**
	 * Each setData call overwrites id and isRefresh. Callbacks report the current values, so a
	 * response that arrives after a later setData call is tagged with the newer id.
	 */
	private int id ;
	private boolean isRefresh = false ;
	private GetAoDetailResponse mAoDetailResponse;
	private AoDetailRequestPresenter mAoDetailRequestPresenter = null;

	public AoDetailPresenter(IAoPresenter mIAoPresenter){
		this.mIAoPresenter = mIAoPresenter;
	}
	
	public void setData(Context mContext, Integer pkgid, int id,
			Long optmd5, Long opttime, boolean isRefresh ,
			String decrtype ,String planid ,String mCampaignoptmd5){
		this.id = id;
		this.isRefresh = isRefresh;
		mAoDetailRequestPresenter = new AoDetailRequestPresenter(mContext,this,pkgid,
				id,optmd5,opttime,decrtype,planid,mCampaignoptmd5);
	}
	
	public void sendAoDetailRequest(String commandId ,String startindex, String endindex){
		if(mAoDetailRequestPresenter != null){
			mAoDetailRequestPresenter.sendAoDetailRequest(commandId, startindex, endindex);
		}
	}
	
	@Override
	public void onSuccess(int apiId, Object response) {
		
		// The response is cast without a check and apiId is ignored.
		mAoDetailResponse = (GetAoDetailResponse) response;
		
		mIAoPresenter.onSuccessData(id, isRefresh, mAoDetailResponse);
		
	}

	@Override
	public void onError(int apiId, ResHeader errType){
		mIAoPresenter.onErrorData(id, isRefresh, errType);
	}

	@Override
	public void onIOException(int apiId, int httpCode){
		mIAoPresenter.onIOException(id, isRefresh, httpCode);
	}
	

}
