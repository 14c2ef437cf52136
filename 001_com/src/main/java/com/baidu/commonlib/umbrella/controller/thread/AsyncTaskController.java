/*
 * An Android AsyncTask that either runs an IThreadTask or, when built with the first constructor,
 * does the data operation chosen by operateDateType on a background thread. onPostExecute then
 * sorts the result by its type into listener calls. A null result is an IO error -3, and an
 * Integer is a status code where 200 passes as success. A ResHeader goes to onError, and false is
 * an IO error -6. A BatchResponse is split into one callback for each sub-response. Network
 * results other than Integer or ResHeader are cached when their action is in API_CACHE_MAP.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.ApiResponseFactory;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LocalDataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.net.proxy.ConnectionProxy;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AsyncTaskController extends AsyncTask<Void, Void, Object> {
	private Context context;
	private int requestAction;
	private MelvilixParameters parameter;
	private ApiRequestListener handler;
	private int operateDateType;
	private LocalDataManager localDataManager;
	/**
	 * Compared against 3 in parseResult to choose between one retry and a logout.
	 */
	private int netRetryCount;

	private static final String TAG = "AsyncTaskController";
	public static Lock lock = new ReentrantLock();

	private IThreadTask task;

	
	/**
	 * 执行行为控制器.
	 * 
	 * @param requestAction
	 *            请求行为
	 * @param handler
	 *            请求回调接口
	 * @param operateDataType
	 *            数据操作行为
	 * @param parameter
	 *            请求数据参数
	 */
	public AsyncTaskController(Context context, int requestAction,
			ApiRequestListener handler, int operateDataType,
			MelvilixParameters parameter) {

		this.context = context;
		this.requestAction = requestAction;
		this.handler = handler;
		this.parameter = parameter;
		this.operateDateType = operateDataType;
		localDataManager = LocalDataManager.getInstance();
	}

	/**
	 * Each non-null sub-response gets its own action code from unit, service and method, and its
	 * own callback. Status 200 or any unlisted status parses the data: it serializes the data to
	 * JSON and passes it to ApiResponseFactory. Status 500 always gives IO error -3, whatever the
	 * error code is.
	 */
	private void handleBatchResponse(Object resultObject) {
		BatchResponse bewp = (BatchResponse) resultObject;
		if (bewp.getResponse() != null) {
			for (BatchResponse.Response response : bewp.getResponse()) {
				if (response != null) {
					int responseAction = Constants.getAction(response.getUnit(),
							response.getService(), response.getMethod());
					if (response.getStatus() == 200) {
						ResHeader rh = response.getHeader();
						if (rh != null) {
							// A header with a non-zero status is treated as a server error, even
							// when the HTTP-level status is 200.
							if (rh.getStatus() != 0) {

								handler.onError(responseAction, rh);
							} else {
								try {
									Object result = ApiResponseFactory
											.getResponseResult(context,
													responseAction, "",
													JacksonUtil.obj2Str(response
															.getData()),
													true);

									handler.onSuccess(responseAction, result);
								} catch (Exception e) {
									handler.onIOException(responseAction,
											-3L);

								}

							}
						} else {
							try {
								Object result = ApiResponseFactory
										.getResponseResult(
												context,
												responseAction,
												"",
												JacksonUtil.obj2Str(response
														.getData()), true);
								handler.onSuccess(responseAction, result);
							} catch (Exception e) {
								handler.onIOException(responseAction,
										-3L);

							}
						}
					} else if (response.getStatus() == 500) {
						// 返回错误码
						int errorCode = response.getError();
						if (errorCode == 1) {
							handler.onIOException(responseAction,
									-3L);
						} else if (errorCode == -1) {
							handler.onIOException(responseAction,
									-3L);
						} else {
							// 未知错误
							handler.onIOException(responseAction,
									-3L);
						}
					} else if (response.getStatus() == -1) {
						// Proc层错误
						ResHeader rh = response.getHeader();
						// With a non-zero header status, only failure code 9091010 produces a
						// callback (IO error -8); other codes produce no callback for that
						// sub-response.
						if (rh != null) {
							if (rh.getStatus() != 0) {
								List<Failure> failureList = rh.getFailures();
								if (failureList.size() > 0) {
									if (failureList.get(0).getCode() == 9091010) {
										handler.onIOException(responseAction,
												-8L);
									}
								}

							} else {
								try {
									Object result = ApiResponseFactory
											.getResponseResult(
													context,
													responseAction,
													"",
													JacksonUtil
															.obj2Str(response
																	.getData()),
													true);
									handler.onSuccess(responseAction, result);
								} catch (Exception e) {
									handler.onIOException(responseAction,
											-3L);

								}
							}
						} else {
							try {
								Object result = ApiResponseFactory
										.getResponseResult(context,
												responseAction, "", JacksonUtil
														.obj2Str(response
																.getData()),
												true);
								handler.onSuccess(responseAction, result);
							} catch (Exception e) {
								handler.onIOException(responseAction,
										-3L);

							}
						}
					} else {

						try {
							Object result = ApiResponseFactory
									.getResponseResult(
											context,
											responseAction,
											"",
											JacksonUtil.obj2Str(response
													.getData()), true);
							handler.onSuccess(responseAction, result);
						} catch (Exception e) {
							handler.onIOException(responseAction,
									-3L);

						}

					}
				}
			}

			 
		}
	}

	/**
	 * Acts only on a ResHeader whose first failure has a known code; an empty failure list keeps
	 * -1, and the header is returned unchanged.
	 */
	private Object parseResult(Object result) {
		long errorCode = -1;
		if(result instanceof ResHeader){
			List<Failure> failureList = ((ResHeader) result).getFailures();
			if(failureList.size()>0){
				errorCode = failureList.get(0).getCode();
			}
			LogUtil.I(TAG,"errorcode_status==="+errorCode);
			// These three codes send the user to login, and the header is still returned so
			// onPostExecute reports onError.
			if (errorCode == 8206 || errorCode == 8101 || errorCode == 8201) {
				DataManager.getInstance().netFailedGoLogin();
			} else if (errorCode == 82062) {
				// 需要重新连接一次
				if(netRetryCount>=3){
					DataManager.getInstance().logout();
				}else{
					// The retry result replaces the header and goes through the same caching rule
					// as the first request.
					result = ConnectionProxy.httpMelvilixMobileRequest(parameter, requestAction);
					if(!(result instanceof Integer) && !(result instanceof ResHeader)){
						if(Constants.API_CACHE_MAP.contains(requestAction)){
							if(null != result){
								String cacheKey = ResponseCacheManager.getCacheKey(requestAction, parameter);
								localDataManager.saveCache(context, cacheKey, result, false);
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public void onPostExecute(Object result) {
		LogUtil.I(TAG, "onPostExecute:"+requestAction);
		// 界面已销毁但异步请求仍然返回的情况 直接取消后续显示
		if(handler == null){
			return ;
		}
		if(handler instanceof BaseFragmentPresenter){
			if( ((BaseFragmentPresenter)handler).isActivityNull()){
				LogUtil.D(TAG,"FragmentActivity in null when onPostExecute, return only!");
				return ;
			}
		}
		if(context instanceof Activity){
			if(((Activity) context).isFinishing()){
				return;
			}
		}
		
		if (result == null) {
			// 该请求结果为空时不走IOException过程，直接返回空list
			if (requestAction == Constants.ACTION_SELECT_ACCOUNT_BY_USERNAME) {
				handler.onSuccess(requestAction, new ArrayList<>());
				return;
			}

			LogUtil.I(TAG, "onIOException:"+requestAction);
			handler.onIOException(requestAction, -3L);
		} else {
			// Integer 200 passes handleCommonError and falls through to onSuccess with the Integer
			// itself; any other code is reported as that IO error code.
			if (result instanceof Integer) {
				Integer resultInterger = (Integer) result;
				if (requestAction == Constants.ACTION_GET_MIN_MESSAGE_ID) {
					handler.onSuccess(requestAction, result);
					return;
				} else if (!handleCommonError(resultInterger)) {
					LogUtil.I(TAG, "onIOException:"+requestAction);
					handler.onIOException(requestAction, resultInterger);

					return;
				}
			} else if (result instanceof ResHeader) {
				LogUtil.I(TAG, "onError:"+requestAction);
				handler.onError(requestAction, (ResHeader) result);

				return;
			} else if (result instanceof Boolean) {
				// True for actions other than delete-account also falls through and reaches
				// onSuccess below.
				if (!(((Boolean) result).booleanValue())) {
					LogUtil.I(TAG, "onIOException:"+requestAction);
					handler.onIOException(requestAction,
							-6L);

					return;
				} else {
					if (requestAction == Constants.ACTION_DELETE_ACCOUNT_BY_USERNAME) {
						handler.onSuccess(requestAction, result);
						return;
					}
				}
			}

			// A BatchResponse is unpacked only for the batch action; with any other action it is
			// delivered whole.
			if (requestAction == Constants.ACTION_BATCH_REQUEST
					&& result instanceof BatchResponse) {
				handleBatchResponse(result);
			} else {
				handler.onSuccess(requestAction, result);
			}

		}

	}

	@Override
	public Object doInBackground(Void... params) {
		Object resultComplexObject = null;
		// A wrapped task's result is returned as it is, with no caching or parseResult.
		if (task != null) {
			return task.run();
		}

		switch (operateDateType) {
		case Constants.GET_NET_DATA:
			LogUtil.I(TAG,"connect:"+requestAction);
			Object resultObject = ConnectionProxy.httpMelvilixMobileRequest(
					parameter, requestAction);
			// Integer and ResHeader results are error markers and are never cached; the caching
			// check comes before parseResult.
			if(!(resultObject instanceof Integer) && !(resultObject instanceof ResHeader)){
				if(Constants.API_CACHE_MAP.contains(requestAction)){
					if(null != resultObject){
						String cacheKey = ResponseCacheManager.getCacheKey(requestAction, parameter);
						localDataManager.saveCache(context, cacheKey, resultObject, false);
					}
				}
			}
			LogUtil.I(TAG,"parseResult:"+requestAction);
			resultComplexObject = parseResult(resultObject);
			LogUtil.I(TAG,"parseResultOver:"+requestAction);
			break;
		case Constants.GET_LOCAL_OR_NET_DATA: // 缓存中有的话，直接取本地
			Object localCacheData = localDataManager.getDateFromLocal(context,
					requestAction, parameter);
			if (localCacheData == null) {
				Object requestnetData = ConnectionProxy
						.httpMelvilixMobileRequest(parameter, requestAction);
				if(!(requestnetData instanceof Integer) && !(requestnetData instanceof ResHeader)){
					if(Constants.API_CACHE_MAP.contains(requestAction)){
						if(null != requestnetData){
							String cacheKey = ResponseCacheManager.getCacheKey(requestAction, parameter);
							localDataManager.saveCache(context, cacheKey, requestnetData, false);
						}
					}
				}
				resultComplexObject = parseResult(requestnetData);
			} else {
				LogUtil.I(TAG, "retrieve response from the local");
				resultComplexObject = localCacheData;
			}
			
			break;
		case Constants.SAVE_LOCAL_DATA:
			Object result = MelvilixParameters.getParamValue(parameter,
					"save_obj");
			// An error marker stored under "save_obj" is returned before saving, so onPostExecute
			// reports it as an error.
			if (result instanceof ResHeader || result instanceof Integer) {
				return result;
			}
			result = localDataManager.saveLocalData(this.context,
					this.requestAction, parameter);
			resultComplexObject = result;
			break;
		case Constants.GET_LOCAL_DATA:
			resultComplexObject = localDataManager.getDateFromLocal(
					this.context, this.requestAction, this.parameter);
			break;
		case Constants.UPDATE_LOCAL_DATA:
			resultComplexObject = localDataManager.updateLocalDate(
					this.context, this.requestAction, this.parameter);
			break;

		}
		// An operateDateType not handled above leaves null here, and onPostExecute reports that as
		// IO error -3.
		return resultComplexObject;
	}

	/**
	 * Only code 200 counts as success; every other code is treated as an error.
	 */
	private boolean handleCommonError(int respCode) {
		boolean ret = false;
		switch (respCode) {
		case 200:
			// 200状态码为请求成功
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Used for IThreadTask work: the listener and action come from the task. context stays null,
	 * so the Activity check in onPostExecute does not apply. If task is null, the handler is null
	 * and onPostExecute returns without a callback.
	 */
	public AsyncTaskController(IThreadTask task) {
		this.task = task;
		if(task!=null){
			this.handler = task.getCallBack();
			this.requestAction = task.getAction();
		}
	}

}
