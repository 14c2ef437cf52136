/*
 * Runs a serialized InterfaceAction taken from the launch intent and records its outcome so
 * another thread can poll it. onCreate calls execute or executeInBackground depending on
 * isSynchronous. The ApiRequest callbacks then store the response, failure header or network value
 * in result and set finished. All these writes and the isFinished and getResult reads share the
 * activity's monitor. Request code 1 is handled as a login: its session values are stored, then
 * the background step runs again to fetch the real data.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fengchao.common.CommonUtil;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.widget.WidgetUtil;
import com.baidu.umbrella.net.request.ApiRequest;

import java.io.Serializable;
import java.util.List;

public class InterfaceTestActivity extends Activity implements ApiRequest.ResponseCallback {
    /**
     * Serializable so an action can travel as the "interfaceAction" intent extra.
     */
    public interface InterfaceAction extends Serializable
    {
        public void execute(InterfaceTestActivity activity) throws Exception;

        public void executeInBackground(InterfaceTestActivity activity) throws Exception;
        
        public boolean isSynchronous();
    }

    private InterfaceAction action;

    private Object result;

    private boolean finished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        action = (InterfaceAction) intent.getSerializableExtra("interfaceAction");

        if (action != null) {
            try {
            	if(action.isSynchronous()){
            		action.execute(InterfaceTestActivity.this);
            	}else{
            		action.executeInBackground(InterfaceTestActivity.this);
            	}

            } catch (Exception e) {

                e.printStackTrace();
                // Stores the exception and the flag under the same lock that isFinished and
                // getResult use.
                synchronized (this) {
                    result = e;
                    finished = true;
                }
            }

        }

    }

    @Override
    public synchronized void onResponseSuccess(int requestCode, Object response) {

    	// A login response does not finish the run. It stores the user id, user name and session,
    	// then runs executeInBackground again, and the next response completes the run.
    	if(1== requestCode){
    		//login,然后获得真正的数据
            DoLoginResponse data = null;
            if(response instanceof DoLoginResponse ){
            	data = (DoLoginResponse) response;
            }
            
            if(data!=null){
            	
            	UmbrellaApplication.UCID = data.getUcid();
            	WidgetUtil.saveUserName(InterfaceTestActivity.this, UmbrellaApplication.USERNAME);
            	UmbrellaApplication.SESSIONID = data.getSt();
            	
            }
    		
	    	try {
	    		action.executeInBackground(this);
				
	    	} catch (Exception e) {
	
	    		e.printStackTrace();
	    		result = e;
	    		finished = true;
	    	}
    		
    	}else{
	        finished = true;
	        result = response;
    	}

    }

    @Override
    public synchronized void handleFailures(int requestCode, ResHeader resHeader) {
    	// The failure is recorded first, so pollers see it finish even when code 8206 sends the
    	// user to LoginView.
    	finished = true;
    	result = resHeader;
    	List<Failure> failures = resHeader.getFailures();
    	int code = -1;
    	if (0<failures.size()) {
    	    code = failures.get(0).getCode();
    	}
    
    	if (code == -1) {
    	    return;
    	}
    	switch (code) {
    	case 8206: // 会话超时
    	    UmbrellaApplication.getInstance().clearSession();
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), LoginView.class);
            startActivity(intent);
            finish();


    	    break;
    	default:
    		CommonUtil.handleErrorCode(this, requestCode, code);
            break;
    	}
    }

  
    @Override
    public synchronized void onNetworkError(int requestCode, int percentDone) {

        finished = true;
        // The network error stores the percentDone integer as the result.
        result = percentDone;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    public synchronized Object getResult() {
        return result;
    }

}
