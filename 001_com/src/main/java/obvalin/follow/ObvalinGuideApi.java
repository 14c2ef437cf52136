/*
 * Sends the network requests for Obvalin follow and guide data and keeps the guide config.
 * fetchGuide and fetchDetail send GET requests with query parameters, and followObvalin sends a
 * POST with a JSON body; each wraps its ObvalinCallback in GuideResponseCallback, which turns the
 * body into a JSONObject. The guide config is stored in PrefsStore under a key built from the
 * current app key, written by saveConfig and read back by getGuideConfig. GuideAuthCallback chains
 * an orientation check, the "scope_guide_obvalin" authorization, fetchGuide, saving the data, and
 * ObvalinGuide.checkAndShow on the top fragment.
 */
package obvalin.follow;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AppUtils;

import auth.AuthResponse;
import auth.AuthUtils;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.apps.core.fragment.SwanAppSwipeFragment;

import tu.AppController;

import app.facade.SwanAppServices;

import java.util.HashMap;

import node.ResultCallback;

import com.baidu.searchbox.http.request.HttpRequest;

import http.ServiceHolder;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.perf.MenuListener;

import permission.SheetResult;

import request.RequestParams;

import swan.SwanAppRuntime;

import prefs.PrefsStore;

import app.document.util.JsonUtils;
import app.document.util.PathUtils;

/**
 * 百家号关注/查询相关的 api
 */
public class ObvalinGuideApi {

    // 前端参数
    public static final String OBVALIN_FOLLOW = "obvalin_follow";
    /**
     * Sent as the component name of the guide config request in fetchGuide.
     */
    public static final String OBVALIN_GUIDE = "obvalin_guide";
    public static final String APP_KEY_NAME = "app_key";
    public static final String COMPONENT_NAME_KEY = "component_name";
    public static final String BJH_ID_NAME = "bjh_id";
    public static final String OP_TYPE_NAME = "op_type";
    public static final String DATA_TYPE_NAME = "data_type";

    /**
     * The app key is appended to this prefix, so each mini app keeps its own saved guide config.
     */
    public static final String GUIDE_CONFIG_PREFIX = "sp_obvalin_guide_config_data_";
    public static final int STATE_NONE = 0;
    public static final int STATE_DEFAULT = STATE_NONE;

