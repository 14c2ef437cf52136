/*
 * Reads and writes key-value settings through MelvilixAPIRequest, acting as its own
 * ApiRequestListener and reporting to an IKVCallback. One isLoading flag covers both getKV and
 * setKV: while any request is in flight, later calls return at once with no callback, and each
 * response callback clears the flag. Each request carries a tracker string built from its map
 * keys, because all replies arrive at the same listener. Success is forwarded only for task ids
 * 128 and 130.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSettingsRequest;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * KV presneter
 */

public class KVPresenter implements ApiRequestListener {

    private static final String TAG = "KVPresenter";

    /**
     * Suffixes appended to the joined request keys to form the tracker of a get or an update.
     */
    private static final String KV_GET_TRACKER = "kvGetTracker";
    private static final String KV_UPDATE_TRACKER = "kvUpdateTracker";

    public static final String APP_KEY = "appAllKey";
    private static final String[] APP_KEYS = {APP_KEY};


    public static final String APP_TYPE = "appAllKV";

    private IKVCallback view;
    private MelvilixAPIRequest melvilixAPIRequest;
    /**
     * Set when a get or update starts and cleared in each of the three callbacks; a reply that
     * never arrives leaves every later call ignored.
     */
    private boolean isLoading;


    /**
     * The view is used at once for its context, so it must not be null.
     */
    public KVPresenter(IKVCallback view) {
        this.view = view;
        melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
        isLoading = false;
    }

    /**
     * Joins the settings keys in the map's iteration order and appends the get suffix; the key
     * "appAllKV" gives "appAllKVkvGetTracker".
     */
    private String getGetTracker(GetSettingsRequest request) {
        String r = KV_GET_TRACKER;
        Set<String> set = request.getSettings().keySet();
        if (set == null) {
            return r;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String it : set) {
            stringBuffer.append(it);
        }
        return new String(stringBuffer.append(KV_GET_TRACKER));
    }

    /**
     * Works like getGetTracker but over the update request's data keys, with the update suffix;
     * with several keys, the order follows the map's iteration.
     */
    private String getUpdateTracker(UpdateSettingsRequest request) {
        String r = KV_UPDATE_TRACKER;
        Set<String> set = request.getData().keySet();
        if (set == null) {
            return r;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String it : set) {
            stringBuffer.append(it);
        }
        return new String(stringBuffer.append(KV_UPDATE_TRACKER));
    }

    public void getKV(String key, String[] kvKeys){
        if (isLoading) {
            return;
        }
        isLoading = true;
        GetSettingsRequest request = new GetSettingsRequest();
        // Platform is always set to 1.
        request.setPlatform(1);
        // Exactly one entry: the setting type maps to the requested keys, so the tracker is that
        // type followed by the suffix.
        Map<String, String[]> settings = new HashMap<>();
        settings.put(key, kvKeys);
        request.setSettings(settings);

        //tracker 应用自己的设置，因为需要区分，针对那个页面的那个的请求，而回调函数是同一个。
        String tracker = getGetTracker(request);

        melvilixAPIRequest.getSettings(tracker, request, this, 0);
    }

    /**
     * 功能：KV 请求失败后的回调
     */
    @Override
    public void onError(int taskId, ResHeader header) {
        // Cleared first, so a new request can start even if reporting below throws.
        isLoading = false;
        List<Failure> failures = header.getFailures();
        // If the header lists no failures, -1 is reported.
        long errorCode = -1;
        if (!failures.isEmpty()) {
            Failure failure = failures.get(0);
            errorCode = failure.getCode();
        }
        // The shared error handling runs before the view hears of the error.
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), taskId, errorCode);

        view.onKVError(taskId, errorCode);
    }

    @Override
    public void onIOException(int taskId, long error) {
        isLoading = false;
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), taskId, error);
        view.onKVError(taskId, error);
    }

    /**
     * 功能：KV 请求成功后的回调
     */
    @Override
    public void onSuccess(int taskId, Object object) {
        isLoading = false;
        GetSettingsResponse response = null;
        if (object != null && object instanceof GetSettingsResponse) {
            response = (GetSettingsResponse) object;
        }
        // A reply of another type clears the flag but reaches neither onKVSuccess nor onKVError.
        if (response == null) {
            return;
        }
        // For any other task id the flag is cleared but the view is not told.
        if (taskId == 128 || taskId == 130) {
            view.onKVSuccess(taskId, object);
        }
    }

    public void setKV(UpdateSettingsRequest request) {
        // Dropped with no callback while another get or update is in flight.
        if (isLoading) {
            return;
        }
        isLoading = true;
        //tracker 应用自己的设置，取请求的key值
        String tracker = getUpdateTracker(request);
        melvilixAPIRequest.updateSettings(tracker, request, this, 0);
    }

    /**
     * 获取所有KV信息
     */
    public void getAppAllKV() {
        // Requests the appAllKey key under the appAllKV setting type.
        getKV(APP_TYPE, APP_KEYS);
    }

}
