/*
 * Fetches the realtime account funds and pushes them to an IWangMengAccountFragment.
 * sendGetAccountDataRequest builds an HTTP process whose adapter serializes an empty request, then
 * parses the reply envelope into AccountFunds and stores it in a field. The task runs on the
 * weighted thread manager when one was given, and otherwise on a plain new thread. The controller
 * then calls onSuccess, onError or onIOException with the action code. onSuccess reads the stored
 * field, not its bizObject argument, so parsing must set that field before the callback runs.
 */
package com.baidu.wangmeng.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.wangmeng.bean.AccountFunds;
import com.baidu.wangmeng.bean.AccountFundsRequest;
import com.baidu.wangmeng.bean.AccountFundsResponse;
import com.baidu.wangmeng.iview.IWangMengAccountFragment;

public class WangMengAccountPresenter extends BaseFragmentPresenter implements AsyncTaskController.ApiRequestListener {

    private static final String ACCOUNT_SUB_URL = "json/mobile/v1/ProductService/api";

    private static final String ACCOUNT_SERVICE_NAME = "BeiDouAPI";
    private static final String ACCOUNT_METHOD_NAME = "getRealtimeAccountFunds";

    /**
     * Action code passed to the thread task and handed back to the callbacks; onSuccess handles
     * only this value.
     */
    public static final int ACTION_GET_ACCOUNT_DATA = 0x0;

    private IWangMengAccountFragment view;
    /**
     * Result of the latest parse, set on the worker by parseResponseContent and read later by
     * onSuccess.
     */
    private AccountFunds accountFunds;
    private AccountFundsRequest accountFundsRequest;
    
    /**
     * Optional scheduler and task weight; the one-argument constructor sets them to null and 0.
     */
    private final ThreadWithWeightManager threadWithWeightManager;
    private final int taskWeight;

    public WangMengAccountPresenter(IWangMengAccountFragment view) {
        this.view = view;
        this.threadWithWeightManager = null;
        this.taskWeight = 0;
    }
    
    public WangMengAccountPresenter(IWangMengAccountFragment view,ThreadWithWeightManager threadWithWeightManager,int taskWeight) {
        this.view = view;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }

    @Override
    public boolean isActivityNull() {
        // A view that is a Fragment counts as having no activity once detached; any other view
        // type counts as attached.
        return view instanceof Fragment ? ((Fragment) view).getActivity() == null: false;
    }

    public void sendGetAccountDataRequest(String tracker) {
        // A new request is made on each call; provideRequestParameter serializes this field later,
        // after this method has returned.
        accountFundsRequest = new AccountFundsRequest();
        final String tag = tracker;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2(ACCOUNT_SERVICE_NAME,
                ACCOUNT_METHOD_NAME);

        HttpConnectionStructuredProcesses getAccountDataConn = new HttpConnectionStructuredProcesses(serverPattern,
                new IHttpConnectStructProcessContentAdapter() {

					@Override
                    public HttpConnectStructProcesseParam provideRequestParameter() {
                        // The URL and parameters are built when the process asks for them, not
                        // when the request is created.
                        String url = UrlBuilder.buildUrl(ACCOUNT_SUB_URL, UrlPreType.DRAPI, false);
                        HttpConnectStructProcesseParam params = new HttpConnectStructProcesseParam(url, tag);
                        // If serialization throws, the content stays empty and the tracker
                        // parameter is not set, but the parameters are still returned.
                        String content = "";
						try {
							content = JacksonUtil.obj2Str(accountFundsRequest);
							params.setParameter(HttpConnectionSpParameterKeys.TRACKER, tag);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						params.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);

                        return params;
                    }

                    @Override
                    public Object parseResponseContent(Object content) {
                        AccountFunds response = null;
                        if (content instanceof String) {
                            String jsonResponse = (String) content;
                            // Stays null on a parse failure or a missing fund, so no empty
                            // result reaches the view.
                            AccountFundsResponse accountData = new AccountFundsResponse();
                            try {
                                // The reply is an ApiResponse envelope whose response data is a
                                // JSON string, which is parsed a second time into
                                // AccountFundsResponse.
                                ApiResponse apiReponse = JacksonUtil.str2Obj(jsonResponse, ApiResponse.class);
                                String data = apiReponse.getResponseData();
                                
                                accountData = JacksonUtil.str2Obj(data, AccountFundsResponse.class);
                                if (accountData != null && accountData.getFund() instanceof AccountFunds) {
                                    response = accountData.getFund();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When the content is a String, the field is overwritten even with
                            // null, so a failed parse clears the old funds before onSuccess reads
                            // them.
                            accountFunds = response;
                        }
                        return response;
                    }
                });
        
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(getAccountDataConn, this, ACTION_GET_ACCOUNT_DATA);
        // With a weighted manager the task runs under taskWeight; without one it runs on a plain
        // new thread.
        if (null != threadWithWeightManager) {
        	threadWithWeightManager.runOnNewThreadWithWeight(task, taskWeight);
        } else {
        	ThreadManager.runOnNewThread(task);
        }
        
    }

    @Override
	public void onSuccess(int action, Object bizObject) {
		switch (action) {
		case ACTION_GET_ACCOUNT_DATA:
			// reset(true) runs first. The update is skipped when parsing left accountFunds null,
			// so the view can be reset without getting new data.
			view.reset(true);
			if (accountFunds != null) {
				view.updateAccountInfo(accountFunds);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(int action, ResHeader mReshHeader) {
		// The error is passed on first, then loading ends with reset(false).
		view.onError(action, mReshHeader);
		view.reset(false);
	}

	@Override
	public void onIOException(int action, int errorCode) {
		view.onIOException(action, errorCode);
		view.reset(false);
	}
}
