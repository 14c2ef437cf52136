/*
 * Loads one configuration text from the settings service and keeps it in shared preferences
 * together with a version, so the text is fetched again only when the version changes. getKVData
 * shows any cached text at once and then asks KVPresenter for the version. onKVSuccess passes the
 * returned settings to handleTypeEqual. If the version differs from the cached one, it requests
 * the text, then shows and stores the text with its version once the text arrives. When isByUser
 * is set, every preference key is prefixed with the account's ucid.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IKVCallback;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

import java.util.Map;

public class KVLoaderPresenter extends UmbrellaBasePresent implements IKVCallback {
	private static final String TAG = "KVLoaderPresenter";
	private KVPresenter kvPresenter;
	private IKVData view;
	private String versionType;
	private String[] versionKey;
	private String infoType;
	private String[] infoKey;
	/**
	 * Last version known to this instance, first read from preferences and then raised to each
	 * newer server version.
	 */
	private String spVersion = null;
	private boolean isByUser;
	private boolean typeEqual;
	private static final String KEY_REGION = "region";
	private static final String VERSION = "Version";

	public KVLoaderPresenter(IKVData view, String infoType, String[] infoKey, String versionType, String[] versionKey, boolean isByUser) {
		this.kvPresenter = new KVPresenter(this);
		this.view = view;
		this.infoType = infoType;
		this.infoKey = infoKey;
		this.versionType = versionType;
		this.versionKey = versionKey;
		this.isByUser = isByUser;
		// typeEqual stays false for a null or empty infoType; otherwise it is true only when
		// version and info share one settings type.
		if (!TextUtils.isEmpty(infoType)) {
			typeEqual = infoType.equals(versionType);
		}
	}

	public interface IKVData {
		void setData(String data);
	}

	public void getKVData() {
		LogUtil.D(TAG, "typeEqual:" + typeEqual);
		// When the types are equal, the "Version" suffix keeps the version key apart from the info
		// key: infoType "t" with ucid "u" stores the text under "ut" and the version under
		// "utVersion".
		if (typeEqual) {
			if (isByUser) {
				spVersion = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + versionType + VERSION);
			} else {
				spVersion = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), versionType + VERSION);
			}

		} else {
			if (isByUser) {
				spVersion = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + versionType);
			} else {
				spVersion = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), versionType);
			}

		}
		LogUtil.D(TAG, "sp version data:" + (spVersion != null ? spVersion : "null"));
		if (kvPresenter == null) {
			kvPresenter = new KVPresenter(this);
		}
		String spInfo;
		if (isByUser) {
			spInfo = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + infoType);
		} else {
			spInfo = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), infoType);
		}
		LogUtil.D(TAG, "sp data:" + (spInfo != null ? spInfo : "null"));
		// An empty or missing cached text is not shown; the view may still get data later from the
		// network reply.
		if (!TextUtils.isEmpty(spInfo)) {
			view.setData(spInfo);
		}
		// Only the version is requested now. The text is requested from handleTypeEqual when the
		// version has changed, and KVPresenter ignores this call while another request is in
		// flight.
		kvPresenter.getKV(versionType, versionKey);
	}

	@Override
	public Context getApplicationContext() {
		// Returns null, which is the context KVPresenter receives for its request helper and error
		// handling.
		return null;
	}

	@Override
	public void onKVSuccess(int method, Object response) {
		// Only replies with code 128 are handled; other codes are ignored.
		switch (method) {
		case 128:
			if (response != null && response instanceof GetSettingsResponse) {
				GetSettingsResponse getSettingsResponse = (GetSettingsResponse) response;
				Map<String, Map<String, String>> settingsMap = getSettingsResponse.getSettings();
				if (settingsMap != null) {
					handleTypeEqual(settingsMap);
				}

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Tells the version reply from the text reply by what it contains. Example with equal types
	 * "t", versionKey ["v"], infoKey ["i"] and spVersion "2": the reply {"t":{"v":"3"}} sets
	 * spVersion to "3" and requests the text. The reply {"t":{"i":"data"}} lacks "v", so "data" is
	 * shown and saved under "t", and "3" is saved under "tVersion".
	 */
	private void handleTypeEqual(Map<String, Map<String, String>> settingsMap) {
		if (typeEqual) {
			// Both key arrays must be non-empty, otherwise the reply is ignored.
			if (settingsMap.containsKey(versionType) && versionKey.length > 0 && infoKey.length > 0) {
				if (settingsMap.get(versionType).containsKey(versionKey[0])) {
					String kvVersion = settingsMap.get(versionType).get(versionKey[0]);
					LogUtil.D(TAG, "kv version data:" + (kvVersion != null ? kvVersion : "null"));
					LogUtil.D(TAG, "sp version data:" + (spVersion != null ? spVersion : "null"));
					// spVersion is updated before the info request, so a repeated reply with the
					// same version does not fetch again. It is saved only once the info for it arrives.
					if (kvVersion != null && !kvVersion.equals(spVersion)) {
						spVersion = kvVersion;
						kvPresenter.getKV(infoType, infoKey);

					}
				} else {
					if (settingsMap.get(infoType).containsKey(infoKey[0])) {
						String infoStr = settingsMap.get(infoType).get(infoKey[0]);
						LogUtil.D(TAG, "kvStr:" + infoStr);
						view.setData(infoStr);
						if (isByUser) {
							Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + infoType, infoStr);
							Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + versionType + VERSION, spVersion);
						} else {
							Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), infoType, infoStr);
							Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), versionType + VERSION, spVersion);
						}
					}
				}
			}
		} else {
			// With different types, a reply that contains versionType is the version reply, and
			// any other reply is checked for infoType.
			if (settingsMap.containsKey(versionType)) {
				LogUtil.D(TAG, "get kv version from net:" + versionType);
				if (versionKey.length > 0) {
					String kvVersion = settingsMap.get(versionType).get(versionKey[0]);
					LogUtil.D(TAG, "kv version data:" + (kvVersion != null ? kvVersion : "null"));
					LogUtil.D(TAG, "sp version data:" + (spVersion != null ? spVersion : "null"));
					// A missing version, or one equal to the cached one, requests nothing and
					// leaves the cache as it is.
					if (kvVersion != null && !kvVersion.equals(spVersion)) {
						spVersion = kvVersion;
						kvPresenter.getKV(infoType, infoKey);

					}
				}

			} else {
				if (settingsMap.containsKey(infoType)) {
					LogUtil.D(TAG, "get kv info from net:" + infoType);
					// The text is read from the fixed key "region" rather than infoKey, and a
					// missing key gives null, which is shown and saved as it is.
					String infoStr = settingsMap.get(infoType).get(KEY_REGION);
					LogUtil.D(TAG, "kvStr:" + infoStr);
					view.setData(infoStr);
					if (isByUser) {
						Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + infoType, infoStr);
						// The version goes under versionType without the suffix, matching the key
						// getKVData reads when the types differ.
						Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUcid(UmbrellaApplication.getInstance()) + versionType, spVersion);
					} else {
						Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), infoType, infoStr);
						Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), versionType, spVersion);
					}
				}
			}
		}
	}

	@Override
	public void onKVError(int method, int errorCode) {
		// A failure only shows a toast, and spVersion keeps any value set before the failed
		// request.
		ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), UmbrellaApplication.getInstance().getString(R.string.get_kv_data_error));
	}

}
