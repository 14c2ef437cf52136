/*
 * Runs one geocoding lookup at a time on a new thread and passes the result or a failure to the
 * view. isLoading blocks a second request until a callback clears it, and isOpenLocation reports
 * whether network location is on.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.controller.GeocodingThreadTask;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IGeocodingView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;

/**
 * 地址获取页面通用的Presenter
 *
 */
public class GeocodingPresenter implements AsyncTaskController.ApiRequestListener {
    private static final String TAG = "GeocodingPresenter";

    private final IGeocodingView geocodingView;
    /**
     * True from getGeocoding until onSuccess, onError or onIOException clears it.
     */
    private boolean isLoading;

    public GeocodingPresenter(IGeocodingView geocodingView) {
        this.geocodingView = geocodingView;
        this.isLoading = false;
    }

    /**
     * 获取地址
     */
    public void getGeocoding() {
        if (isLoading) {
            // A call made while loading is only logged; it is not queued.
            LogUtil.W(TAG, "getGeocoding, but it's already loading!");
        } else {
            isLoading = true;
            // 203 is the method id that onSuccess matches.
            ThreadManager.runOnNewThread(new GeocodingThreadTask(203, this, geocodingView));
        }
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true|false
     */
    public boolean isOpenLocation() {
        LocationManager locationManager;
        boolean networkProvider = false;
        // Only the network provider is checked. The result is false when there is no view or
        // context, or when the check throws, including when getSystemService returns null.
        if (geocodingView != null && geocodingView.getApplicationContext() != null) {
            String serviceString = Context.LOCATION_SERVICE;// 定位服务
            locationManager = (LocationManager) geocodingView.getApplicationContext().getSystemService(serviceString);
            try {
                // 是否启动定位
                networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return networkProvider;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        isLoading = false;
        switch (method) {
        case 203:
            // Any other object type is dropped without a callback, though isLoading has already
            // been cleared above.
            if (obj instanceof GeocodingAPIResponse) {
                GeocodingAPIResponse geocodingAPIResponse = (GeocodingAPIResponse) obj;
                geocodingView.onGeocodingAPIRespond(geocodingAPIResponse);
            }
            break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        isLoading = false;
        // Both failure paths clear isLoading and call locationFail.
        geocodingView.locationFail();
    }

    @Override
    public void onIOException(int method, int code) {
        isLoading = false;
        geocodingView.locationFail();
    }
}
