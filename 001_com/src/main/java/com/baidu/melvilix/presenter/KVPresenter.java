/*
 * Sends getSettings and updateSettings requests and reports their results to an IKVCallback. A
 * single isLoading flag allows only one request at a time: calls made while one is pending are
 * dropped, not queued, and each of the three callbacks clears the flag. Each request gets a
 * tracker string built from its setting type names followed by a fixed suffix. Replies that are
 * GetSettingsResponse with code 128 or 130 are forwarded, and errors are converted to a single
 * code before reaching the callback.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateSettingsRequest;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.iview.IKVCallback;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KVPresenter implements AsyncTaskController.ApiRequestListener {
	private static final String TAG = "KVPresenter";
	private static final String KV_GET_TRACKER = "kvGetTracker";
	private static final String KV_UPDATE_TRACKER = "kvUpdateTracker";
	private IKVCallback view;
	private MelvilixAPIRequest melvilixAPIRequest;
	/**
	 * Shared by getKV and setKV, so a pending read also blocks an update and the other way round.
	 */
	private boolean isLoading;

	public KVPresenter(IKVCallback view) {
		this.view = view;
		melvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
		isLoading = false;
	}

	// getSettings request
	public void getKV(String requestType, String[] keyStrings) {
		// While a request is pending, this call does nothing and the caller is not told.
		if (!isLoading) {
			isLoading = true;
			GetSettingsRequest req = new GetSettingsRequest();
			int platform = 1;
			req.setPlatform(platform);

			Map<String, String[]> settings = new HashMap<String, String[]>();
			// Each request carries one settings type mapped to the keys asked for under it.
			settings.put(requestType, keyStrings);
			req.setSettings(settings);

			String tracker = getGetTracker(req);
			melvilixAPIRequest.getSettings(tracker, req, this, 0);
		}

	}

	// updateSettings request
	public void setKV(UpdateSettingsRequest request) {
		if (!isLoading) {
			isLoading = true;
			String tracker = getUpdateTracker(request);
			melvilixAPIRequest.updateSettings(tracker, request, this, 0);
		}
	}

	@Override
	public void onSuccess(int method, Object response) {
		// The flag is cleared before the callback runs, so the callback can start the next request
		// from inside onKVSuccess, as KVLoaderPresenter does when it requests the text after the
		// version.
		isLoading = false;
		GetSettingsResponse kvResponse = null;
		// Any other response type, whatever the code, is not forwarded.
		if (response != null && response instanceof GetSettingsResponse) {
			kvResponse = (GetSettingsResponse) response;
		}
		
		if (kvResponse != null) {
			switch (method) {
			case 128:
				view.onKVSuccess(method, response);
				break;
			case 130:
				view.onKVSuccess(method, response);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onError(int method, ResHeader reshHeader) {
		isLoading = false;
		// -1 is reported when the header lists no failures; otherwise the first failure's code is
		// used.
		int errorCode = -1;
		List<Failure> failureList = reshHeader.getFailures();
		if (!failureList.isEmpty()) {
			errorCode = failureList.get(0).getCode();
		}
		ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), method, errorCode);
		view.onKVError(method, errorCode);
	}

	@Override
	public void onIOException(int method, int errorCode) {
		isLoading = false;
		ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), method, errorCode);
		view.onKVError(method, errorCode);
	}

	/**
	 * Concatenates the type names in HashMap iteration order and appends the suffix, so a single
	 * type "abc" gives "abckvGetTracker".
	 */
	private String getGetTracker(GetSettingsRequest req) {
		String tracker;
		Map<String, String[]> mapSettings = req.getSettings();
		Set<String> setSettings = mapSettings.keySet();
		if (setSettings == null) {
			tracker = KV_GET_TRACKER;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (String string : setSettings) {
				buffer.append(string);
			}
			buffer.append(KV_GET_TRACKER);
			tracker = new String(buffer);
		}
		return tracker;
	}

	/**
	 * Same scheme over the update data keys, so keys "a" and "b" give "abkvUpdateTracker" or
	 * "bakvUpdateTracker", depending on iteration order.
	 */
	private String getUpdateTracker(UpdateSettingsRequest request) {
		String tracker;
		Map<String, ?> dataUpdate = request.getData();
		Set<String> setKeys = dataUpdate.keySet();
		if (setKeys == null) {
			tracker = KV_UPDATE_TRACKER;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (String string : setKeys) {
				buffer.append(string);
			}
			buffer.append(KV_UPDATE_TRACKER);
			tracker = new String(buffer);
		}
		return tracker;
	}

}
