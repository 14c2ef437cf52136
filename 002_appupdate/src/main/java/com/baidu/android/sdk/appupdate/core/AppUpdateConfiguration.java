/*
 * Holds the settings for app updates, built through the nested Builder. The Builder collects the
 * caller's values. build fills in defaults: a download directory under the app's files directory,
 * which it creates, and an app key read through BaseTool.getMetaValue when none was given. The
 * private constructor then copies every Builder field across. The resulting public fields are read
 * directly by AppUpdateCenter and the update strategies it passes them to. AppUpdateCenter also
 * writes the silence flag before each check.
 */
package com.baidu.android.sdk.appupdate.core;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.sdk.appupdate.base.BaseTool;
import com.baidu.wolf.sdk.pubinter.appupdate.CIAppUpdateConfiguration;
import com.baidu.wolf.sdk.pubinter.appupdate.CIBuilder;
import com.baidu.wolf.sdk.pubinter.appupdate.IAppController;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogController;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogStyleProvider;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationController;
import com.baidu.wolf.sdk.pubinter.appupdate.INotificationRes;
import com.baidu.wolf.sdk.pubinter.appupdate.OnUpdateCompleteListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateConfiguration implements CIAppUpdateConfiguration {
	/**
	 * The key passed to BaseTool.getMetaValue when the caller set no app key.
	 */
	public static final String UPDATE_META_VALUE = "wolf_key";

	public String apkFileDir;
	public Context context;
	public String channel;
	public int productId;
	public IAppController appController;
	public Map<String, String> filterMap;
	public int updateCheckType;
	public IDialogStyleProvider dialogStyleProvider;
	public INotificationRes notiRes;
	public OnUpdateCompleteListener listener;
	public IDialogController dialogController;
	public String appKey;
	public INotificationController notificationController;

	/**
	 * Written by AppUpdateCenter before each check: true for updateSilence, false for update.
	 */
	public boolean silence;

	/**
	 * Not set by the Builder; AppUpdateCenter.update sets it on every call.
	 */
	public boolean showToast;

	/**
	 * References are copied as they are, so filterMap is the Builder's own map and filters added
	 * to the Builder after build also show up here.
	 */
	private AppUpdateConfiguration(Builder builder) {
		this.context = builder.context;
		this.apkFileDir = builder.apkFilePath;
		this.channel = builder.channel;
		this.productId = builder.productId;
		this.appController = builder.appController;
		this.notiRes = builder.notiRes;
		this.filterMap = builder.filterMap;
		this.updateCheckType = builder.updateCheckType;
		this.dialogStyleProvider = builder.dialogStyleProvider;
		this.listener = builder.listener;
		this.dialogController = builder.dialogController;
		this.appKey = builder.appKey;
		this.notificationController = builder.notificationController;
	}

	public static class Builder implements CIBuilder {
		private String apkFilePath;
		private String channel;
		private int productId;
		private IAppController appController;
		/**
		 * Starts empty rather than null, so addFilter and addFilterSet can always put into it.
		 */
		private Map<String, String> filterMap = new HashMap<String, String>();
		private int updateCheckType = 1;

		private IDialogStyleProvider dialogStyleProvider;
		private Context context;
		private INotificationRes notiRes;
		private OnUpdateCompleteListener listener;

		private IDialogController dialogController;
		private String appKey;
		private INotificationController notificationController;

		public Builder(Context context) {
			// Keeping the application context stops the configuration from holding on to a
			// short-lived Activity; a null context throws a NullPointerException here.
			this.context = context.getApplicationContext();
		}

		@Override
		public void setApkFilePath(String path) {
			apkFilePath = path;
		}

		@Override
		public void setChannelKey(String cId) {
			channel = cId;
		}

		@Override
		public void setProductId(int id) {
			productId = id;
		}

		@Override
		public void setAppController(IAppController appController) {
			this.appController = appController;
		}

		@Override
		public void setNotificationResource(INotificationRes res) {
			this.notiRes = res;
		}

		@Override
		public void setNotificationController(INotificationController notificationController) {
			this.notificationController = notificationController;
		}

		@Override
		public void addFilter(String key, String value) {
			// A key that is added again replaces the earlier value.
			filterMap.put(key, value);
		}

		@Override
		public void addFilterSet(Map<String, String> filterSet) {
			filterMap.putAll(filterSet);
		}

		@Override
		public void setUpdateType(int type) {
			// Only 1 and 2 are kept; for example, 0 or 3 falls back to 1, the same as the initial
			// value.
			if (type > 0 && type < 3) {
				updateCheckType = type;
			} else {
				updateCheckType = 1;
			}
		}

		@Override
		public void setDialogStyleProvider(IDialogStyleProvider provider) {
			this.dialogStyleProvider = provider;
		}

		@Override
		public void setOnUpdateCompleteListener(OnUpdateCompleteListener listener) {
			this.listener = listener;
		}

		@Override
		public void setDialogController(IDialogController dialogController) {
			this.dialogController = dialogController;
		}

		@Override
		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}

		@Override
		public CIAppUpdateConfiguration build() {
			// Defaults are filled in first so that the constructor copies completed values.
			initEmptyFieldsWithDefaultValues();
			return new AppUpdateConfiguration(this);
		}

		private void initEmptyFieldsWithDefaultValues() {
			if (apkFilePath == null) {
				// The default ends with a separator, as AppUpdateCenter.getUpdteApk's plain string
				// join needs.
				apkFilePath = context.getFilesDir().getAbsolutePath() + File.separator
						+ "download" + File.separator;
			}

			File downloadFile = new File(apkFilePath);
			// The directory and any missing parents are created whether the path came from the
			// caller or from the default; an existing directory is left as it is.
			downloadFile.mkdirs();

			// TextUtils.isEmpty treats null and "" alike, so either one makes the builder fall
			// back to the app key read through BaseTool.getMetaValue.
			if (TextUtils.isEmpty(appKey)) {
				appKey = BaseTool.getMetaValue(context, UPDATE_META_VALUE);
			}
		}
	}
}
