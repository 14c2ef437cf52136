/*
 * Reads one switch value, availableSwitch, under a setting type chosen by the caller. It does this
 * through its own KVPresenter, acting as that presenter's IKVCallback. A success with task id 128
 * looks up settings[kvType][availableSwitch] and passes the value on; a missing map, type or key
 * reports failure. Errors from the KVPresenter report failure without the code.
 */
package com.baidu.commonlib.fengchao.presenter;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.fengchao.iview.IMarketingPlatformKVCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import java.util.Map;

/**
 * MarketingPlatformKVPresneter<br/>
 */
public class MarketingPlatformKVPresneter extends UmbrellaBasePresent implements IKVCallback{


    private static final String TAG = "MarketingPlatformKVPresneter";
    private static final String KV_KEY = "availableSwitch";


    private static final String[] KV_KEYS = {KV_KEY};
    private IMarketingPlatformKVCallBack callBack;
    private KVPresenter kvPresenter;

    /**
     * Outer key looked up in the settings reply; it is also the setting type sent in the request.
     */
    private String kvType;

    public MarketingPlatformKVPresneter(IMarketingPlatformKVCallBack callBack, String kvType){
        this.callBack = callBack;
        this.kvType = kvType;
        // KVPresenter asks this object for its context in its constructor, so
        // getApplicationContext must work before anything else is set up.
        kvPresenter = new KVPresenter(this);
    }

    @Override
    public void onKVError(int taskId, long error) {
        // The error code is not passed on; the callback only learns that the read failed.
        if(callBack!=null){
            callBack.onGetMarketingPlatformKVFailed();
        }
    }

    @Override
    public void onKVSuccess(int taskId, Object object) {

        if(callBack == null){
            return;
        }

        GetSettingsResponse response = null;
        // Other task ids, or replies of another type, produce neither success nor failure.
        if (taskId == 128 && object != null && object instanceof GetSettingsResponse) {
            response = (GetSettingsResponse) object;

            Map<String, Map<String, String>> settings = response.getSettings();

            String availableSwitchValue = null;

            if(settings!=null){
                if(settings.containsKey(kvType)){
                    Map<String ,String> map = settings.get(kvType);
                    // The key's presence is tested, not its value, so a stored null is passed to
                    // the success callback as null.
                    if(map!=null&&map.containsKey(KV_KEY)){
                        availableSwitchValue = map.get(KV_KEY);
                        callBack.onGetMarketingPlatformKVSuccess(availableSwitchValue);
                    }else {
                        callBack.onGetMarketingPlatformKVFailed();
                    }
                }else{
                    callBack.onGetMarketingPlatformKVFailed();
                }

            }else {
                callBack.onGetMarketingPlatformKVFailed();
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returns the DataManager context, which KVPresenter uses to build its request helper and
        // to handle error codes.
        return DataManager.getInstance().getContext();
    }

    /**
     * 获取营销平台开关的KV
     */
    public void getMarketingKV(){
        // Because KVPresenter ignores calls while busy, calling this again before the reply
        // arrives sends nothing and gets no callback.
        kvPresenter.getKV(kvType,KV_KEYS);
    }

}