    /**
     * 生成关注百家号需要的 json 格式的参数
     *
     * @param bjhId  百家号 id
     * @param opType 操作 type
     * @return json 格式的参数
     */
    public static String buildFollowParams(String bjhId, String opType) {
        // For id "123" and op "add" this yields a JSON object with app_key set to the current app
        // key, bjh_id "123" and op_type "add".
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, APP_KEY_NAME,
                SwanAppRuntime.getInstance().getApp().getInfo().getAppKey());
        JsonUtils.put(obj, BJH_ID_NAME, bjhId);
        JsonUtils.put(obj, OP_TYPE_NAME, opType);
        return obj.toString();
    }

    /**
     * 获取关注引导控件的条件
     *
     * @param callback 获取结果的回调
     */
    public static void fetchGuide(ObvalinCallback callback) {
        GuideResponseCallback responseCallback = new GuideResponseCallback(callback);
        final String url = SwanAppServices.provideLocaleManager()
                .processUrl(ObvalinUrls.buildConfigUrl());
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put(APP_KEY_NAME,
                SwanAppRuntime.getInstance().getApp().getInfo().getAppKey());
        // Only app_key and component_name are sent; the guide config does not depend on an account
        // id.
        urlParams.put(COMPONENT_NAME_KEY, OBVALIN_GUIDE);

        String requestUrl = PathUtils.appendParams(url, urlParams);

        RequestParams requestParams = new RequestParams(requestUrl, responseCallback);
        // Also set by fetchDetail and followObvalin.
        requestParams.useCommonParams = true;

        ServiceHolder.getInstance().get(requestParams);
    }

    /**
     * 获取百家号详情的请求
     *
     * @param componentName 组件名称
     * @param bjhId         百家号id
     * @param type          id 类型
     * @param callback      获取结果的回调
     */
    public static void fetchDetail(String componentName, String bjhId, int type, ObvalinCallback callback) {
        GuideResponseCallback responseCallback = new GuideResponseCallback(callback);
        final String url = SwanAppServices.provideLocaleManager()
                .processUrl(ObvalinUrls.buildDetailUrl());
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put(APP_KEY_NAME,
                SwanAppRuntime.getInstance().getApp().getInfo().getAppKey());
        urlParams.put(BJH_ID_NAME, bjhId);
        // The type goes into the query as a decimal string, for example 1 becomes "1".
        urlParams.put(DATA_TYPE_NAME, Integer.toString(type));
        urlParams.put(COMPONENT_NAME_KEY, componentName);

        String requestUrl = PathUtils.appendParams(url, urlParams);

        RequestParams requestParams = new RequestParams(requestUrl, responseCallback);
        requestParams.useCommonParams = true;

        ServiceHolder.getInstance().get(requestParams);
    }

    @NonNull
    public static ObvalinConfig getGuideConfig() {
        // With nothing saved, the store returns null, and that parsed value is passed to
        // ObvalinConfig.fromJson.
        return ObvalinConfig.fromJson(
                JsonUtils.parseString(PrefsStore.getDefault().getString(getGuideConfigKey(), null)));
    }

    /**
     * 请求关注/取消关注百家号的接口
     *
     * @param bjhId         百家号id，需要关注/取消关注的百家号id
     * @param opType        操作类型
     */
    public static void followObvalin(String bjhId,
                                              String opType,
                                              ObvalinCallback callback) {
        final String url = SwanAppServices.provideLocaleManager()
                .processUrl(ObvalinUrls.buildReceiveUrl());
        // The follow parameters go in the request body rather than the query string.
        String params = buildFollowParams(bjhId, opType);
        RequestBody body = RequestBody.create(HttpRequest.ContentTypes.JSON, params);

        GuideResponseCallback responseCallback = new GuideResponseCallback(callback);
        RequestParams requestParams = new RequestParams(url, body, responseCallback);
        requestParams.useCommonParams = true;

        ServiceHolder.getInstance().post(requestParams);
    }

    /**
     * 从 json 中保存获取到的关注引导参数
     *
     * @param jsonObject json 格式的关注引导参数
     */
    public static void saveConfigFromJson(JSONObject jsonObject) {
        saveConfig(jsonObject);
    }

    public static String getGuideConfigKey() {
        // The key changes with the current app key, so saveConfig and getGuideConfig must run
        // under the same app.
        return GUIDE_CONFIG_PREFIX + SwanAppRuntime.getInstance().getApp().getInfo().getAppKey();
    }

    /**
     * 用 json 更新配置
     */
    public static void saveConfig(@NonNull JSONObject config) {
        // Overwrites any config saved earlier for the same app key.
        PrefsStore.getDefault().putString(getGuideConfigKey(), config.toString());
    }

    /**
     * 网络请求结果的回调
     */
    public static class GuideResponseCallback extends ResponseCallback<JSONObject> {
        public final ObvalinCallback callback;

        public GuideResponseCallback(ObvalinCallback callback) {
            this.callback = callback;
        }


        @Override
        public void onSuccess(JSONObject response, int statusCode) {
            // A null ObvalinCallback makes both results be ignored.
            if (callback != null) {
                callback.onSuccess(response);
            }
        }

        @Override
        public JSONObject parseResponse(Response response, int statusCode) throws Exception {
            JSONObject jsonObject = null;
            // A missing response or body returns null, and so does an empty body string; callers
            // treat null as a failure.
            if (response != null && response.body() != null) {
                String responseString = response.body().string();
                if (TextUtils.isEmpty(responseString)) {
                    return null;
                }
                // A body that is not a JSON object makes this constructor throw a JSONException
                // out of parseResponse.
                jsonObject = new JSONObject(responseString);
            }
            return jsonObject;
        }

        @Override
        public void onFail(Exception e) {
            if (callback != null) {
                // The exception is dropped; the ObvalinCallback only learns that the request
                // failed.
                callback.onFail();
            }
        }
    }

    /**
     * 授权通过后拉取并保存关注引导配置的回调
     */
    public static class GuideAuthCallback implements ResultCallback<MenuListener> {

        @Override
        public void onResult(MenuListener result) {
            // When getOrientation returns 2, nothing is fetched or shown.
            boolean isLandscape = AppUtils.getOrientation() == 2;
            if (isLandscape) {
                return;
            }
            SwanAppRuntime.getInstance()
                    .getApp().getSetting().checkAuthorize(SwanAppRuntime.getInstance().getActivity(), "scope_guide_obvalin",
                            new ResultCallback<AuthResponse<SheetResult.AuthInfo>>() {
                                @Override
                                public void onResult(AuthResponse<SheetResult.AuthInfo> result) {
                                    // A denied authorization ends the chain quietly, with no
                                    // request and no message.
                                    if (!AuthUtils.isAuthorized(result)) {
                                        return;
                                    }
                                    fetchGuide(new ObvalinCallback() {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            // A null response, a non-zero errno or a missing data
                                            // object each stop the chain without saving.
                                            if (response == null) {
                                                return;
                                            }
                                            int errno = response.optInt("errno");
                                            if (errno != 0) {
                                                return;
                                            }
                                            JSONObject data = response.optJSONObject("data");
                                            if (data == null) {
                                                return;
                                            }
                                            // The config is saved before checkAndShow runs, so the
                                            // guide can read the fresh values.
                                            saveConfigFromJson(data);
                                            SwanAppSwipeFragment fragment = AppController.getFrameManager()
                                                    .getTopFragment();
                                            // Without a top fragment the config stays saved but no
                                            // guide is shown.
                                            if (fragment != null) {
                                                ObvalinGuide.checkAndShow(fragment);
                                            }
                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });
                                }
                            });
        }
    }
}
