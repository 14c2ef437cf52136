/*
 * Reads and sets the message DND time window through MelvilixAPIRequest, reporting to a
 * TimeSettingView. updateDndTime shows progress once via the loading flag and sends a DND with the
 * given start and end. queryDndStatus sends its request without showing progress. Each callback
 * resets the view and clears loading.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.mainuilib.R;
import app.callback.TimeSettingView;

public class MessageTimePresenter implements ApiRequestListener {

    public static final String TAG = "MessageUpdateTimePresenter";
    public MelvilixAPIRequest api;
    public TimeSettingView view;
    public boolean loading = false;

    public MessageTimePresenter(TimeSettingView view) {
        this.view = view;
        api = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void showLoading() {
        // Only the progress display is guarded; updateDndTime still sends its request when loading
        // is already set.
        if(loading) {
            return;
        }
        loading = true;
        view.loadingProgress();
    }
    
    public void updateDndTime(int start,int end,String token){
    	showLoading();
    	DND dnd=new DND();
    	dnd.setStart(start);
    	dnd.setEnd(end);
    	api.setMsgDNDStatus(token,this,dnd);
    }
    
 
    
    public void queryDndStatus(String token){
    	api.getMsgDNDStatus(token, this);
    }
    
    @Override
	public void onError(int requestID, ResHeader error) {
		view.resetState();
		loading = false;
		view.onError(requestID, error);
	}

	@Override
	public void onIOException(int requestID, long code) {
		view.resetState();
		loading = false;
		view.onIOException(requestID, code);
	}

	@Override
	public void onSuccess(int requestID, Object t) {
		view.resetState();
		// The view receives every result before the ID-specific handling below.
		view.onSuccess(requestID, t);
		loading=false;
		LogUtil.I(TAG, "success====" + t);
		switch (requestID) {
		// Results with request ID 92 are read as MessageResponseData, where a result of 1 counts
		// as success. Other IDs only reach view.onSuccess.
		case 92 -> {
            MessageResponseData dataResponse = (MessageResponseData) t;
            if (dataResponse.getResult() == 1) {
                view.setTimeSuccess();
            } else {
                view.setToastMessage(R.string.message_update_time_error);
            }
        }
		}
	}
}
