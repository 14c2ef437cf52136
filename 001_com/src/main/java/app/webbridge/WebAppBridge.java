/*
 * Connects web-app pages to native app behaviour through the IWebAppJSCallback methods. It covers
 * activity navigation, title bar, left menu and dialog toggles, prefixed key-value storage,
 * analytics events, reflective calls into API classes, and background HTTP requests. init must run
 * first: it stores the context and the two UI callbacks in static fields and creates one shared
 * instance, and most methods then read those statics. Service names of the form "Class.method" are
 * resolved by reflection under apiPackagePrefix. getJumpURL and sendCommonRequest each pair a
 * server pattern with a content adapter, run the request on a new thread and pass listener results
 * back to the page's IAsyncCallback.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.commonlib.umbrella.controller.ConfigManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.webapp.callback.LeftMenuCallback;
import com.baidu.commonlib.webapp.callback.OnOperateTopBtnCallback;
import com.baidu.melvilix.bean.JumpUrlRequest;
import com.baidu.melvilix.bean.JumpUrlResponse;
import com.baidu.ucopen.util.SystemInfoUtil;
import com.baidu.webapp.activity.PictureDetailActivity;
import com.baidu.webapp.activity.WebAppDetailActivity;
import com.baidu.wolf.jsapi.JSApi.JSObject;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.sdk.pubinter.jsapi.IAsyncCallback;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：webapp插件和原生代码之间的数据桥接
 */
public class WebAppBridge extends UmbrellaBasePresent implements IWebAppJSCallback {

    /**
     * Log tag used by both dispatch overloads for the raw service string and the resolved class
     * and method names.
     */
    public static final String globalTag = "Global";
    /**
     * Intent extra key under which a JSModel travels to WebAppDetailActivity, both in goToNext and
     * in startNativePage case 3.
     */
    public static final String flagKey = "flag";
    /**
     * Intent extra key under which showPicture passes the image URL list to PictureDetailActivity.
     */
    public static final String picUrlsKey = "picUrls";
    /**
     * Split point for service names: everything before the last dot is the class path and
     * everything after it is the method name.
     */
    public static final String classSeparator = ".";
    /**
     * Prepended to the class part of a service name, so "user.Info.getName" resolves to class
     * apiPackagePrefix + "user.Info" and method "getName".
     */
    public static final String apiPackagePrefix = "com.baidu.api.";
    /**
     * Created by the first init call and returned by every later one; the instance carries no
     * per-call state besides waitingDialogEnabled.
     */
    public static WebAppBridge instance;
    /**
     * The context from the most recent init call, shared by all callers; it starts activities,
     * receives dialog calls and backs the preference storage.
     */
    public static Context context;
    public static LeftMenuCallback leftMenuCallback;
    public static OnOperateTopBtnCallback topBarCallback;

    /**
     * Gates only showWaitingDialog; hideWaitingDialog runs regardless, so a dialog shown before
     * disabling can still be closed.
     */
    public boolean waitingDialogEnabled = true;

    /**
     * Each call overwrites context and both callbacks even when the instance already exists, so
     * the latest caller's values are the ones every later bridge call uses.
     */
    public static WebAppBridge init(Context context1, LeftMenuCallback leftMenuCallback1,
                                    OnOperateTopBtnCallback topBarCallback1) {
        context = context1;
        leftMenuCallback = leftMenuCallback1;
        topBarCallback = topBarCallback1;
        if (instance == null) {
            instance = new WebAppBridge();
        }
        return instance;
    }

    public void setWaitingDialogEnabled(boolean enabled) {
        waitingDialogEnabled = enabled;
    }

    @Override
    public boolean setLeftMenuEnabledOrNot(boolean enable) {
        // Unlike the top bar methods, this forwards without a null check, so init must have
        // received a non-null left menu callback; the result is always true.
        leftMenuCallback.setLeftMenuEnabledOrNot(enable);
        return true;
    }

