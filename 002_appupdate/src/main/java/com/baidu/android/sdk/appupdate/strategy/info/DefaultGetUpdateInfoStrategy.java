/*
 * Fetches app update information on a background thread by posting a JSON description of the app
 * and device to an update server, then hands the result to a caller-supplied callback on the main
 * thread. getUpdateInfo stores the callback and starts a GetUpdateInfoTask. The task first parses
 * the last server answer cached in SharedPreferences. If a network is connected, it then requests
 * fresh data, caches the new answer and prefers it. parserResponse turns either JSON string into
 * an AppUpdateInfo, and onPostExecute maps the result to one of three integer codes.
 */
package com.baidu.android.sdk.appupdate.strategy.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.android.sdk.appupdate.base.BaseTool;
import com.baidu.android.sdk.appupdate.bean.AppUpdateErrorInfo;
import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;
import com.baidu.android.sdk.appupdate.core.AppUpdateCenter;
import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;
import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.core.HttpCore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置的获取更新信息策略
 *
 */
class DefaultGetUpdateInfoStrategy implements IGetUpdateInfoStrategy {
    /**
     * SharedPreferences file and key holding the raw "updateInfo" JSON string from the last
     * status-0 response, read back as the fallback result.
     */
    private static final String SP_NAME = "update";

    private static final String KEY_PREFERENCE_UPDATE_INFO = "update_info";

    //最后一次更新检测时间
    public static final String KEY_LAST_UPDATE_CHECK_TIME = "last_update_check_time";

    /**
     * Set on every getUpdateInfo call and read only in onPostExecute. If a second call starts
     * before an earlier task finishes, both tasks report to the newer callback.
     */
    private IGetUpdateInfoCallback getUpdateInfoCallback;

    //context不仅会在这里使用到，在GetUpdateInfoTask内部类中也会使用到
    //所以，这里定义为实例变量
    private Context context;
    private SharedPreferences sp;

    private String channel;
    private int productId;
    private String appKey;
    private Map<String, String> filterMap;
    private boolean updateVersionCode;

    //更新服务器地址的meta-data，如 http://update.example
    private static final String META_UPDATE_SERVER_URL = "UPDATE_SERVER_URL";
    private static final String META_UPDATE_SERVER_DEV_URL = "UPDATE_SERVER_DEV_URL";

    //更新请求的地址
    private final String updateUrl;

    public DefaultGetUpdateInfoStrategy(AppUpdateConfiguration configuration) {
        context = configuration.context;
        boolean debug = AppUpdateCenter.getInstance().isDebug();
        // The meta-data key is picked by the debug flag at construction time, so changing the flag
        // later does not change updateUrl for this instance.
        String server = BaseTool.getMetaValue(context, debug ? META_UPDATE_SERVER_DEV_URL : META_UPDATE_SERVER_URL);
        if (TextUtils.isEmpty(server)) {
            server = debug ? "http://update-dev.example" : "http://update.example";
        }
        // The fixed service path is appended to whichever server base was chosen, whether from
        // meta-data or the fallback.
        updateUrl = server + "/json/updateService/getUpdateInfo";
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        channel = configuration.channel;
        productId = configuration.productId;
        appKey = configuration.appKey;
        filterMap = configuration.filterMap;

        //配置的更新检测方式，如果是versionCode是，updateVersionCode为true；如果是versionName是false
        //在获取更新信息的时候，会用到
        updateVersionCode = configuration.updateCheckType == 1;
    }

    @Override
    public void getUpdateInfo(IGetUpdateInfoCallback callback) {
        getUpdateInfoCallback = callback;

        getUpdateInfoFromNet();
    }


