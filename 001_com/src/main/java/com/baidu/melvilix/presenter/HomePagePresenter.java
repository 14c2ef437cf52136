/*
 * Loads the home page account summary with a batch API call and pushes it into an IHomePageView.
 * sendHomePageDataRequest wraps one account report request, inflated with code 75, into a
 * BatchRequest. onSuccess handles that same code: it sends the consumption figures, then picks
 * which budget to show from the budget frequency type. Errors and I/O failures both end in
 * loadDataError. Errors first pass through shared error-code handling unless the action is 33 or
 * 34. doExit finishes all activities and then sends a logout request through the same API object.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import androidx.fragment.app.Fragment;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AccountReportRequest;
import com.baidu.commonlib.melvilix.bean.AccountReportResponse;
import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.iview.IHomePageView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HomePagePresenter extends BaseFragmentPresenter implements AsyncTaskController.ApiRequestListener{
	private IHomePageView view;
	private MelvilixAPIRequest melvilixAPIRequest;
	private HashMap<Integer, Integer> pkgidAndNewoptnumMap = new HashMap<Integer, Integer>();//增加业务包id和未读信息数的对应关系
    /**
     * Budget chosen in the latest successful reply; it persists between replies, so a weekday
     * value outside 0 to 6 keeps the previous number.
     */
    private double budgetNum;
	private Context context;
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	/**
	 * Reports true only when the view is a Fragment that has no activity attached; a view that is
	 * not a Fragment always reports false.
	 */
	@Override
	public boolean isActivityNull() {
		if(view instanceof Fragment){
			return ((Fragment)view).getActivity() == null ? true : false;
		}else{
			return false;
		}
		
	}
	public HomePagePresenter(IHomePageView view){
		this.view = view;		
		// The view must be non-null here, because its application context is read immediately to
		// build the API request object.
		melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());		
	}
	
	public void sendHomePageDataRequest(String apiTracker){
		// Exactly one sub-request is batched, so the array has length 1 and index 0 is filled
		// below.
		BatchRequest.Request[] requests = new BatchRequest.Request[1];
		BatchRequest mBatchRequest = new BatchRequest();
		
		BatchRequest.Request req1 = new BatchRequest.Request();
		AccountReportRequest mAccountReportRequest = new AccountReportRequest();
		mAccountReportRequest.setTimeStatus(0);
		mAccountReportRequest.setWithRatio(0);
		req1.setParams(mAccountReportRequest);
		req1.setTimeout(60);
		// 75 is also the action value that onSuccess switches on, so changing it here needs the
		// matching change there.
		BatchRequest.inflateRequest(75,req1);
		requests[0] = req1;
		
		mBatchRequest.setRequests(requests);
		melvilixAPIRequest.batchRequest(apiTracker, mBatchRequest, this);		
	}
	
	
    @Override
    public void onSuccess(int action, Object returnObj) {
        switch (action) {
            case 75: {
                // Cast without a type check; a null response skips every view update except the
                // refresh at the end of this case.
                AccountReportResponse accountReportResponse = (AccountReportResponse) returnObj;
                if (accountReportResponse != null) {
                    if (accountReportResponse.getConsume() != null) {
                        ConsumeData consumeData = accountReportResponse.getConsume();
                        view.sendReportInformation(consumeData.getImpression(),//1.展现数
                                consumeData.getClick(),//2.点击数
                                consumeData.getCpc(),//3.平均点击价格 
                                consumeData.getCost(),//4. 总共消费数
                                consumeData.getBalance(),//5.账户余额
                                consumeData.getBalanceError(),//6.余额状态
                                consumeData.getPreConsumeDay(),//7.预计可用天数
                                consumeData.getAccountBudget(),//8.账户预算
                                consumeData.getEffectiveType(),//9.预算频次
                                consumeData.getWeeklyBudget());//10.一周预算表
                        // Type 1 shows the whole account budget, type 2 shows today's entry from
                        // the weekly table together with the total, and any other type sends
                        // zeros.
                        if(consumeData.getEffectiveType() == 1){//设置账户预算总金额                        	
                        	budgetNum = consumeData.getAccountBudget();
                        	view.sendBudgetByType(1, budgetNum,0);
                        }else if(consumeData.getEffectiveType() == 2){//按星期设置预算，取出当前星期的预算
                        	double totalBudget = consumeData.getAccountBudget();
                        	double[] weeklyBudgets = consumeData.getWeeklyBudget();
                        	// With a null weekly table or one shorter than 7 entries, nothing is
                        	// sent to the view for type 2.
                        	if(weeklyBudgets!=null && weeklyBudgets.length >= 7){
                        		// According to the case comments, getWeekOfDate gives 0 for Sunday
                        		// through 6 for Saturday, while the array starts on Monday. Sunday
                        		// therefore maps to index 6, and every other day maps to its value
                        		// minus one: Wednesday gives 3, which reads weeklyBudgets[2].
                        		switch(Utils.getWeekOfDate(new Date())){
                        			case 0://周日
                        				budgetNum = weeklyBudgets[6];
                        				break;
	                        		case 1://周一
	                        			budgetNum = weeklyBudgets[0];
	                        			break;
	                        		case 2://周二
	                        			budgetNum = weeklyBudgets[1];
	                        			break;
	                        		case 3://周三
	                        			budgetNum = weeklyBudgets[2];
	                        			break;
	                        		case 4://周四
	                        			budgetNum = weeklyBudgets[3];
	                        			break;
	                        		case 5://周五
	                        			budgetNum = weeklyBudgets[4];
	                        			break;
	                        		case 6://周六
	                        			budgetNum = weeklyBudgets[5];
	                        			break;
	                        		default:
	                        			break;
                        		}
                        		view.sendBudgetByType(2, budgetNum,totalBudget);
                        	}
                        }else{//不按频次设置
                        	view.sendBudgetByType(0, 0, 0);
                        }
                        
                    }
                }
                // Runs for every reply to action 75, even when the response or its consume data is
                // null.
                view.refresh();
                break;
            }
        }
    }
	
    
	@Override
	public void onError(int errorAction, ResHeader mReshHeader) {
		// Actions 33 and 34 skip the shared error-code handling and only switch the view to its
		// error state.
		if (errorAction == 33
				|| errorAction == 34) {
			view.loadDataError();
		} else {
			// -1 stands when the header lists no failures; otherwise the code of the first failure
			// is used.
			int errorCode = -1;
			List<Failure> mFailures = mReshHeader.getFailures();
			if (mFailures.size() > 0) {
				Failure mFailure = mFailures.get(0);
				errorCode = mFailure.getCode();
	
			}
			//统一错误码处理
			ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), errorAction, errorCode);
			view.loadDataError();
		}	
	}

	@Override
	public void onIOException(int action, int errorCode) {
		// I/O failures go through the shared handler first, then the view shows its error state.
		ConstantFunctions.onIOException(view.getApplicationContext(), action, errorCode);
		view.loadDataError();
	}

	/**
	 * 直接退出应用软件
	 */
	public void doExit() {
		try {
			// Activities are finished before logout is sent. If finishing throws, the logout call
			// is skipped and the exception is only printed.
			UmbrellaApplication.getInstance().finishAllActivity();
			melvilixAPIRequest.doLogout("121", this);			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
