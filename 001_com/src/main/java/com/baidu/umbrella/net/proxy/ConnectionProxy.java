/*
 * Sends a request for an API action and returns either the parsed result or an integer code: -2
 * when there is no network, -3 on failure, or the HTTP status when it is neither 200 nor 500.
 * httpMelvilixMobileRequest checks the network and may wait first. It then passes file actions to
 * getFileFromNet and all others to getJSONDataFromNet. That method builds the body through
 * getRequestEntity, encodes it, chains response filters that turn the reply into a result, and
 * records timings. When timing is switched on, sendPerformanceResult posts each call's timing back
 * through httpMelvilixMobileRequest.
 */
package com.baidu.umbrella.net.proxy;

import android.content.Context;

import com.baidu.melvilix.api.ApiResponseFactory;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.LoginInfoRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.GZipUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.JsonEnvelop;
import com.baidu.commonlib.melvilix.util.RSAUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.KVSwitcher;
import com.baidu.umbrella.net.filter.ConnectionMelvilixMobileFilter;
import com.baidu.umbrella.net.filter.ConnectionMelvilixUcFilter;
import com.baidu.umbrella.net.filter.ConnectionRawDataFilter;
import com.baidu.umbrella.net.filter.ConnectionResHeaderFilter;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.umbrella.net.filter.ConnectionUnGzipFilter;
import com.baidu.commonlib.umbrella.utils.NetDataMonitor;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxyConfiguration;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpRequest;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.Key;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 网络请求封装类
 *
 *
 */
public class ConnectionProxy {
    private static final String TAG = "ConnectionProxy";

    /**
     * http请求封装 将网络状况检验等动作在这里统一处理
     *
     * @param parameter 参数对象
     * @param reuqestAction
     * @return 返回结果对象，失败时为错误码。
     */
    public static Object httpMelvilixMobileRequest(MelvilixParameters parameter,
                                                   final int reuqestAction) {
        // 获取网络状态
        Context mContext = UmbrellaApplication.getInstance();
        Object jsonResult = 0;
        // Without a network the call returns -2 before any wait or request.
        if (!Utils.isNetworkAvailable(mContext)) {
            jsonResult = -2;
            return jsonResult;
        }

        Object sleepTimeObject = MelvilixParameters.getParamValue(parameter, "sleep_time");
        long sleep_time = 0;
        if (sleepTimeObject != null) {
            // sleep_time must hold a Long. Any other boxed type throws ClassCastException here,
            // outside any try.
            sleep_time = (Long) sleepTimeObject;
        }

        // A positive sleep_time blocks the calling thread for that many milliseconds before the
        // request is built. Zero or a missing value skips the wait.
        if (sleep_time > 0) {
            try {
                Thread.sleep(sleep_time);
            } catch (InterruptedException e) {
                // An interrupt cancels the request; the interrupt status is kept for the caller.
                Thread.currentThread().interrupt();
                return -3;
            }
        }

        // File actions are downloaded and parsed by getFileFromNet. They skip the JSON path
        // entirely, including the tracker header and the timing report.
        if (Constants.S_FILE_REQUESTS.contains(reuqestAction)) {
            return getFileFromNet(mContext, reuqestAction, parameter);
        }

        // 构建request
        StringBuffer builder = new StringBuffer();
        // The tracker joins the tracker parameter, app version and uuid with '|', e.g.
        // "t1|2.0|abc". A missing tracker parameter appends the text "null", because StringBuffer
        // prints null that way.
        builder.append(MelvilixParameters.getParamValue(parameter, "tracker")).append("|")
                .append(ConfigEnvironAttributes.getAppVersionName(mContext)).append("|")
                .append(Utils.getUuid(mContext));
        String tracker = builder.toString();

        // The same buffer is reused: it is emptied, then filled with the action's URL prefix and
        // its path from API_URLS.
        builder.delete(0, builder.length());
        builder.append(ConfigEnvironAttributes.getPreApiUrl(reuqestAction, mContext))
                .append(Constants.API_URLS.get(reuqestAction));
        String requestUrl = builder.toString();
        String responseCacheKey = ResponseCacheManager.getCacheKey(reuqestAction, parameter);

        jsonResult = getJSONDataFromNet(tracker, requestUrl, responseCacheKey, reuqestAction,
                parameter);

        return jsonResult;
    }

