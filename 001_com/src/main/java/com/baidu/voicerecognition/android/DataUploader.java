/*
 * Uploads a contact-data byte buffer to a speech server on a background thread and reports the
 * outcome through DataUploaderListener. The URL, product id and API key are set first;
 * uploadContactsData cancels any running upload and starts a new UploadTask, which builds a
 * multipart body holding encoded JSON parameters followed by the raw data, posts it, and maps the
 * outcome to a status code. The listener receives ERROR_NETWORK_CONNECT_ERROR,
 * ERROR_RESPONSE_PARSE_ERROR, or on success the server's err_no, while the internal cancel code 3
 * is never reported. The callback runs on the upload thread.
 */
package com.baidu.voicerecognition.android;

import android.annotation.SuppressLint;
import android.content.Context;

import com.baidu.android.common.net.ConnectManager;
import com.baidu.android.common.net.ProxyHttpClient;

import java.io.IOException;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUploader implements NoProGuard {
    /**
     * 服务器响应状态码
     */
    public static final int SERVER_RESPONSE_SUCCEED = 0;
    /**
     * 网络连接错误
     */
    public static final int ERROR_NETWORK_CONNECT_ERROR = 1;
    /**
     * 服务器响应解析错误
     */
    public static final int ERROR_RESPONSE_PARSE_ERROR = 2;
    private Context context;
    private DataUploaderListener listener;
    /**
     * Read when an UploadTask is constructed, so a change affects only later uploads.
     */
    private String serverUrl = SpeechConstants.DEFAULT_SERVER_URL;
    private int productId = SpeechConstants.DEFAULT_PRODUCT_ID;
    /**
     * Chooses whether the request carries a token or the package name; read when the body is built
     * on the upload thread.
     */
    private boolean productIdSet = false;
    private UploadTask uploadTask;

    public DataUploader(Context context) {
        this.context = context;
    }

    public void setDataUploaderListener(DataUploaderListener listener) {
        this.listener = listener;
    }

    /**
     * 传入数据上传的服务器URL地址
     */
    public void setServerURL(String url) {
        this.serverUrl = url;
    }

    /**
     * 传入PID，设置后请求中携带应用包名而不是token
     */
    public void setProductID(int pid) {
        this.productId = pid;
        this.productIdSet = true;
    }

    /**
     * 传入ApiKey
     *
     * @param appKey    AppKey
     * @param appSecret AppKey对应的AppSecret
     */
    public void setApiKey(String appKey, String appSecret) {
        // Kept in the AuthManager for this context; its token is sent only while no product id has
        // been set.
        AuthManager.getInstance(context).setApiKey(appKey, appSecret);
    }

    /**
     * 将联系人数据上传至服务器
     *
     * @param dataBuffer 待上传数据的byte缓冲区
     */
    @SuppressLint("NewApi")
    public void uploadContactsData(byte[] dataBuffer) {
        // An earlier task is aborted first, so only one is tracked; its cancelled flag turns a
        // success, a non-200 status or an I/O failure into code 3, which is not reported.
        this.cancelUpload();
        // The listener is captured now, so setting a new one later does not reach this task.
        uploadTask = new UploadTask(context, dataBuffer, listener);
        uploadTask.start();

    }

    /**
     * 中断upload过程
     */
    public void cancelUpload() {

        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
    }

    private class UploadTask extends Thread {

        private Context context;
        private byte[] requestData;
        private HttpPost httpPost;
        private ResponseResult response;
        private DataUploaderListener listener;
        /**
         * Holds the raw response once parseResponse has run, for use in the error logs.
         */
        private String responseText = ("no response");
        /**
         * volatile because cancel runs on another thread than the one performRequest reads it on.
         */
        private volatile boolean cancelled;

        public UploadTask(Context context, byte[] data,
                          DataUploaderListener listener) {
            this.context = context;
            this.requestData = data;
            // The URL is fixed from serverUrl at construction time.
            this.httpPost = new HttpPost(serverUrl);
            this.listener = listener;
        }

        @Override
        public void run() {

            // 构建请求实体
            HttpEntity requestEntity = buildRequestEntity();
            httpPost.setEntity(requestEntity);

            // 执行请求，并根据结果通知回调
            int result = performRequest();
            SpeechLogger.logD("http request task result: " + result);

            // is cancelled (3: 请求被中断)
            if (result == 3) {
                return;
            }

            // request error
            if ((result == ERROR_NETWORK_CONNECT_ERROR)
                    || (result == ERROR_RESPONSE_PARSE_ERROR)) {
                if (listener != null) {
                    SpeechLogger.logE("request error!");
                    listener.onCompleted(DataUploader.this, result);
                }
                return;
            }

            // request success
            if (result == SERVER_RESPONSE_SUCCEED) {
                if (listener != null) {
                    SpeechLogger.logD("request success!");
                    // The listener gets the server's err_no rather than SERVER_RESPONSE_SUCCEED,
                    // so the code passed on is whatever the server reported.
                    listener.onCompleted(DataUploader.this, response.errNo);
                }
                return;
            }
        }

        /**
         * 构建需要提交的表单数据
         *
         * @return 实体HttpEntity
         */
        private HttpEntity buildRequestEntity() {
            // 组装参数
            JSONObject jobj = new JSONObject();
            String model = DeviceUtil.getModel();
            // The model followed by a network marker: a model X gives X&1 on Wi-Fi and X&3
            // otherwise.
            String pfm = model + (DeviceUtil.isWifi(context) ? "&1" : "&3");
            try {
                jobj.put("pfm", pfm);
                jobj.put("ver", "1.6.2.0-14389+");
                jobj.put("uid", UidUtil.getUid(context));
                jobj.put("pdt", String.valueOf(productId));
                // Exactly one of tok and app is sent: the token while setProductID has not been
                // called, the package name after it.
                if (!productIdSet) {
                    jobj.put("tok", AuthManager.getInstance(context).getToken());
                } else {
                    jobj.put("app", this.context.getPackageName());
                }
                // A new random UUID for each request.
                jobj.put("glb", UUID.randomUUID().toString());
                jobj.put("idx", -1);
                jobj.put("fun", String.valueOf(268435456));
                jobj.put("rtn", "json");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String params = jobj.toString();
            SpeechLogger.logD("request params: " + params);
            byte[] src = params.getBytes();
            byte[] base64 = ParamEncoder.encode(src);
            base64[0] = (byte) 'u';
            base64[1] = (byte) '{';

            // Each delimiter line is two dashes plus the boundary declared in the content type,
            // and the closing one adds a trailing --, as multipart form data requires.
            byte[] boundaryleft = "\r\n----BD**VR++LIB\r\n".getBytes();
            byte[] boundaryright = "\r\n----BD**VR++LIB--\r\n".getBytes();
            // data长度
            int len = boundaryleft.length * 2 + base64.length
                    + boundaryright.length + requestData.length;
            // 组装报文正文
            ByteArrayBuffer byteArrBuffer = new ByteArrayBuffer(len);
            // Layout is delimiter, parameters, delimiter, data, closing delimiter, so the capacity
            // counts the opening delimiter twice: with 19-byte opening and 21-byte closing
            // delimiters, 100 encoded bytes and 500 data bytes give 19*2+100+21+500 = 659.
            byteArrBuffer.append(boundaryleft, 0, boundaryleft.length);
            if (base64 != null)
                byteArrBuffer.append(base64, 0, base64.length);
            byteArrBuffer.append(boundaryleft, 0, boundaryleft.length);
            byteArrBuffer.append(requestData, 0, requestData.length);
            byteArrBuffer.append(boundaryright, 0, boundaryright.length);

            ByteArrayEntity requestEntity = new ByteArrayEntity(
                    byteArrBuffer.toByteArray());
            requestEntity
                    .setContentType("multipart/form-data; boundary=--BD**VR++LIB");

            return requestEntity;
        }

        /**
         * 通过HttpClient真正执行请求，需要在后台线程中被调用
         *
         * @return 根据返回报文，设定不同的状态码（3 表示请求被中断）
         */
        private int performRequest() {

            // A new client per request, closed in the finally block whatever the outcome; connect
            // and read timeouts are both 30 seconds.
            ProxyHttpClient httpClient = new ProxyHttpClient(context, new ConnectManager(context));
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
                    30000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
            try {
                // 执行请求
                HttpResponse httpResponse = httpClient.execute(httpPost);
                int resCode = httpResponse.getStatusLine().getStatusCode();
                // 解析返回结果
                if (resCode == 200) {
                    HttpEntity responseEntity = httpResponse.getEntity();
                    String type = responseEntity.getContentType().getValue();
                    // 返回正确结果
                    if (type.equals("text/json")) {
                        String responseStr = EntityUtils.toString(responseEntity,
                                "utf-8");
                        response = parseResponse(responseStr);
                        if (response == null) {
                            SpeechLogger.logE("get bad response: " + responseText);
                            return ERROR_RESPONSE_PARSE_ERROR;
                        }
                        // A cancel that arrives after the body was read still suppresses the
                        // result.
                        return this.cancelled ? 3 : SERVER_RESPONSE_SUCCEED;
                    } else {
                        SpeechLogger.logE("parse error, content-type: " + type);
                        return ERROR_RESPONSE_PARSE_ERROR;
                    }
                }
                // Non-200 HTTP statuses are reported as a network error, unless the task was
                // cancelled.
                SpeechLogger.logE("http status: " + resCode);
                return this.cancelled ? 3 : ERROR_NETWORK_CONNECT_ERROR;
            } catch (ClientProtocolException e) {
                return ERROR_NETWORK_CONNECT_ERROR;
            } catch (IOException e) {
                // An I/O failure after cancel is reported as code 3, so an aborted request is not
                // mistaken for a network error.
                return this.cancelled ? 3
                        : ERROR_NETWORK_CONNECT_ERROR;
            } catch (JSONException e) {
                // Malformed JSON or a missing result object or err_no field lands here;
                // responseText then holds the raw body because parseResponse stores it before
                // parsing.
                SpeechLogger.logE("get bad response, expect json, get: "
                        + responseText);
                return ERROR_RESPONSE_PARSE_ERROR;
            } finally {
                httpClient.close();
            }
        }

        /**
         * The flag is set before aborting, so any failure the abort causes in performRequest
         * already sees cancelled as true.
         */
        public void cancel() {
            this.cancelled = true;
            this.httpPost.abort();
        }

        /**
         * 将字符串形式的返回包文解析成JSON，并设定ResponseResult对象。
         *
         * @param responseStr 服务器返回结果数据
         * @return 解析结果
         */
        private ResponseResult parseResponse(String responseStr)
                throws JSONException {
            this.responseText = responseStr;
            SpeechLogger.logD("get response: " + responseStr);
            ResponseResult result = new ResponseResult();
            JSONObject jobj = new JSONObject(responseStr);
            // The body must be an object whose result object holds an integer err_no; otherwise
            // the JSONException propagates to performRequest.
            JSONObject jsonResult = jobj.getJSONObject("result");

            result.errNo = jsonResult.getInt("err_no");
            return result;
        }
    }

    private class ResponseResult {
        /**
         * Filled only from err_no by parseResponse.
         */
        public Integer errNo;
    }
}
