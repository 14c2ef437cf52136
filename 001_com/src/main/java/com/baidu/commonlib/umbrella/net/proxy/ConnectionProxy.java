/*
 * Sends the app's API calls and file downloads through the shared HTTP proxy module and turns each
 * reply into an object or a numeric status. httpMelvilixMobileRequest checks the network,
 * optionally sleeps, builds the tracker string and full URL, then hands off to getJSONDataFromNet.
 * getJSONDataFromNet asks getRequestEntity for the payload, encodes it in one of two ways, fits a
 * matching response filter chain, and logs timing to NetDataMonitor and StatsFengxi. Results are
 * the parsed object, the HTTP status code, -2 for no network, or -3 for any other failure.
 * sendPerformanceResult reports request timings by calling back into httpMelvilixMobileRequest.
 */
package com.baidu.commonlib.umbrella.net.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.R;
import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.LoginInfoRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.GZipUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.JsonEnvelop;
import com.baidu.commonlib.melvilix.util.RSAUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.securitycenter.utils.UIThreadDispatcher;
import com.baidu.commonlib.umbrella.controller.KVSwitcher;
import com.baidu.commonlib.umbrella.net.filter.ConnectionMelvilixMobileFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionMelvilixUcFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionRawDataFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionResHeaderFilter;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionUnGzipFilter;
import com.baidu.commonlib.umbrella.utils.NetDataMonitor;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxyConfiguration;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.HttpAsyncListener;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpRequest;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ConnectionProxy {
    private static final String TAG = "ConnectionProxy";

    /**
     * 获取网络连接
     *
     * @param param 参数
     * @return JSON串数据
     */
    private static Object getJSONDataFromNet(String tracker,
                                             String requestUrl,
                                             String tbkey,
                                             int actionType,
                                             MelvilixParameters param) {
        Context mContext = DataManager.getInstance().getContext();
        Object entity = getRequestEntity(mContext, actionType, param);
        if (entity == null) {
            return -3;
        }

        IHttpproxyModule httpProxyModule = ModuleProvider.getInstance(mContext).getHttpProxyModule();
        CIHttpProxy httpProxy = httpProxyModule.getHttpProxy();
        final CIBuilder builder = httpProxyModule.getBuilder(mContext);
        CIHttpFilterChain filterChain = httpProxyModule.getHttpFilterChain();

        try {
            Object dataReceived = null;

            // Both connect and socket time-outs are 60000 ms, which is 60 seconds.
            builder.setConnectionTimeOut(60000);
            builder.setSocketTimeOut(60000);

            // 日志中使用不带 "/gzip" 后缀的原始地址
            String originalUrl = requestUrl;
            boolean httpGzip = false;
            // Gzip actions get the "/gzip" suffix and the httpGzip flag. Logs show originalUrl,
            // but NetDataMonitor and StatsFengxi receive the suffixed requestUrl.
            if (Constants.S_GZIP_JSON_REQUESTS.contains(actionType)) {
                httpGzip = true;
                requestUrl += "/gzip";
            }

            HashMap<String, String> httpHeader = new HashMap<String, String>();
            httpHeader.put("Content-Type", "text/json; charset=utf-8");
            httpHeader.put("uuid", DataManager.getInstance().getUUID());
            httpHeader.put("APPDEVICEID", AccountUtils.getCuidAnyProcess(mContext));

            // The tracker header is set only for a non-empty tracker. It may be overwritten below
            // with a start time appended.
            if (tracker != null && !"".equals(tracker)) {
                httpHeader.put("tracker", tracker);
                LogUtil.I(TAG, "tracker=========" + tracker);
            }

            // 51200 bytes is only the starting capacity; the stream grows for larger bodies.
            ByteArrayOutputStream bout = new ByteArrayOutputStream(51200);

            NetDataMonitor netDataMonitor = new NetDataMonitor(requestUrl);
            String reqId = "";
            // UC actions send the entity's toString, gzipped and RSA-encrypted with the public
            // key, behind a fixed eight-byte prefix. They get no reqId, so reqId stays "" for the
            // stats calls. Other actions send Jackson JSON with a generated reqId written into the
            // body.
            if (Constants.S_UC_REQUESTS.contains(actionType)) {
                Key key = RSAUtil.getPublicKey();
                String str = entity.toString();
                LogUtil.I(TAG, "str==" + str);
                byte[] encryptedBytes = RSAUtil.encryptByPublicKey(GZipUtil.gzipString(str), key);
                byte[] encryptedStringLength = new byte[]{0, 4, 0, 1, 0, 0, 0, 0};
                bout.write(encryptedStringLength);
                bout.write(encryptedBytes);
            } else {
                String content = JacksonUtil.obj2Str(entity);
                reqId = netDataMonitor.getReqId();
                content = netDataMonitor.addReqId(content, reqId);
                netDataMonitor.put("reqId", reqId);
                LogUtil.I(TAG, actionType + "_" + tracker + "_request content==" + content + " requestUrl == " + originalUrl);
                bout.write(content.getBytes("UTF-8"));
            }
            final byte[] content = bout.toByteArray();

            // Wraps the finished bytes so the proxy can read the body. content comes from
            // toByteArray, so the empty-array branch is not reached here.
            IHttpRequest freedRequest = new IHttpRequest() {
                @Override
                public byte[] getHttpContent() {
                    return content != null ? content : new byte[]{};
                }
            };
            bout.close();

            // The same rawDataFilter instance is kept so its getDataSize can be logged as resSize
            // after the call. In the JSON chain, unzipping must run before the UTF-8 string
            // conversion. The header and mobile filters then work on that text.
            ConnectionRawDataFilter rawDataFilter = new ConnectionRawDataFilter();
            if (Constants.S_UC_REQUESTS.contains(actionType)) {
                filterChain.addFilter(rawDataFilter);
                filterChain.addFilter(new ConnectionMelvilixUcFilter());
            } else {
                filterChain.addFilter(rawDataFilter);
                if (Constants.S_GZIP_JSON_REQUESTS.contains(actionType)) {
                    filterChain.addFilter(new ConnectionUnGzipFilter());
                }
                filterChain.addFilter(new ConnectionToStringFilter("utf-8", 0));
                filterChain.addFilter(new ConnectionResHeaderFilter());
                filterChain.addFilter(new ConnectionMelvilixMobileFilter(mContext));
            }

            CIHttpResponse myResponse = null;

            // A "send_performance" entry marks a request that is itself a timing report. Such
            // requests skip timing, which keeps sendPerformanceResult from triggering another
            // report.
            Object performanceObj = MelvilixParameters.getParamValue(param, "send_performance");
            String isdisableStr = KVSwitcher.getSwitcherFromSharedPreferences("featureswitch", "interfacePerformanceDisabled");
            long startTime = 0;
            // 发起页面数据请求前才去记录开始时间
            if (performanceObj == null && isdisableStr.equalsIgnoreCase("false")) {
                startTime = Calendar.getInstance().getTimeInMillis();
                tracker = tracker + "|" + startTime;
                httpHeader.put("tracker", tracker);
            }

            builder.setFilterChain(filterChain);
            builder.setHttpHeader(httpHeader);
            CIHttpProxyConfiguration configuration = builder.build();

            netDataMonitor.put("send", System.currentTimeMillis());
            StatsFengxi.getInstance().onNetRequestBegin(reqId, tracker, requestUrl);
            // A blocking call. The monitor's "send" and "recv" stamps around it bound the network
            // time, and tbkey is passed through as the cache key.
            myResponse = httpProxy.httpRequest(actionType, tbkey, requestUrl, freedRequest, httpGzip,
                    configuration);
            netDataMonitor.put("recv", System.currentTimeMillis());
            netDataMonitor.putCode(myResponse);
            netDataMonitor.put("resSize", rawDataFilter.getDataSize());
            netDataMonitor.commit();
            StatsFengxi.getInstance().onNetRequestEnd(reqId, tracker, System.currentTimeMillis());

            // 发起页面数据请求后，立即记录页面最终数据获取完成的时间
            // 若该性能统计在真正请求数据之前，则会统计的比实际要小
            if (performanceObj == null && isdisableStr.equalsIgnoreCase("false")) {
                double endTime = Calendar.getInstance().getTimeInMillis();
                // The elapsed time is in seconds. A start of 1000 ms and an end of 3500 ms give
                // 2.5, so the tracker gains "|2.5".
                double optime = (endTime - startTime) / 1000;
                tracker = tracker + "|" + optime;
                sendPerformanceResult(tracker);
            }

            if (null != myResponse) {
                int statusCode = myResponse.getResponseCode();
                LogUtil.I(TAG, "requestUrl " + originalUrl + " statusCode: " + statusCode);

                // A 500 reply's body is read just like a 200 one, so a server error envelope still
                // reaches the caller as an object.
                if (200 == statusCode || 500 == statusCode) {
                    dataReceived = myResponse.getRecevicedObject();

                    // For a ResHeader, the first failure's code is logged, or -1 if there are
                    // none. The error is reported to StatsFengxi with the server traceid, or the
                    // tracker when traceid is empty. Any other non-null object drops through to
                    // the return below.
                    if (dataReceived instanceof ResHeader) {
                        ResHeader res = (ResHeader) dataReceived;
                        long errorcodeOrStatus = -1;
                        List<Failure> failures = res.getFailures();
                        if (failures != null && failures.size() > 0) {
                            Failure failure = failures.get(0);
                            if (failure != null) {
                                errorcodeOrStatus = failure.getCode();
                            }
                        }

                        LogUtil.I(TAG, "errorcode_status===" + errorcodeOrStatus);
                        String body = "";
                        if (param != null) {
                            body = param.toJsonStr();
                        }
                        LogUtil.D(TAG, "parameter=" + body);
                        //接口监控
                        StatsFengxi.getInstance().onNetResultError(reqId, String.valueOf(statusCode),
                                (!TextUtils.isEmpty(res.getTraceid())) ? (res.getTraceid()) : (tracker), requestUrl, body);
                        return myResponse.getRecevicedObject();
                    }
                } else {
                    return myResponse.getResponseCode();
                }
            }

            // Reached when the reply is null, or is a 200/500 whose object is not a ResHeader. A
            // null object yields -3.
            if (dataReceived != null) {
                return dataReceived;
            } else {
                return -3;
            }
        } catch (Exception e) {
            LogUtil.D(TAG, "Melvilix API encounter the other exception", e);
            return -3;
        }
    }

    /**
     * For UC actions the entity is the value of the last "body" key, since the loop does not stop
     * at the first match. With no "body" key, entity stays null, so the toString below throws and
     * the catch returns null. For other actions the entity is a JsonEnvelop.
     */
    private static Object getRequestEntity(Context mContext, int actionType, MelvilixParameters param) {
        Object entity = null;
        try {
            if (Constants.S_UC_REQUESTS.contains(actionType)) {
                if (!ConstantFunctions.isBundleEmpty(param)) {
                    for (int i = 0; i < param.size(); i++) {
                        String key = param.getKey(i);
                        if (key.equals("body")) {
                            entity = param.getValue(i);
                        }
                    }
                }
                LogUtil.I(TAG, "requestEntity==" + entity.toString());
            } else {
                MelvilixAPIRequest MelvilixAPIRequest = new MelvilixAPIRequest(mContext);
                JsonEnvelop<Object, Object> jlope = new JsonEnvelop<Object, Object>();
                entity = jlope;
                if (!ConstantFunctions.isBundleEmpty(param)) {
                    for (int i = 0; i < param.size(); i++) {
                        String key = param.getKey(i);

                        // The mere presence of a "header" key fills in the header from getHeader3.
                        // The value stored under that key is not used. With an empty param, an
                        // envelope with no header or body is sent.
                        if (key.equals("header")) {
                            jlope.setHeader(MelvilixAPIRequest.getHeader3());
                        }
                        if (key.equals("body")) {
                            jlope.setBody(param.getValue(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.D(TAG, "json data  encoding error");
            return null;
        }
        return entity;
    }

    /**
     * 蜂巢移动的请求地址
     */
    public static Object httpMelvilixMobileRequest(final MelvilixParameters param, final int actionType) {
        Context context = DataManager.getInstance().getContext();

        if (Utils.isNetworkAvailable(context) == false) {
            return -2;
        }
        String tracker;
        StringBuffer buffer = new StringBuffer();

        long nSleepTime = 0;
        Object paramValue = MelvilixParameters.getParamValue(param, "sleep_time");
        if (paramValue != null) {
            // "sleep_time" must hold a Long, or the cast throws. An interrupted sleep cancels the
            // request; the interrupt status is kept for the caller.
            nSleepTime = ((Long) paramValue).longValue();
        }

        if (nSleepTime > 0) {
            try {
                Thread.sleep(nSleepTime);
            } catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
                return -3;
            }
        }

        // The tracker becomes "<tracker>|<version name>|<uuid>". A missing "tracker" entry is
        // appended by StringBuffer as the text "null".
        buffer.append(MelvilixParameters.getParamValue(param, "tracker"));
        buffer.append("|");
        buffer.append(ConfigEnvironAttributes.getAppVersionName(context));
        buffer.append("|");
        buffer.append(Utils.getUuid(context));
        tracker = buffer.toString();
        buffer.delete(0, buffer.length());
        // The buffer is reused: the full URL is the action's API prefix followed by its path from
        // Constants.API_URLS.
        buffer.append(ConfigEnvironAttributes.getPreApiUrl(actionType, context)).append(Constants.API_URLS.get(actionType));
        String page_url = buffer.toString();
        // The cache key is derived from the action type and params, and is forwarded to the proxy
        // with the request.
        String tbkey = ResponseCacheManager.getCacheKey(actionType, param);

        return getJSONDataFromNet(tracker, page_url, tbkey, actionType, param);
    }

    public static boolean httpGetFile(String fileUrl,
                                      final String localPath,
                                      final IProgressCallback callback) {

        // Without storage permission, only a toast is posted to the UI thread, and the download is
        // still attempted. The return value is the proxy's own success flag.
        if (!PermissionUtil.hasRWStoragePermission()) {
            UIThreadDispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(DataManager.getInstance().getContext(),
                            DataManager.getInstance().getContext().getString(R.string
                                    .write_reject_permission_hint));
                }
            });
        }

        ModuleProvider moduleProvider = ModuleProvider.getInstance(DataManager.getInstance().getContext());
        IHttpproxyModule httpProxyModule = moduleProvider.getHttpProxyModule();
        CIHttpProxy httpProxy = httpProxyModule.getHttpProxy();

        boolean suc = httpProxy.httpGetFile(fileUrl, localPath, callback, false);

        return suc;
    }

    public static void httpGetFileAsync(String fileUrl,
                                        String localPath,
                                        IProgressCallback callback,
                                        boolean bDown,
                                        HttpAsyncListener httpAsyncListener) {
        // Unlike httpGetFile, this shows the toast directly on the calling thread. The download is
        // then started asynchronously, and results arrive through httpAsyncListener.
        if (!PermissionUtil.hasRWStoragePermission()) {
            ToastUtil.showToast(DataManager.getInstance().getContext(),
                    DataManager.getInstance().getContext().getString(R.string
                            .write_reject_permission_hint));
        }
        ModuleProvider moduleProvider = ModuleProvider.getInstance(DataManager.getInstance().getContext());
        IHttpproxyModule httpProxyModule = moduleProvider.getHttpProxyModule();
        CIHttpProxy httpProxy = httpProxyModule.getHttpProxy();

        httpProxy.httpGetFileAsync(fileUrl, localPath, callback, bDown, httpAsyncListener);
    }


    private static void sendPerformanceResult(String body) {
        String type = "InterfacePerformance";
        // Pipes become underscores, so "home|v|u|1700|2.5" is sent as "home_v_u_1700_2.5".
        body = body.replaceAll("\\|", "_");

        MelvilixParameters param = new MelvilixParameters();
        LoginInfoRequest body2 = new LoginInfoRequest();
        body2.setUsername(DataManager.getInstance().getUserName());
        long ucid = DataManager.getInstance().getUCID();
        // An unset UCID of -1 is reported as 0.
        ucid = ucid == -1L ? 0 : ucid;
        body2.setUserid(ucid);
        body2.setProduct("fc-mobile");
        body2.setVersion(ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance()
                .getContext()));
        body2.setPlatform("Android");
        body2.setPversion(Constants.PVERSION);
        body2.setPhone(Constants.PHONE_TYPE);
        body2.setType(type);
        body2.setContent(body);
        param.add("body", body2);

        // This marker makes getJSONDataFromNet skip timing for the report itself.
        param.add("send_performance", "performance_str");
        LogUtil.I("InterfacePerformance", body);

        // The report goes out synchronously on the calling thread, as action type 170, through the
        // same entry point and network check as other requests.
        httpMelvilixMobileRequest(param, 170);
    }
}
