/*
 * Runs one API or local-data request on a background AsyncTask and hands its outcome to an
 * ApiRequestListener on the UI thread. The work comes either from an IThreadTask or from
 * operateDateType, which picks one of five paths: a network call, a local-first lookup, a local
 * save, a local read or a local update. Network results for actions listed in
 * Constants.API_CACHE_MAP are cached. A ResHeader whose first failure code is 8201, 8101 or 8206
 * triggers reLogin under the static lock, followed by one retry. onPostExecute then maps the
 * result to onSuccess, onError or onIOException, and handleBatchResponse splits action 71 into
 * separate per-action callbacks.
 */
package com.baidu.umbrella.controller.thread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.apps.meetings.bean.RegisterResponse;
import com.baidu.melvilix.api.ApiResponseFactory;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.DoLoginRequest;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LocalDataManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.mobile.ui.VerificationFirstView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.DeviceAttribute;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.net.proxy.ConnectionProxy;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The Object result may be a parsed response, an Integer status, a ResHeader, a Boolean or null;
 * onPostExecute decides which callback each of these reaches.
 */
public class AsyncTaskController extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "AsyncTaskController";
    private Context context;
    private int requestAction;
    private ApiRequestListener handler;
    private MelvilixParameters parameter;

    /**
     * Static, so every controller shares it. Requests that hit a session error run reLogin and
     * their retry one at a time, because the lock is held across both.
     */
    public static Lock lock = new ReentrantLock();

    private IThreadTask task;
    /**
     * Values 0 to 4 select a branch in doInBackground. Any other value leaves the result null,
     * which onPostExecute reports as onIOException with -3.
     */
    private int operateDateType;     //区分是否是本地还是网络请求
    private LocalDataManager localDataManager;
    
    /**
     * Constructor for the built-in request paths. The context is used for cache and preference
     * access and, when it is an Activity, to drop results once that Activity is finishing.
     */
    public AsyncTaskController(Context context, int reuqestAction, ApiRequestListener handler, int operateDateType, MelvilixParameters parameter) {
        this.context = context;
        this.requestAction = reuqestAction;
        this.handler = handler;
        this.parameter = parameter;
        this.operateDateType = operateDateType;
        localDataManager = LocalDataManager.getInstance();
    }

    /**
     * Constructor for custom work. The listener and action are copied from the task once, here, so
     * a listener set on the task later is not seen. The context stays null, so the
     * finishing-Activity check in onPostExecute does not apply; a null task leaves handler null
     * and nothing is reported.
     */
    public AsyncTaskController(IThreadTask task) {
        this.task = task;
        if (task != null) {
            handler = task.getCallBack();
            requestAction = task.getAction();
        }
    }

    /**
     * Runs off the UI thread. When a task is present it supplies the whole result and the switch
     * is skipped.
     */
    @Override
    protected Object doInBackground(Void... params) {
        Object result = null;
        if (task != null) {
            result = task.run();
        } else {
            switch (operateDateType) {
                case 0:
                    LogUtil.I(TAG, "connect:" + requestAction);
                    result = ConnectionProxy.httpMelvilixMobileRequest(parameter, requestAction);
                    // Integer statuses, ResHeader errors and null are not written, so only
                    // response objects reach the cache, under the key ResponseCacheManager derives
                    // from this action and parameter.
                    if (!(result instanceof Integer) && !(result instanceof ResHeader)) {
                        if (Constants.API_CACHE_MAP.contains(requestAction)) {
                            if (result != null) {
                                String cacheKey = ResponseCacheManager.getCacheKey(requestAction, parameter);
                                localDataManager.saveCache(context, cacheKey, result, false);
                            }
                        }
                    }
                    LogUtil.I(TAG, "parseResult:" + requestAction);
                    // A ResHeader error may be replaced here by the result of a request retried
                    // after re-login.
                    result = parseResult(result);
                    LogUtil.I(TAG, "parseResultOver:" + requestAction);
                    break;
                // Local first: a stored value is returned as is, without parseResult. Only on a
                // null (a miss) does it fall back to the same fetch, cache and parse steps as case
                // 0.
                case 1:
                    result = localDataManager.getDateFromLocal(context, requestAction, parameter);
                    if (result != null) {
                        LogUtil.I(TAG, "retrieve response from the local");
                    } else {
                        result = ConnectionProxy.httpMelvilixMobileRequest(parameter, requestAction);
                        if (!(result instanceof Integer) && !(result instanceof ResHeader)) {
                            if (Constants.API_CACHE_MAP.contains(requestAction)) {
                                if (result != null) {
                                    String cacheKey = ResponseCacheManager.getCacheKey(requestAction, parameter);
                                    localDataManager.saveCache(context, cacheKey, result, false);
                                }
                            }

                        }
                        result = parseResult(result);
                    }
                    break;
                // The value to save travels in the parameter under save_obj. If it is already a
                // ResHeader or an Integer, it is passed straight to onPostExecute and nothing is
                // saved.
                case 2:
                    Object obj = MelvilixParameters.getParamValue(parameter, "save_obj");
                    if (obj instanceof ResHeader || obj instanceof Integer) {
                        result = obj;
                    } else {
                        result = localDataManager.saveLocalData(context, requestAction, parameter);
                    }
                    break;
                case 3:
                    // Local read with no network fallback, so a null result here becomes
                    // onIOException with -3.
                    result = localDataManager.getDateFromLocal(context, requestAction, parameter);
                    break;
                case 4:
                    result = localDataManager.updateLocalDate(context, this.requestAction, parameter);
                    break;
                default:
                    break;
            }

        }
        return result;
    }

    /**
     * Runs on the UI thread. Results are dropped without any callback when the presenter reports a
     * null activity or the Activity context is finishing, so torn-down screens receive nothing.
     */
    @Override
    protected void onPostExecute(Object response) {
        LogUtil.I(TAG, "onPostExecute:" + requestAction);


        if (handler != null) {
            if (handler instanceof BaseFragmentPresenter) {
                if (((BaseFragmentPresenter) handler).isActivityNull()) {
                    LogUtil.D(TAG, "FragmentActivity in null when onPostExecute, return only!");
                    return;
                }
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            if (response == null) {
                LogUtil.I(TAG, "onIOException:" + requestAction);
                handler.onIOException(requestAction, -3);
            } else {
                // ACTION_GET_MIN_MESSAGE_ID gets any Integer through onSuccess. Otherwise 200
                // falls through to onSuccess with the Integer itself, and any other code goes to
                // onIOException with that code; for example, 404 gives onIOException(action, 404).
                if (response instanceof Integer) {
                    int statusCode = ((Integer) response).intValue();
                    if (requestAction == Constants.ACTION_GET_MIN_MESSAGE_ID) {
                        handler.onSuccess(requestAction, response);
                        return;
                    } else if (!handleCommonError(statusCode)) {
                        LogUtil.I(TAG, "onIOException:" + requestAction);
                        handler.onIOException(requestAction, ((Integer) response).intValue());
                        return;
                    }

                } else if (response instanceof ResHeader) {
                    LogUtil.I(TAG, "onError:" + requestAction);
                    handler.onError(requestAction, (ResHeader)response);
                    return;
                } else if (response instanceof Boolean) {
                    // Boolean false becomes onIOException with -6; true falls through to
                    // onSuccess.
                    if (!(Boolean)response) {
                        LogUtil.I(TAG, "onIOException:" + requestAction);
                        handler.onIOException(requestAction, -6);
                        return;
                    }
                }
                // Action 71 carries a BatchResponse whose entries are reported one by one under
                // their own actions, not as one result.
                if (requestAction == 71) {
                    handleBatchResponse(response);
                } else {
                    handler.onSuccess(requestAction, response);
                }
            }
        }
    }

    /**
     * Only a ResHeader is examined: the code of its first Failure decides whether to re-login.
     * With no failures the code stays -1 and the header is returned unchanged. A RegisterResponse,
     * whether fresh or retried, then gets the Meeting from object_param attached.
     */
    private Object parseResult(Object result) {
        if (result instanceof ResHeader) {
            int errorcode_status = -1;
            ResHeader mResHeader = (ResHeader) result;
            List<Failure> failures = mResHeader.getFailures();
            if (failures.size() > 0) {
                Failure mFailure = failures.get(0);
                errorcode_status = mFailure.getCode();
            }
            LogUtil.I(TAG, "errorcode_status===" + errorcode_status);

            switch (errorcode_status) {
                case 8201:
                case 8101:
                case 8206:
                    try {
                        // If reLogin returns 0 or 191, the original request is sent again with the
                        // same parameter and cached like a first attempt. Any other code, or an
                        // exception, leaves result as it last was, which is usually the original
                        // ResHeader.
                        lock.lock();
                        int uc_login_code = reLogin();
                        switch (uc_login_code) {
                            case 191:
                            case 0:
                                // 登陆成功，重新进行此操作
                                result = ConnectionProxy.httpMelvilixMobileRequest(parameter, requestAction);

                                if (!(result instanceof Integer) && !(result instanceof ResHeader)) {
                                    if (Constants.API_CACHE_MAP.contains(requestAction)) {
                                        if (result != null) {
                                            String cacheKey = ResponseCacheManager.getCacheKey(requestAction, parameter);
                                            localDataManager.saveCache(context, cacheKey, result, false);
                                        }
                                    }
                                }
                                
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                    } finally {
                        lock.unlock();
                    }
                    break;
            }
        }

        if (result instanceof RegisterResponse) {
            // The cast relies on object_param holding a Meeting whenever the response is a
            // RegisterResponse.
            Meeting meeting = (Meeting) parameter.getValue("object_param");
            ((RegisterResponse) result).setMeeting(meeting);
        }
        
        return result;
    }
    
    /**
     * Logs in again synchronously on the calling worker thread using the saved credentials, and
     * returns the login retcode. It returns -1 when credentials are missing or anything throws
     * before a retcode is read. Codes 0 and 191 refresh UCID and SESSIONID; 195 opens the
     * verification or login screen.
     */
    private int reLogin() {
        int retCode = -1;

        String username;
        String password;
        try
        {
            username = Utils.getUserName(context);
            password = Utils.getPassword(context);
            LogUtil.I(TAG, "relogin username======" + username);

            // A missing or empty username or password skips the network entirely and returns -1,
            // which parseResult treats as a failed re-login.
            if (username != null && !username.equals("")
                    && password != null && !password.equals("")) {
                MelvilixParameters m_Parameters = null;
                DoLoginResponse mDoLoginResponse;
                DoLoginRequest mDoLoginRequest = new DoLoginRequest();
                mDoLoginRequest.setPassword(password);

                String functionName = "doLogin";
                DeviceAttribute devAttr = new DeviceAttribute();
                String str_uuid = devAttr.getIMEI(context);
                // The DeviceAttribute.getIMEI value both goes into the login body and replaces
                // UmbrellaApplication.UUID.
                UmbrellaApplication.UUID = str_uuid;
                m_Parameters = new MelvilixParameters();

                String body = JacksonUtil.obj2Str(mDoLoginRequest);
                // The body joins username, token, doLogin, uuid and the JSON of the request with
                // '|' in that order; for example, user u, token t and uuid 1 give u|t|doLogin|1|
                // followed by the JSON.
                StringBuilder tokenBuff = new StringBuilder();
                tokenBuff.append(username).append('|').append(ConfigEnvironAttributes.getToken(context))
                        .append('|').append(functionName).append('|')
                        .append(str_uuid).append('|').append(body);
                m_Parameters.add("body", tokenBuff);
                m_Parameters.add("tracker", "1");

                String cacheKey = ResponseCacheManager.getCacheKey(1, m_Parameters);
                // Action 1 is the login call. Its response is cached under the key computed just
                // above when action 1 is in API_CACHE_MAP.
                Object result = ConnectionProxy.httpMelvilixMobileRequest(m_Parameters, 1);
                if (!(result instanceof Integer)) {
                    if (Constants.API_CACHE_MAP.contains(1)) {
                        if (result != null) {
                            localDataManager.saveCache(context, cacheKey, result, false);
                        }
                    }
                }
                // A result that is not a DoLoginResponse (an Integer, a ResHeader or null) throws
                // here and is caught below, so the method returns -1.
                mDoLoginResponse = (DoLoginResponse) result;
                retCode = mDoLoginResponse.getRetcode();

                switch (retCode) {
                    case 0:
                        // 登陆成功
                    case 191:
                        UmbrellaApplication.UCID = mDoLoginResponse.getUcid();
                        // UCID is also persisted under ucid_key, which the 195 branch reads back.
                        Utils.saveSharedPreferencesValue(context,"ucid_key",UmbrellaApplication.UCID+"");
                        UmbrellaApplication.SESSIONID = mDoLoginResponse.getSt();
                        LogUtil.I(TAG, "SESSIONID======" + mDoLoginResponse.getSt());
                        break;
                    // For 195, if a stored ucid exists, is not "0", and the response carries a
                    // session token, UCID and SESSIONID are restored and the verification screen
                    // is opened; otherwise the login screen is opened. Either way
                    // finishAllActivity runs first, and the step is skipped when isTopActivy
                    // reports that screen's class. FLAG_ACTIVITY_NEW_TASK is needed because
                    // context need not be an Activity.
                    case 195:
                        String ucid= Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),"ucid_key");
                        if (ucid!=null && mDoLoginResponse.getSt()!=null && !"0".equals(ucid)){
                            if (!UmbrellaApplication.isTopActivy(VerificationFirstView.class.getName())) {
                                UmbrellaApplication.getInstance().finishAllActivity();
                                
                                // Long.parseLong throws on a non-numeric stored value; the outer
                                // catch then returns 195.
                                UmbrellaApplication.UCID = Long.parseLong(ucid);
                                UmbrellaApplication.SESSIONID = mDoLoginResponse.getSt();
                                Intent verificationIntent = new Intent();
                                verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                verificationIntent.setClass(context, VerificationFirstView.class);
                                context.startActivity(verificationIntent);
                            }
                        }else{
                            if (!UmbrellaApplication.isTopActivy(LoginView.class.getName())){
                                UmbrellaApplication.getInstance().finishAllActivity();
    
                                Intent loginIntent = new Intent();
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                loginIntent.setClass(context, LoginView.class);
                                context.startActivity(loginIntent);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            return retCode;
        }
        return retCode;
    }

    /**
     * 处理合并请求的返回
     */
    private void handleBatchResponse(Object response) {
        // Each non-null entry is mapped to an action from its unit, service and method and
        // reported on its own. To parse an entry's data, it is serialized back to JSON and handed
        // to ApiResponseFactory as that action's response; a parse exception becomes onIOException
        // with -3.
        BatchResponse batchResponse = (BatchResponse) response;

        if (batchResponse.getResponse() != null) {
            
            for (BatchResponse.Response resp: batchResponse.getResponse()) {
                if (resp == null) continue;
                
                String unit = resp.getUnit();
                String service = resp.getService();
                String method = resp.getMethod();
                int request_action = Constants.getAction(unit, service, method);
                // For status 200, a header with a non-zero status goes to onError, while a zero
                // status or a missing header is parsed as success.
                if (resp.getStatus() == 200) {
                    ResHeader resHeader =  toResHeader(resp.getHeader());
                    if (resHeader != null) {
                        if (resHeader.getStatus() != 0) {
                            handler.onError(request_action, resHeader);
                        } else {//获取数据成功
                            try {
                                handler.onSuccess(request_action, ApiResponseFactory.getResponseResult(context, request_action, "", JacksonUtil.obj2Str(resp.getData()), true));
                            } catch (Exception e) {
                                handler.onIOException(request_action, -3);
                            }
                        }
                    } else {
                        try {
                            handler.onSuccess(request_action, ApiResponseFactory.getResponseResult(context, request_action, "", JacksonUtil.obj2Str(resp.getData()), true));
                        } catch (Exception e) {
                            handler.onIOException(request_action, -3);
                        }
                    }
                    
                } else if (resp.getStatus() == 500) {
                    // Status 500 gives onIOException with -3 whatever the error code.
                    int errorCode = resp.getError();
                    if (errorCode == 1) {
                        handler.onIOException(request_action, -3);
                    } else if (errorCode == -1) {
                        handler.onIOException(request_action, -3);
                    } else {
                        handler.onIOException(request_action, -3);
                    }
                } else if (resp.getStatus() == -1) {
                    // For status -1, a failing header produces onIOException with -8 only when its
                    // first failure code is 9091010. Other failure codes, or an empty failure
                    // list, send no callback for this entry. A passing or missing header is parsed
                    // as success.
                    ResHeader resHeader =  toResHeader(resp.getHeader());
                    if (resHeader != null) {
                        if (resHeader.getStatus() != 0) {
                            List<Failure> failures = resHeader.getFailures();
                            if (failures.size() > 0) {
                                Failure mFailure = failures.get(0);
                                long status_code = mFailure.getCode();
                                if (status_code == 9091010L) {
                                    handler.onIOException(request_action, -8);
                                }
                            }
                        } else {
                            try {
                                handler.onSuccess(request_action, ApiResponseFactory.getResponseResult(context, request_action, "", JacksonUtil.obj2Str(resp.getData()), true));
                            } catch (Exception e) {
                                handler.onIOException(request_action, -3);
                            }
                        }
                    } else {
                        try {
                            handler.onSuccess(request_action, ApiResponseFactory.getResponseResult(context, request_action, "", JacksonUtil.obj2Str(resp.getData()), true));
                        } catch (Exception e) {
                            handler.onIOException(request_action, -3);
                        }
                    }
                } else {
                    // Any other status is parsed as success.
                    try {
                        handler.onSuccess(request_action, ApiResponseFactory.getResponseResult(context, request_action, "", JacksonUtil.obj2Str(resp.getData()), true));
                    } catch (Exception e) {
                        handler.onIOException(request_action, -3);
                    }
                }
            }
        }
    }

    /**
     * The batch parser gives the commonlib header; the listener takes this version's twin, so it is
     * carried over field by field through JSON. Null stays null.
     */
    private static ResHeader toResHeader(com.baidu.commonlib.melvilix.bean.ResHeader header) {
        try {
            return header == null ? null : JacksonUtil.str2Obj(JacksonUtil.obj2Str(header), ResHeader.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only for 200, the one non-special Integer status that onPostExecute passes to
     * onSuccess.
     */
    private boolean handleCommonError(int statusCode) {
        switch (statusCode) {
            case 200:
                return true;
            default:
                return false;
        }
    }

    /**
     * Receives request outcomes on the dispatching thread: the UI thread for this class, or the
     * creating thread's looper for ThreadWithWeightManager. onError gets API-level failures.
     * onIOException gets a code: either a negative value set here (-3, -6 or -8) or a non-200
     * Integer status returned by the request.
     */
    public interface ApiRequestListener {
        public void onSuccess(int action, Object response);
        public void onError(int action, ResHeader resHeader);
        public void onIOException(int action, int code);
    }

}
