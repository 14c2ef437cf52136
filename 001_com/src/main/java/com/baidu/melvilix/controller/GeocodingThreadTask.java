/*
 * Resolves the device's position from the network location provider and reverse-geocodes it with
 * an HTTP GET whose JSON reply is mapped into a GeocodingAPIResponse. run() only does this for
 * action 203. getGeocoding first calls listenCurrentLocation, which reads the last known fix or
 * briefly listens for one; every fix, whether read directly or delivered to the listener, is
 * stored by updateLocation in the shared location field. The query URL is then built from that
 * field, so the lookup must finish before the URL is assembled. If no position was stored or any
 * step throws, the exception is printed and null is returned.
 */
package com.baidu.melvilix.controller;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;
import com.baidu.melvilix.bean.LocationLatLng;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IGeocodingView;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

import java.net.URL;

public class GeocodingThreadTask implements IThreadTask {

	/**
	 * Handed back through getCallBack; the Context constructor never sets it, so it stays null for
	 * tasks built that way.
	 */
	private AsyncTaskController.ApiRequestListener listener = null;
	private int action;
	private static final String TAG = "GeocodingPresenter";

	/**
	 * Last stored position, written only by updateLocation and read by getGeocoding; it stays null
	 * until some fix arrives.
	 */
	private LocationLatLng location;

	private final IGeocodingView geocodingView;
	private final LocationManager locationManager;
	private boolean isNetwork;
	/**
	 * Minimum time in milliseconds and minimum distance in meters passed to
	 * requestLocationUpdates; requestTime is how long the worker thread sleeps waiting for a fix.
	 */
	private static final int LISTEN_LOCATION_TIME = 2000; // 2s
	private static final int LISTEN_LOCATION_DISTANCE = 5;
	private static final int requestTime = 2000; // 2s
	/**
	 * Joined in getGeocoding as prefix + key + "&location=" + lat + "," + lng + suffix.
	 */
	private static final String REQUEST_PREFIX = "http://api.map.baidu.com/geocoder/v2/?ak=";
	private static final String REQUEST_SUFFIX = "&output=json&pois=0";
	private static final String REQUEST_LOCATION = "&location=";
	private static final String REQUEST_LOCATION_SEGMENTATION = ",";
	private static final String GEOCODING_API_AK = "YOUR_GEOCODING_API_AK";
	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {
			// updateLocation ignores null, so disabling the provider keeps the last stored
			// position instead of clearing it.
			updateLocation(null);
		}

		@Override
		public void onLocationChanged(Location location) {
			updateLocation(location);

		}
	};

	/**
	 * The location manager comes from the view's application context; without a view or context it
	 * is null and listenCurrentLocation returns at once.
	 */
	public GeocodingThreadTask(int action,
			AsyncTaskController.ApiRequestListener listener,
			IGeocodingView newGeocodingView) {
		this.action = action;
		this.listener = listener;
		this.geocodingView = newGeocodingView;
		location = null;
		locationManager = getLocationManager();
	}

	/**
	 * For callers of the commonlib thread framework (c9.GeocodingThreadTask): no listener or view,
	 * the location service is taken from context.
	 */
	public GeocodingThreadTask(int action, Context context) {
		this.action = action;
		this.geocodingView = null;
		location = null;
		locationManager = context != null
				? (LocationManager) context.getSystemService(Context.LOCATION_SERVICE) : null;
	}

	@Override
	public Object run() {
		Object object = null;
		switch (action) {
		case 203: {
			object = getGeocoding();
			break;
		}
		}
		return object;
	}

	private boolean isOpenLocation() {
		// Returns false when no location manager could be obtained, without querying the provider.
		return locationManager != null ? locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER) : false;
	}

	@Override
	public AsyncTaskController.ApiRequestListener getCallBack() {
		return listener;
	}

	@Override
	public int getAction() {
		return action;
	}

	public GeocodingAPIResponse getGeocoding() {

		GeocodingAPIResponse response = null;

		try {
			listenCurrentLocation();
			StringBuilder urlString = new StringBuilder();
			urlString.append(REQUEST_PREFIX).append(GEOCODING_API_AK)
					.append(REQUEST_LOCATION).append(location.getLat())
					.append(REQUEST_LOCATION_SEGMENTATION)
					.append(location.getLng()).append(REQUEST_SUFFIX);
			URL url = new URL(urlString.toString());

			response = JacksonUtil.readObj(url.openStream(), GeocodingAPIResponse.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private void listenCurrentLocation() {
		if (locationManager == null) {
			LogUtil.W(TAG,
					"listenCurrentLocation, but locationManager is NULL");
			return;
		}

		// Only the network provider is consulted; when it is disabled nothing is stored and
		// getGeocoding builds no URL.
		isNetwork = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (isNetwork) {
			Location curLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (curLocation == null) {
				// requestLocationUpdates without a Looper argument needs one on the calling
				// thread, so one is prepared if this worker thread has none.
				if (Looper.myLooper() == null) {
					Looper.prepare();

				}

				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, LISTEN_LOCATION_TIME,
						LISTEN_LOCATION_DISTANCE, locationListener);
				try {
					// Blocks the worker for two seconds, then re-reads the last known fix instead
					// of waiting for a listener callback.
					Thread.sleep(requestTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				curLocation = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				// Unregisters the listener so it stops receiving updates once this task no longer
				// needs them.
				locationManager.removeUpdates(locationListener);
			}

			updateLocation(curLocation);

		}

	}

	private LocationManager getLocationManager() {

		if (geocodingView != null
				&& geocodingView.getApplicationContext() != null) {

			return (LocationManager) geocodingView.getApplicationContext()
					.getSystemService(Context.LOCATION_SERVICE);

		}

		return null;
	}

	private void updateLocation(final Location curLocation) {
		if (curLocation != null) {
			// The holder is created once and then updated in place, so a later fix overwrites the
			// previous latitude and longitude.
			if (location == null) {
				location = new LocationLatLng(curLocation.getLatitude(),
						curLocation.getLongitude());
			} else {
				location.setLat(curLocation.getLatitude());
				location.setLng(curLocation.getLongitude());
			}
		}
	}
}
