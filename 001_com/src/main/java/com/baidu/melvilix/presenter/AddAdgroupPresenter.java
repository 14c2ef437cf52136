/*
 * Sends a request to add a single ad group and forwards the outcome to the view. Error callbacks
 * hide the waiting dialog and pass the failure on, while a non-null result for method 82 is handed
 * over as an AddAdgroupResponse.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AddAdgroupRequest;
import com.baidu.melvilix.bean.AddAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IAddAdgroupView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class AddAdgroupPresenter implements AsyncTaskController.ApiRequestListener{
    private IAddAdgroupView mView;
    
    private MelvilixAPIRequest mMelvilixAPIRequest;
    
    /**
     * Stays -1 until setCampaignId is called, and is only read back through getCampaignId.
     */
    private long campaignId = -1;
    
    public AddAdgroupPresenter(IAddAdgroupView view){
    	this.mView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

	public long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(long campaignId) {
		this.campaignId = campaignId;
	}

	public void addAdgroup(AdgroupType adgroup){
		AddAdgroupRequest request =new AddAdgroupRequest();
		// The request always carries an array of exactly one element, which is the caller's
		// object.
		AdgroupType[] adgroups = new AdgroupType[1];
		adgroups[0] = new AdgroupType();
		adgroups[0] = adgroup;
		request.setAdgroupTypes(adgroups);
		mMelvilixAPIRequest.sendAddAdgroupRequest("192", request, this);
	}
	
	@Override
    public void onError(int method, ResHeader mReshHeader) {
        mView.onError(method, mReshHeader);
        mView.hideWaitingDialog();
    }
    
    @Override
    public void onIOException(int method, int statusCode) {
        mView.hideWaitingDialog();
        mView.onIOException(method, statusCode);
    }
	
	@Override
	public void onSuccess(int method, Object obj) {
        switch (method) {
            case 82:           	
                 // A null result is dropped without any view callback, and any other method code
                 // is ignored as well.
                 if (obj != null) {
                	 AddAdgroupResponse response = (AddAdgroupResponse)obj;
                     mView.getReturnAdgroups(response);                    
                 }
                 break;
            default:
                break;
        }
	}

    
}