    @Override
    public String getAppVersionName() {
        // Reads the context held by DataManager, not the static context field set by init.
        return Utils.getAppVersionName(DataManager.getInstance().getContext());
    }

    @Override
    public String getUserName() {
        return com.baidu.commonlib.melvilix.util.Utils.getUserName(DataManager.getInstance().getContext());
    }

    @Override
    public Long getUserId() {
        return DataManager.getInstance().getUCID();
    }

    @Override
    public String getNetworkStatus() {
        return MobileUtil.getNetworkStatus();
    }

    /**
     * 关闭当前最上层的Activity
     */
    @Override
    public boolean goToPrev() {
        // Returns false only when no activity is tracked as top; otherwise that activity is
        // finished and the result is true.
        Activity topActivity = DataManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return false;
        }
        topActivity.finish();
        return true;
    }

    /**
     * 根据参数打开新的网页应用详情页
     */
    @Override
    public boolean goToNext(JSModel jsModel) {
        // When the page is already shown in a WebAppDetailActivity or a subclass of it, the new
        // page opens in that same class; otherwise it opens in the base WebAppDetailActivity.
        Activity topActivity = DataManager.getInstance().getTopActivity();
        Class targetClass = WebAppDetailActivity.class;
        if (topActivity instanceof WebAppDetailActivity) {
            targetClass = topActivity.getClass();
        }
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        // The whole model is passed as well, besides the string entries copied into the bundle
        // below.
        intent.putExtra(flagKey, jsModel);

        Bundle bundle = new Bundle();
        // Only entries whose key and value are both Strings are copied; for data {"id":"7","n":3}
        // the bundle holds just id="7". A null model or null data yields an empty bundle.
        if (jsModel != null && jsModel.getData() != null
                && jsModel.getData().keySet() != null) {
            for (Object key : jsModel.getData().keySet()) {
                if (key instanceof String) {
                    Object value = jsModel.getData().get(key);
                    if (value instanceof String) {
                        bundle.putString((String) key, (String) value);
                    }
                }
            }
        }

        // The string-only bundle is attached under its own key next to the full model.
        intent.putExtra("intent_fengxi_stop_bundle", bundle);

        context.startActivity(intent);
        return true;
    }

    @Override
    public void showWaitingDialog() {
        // Shows the dialog only when the init context is an UmbrellaBaseActiviy and the dialog has
        // not been disabled through setWaitingDialogEnabled.
        if (context instanceof UmbrellaBaseActiviy && waitingDialogEnabled) {
            ((UmbrellaBaseActiviy) context).showWaitingDialog();
        }
    }

    @Override
    public void hideWaitingDialog() {
        if (context instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) context).hideWaitingDialog();
        }
    }

    @Override
    public boolean showPicture(List<String> urls) {
        // putStringArrayListExtra needs an ArrayList, so any other List implementation returns
        // false and no picture page opens.
        if (urls instanceof ArrayList<?>) {
            Intent intent = new Intent(context, PictureDetailActivity.class);
            intent.putStringArrayListExtra(picUrlsKey, (ArrayList<String>) urls);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void addSuggestionBtn(int count) {
        // Top bar actions are silently skipped when init received no top bar callback.
        if (topBarCallback != null) {
            topBarCallback.onAddSuggestBtn(count);
        }

    }

    @Override
    public void removeSuggestionBtn() {
        if (topBarCallback != null) {
            topBarCallback.onRemoveSuggestBtn();
        }

    }

    @Override
    public void addShareBtn(int type, String imageUrl, String title, String content, String url) {

    }

    @Override
    public void removeShareBtn() {
    }

    @Override
    public Activity getTopActivity() {
        return DataManager.getInstance().getTopActivity();
    }

    @Override
    public Map<String, String> getBindDeviceInfo() {
        // Builds a new map on each call; uid is the UCID written as a decimal string, and clientid
        // matches the clientid value that getJumpURL sets on its request.
        LogUtil.D("getBindDeviceInfo", "enter");
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", DataManager.getInstance().getSessionID());
        params.put("devicecode", SystemInfoUtil.getDeviceId(DataManager.getInstance()
                .getContext()));
        params.put("uid", DataManager.getInstance().getUCID() + "");
        params.put("devicename", SystemInfoUtil.getDeviceName());
        params.put("mobileos", "android");
        params.put("mobileosversion", SystemInfoUtil.getOs());
        params.put("clientid", "4");

        return params;
    }


    @Override
    public Map<String, String> dispatch(String service, String funcDesc) {
        // Service "user.Info.getName" gives class apiPackagePrefix + "user.Info" and method
        // "getName". A service without a dot leaves classPath empty, so Class.forName throws and
        // the method returns an empty map.
        LogUtil.I(globalTag, service + "," + funcDesc);
        // 首先根据service和func查找对应的class和method并通过反射运行
        String classPath = "";
        String methodName = "";
        int lastIndex;
        if (service.contains(classSeparator)) {
            lastIndex = service.lastIndexOf(classSeparator);
            classPath = apiPackagePrefix
                    + service.substring(0, lastIndex);
            methodName = service.substring(lastIndex + 1);
        }

        LogUtil.I(globalTag, "classPath=" + classPath + ",methodName="
                + methodName);

        Map<String, String> resMap = new HashMap<String, String>();
        // Empty parameter type array, used to look up the no-argument overload of the target
        // method.
        Class<?> noparams[] = {};
        String result = "";

        try {
            // A new target instance is created on every call through newInstance, so the API class
            // needs an accessible no-argument constructor, and its method must return a String.
            Class<?> targetClass = Class.forName(classPath);

            // 参数为空对象"{}"时提示参数不正确
            if (TextUtils.isEmpty(funcDesc) || funcDesc.equals("null")) {
                // 没有参数处理
                Method targetMethod = targetClass.getMethod(methodName,
                        noparams);
                result = (String) targetMethod.invoke(targetClass.newInstance());
            } else {
                // A "{}" argument only raises the toast; the String overload is still invoked with
                // "{}".
                if (funcDesc.equals("{}")) {
                    ToastUtil.showToast(getTopActivity(), "参数不正确");
                }
                Class<?> cls[] = new Class[1];
                cls[0] = String.class;

                Method targetMethod = targetClass.getMethod(methodName, cls);
                result = (String) targetMethod.invoke(targetClass.newInstance(),
                        funcDesc);
            }
            // "data" is set only when lookup, invocation and the String cast all succeed; any
            // exception leaves the returned map empty.
            resMap.put("data", result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resMap;
    }

    @Override
    public void dispatch(String service, String funcDesc, IAsyncCallback callback) {
        // Same name resolution as the synchronous overload, but results reach the page only
        // through the callback. Here an empty funcDesc selects the String overload, because only
        // null and "null" pick the callback-only signature.
        LogUtil.I(globalTag, service + "," + funcDesc);
        // 首先根据service和func查找对应的class和method并通过反射运行
        String classPath = "";
        String methodName = "";
        int lastIndex;
        if (service.contains(classSeparator)) {
            lastIndex = service.lastIndexOf(classSeparator);
            classPath = apiPackagePrefix
                    + service.substring(0, lastIndex);
            methodName = service.substring(lastIndex + 1);
        }

        LogUtil.I(globalTag, "classPath=" + classPath + ",methodName="
                + methodName);

        try {
            Class<?> targetClass = Class.forName(classPath);

            // 参数为空对象"{}"时提示参数不正确
            if (funcDesc == null || funcDesc.equals("null")) {
                // 没有参数处理
                Method targetMethod = targetClass.getMethod(methodName,
                        IAsyncCallback.class);
                targetMethod.invoke(targetClass.newInstance(), callback);
            } else {
                if (funcDesc.equals("{}")) {
                    ToastUtil.showToast(getTopActivity(), "参数不正确");
                }

                Method targetMethod = targetClass.getMethod(methodName, String.class, IAsyncCallback.class);
                targetMethod.invoke(targetClass.newInstance(), funcDesc, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every reflection or invocation failure is reported as onError(-3) when a callback
            // was given.
            if (callback != null) {
                callback.onError(-3);
            }
        }
    }

    @Override
    public String getLocalStorage(String key, String defaultVal) {
        // Page keys are namespaced with the same text as apiPackagePrefix, so "theme" is stored as
        // that prefix + "theme" in shared preferences.
        String perfix = "com.baidu.api.";

        key = perfix + key;
        return SharePreferencesUtil.getString(context, key, defaultVal);
    }

    @Override
    public void setLocalStorage(String key, String value) {

        String perfix = "com.baidu.api.";
        // A null or empty key is ignored, so a write never targets the bare prefix.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        key = perfix + key;
        SharePreferencesUtil.putString(context, key, value);
    }

    /**
     * Static access to the init context, used by the anonymous listeners and adapters below.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void showTitleBar() {
        if (topBarCallback != null) {
            topBarCallback.onShowTitleBar();
        }

    }

    @Override
    public void hideTitleBar() {
        if (topBarCallback != null) {
            topBarCallback.onHideTitleBar();
        }

    }

    @Override
    public void startNativePage(String paramJSON) {
        // A missing pageTag becomes -1, which hits the default branch and does nothing; a missing
        // src or url becomes "".
        LogUtil.E("webAppLogTag", "paramJSON:" + paramJSON);
        int pageTag;
        String dataKey;
        String websrc;
        String weburl;
        JSONObject jsonObject;
		/*
		 * pageTag = 0 -> 按协议解析跳转
		 * pageTag = 1 -> 扫码功能
		 * pageTag = 2 -> 充值功能
		 * pageTag = 3 -> 找网页应用
		 * pageTag = 4 -> 视频页面
		 * pageTag = 5 -> 注册成功以后，跳转到登录界面
		 * pageTag = 6 -> 设备绑定完成以后，跳转到首页
		 *
		 */
        try {
            jsonObject = new JSONObject(paramJSON);
            if (jsonObject.has("pageTag")) {
                pageTag = jsonObject.getInt("pageTag");
            } else {
                pageTag = -1;
            }
            if (jsonObject.has("src")) {
                websrc = jsonObject.getString("src");
            } else {
                websrc = "";
            }
            if (jsonObject.has("userName")) {
                jsonObject.getString("userName");
            }
            if (websrc == null) {
                websrc = "";
            }
            if (jsonObject.has("url")) {
                weburl = jsonObject.getString("url");
            } else {
                weburl = "";
            }
            switch (pageTag) {
                case 0:
                    // Protocol-driven navigation is handed entirely to ProtocolParser with the src
                    // and url values.
                    ProtocolParser.parse(websrc, weburl);
                    break;
                case 1:
                    Intent capture_intent = new Intent();
                    capture_intent.setClassName(context, "com.baidu.umbrella.zxing.activity.CaptureActivity");
                    // Cases 1, 2, 4 and 6 name their target activity as a string and launch it
                    // through PluginManager, not through context.startActivity.
                    PluginManager.getInstance().startActivity(capture_intent);
                    break;
                case 2:
                    Intent rechargeintent = new Intent();
                    rechargeintent.putExtra("payFromExtra", "melvilix");
                    rechargeintent.setClassName(context, "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                    PluginManager.getInstance().startActivity(rechargeintent);
                    break;
                case 3:
                    // Loads the user's apps. On success it opens the homepage of the first local
                    // app whose uid equals "10356". The IO-failure and error callbacks are empty,
                    // so a failed lookup opens nothing.
                    final ConfigManager manager = new ConfigManager(context, new ApiRequestListener() {
                        @Override
                        public void onIOException(int methodId, long failureCode) {

                        }

                        @Override
                        public void onError(int methodId, ResHeader status) {

                        }

                        @Override
                        public void onSuccess(int methodId, Object resObj) {
                            LogUtil.D("JSConstants.WEB_APP_LOG_TAG", "onSuccess method = " + methodId);
                            AppInfo appInfo;
                            // A different method id or a result that is not a List leaves appInfo
                            // null, so no page is started.
                            if (methodId == Constants.ACTION_GET_MY_APPS_FROM_LOCAL && (resObj instanceof List<?>)) {
                                List<LocalAppInfo> localAppInfos = (List<LocalAppInfo>) resObj;
                                if (localAppInfos == null || localAppInfos.isEmpty() || !(localAppInfos.get(0) instanceof LocalAppInfo)) {
                                    appInfo = null;
                                } else {
                                    appInfo = null;
                                    for (LocalAppInfo localAppInfo : localAppInfos
                                            ) {
                                        if (localAppInfo == null || localAppInfo.appInfo == null ||
                                                !"10356".equals(localAppInfo.appInfo.getUid())) {
                                            continue;
                                        }
                                        appInfo = localAppInfo.appInfo;
                                        LogUtil.D("JSConstants.WEB_APP_LOG_TAG", "has got target app");
                                        break;
                                    }
                                }
                            } else {
                                appInfo = null;
                            }
                            if (appInfo != null) {
                                // Only the homepage is set on the model; the other two constructor
                                // arguments are "" and null.
                                JSModel model = new JSModel(appInfo.getHomepage(), "", null);
                                Intent intent = new Intent();
                                intent.setClass(getContext(), WebAppDetailActivity.class);
                                intent.putExtra(flagKey, model);
                                getContext().startActivity(intent);
                            }
                        }
                    });
                    manager.findMyApps(null, -1);
                    break;
                case 4:
                    // getString throws when "data" is absent, and the outer catch then ends the
                    // call with nothing started.
                    dataKey = jsonObject.getString("data");
                    Intent videoIntent = new Intent();
                    videoIntent.setClassName(context, "");
                    videoIntent.putExtra("jinshu_video_data", dataKey);
                    PluginManager.getInstance().startActivity(videoIntent);
                    break;
                case 5:
                    // 注册成功以后，跳转到登录界面
                    StatWrapper.onEvent(context, "注册后跳转到登录页");
                    // Finishes the current top activity before calling loginByRaldeRo.
                    goToPrev();
                    DataManager.getInstance().loginByRaldeRo();
                    break;
                case 6:
                    // 设备绑定完成以后，跳转到首页
                    StatWrapper.onEvent(context, "设备绑定跳转到首页");
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                    PluginManager.getInstance().startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Invalid JSON or a wrong value type for pageTag, src or url ends the call here with
            // only a stack trace.
            e.printStackTrace();
        }
    }

    @Override
    public void finishNativePage(String paramJSON) {
        LogUtil.E("webAppLogTag", "finishNativePage paramJSON:" + paramJSON);
        // paramJSON is only logged; the top activity is finished, or nothing happens when none is
        // tracked.
        Activity topActivity = DataManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        topActivity.finish();
    }

    @Override
    public boolean sendTracker(String jsonData) {
        // Returns false when there is no top activity, the JSON is invalid, "TRACKER" is absent
        // (getString throws), or it is empty. Otherwise the event goes to both StatWrapper and
        // StatsFengxi, the latter with the full JSON.
        Activity topActivity = DataManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return false;
        }
        String tracker = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            tracker = jsonObject.getString("TRACKER");
            if (TextUtils.isEmpty(tracker)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        StatWrapper.onEvent(topActivity, tracker);
        StatsFengxi.getInstance().onManualEvent(tracker, jsonData, null);
        DebugLog.d("sendTracker:" + tracker + "," + jsonData);
        return true;
    }

    @Override
    public void setOrientation(int paramInt) {
        if (topBarCallback != null) {
            topBarCallback.setOrientation(paramInt);
        }
    }

    @Override
    public void getJumpURL(String requestJson, final IAsyncCallback callback) {
        // A request that cannot be parsed into JumpUrlRequest is reported as onError(-3) and
        // nothing is sent.
        LogUtil.I("webAppLogTag", "requestJson:" + requestJson);
        JumpUrlRequest param = null;
        try {
            param = JacksonUtil.str2Obj(requestJson, JumpUrlRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (param == null) {
            if (callback != null) {
                callback.onError(-3);
            }
            return;
        }
        // These fields are always overwritten from DataManager and constants, so any values the
        // page supplied for them are replaced.
        param.clientid = 4;
        param.ip = Constants.HEART_URL;
        param.ucid = (int) DataManager.getInstance().getUCID();
        param.devicecode = DataManager.getInstance().getUUID();
        param.st = DataManager.getInstance().getSessionID();

        // Each outcome calls the base presenter handler first and then reports to the page as a
        // map with an "error_code" or "ret_data" entry.
        ApiRequestListener listener = new ApiRequestListener() {

            @Override
            public void onIOException(int methodId, long failureCode) {
                LogUtil.I("webAppLogTag", "onIOException");
                WebAppBridge.super.onIOException(methodId, failureCode);
                if (callback != null) {
                    Map<String, Object> response = new HashMap<String, Object>();
                    response.put("error_code", failureCode);
                    callback.onError(response);
                }
            }

            @Override
            public void onError(int methodId, ResHeader status) {
                LogUtil.I("webAppLogTag", "onError");
                WebAppBridge.super.onError(methodId, status);
                // Defaults to -3 when the server returned no header; otherwise the code comes from
                // status.getFailureCode with -7 as its argument.
                long failureCode = -3L;
                if (status != null) {
                    failureCode = status.getFailureCode(-7);
                }
                if (callback != null) {
                    Map<String, Object> response = new HashMap<String, Object>();
                    response.put("error_code", failureCode);
                    callback.onError(response);
                }
            }

            @Override
            public void onSuccess(int methodId, Object resObj) {
                LogUtil.I("webAppLogTag", "onSuccess");
                WebAppBridge.super.onSuccess(methodId, resObj);
                // Only the first data element's ret_data is forwarded; an empty list, a null first
                // element or another response type never calls the callback.
                if (callback != null && resObj instanceof JumpUrlResponse) {
                    JumpUrlResponse jumpResponse = (JumpUrlResponse) resObj;
                    if (jumpResponse.data != null && jumpResponse.data.size() > 0 && jumpResponse.data.get(0) != null) {
                        Map<String, Object> response = new HashMap<String, Object>();
                        response.put("ret_data", jumpResponse.data.get(0).ret_data);
                        callback.onSuccess(response);
                    }
                }
            }
        };

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        // Posts the filled request to "ClientService/getJumpUrl" with the DRAPIUC URL prefix and
        // parses the reply into JumpUrlResponse.
        HttpConnectStructProcessContentAdapter<JumpUrlResponse> adapter = new HttpConnectStructProcessContentAdapter<JumpUrlResponse>(
                "ClientService/getJumpUrl", UrlPreType.DRAPIUC, param, "flag",
                JumpUrlResponse.class, false);

        HttpConnectionStructuredProcesses sp = new HttpConnectionStructuredProcesses(
                pattern, adapter);

        // The request runs on a new thread, so getJumpURL returns before any callback fires.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(sp, listener,
                0));
    }

    /**
     * 发送网页应用的通用api请求
     */
    @Override
    public void sendCommonRequest(String requestJson, final IAsyncCallback callback) {
        // Page requests that cannot be parsed into JSObject are answered with onError(-3) and
        // never sent.
        LogUtil.I("webAppLogTag", "requestJson:" + requestJson);
        JSObject param = null;
        try {
            param = JacksonUtil.str2Obj(requestJson, JSObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (param == null) {
            if (callback != null) {
                callback.onError(-3);
            }
            return;
        }
        final int requestType = param.getRequestType();
        final JSObject request = param;
        final String serviceName = param.getServiceName();
        final String methodName = param.getMethodName();
        boolean canSend = true;

        //根据请求类型选择不同的服务端模式，未知类型不发送请求
        ServerPattern pattern = null;
        // Types 1 and 3 share the plain pattern and type 2 uses the V2 pattern built from service
        // and method names. Any other type clears canSend, and then the callback is never invoked.
        switch (requestType) {
            case 1:
                pattern = ServerPatternFactory.getNoErrorDrapiPattern();
                break;
            case 2:
                pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(serviceName,
                        methodName);
                break;
            case 3:
                pattern = ServerPatternFactory.getNoErrorDrapiPattern();
                break;
            default:
                canSend = false;
                break;
        }

        IHttpConnectStructProcessContentAdapter adapter = new IHttpConnectStructProcessContentAdapter() {

            @Override
            public String parseResponseContent(Object resObj) {
                LogUtil.I("webAppLogTag", "parseResponseContent");
                String res = null;
                if (resObj instanceof ErrorMessage) {
                    res = ((ErrorMessage) resObj).getBody();
                } else if (resObj instanceof String) {
                    res = (String) resObj;
                } else {
                    return null;
                }
                try {
                    if (res.contains("responseData")) {
                        ApiResponse response;
                        response = JacksonUtil.str2Obj(res, ApiResponse.class);
                        res = response.getResponseData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            public HttpConnectStructProcesseParam provideRequestParameter() {
                HttpConnectStructProcesseParam connection;
                boolean useGzip = request.isGzip();
                // The URL is the API base plus the page's path, with "/gzip" appended when gzip is
                // requested; for path "/a" with gzip it is base + "/a/gzip". Type 3 swaps in the
                // update base URL.
                String url = ConfigEnvironAttributes.getApiBaseUrl(getContext()) + request.getUrl()
                        + (useGzip ? "/gzip" : "");
                if (requestType == 3) {
                    url = ConfigEnvironAttributes.getBaseUpdateUrl(getContext())
                            + request.getUrl()
                            + (useGzip ? "/gzip" : "");
                }

                // A null tracker or input is sent as "", so the connection parameters are never
                // null.
                String tracker = request.getTracker() == null ? "" : request.getTracker();
                connection = new HttpConnectStructProcesseParam(
                        url, tracker);
                String input = "";
                if (request.getInput() != null) {
                    input = request.getInput();
                }
                LogUtil.D("webAppLogTag", "input=" + input + ",tracker=" + tracker);
                connection.setParameter(HttpConnectionSpParameterKeys.CONTENT, input);
                connection.setParameter(HttpConnectionSpParameterKeys.GZIP, useGzip);
                return connection;
            }
        };
        // Passes raw values to the page: the numeric failure code, the ResHeader as received, or
        // the parsed response object.
        ApiRequestListener requestListener = new ApiRequestListener() {

            @Override
            public void onIOException(int methodId, long failureCode) {
                LogUtil.I("webAppLogTag", "onIOException");
                WebAppBridge.super.onIOException(methodId, failureCode);
                if (callback != null) {
                    callback.onError(failureCode);
                }
            }

            @Override
            public void onError(int methodId, ResHeader status) {
                LogUtil.I("webAppLogTag", "onError");
                WebAppBridge.super.onError(methodId, status);
                if (callback != null) {
                    callback.onError(status);
                }
            }

            @Override
            public void onSuccess(int methodId, Object resObj) {
                LogUtil.I("webAppLogTag", "onSuccess");
                WebAppBridge.super.onSuccess(methodId, resObj);
                if (callback != null) {
                    callback.onSuccess(resObj);
                }
            }
        };
        // pattern is set only for the known request types, so sending depends on canSend to avoid
        // building a process without one.
        if (canSend) {
            HttpConnectionStructuredProcesses sp = new HttpConnectionStructuredProcesses(
                    pattern, adapter);

            ThreadManager.runOnNewThread(new HttpConnectionThreadTask(sp, requestListener,
                    0));
        }
    }
}
