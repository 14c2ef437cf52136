/*
 * Starts a background geocoding request for a location view and relays the outcome back to it.
 * requestGeocoding runs a GeocodingThreadTask on a new thread, with this object as listener. The
 * loading flag blocks a second request until one of the callbacks clears it. Errors and IO
 * failures call locationFail, while success forwards only a GeocodingAPIResponse for the geocoding
 * action.
 */
package app.presenter3;

import android.content.Context;
import android.location.LocationManager;

import c9.GeocodingThreadTask;
import app.callback.LocationView;

import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;

public class GeocodingPresenter implements ApiRequestListener {
    public static final String TAG = "GeocodingPresenter";

    public final LocationView view;

    /**
     * True from requestGeocoding until a callback arrives; each of the three callbacks resets it.
     */
    public boolean loading;

    public GeocodingPresenter(LocationView view) {
        this.view = view;
        loading = false;
    }

    public void requestGeocoding() {
        if (loading) {
            LogUtil.W(TAG, "getGeocoding, but it's already loading!");
            return;
        }
        loading = true;
        ThreadManager.runOnNewThread(new GeocodingThreadTask(Constants.ACTION_GEOCODING, GeocodingPresenter.this, view));
    }

    /**
     * Returns false when the view or its application context is null or the provider query throws.
     */
    public boolean isNetworkLocationEnabled() {
        boolean result = false;
        if (view != null && view.getApplicationContext() != null) {
            LocationManager locationManager = (LocationManager) view.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            try {
                result = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        loading = false;
        view.locationFail();
    }

    @Override
    public void onIOException(int requestCode, long nowProcess) {
        loading = false;
        view.locationFail();
    }

    @Override
    public void onSuccess(int requestCode, Object responseObj) {
        // Cleared before the checks, so a response with another code or type still allows a new
        // request, while the view hears nothing.
        loading = false;
        if (requestCode == Constants.ACTION_GEOCODING) {
            if (responseObj instanceof GeocodingAPIResponse) {
                GeocodingAPIResponse response = (GeocodingAPIResponse) responseObj;
                view.onGeocodingAPIRespond(response);
            }
        }
    }
}