    /**
     * 使用百度网络库请求网络
     *
     * @param tracker
     * @param requestUrl
     * @param responseCacheKey
     * @param reuqestAction
     * @param parameter
     */
    private static Object getJSONDataFromNet(String tracker, String requestUrl,
                                             String responseCacheKey, int reuqestAction,
                                             MelvilixParameters parameter) {
        // 返回结果
        Object jsonResult = null;
        Context context = UmbrellaApplication.getInstance();

        // 构建body请求体内容
        Object requestEntity = getRequestEntity(context, reuqestAction, parameter);
        // getRequestEntity yields null when a UC action has no body or building fails. The call
        // then ends with -3 before any connection is set up.
        if (requestEntity == null) {
            jsonResult = -3;
            return jsonResult;
        }

        IHttpproxyModule mHttpProxyModule = ModuleProvider.getInstance(context)
                .getHttpProxyModule();
        CIHttpProxy httpProcessor = mHttpProxyModule.getHttpProxy();
        // 使用composite filter
        CIHttpFilterChain composite = mHttpProxyModule.getHttpFilterChain();
        CIBuilder builder = mHttpProxyModule.getBuilder(context);
        try {
            builder.setConnectionTimeOut(10000); // 10秒连接超时
            builder.setSocketTimeOut(60000); // 60秒读取超时

            boolean needGzip = false;
            String url = requestUrl;
            // Gzip actions use the URL with a "/gzip" suffix and pass needGzip to the proxy. The
            // same set adds ConnectionUnGzipFilter below, so the request and the response handling
            // agree.
            if (Constants.S_GZIP_JSON_REQUESTS.contains(reuqestAction)) {
                url = requestUrl + "/gzip";
                needGzip = true;
            }

            // Header
            HashMap<String, String> httpHeader = new HashMap<String, String>();
            // Every request carries these headers. tracker is added only when non-empty, and it
            // may later be replaced by a version with the start time appended.
            httpHeader.put("Content-Type", "text/json; charset=utf-8");
            httpHeader.put("uuid", UmbrellaApplication.UUID);
            if (tracker != null && !"".equals(tracker)) {
                httpHeader.put("tracker", tracker);
                LogUtil.I(TAG, "tracker=========" + tracker);
            }

            // Byte数组内容
            byte[] httpContent = null;

            // body内容

            ByteArrayOutputStream stream = new ByteArrayOutputStream(50 * 1024);
            // reqWatcher collects a reqId, send and receive times, the response code and the
            // response size for the final url, including "/gzip" when used. It is committed once
            // the response arrives.
            NetDataMonitor reqWatcher = new NetDataMonitor(url);
            // uc
            if (Constants.S_UC_REQUESTS.contains(reuqestAction)) {
                // UC actions use a different body format: the entity text is gzipped,
                // RSA-encrypted with this public key and written after a fixed 8-byte prefix, with
                // no reqId added.
                Key key = RSAUtil
                        .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAsD6ofIw1q6vVPwnmOL7UtrNDFoYNFFoFCI"
                                + "HXsXWMWuh8Pj6iWIAEmseoi34wgkeRx8z/zmp6GjF8vpR59PcUZnryuN0TWY2KiequBpiQuA5ak1tLzr4YY+8rzUSFIZtSWf3HnO4ZT1wDe3QGCc6MZ+TlQvkgvu"
                                + "pjLdT0snLBAQIDAQAB");
                String str = requestEntity.toString();
                LogUtil.I(TAG, "str==" + str);
                byte[] body = GZipUtil.gzipString(str);

                byte[] encodedData = RSAUtil.encryptByPublicKey(body, key);

                byte[] header = new byte[8];
                header[1] = 4;
                header[3] = 1;
                stream.write(header);
                stream.write(encodedData);
            } else {
                // Other actions serialise the entity to JSON and insert a reqId into it. The same
                // id is stored in reqWatcher, so the request can be matched with its record.
                String requestJsonStr = JacksonUtil.obj2Str(requestEntity);

                // 向req 和 res中加reqId

                String reqId = reqWatcher.getReqId();

                requestJsonStr = reqWatcher.addReqId(requestJsonStr, reqId);

                reqWatcher.put("reqId", reqId);

                LogUtil.I(TAG, reuqestAction + "_" + tracker + "_request content==" + requestJsonStr
                        + " requestUrl == " + requestUrl);
                byte[] data = requestJsonStr.getBytes("UTF-8");

                httpContent = data;
                stream.write(httpContent);
            }

            // 获得有效的byte数组内容
            httpContent = stream.toByteArray();
            // The anonymous request reads this copy, so closing stream afterwards does not affect
            // the body.
            final byte[] content = httpContent;
            // 封装请求数据对象
            IHttpRequest httpRequest = new IHttpRequest() {
                @Override
                public byte[] getHttpContent() {
                    if (content != null) {
                        return content;
                    }

                    return new byte[0];
                }
            };

            stream.close();

            // One rawDataFilter instance is kept so that its byte count can be read into
            // reqWatcher after the request.
            ConnectionRawDataFilter rawDataFilter = new ConnectionRawDataFilter();

            // http模块关键，请求返回前经过一系列filter处理
            if (Constants.S_UC_REQUESTS.contains(reuqestAction)) {
                // Filters run in the order they are added. The raw-data filter only records the
                // size for resSize; the UC filter then reads the response.
                composite.addFilter(rawDataFilter);
                composite.addFilter(new ConnectionMelvilixUcFilter());

            } else {
                // For JSON actions this order is required. The raw-data filter sees the response
                // first, and ungzip must wrap the stream before ConnectionToStringFilter drains
                // it. The header and mobile filters then receive the decoded string.
                composite.addFilter(rawDataFilter);
                if (Constants.S_GZIP_JSON_REQUESTS.contains(reuqestAction)) {
                    // 对于有的接口定义的，用gzip 做真实数据传输了
                    composite.addFilter(new ConnectionUnGzipFilter());
                }
                // 将输入流编码为字符串
                composite.addFilter(new ConnectionToStringFilter("utf-8",
                        ConnectionToStringFilter.ORI_STREAM));
                // 添加请求头response过滤
                composite.addFilter(new ConnectionResHeaderFilter());
                // 对返回内容进行封装
                composite.addFilter(new ConnectionMelvilixMobileFilter(context));
            }

            // 接口调用时间
            long startTime = 0;
            // 读取当前的开关
            Object performance = MelvilixParameters.getParamValue(parameter, "send_performance");
            String switchPerformanceDisabled = KVSwitcher.getSwitcherFromSharedPreferences(
                    "featureswitch", "interfacePerformanceDisabled");

            // Timing runs only when the switch reads "false" and the call is not itself a
            // performance report.
            if (performance == null && switchPerformanceDisabled.equalsIgnoreCase("false")) {
                // 开关开启，且不是性能的上传接口
                startTime = Calendar.getInstance().getTimeInMillis();
                // The start time in milliseconds is appended as a new tracker field, and the
                // header is replaced with the longer value.
                tracker = tracker + "|" + startTime;
                httpHeader.put("tracker", tracker);

            }

            builder.setFilterChain(composite);
            // 设置headers
            builder.setHttpHeader(httpHeader);

            CIHttpProxyConfiguration config = builder.build();

            reqWatcher.put("send", System.currentTimeMillis());

            // Blocks until the response has passed through the filter chain. If this throws, the
            // catch below returns -3 and reqWatcher is not committed.
            CIHttpResponse response = httpProcessor.httpRequest(reuqestAction, responseCacheKey,
                    url, httpRequest, needGzip, config);

            reqWatcher.put("recv", System.currentTimeMillis());
            reqWatcher.putCode(response);
            reqWatcher.put("resSize", rawDataFilter.getDataSize());
            reqWatcher.commit();

            // 统计求情接口信息
            if (performance == null && switchPerformanceDisabled.equalsIgnoreCase("false")) {
                // 开关开启，且不是性能的上传接口
                long endTime = Calendar.getInstance().getTimeInMillis();
                long time = endTime - startTime;

                // Elapsed milliseconds become fractional seconds, e.g. 1250 ms gives 1.25, added
                // as the last tracker field for the report.
                double timeSecond = time / 1000.00;
                tracker = tracker + "|" + timeSecond;

                sendPerformanceResult(tracker);
            }

            // 对返回结果并做处理
            if (response != null) {
                int statusCode = response.getResponseCode();
                LogUtil.I(TAG, "requestUrl " + requestUrl + " statusCode: " + statusCode);
                // Both 200 and 500 return whatever object the filter chain produced. Any other
                // status is returned as the bare integer code.
                if ((200 == statusCode) || (500 == statusCode)) {
                    // 返回200或者500
                    jsonResult = response.getRecevicedObject();
                    if (jsonResult instanceof ResHeader) {
                        return response.getRecevicedObject();
                    }
                } else {
                    return statusCode;
                }
            }
            // A null response, or a null result from the chain, becomes -3.
            if (jsonResult == null) {
                jsonResult = -3;
                return jsonResult;
            }

        } catch (Exception x) {
            // Any exception while building, encoding, sending or filtering becomes -3.
            jsonResult = -3;
            // 异常则将请求结构标记为异常
            LogUtil.D(TAG, "Melvilix API encounter the other exception", x);
        }
        return jsonResult;
    }

    /**
     * Reports one call's timing as an InterfacePerformance record through ACTION_LOGIN_INFO. Each
     * '|' in the tracker becomes '_', e.g. "t1|2.0|abc|1000|1.25" becomes "t1_2.0_abc_1000_1.25".
     */
    private static void sendPerformanceResult(String str) {
        String content = str.replaceAll("\\|", "_");
        MelvilixParameters parameter = new MelvilixParameters();
        // 构建body
        LoginInfoRequest loginRequst = new LoginInfoRequest();
        loginRequst.setUsername(UmbrellaApplication.USERNAME);
        long ucId = UmbrellaApplication.UCID;
        if (ucId == -1) {
            ucId = 0;
        }
        loginRequst.setUserid(ucId);

        loginRequst.setProduct("fc-mobile");
        loginRequst.setVersion(ConfigEnvironAttributes
                .getAppVersionName(UmbrellaApplication.getInstance()));
        loginRequst.setPlatform("Android");

        loginRequst.setPversion(Constants.PVERSION);
        loginRequst.setPhone(Constants.PHONE_TYPE);
        loginRequst.setNetwork(Constants.NETWORK);
        loginRequst.setHardware(Constants.HARDWARE);

        loginRequst.setType("InterfacePerformance");
        loginRequst.setContent(content);

        parameter.add("body", loginRequst);
        // Setting send_performance makes the nested call skip timing. Without it, each report
        // would time and report itself again without end.
        parameter.add("send_performance", "performance_str");

        LogUtil.I("InterfacePerformance", content);
        // The report runs synchronously on the caller's thread, after the original response has
        // been received, and its result is discarded.
        httpMelvilixMobileRequest(parameter, Constants.ACTION_LOGIN_INFO);

    }

    /**
     * Builds the body object. For UC actions it is the last "body" parameter as is. For others it
     * is a JsonEnvelop holding the body and, when a "header" key exists, a header from getHeader3;
     * the header parameter's own value is not used.
     */
    private static Object getRequestEntity(Context context, int reuqestAction,
                                           MelvilixParameters parameter) {
        // 构建body请求体内容
        Object requestEntity = null;
        try {
            if (Constants.S_UC_REQUESTS.contains(reuqestAction)) {
                // 直接构建请求体内容
                if (!ConstantFunctions.isBundleEmpty(parameter)) {
                    // 遍历 传进来的参数
                    for (int i = 0; i < parameter.size(); i++) {
                        String key = parameter.getKey(i);
                        if (key.equals("body")) {
                            // body内容
                            requestEntity = parameter.getValue(i);
                        }
                    }
                }
                // With no body parameter, requestEntity is still null and toString throws. The
                // catch turns that into a null return, which the caller reports as -3.
                LogUtil.I(TAG, "requestEntity==" + requestEntity.toString());
            } else {
                MelvilixAPIRequest melvilixAPIRequest = new MelvilixAPIRequest(context);
                JsonEnvelop<Object, Object> mJsonEnvelop = new JsonEnvelop<Object, Object>();

                if (!ConstantFunctions.isBundleEmpty(parameter)) {
                    // 遍历 传进来的参数
                    for (int i = 0; i < parameter.size(); i++) {
                        String key = parameter.getKey(i);
                        if (key.equals("header")) {
                            // 请求头内容
                            mJsonEnvelop.setHeader(melvilixAPIRequest.getHeader3());

                        }
                        if (key.equals("body")) {
                            // body内容
                            mJsonEnvelop.setBody(parameter.getValue(i));
                        }
                    }
                }
                // Non-UC actions always get an envelope, even an empty one when no parameters are
                // given.
                requestEntity = mJsonEnvelop;
            }
        } catch (Exception e) {
            LogUtil.D(TAG, "json data  encoding error");
            requestEntity = null;
        }
        return requestEntity;
    }

    /**
     * A report file (actions 6 and 18): fetched from the address under "csv_url" that the report
     * service gave, and its rows parsed; -3 when it can't be had.
     */
    private static Object getFileFromNet(Context context, int reuqestAction, MelvilixParameters parameter) {
        Object url = MelvilixParameters.getParamValue(parameter, Constants.REQUEST_CSV_URL_PARAM);
        // The download lands in the app's cache directory under one name per action. finally
        // deletes it whether parsing succeeds or fails.
        File file = new File(context.getCacheDir(), "report_" + reuqestAction + ".csv");
        try {
            // A missing URL parameter, or a failed download, returns -3 without reading the file.
            if (url == null || !httpGetFile(url.toString(), file.getPath(), null)) {
                return -3;
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, count);
            }
            in.close();
            // The whole file is decoded as UTF-8 before parsing.
            return ApiResponseFactory.parseFileResponse(context, reuqestAction, content.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.D(TAG, "report file error", e);
            return -3;
        } finally {
            file.delete();
        }
    }

    /**
     * Downloads url to filePath through the shared HTTP proxy, reporting progress to the optional
     * callback. The proxy's boolean result is returned unchanged.
     */
    public static boolean httpGetFile(String url, String filePath,
                                      IProgressCallback progressCallback) {
        IHttpproxyModule mHttpProxyModule = ModuleProvider.getInstance(
                UmbrellaApplication.getInstance()).getHttpProxyModule();
        CIHttpProxy httpProcessor = mHttpProxyModule.getHttpProxy();
        return httpProcessor.httpGetFile(url, filePath, progressCallback, false);
    }
}