    private void getUpdateInfoFromNet() {
        // From Honeycomb on, plain execute() runs tasks one at a time, so the thread pool executor
        // is named explicitly to let this request run alongside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new GetUpdateInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new GetUpdateInfoTask().execute();
        }
    }

    private class GetUpdateInfoTask extends AsyncTask<Void, Void, AppUpdateInfo> {

        @Override
        protected AppUpdateInfo doInBackground(Void... voids) {

            // Read first so the cache can serve as the fallback for both the offline and
            // failed-request paths. An empty default makes parserResponse return a fresh
            // AppUpdateInfo, so localUpdateInfo is never null.
            String localUpdateStr = sp.getString(KEY_PREFERENCE_UPDATE_INFO, "");
            AppUpdateInfo localUpdateInfo = parserResponse(localUpdateStr);

            // With no connected network the cached result is returned and no request is made.
            if (!isNetworkAvailable()) {
                return localUpdateInfo;

            }

            AppUpdateInfo netUpdateInfo = null;
            try {
                byte[] data = getUpdateContent().getBytes("utf-8");
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "text/json; charset=utf-8");
                // The request body is the UTF-8 bytes of the JSON built by getUpdateContent.
                ConnectionResponse response = HttpCore.getInstace().httpRequest(0, null, updateUrl, data, false,
                        headers);
                int responseCode = response.getResponseCode();
                // Only 200 and 206 bodies are parsed. Any other code leaves netUpdateInfo null, so
                // the cached copy is returned.
                if (responseCode == 200 || responseCode == 206) {
                    // A cast or JSON failure here is caught below and also ends in the cached
                    // copy.
                    String contentStr = (String) response.getRecevicedObject();

                    JSONObject result = new JSONObject(contentStr);
                    int status = result.getInt("status");
                    //如果status不为０，说明有错误信息；为0说明无错误信息
                    if (status != 0) {
                        //读取服务器返回的错误信息
                        AppUpdateErrorInfo errorInfo = new AppUpdateErrorInfo();
                        JSONObject error = result.getJSONObject("error");
                        errorInfo.code = error.getInt("code");
                        errorInfo.msg = error.getString("msg");
                        // A nonzero status returns null rather than the cached copy, and
                        // onPostExecute reports that as code 3.
                        return null;
                    } else {
                        String updateStr = result.getJSONObject("updateInfo").toString();
                        netUpdateInfo = parserResponse(updateStr);

                        // The raw JSON string is stored rather than the parsed object, so the next
                        // run re-parses it through parserResponse. commit blocks, which is
                        // acceptable here on the worker thread.
                        sp.edit().putString(KEY_PREFERENCE_UPDATE_INFO, updateStr).commit();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // netUpdateInfo is set only on status 0, and parserResponse never returns null, so any
            // status-0 answer wins over the cache.
            return netUpdateInfo != null ? netUpdateInfo : localUpdateInfo;
        }

        /**
         * 获取发送服务器的内容
         */
        private String getUpdateContent() {
            // If a put throws, the partly filled object is still serialized and sent.
            JSONObject jsonObject = new JSONObject();
            try {
                //生成请求json
                jsonObject.put("productID", productId);
                jsonObject.put("appKey", appKey);
                jsonObject.put("platform", 1);
                // With updateCheckType 1 both versionCode and versionName are sent; otherwise only
                // versionName is sent.
                if (updateVersionCode)
                    jsonObject.put("versionCode", BaseTool.getCurrentVersionCode(context));
                jsonObject.put("versionName", BaseTool.getCurrentVersionName(context));

                JSONObject filterInfo = new JSONObject();
                filterInfo.put("device", Build.DEVICE);
                filterInfo.put("model", Build.MODEL);
                filterInfo.put("product", Build.PRODUCT);
                filterInfo.put("display", Build.DISPLAY);
                filterInfo.put("osCode", Build.VERSION.SDK_INT);
                filterInfo.put("osName", Build.VERSION.CODENAME);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        // Both ids share one try, so if getDeviceId throws, imsi is not added
                        // either.
                        filterInfo.put("imei", tm.getDeviceId());
                        filterInfo.put("imsi", tm.getSubscriberId());
                    } catch (SecurityException e) {
                        // Android 10 and later deny the device ids to apps; the request goes without them
                        e.printStackTrace();
                    }
                }

                //如果渠道号不为空的话
                if (channel != null)
                    filterInfo.put("channel", channel);
                // These entries go in after the device and channel fields, so a filterMap key such
                // as "model" or "channel" replaces the value set above.
                if (filterMap != null) {
                    Iterator<Map.Entry<String, String>> iterator = filterMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();

                        filterInfo.put(entry.getKey(), entry.getValue());
                    }
                }
                //将filter添加到总的请求中
                jsonObject.put("filterInfo", filterInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();

        }

        @Override
        protected void onPostExecute(AppUpdateInfo appUpdateInfo) {
            // Runs on the UI thread. Since the local fallback is never null, null arrives only
            // from the nonzero-status path.
            if (appUpdateInfo == null) {
                getUpdateInfoCallback.onGetUpdateInfoFinish(3, null);
            } else {
                if (appUpdateInfo.hasUpdate) {
                    getUpdateInfoCallback.onGetUpdateInfoFinish(1, appUpdateInfo);
                } else {
                    getUpdateInfoCallback.onGetUpdateInfoFinish(2, appUpdateInfo);
                }
            }
        }
    }

    /**
     * 运行在非ui线程中
     */
    private AppUpdateInfo parserResponse(String updateStr) {
        // Null or empty input yields this fresh object, so callers never receive null.
        AppUpdateInfo updateInfo = new AppUpdateInfo();
        if (TextUtils.isEmpty(updateStr))
            return updateInfo;

        try {
            JSONObject resultObj = new JSONObject(updateStr);
            // A missing field throws into the catch, and fields already assigned are kept. For
            // example, a missing "checksum" leaves versionInfo and url filled but md5 and size
            // unset.
            updateInfo.hasUpdate = resultObj.getBoolean("hasUpdate");
            //返回的updateVersionInfo中有更新的具体信息
            JSONObject updateVersionInfo = resultObj.optJSONObject("updateVersionInfo");
            if (updateVersionInfo != null) {
                updateInfo.versionInfo.versionCode = updateVersionInfo.getInt("versionCode");
                updateInfo.versionInfo.versionName = updateVersionInfo.getString("versionName");
                updateInfo.versionInfo.description = updateVersionInfo.getString("description");
                updateInfo.versionInfo.isForce = updateVersionInfo.getBoolean("force");
            }

            //更新app的信息,如果有的话
            JSONObject updateAppInfo = resultObj.optJSONObject("updateAppInfo");
            if (updateAppInfo != null) {
                updateInfo.appInfo.updateUrl = updateAppInfo.getString("url");
                updateInfo.appInfo.md5 = updateAppInfo.getString("checksum");
                updateInfo.appInfo.size = updateAppInfo.getLong("size");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return updateInfo;
    }

    /**
     * 网络是否连接
     */
    private boolean isNetworkAvailable() {
        // Returns false when the system service is unavailable or there is no active connected
        // network.
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                flag = true;
            }
        }
        return flag;
    }

}
