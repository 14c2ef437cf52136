/*
 * Exposes native actions to Weex JavaScript pages. They open new Weex pages in one of two activity
 * types, and change the title and right button of the top page. They also launch a PDF viewer or a
 * dial intent, read and write shared-preference values, return an id or the app version through JS
 * callbacks, log events and show dialogs. Every method is marked to run on the UI thread. Methods
 * that act on the current page find it through DataManager.getTopActivity, and they do nothing
 * unless it is a BaseNetworkWeexActivity. The only shared state is the static map from
 * button-state names to drawable ids, filled once when the class loads.
 */
package com.baidu.weex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.LockScreenMiuiGuideActivity;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class FCEventModule extends WXModule implements INonProguard {

	private static final String FC_PDF_PREVIEW_PAGE = "FCPDFPreviewPage";

	/**
	 * Maps a button state name sent from JS to a drawable resource id, and addButtonWithImageNamed
	 * reads it; a name not put here gives null from get.
	 */
	private static Map<String, Integer> weexRightDrawableMap;

	static {
		// Runs once at class load, so the two entries below are present before any module method
		// can look them up.
		if (weexRightDrawableMap == null) {
			weexRightDrawableMap = new HashMap<String, Integer>();
		}
		weexRightDrawableMap.put("leave_message_delete", R.drawable.leave_message_delete);
		weexRightDrawableMap.put("receipt_record_hint", com.baidu.mainuilib.R.drawable.receipt_hint_icon);
	}

	@WXModuleAnno(runOnUIThread = true)
	public void openFileWithParam(String url, Map params) {
		LogUtil.D("openUrl url", url);
		// An empty component name with the url as page name opens the titled
		// BaseNetworkWeexActivity variant.
		BaseNetworkWeexActivity.startNetworkWeexActivity(mWXSDKInstance.getContext(), "", url, params);
	}

	@WXModuleAnno(runOnUIThread = true)
	public void openWeexComponent(String compName,String pageName, Map params) {
		LogUtil.D("openUrl url", "compName:" + compName + ";pageName:" + pageName);
		BaseNetworkWeexActivity.startNetworkWeexActivity(mWXSDKInstance.getContext(), compName, pageName, params);
	}

	@WXModuleAnno(runOnUIThread = true)
	public void openURLWithParam(String url, Map params, boolean isNeedBaseFile) {
		LogUtil.D("openUrl url:", url);
		// True opens BaseNetworkWeexActivity; false opens WeexAppActivity, whose onCreate hides
		// the action bar.
		if (isNeedBaseFile) {
			BaseNetworkWeexActivity.startNetworkWeexActivity(mWXSDKInstance.getContext(), "", url, params);
		} else {
			WeexAppActivity.startNetworkWeexActivity(mWXSDKInstance.getContext(), "", url, params);
		}
	}

	@WXModuleAnno(runOnUIThread = true)
	public void openFileNoTitleWithParam(String url, Map params) {
		LogUtil.D("openUrl url", url);
		WeexAppActivity.startNetworkWeexActivity(mWXSDKInstance.getContext(), "", url, params);
	}

	@WXModuleAnno(runOnUIThread = true)
	public void openWeexNoTitleComponent(String compName,String pageName, Map params) {
		LogUtil.D("openUrl url", "compName:" + compName + ";pageName:" + pageName);
		WeexAppActivity.startNetworkWeexActivity(mWXSDKInstance.getContext(), compName, pageName, params);
	}

	@WXModuleAnno(runOnUIThread = true)
	public void updatePageTitle(String title) {
		// If the top activity is not a BaseNetworkWeexActivity the title change is dropped
		// silently.
		Activity activity = DataManager.getTopActivity();
		if (activity instanceof BaseNetworkWeexActivity) {
			((BaseNetworkWeexActivity)activity).setTitleText(title);
		}
	}

	/**
	 * 打开原生界面
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void openNativeClassWithParam(String className, Map<String,Object> options) {
		if (!TextUtils.isEmpty(className)) {
			DebugLog.d("className is " + className);
			// Only FC_PDF_PREVIEW_PAGE is handled; any other class name returns without starting
			// anything.
			switch (className) {
				case FC_PDF_PREVIEW_PAGE:
					Intent intent = new Intent();
					// The "data" option is turned into a string and parsed as the intent's URI;
					// without it no activity is started.
					if (options != null && options.get("data") != null) {
						DebugLog.d("data is " + options.get("data").toString());
						Uri uri = Uri.parse(options.get("data").toString());
						intent.setClassName(mWXSDKInstance.getContext(), "com.baidu.melvilix.mobile.ui.PDFWebViewActivity");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(uri);
						PluginManager.getInstance().startActivity(intent);
					}
			}
		}
	}

	@WXModuleAnno(runOnUIThread = true)
	public void addButtonWithImageNamed(String buttonState, String imageName, int width, int height, String title) {
		// Width and height are only logged; the drawable comes from weexRightDrawableMap, e.g.
		// "receipt_record_hint" gives the receipt hint icon.
		DebugLog.d(buttonState + "," + imageName + "," + width + "," + height + "," + title);
		Activity activity = DataManager.getTopActivity();
		if (activity instanceof BaseNetworkWeexActivity) {
			((BaseNetworkWeexActivity)activity).setRightButtonDrawable(weexRightDrawableMap.get(buttonState));
			((BaseNetworkWeexActivity)activity).setJsRightTitle(title);
		}
	}

	/**
	 * 拨打电话
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void handleURL(String handleURL) {
		DebugLog.d(handleURL);
		// Without CALL_PHONE already granted the method returns without acting; it does not ask
		// for the permission.
		if (!PermissionUtil.hasPermission(DataManager.getInstance().getContext(), Manifest.permission.CALL_PHONE)) {
			return;
		}
		Intent intent = new Intent();
		// Only "tel:" URLs get ACTION_CALL; any other URL is sent with its data but no action set.
		if (!TextUtils.isEmpty(handleURL) && handleURL.startsWith("tel:")) {
			intent.setAction(Intent.ACTION_CALL);
		}
		intent.setData(Uri.parse(handleURL));
		// A failed start is caught and printed, so the JS side gets no error back.
		try {
			PluginManager.getInstance().startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取本地缓存数据
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void getNativeCacheWithKey(String keyName, JSCallback callback) {
		// When the key is empty or the callback is null, JS receives no callback at all.
		if (!TextUtils.isEmpty(keyName) && callback != null) {
			callback.invoke(Utils.getSharedPreferencesValue(mWXSDKInstance.getContext(), keyName));
		}
	}

	/**
	 * 保存本地缓存数据
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void saveNativeCacheWithKey(String keyName, String value) {
		// A null value is skipped, but an empty string is stored.
		if (!TextUtils.isEmpty(keyName) && value != null) {
			Utils.saveSharedPreferencesValue(mWXSDKInstance.getContext(), keyName, value);
		}
	}

	/**
	 * 获取ucid
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void getUcid(JSCallback callback) {
		if (callback != null) {
			callback.invoke(Utils.getUcid(mWXSDKInstance.getContext()));
		}
	}

	/**
	 * 获取app版本号
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void getAppVersionName(JSCallback callback) {
		if (callback != null) {
			callback.invoke(ConfigEnvironAttributes.getAppVersionName(mWXSDKInstance.getContext()));
		}
	}

	/**
	 * 开启MIUI锁屏显示功能
	 */
	@WXModuleAnno(runOnUIThread = true)
	public void enableMIUILockScreen(){
		Intent intent = new Intent();
		intent.setAction("miui.intent.action.APP_PERM_EDITOR");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Targets this app's own package, taken from the DataManager context.
		intent.putExtra("extra_pkgname", DataManager.getInstance().getContext().getPackageName());
		// The settings screen is launched only if some activity resolves the intent, so on devices
		// without it the call does nothing.
		if (intent.resolveActivity(DataManager.getInstance().getContext().getPackageManager()) != null) {
			mWXSDKInstance.getContext().startActivity(intent);
			// Posted on the main looper so the guide activity opens 300 ms after the settings
			// screen was started.
			Handler handle = new Handler(DataManager.getInstance().getContext().getMainLooper());
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					mWXSDKInstance.getContext().startActivity(new Intent(DataManager.getInstance().getContext(), LockScreenMiuiGuideActivity.class));
				}
			}, 300);
		}
	}

	@WXModuleAnno(runOnUIThread = true)
	public void logEventWithName(String eventName) {
		if (!TextUtils.isEmpty(eventName)) {
			// The same event name is recorded with both StatWrapper and StatsFengxi, the latter
			// with no extra arguments.
			StatWrapper.onEvent(mWXSDKInstance.getContext(), eventName);
			StatsFengxi.getInstance().onManualEvent(eventName, null, null);
			DebugLog.d(eventName);
		}

	}

	@WXModuleAnno(runOnUIThread = true)
	public void popSelfAnimated(boolean animated) {
		// Finishes the top page only when it is a BaseNetworkWeexActivity.
		Activity activity = DataManager.getTopActivity();
		if (activity instanceof BaseNetworkWeexActivity) {
			((BaseNetworkWeexActivity)activity).finish();
		}
	}

	@WXModuleAnno(runOnUIThread = true)
	public void showAlertViewWithTitle(String title,String content,String leftTitle,String rightTitle,final JSCallback callback) {
		UmbrellaDialogParameter params = new UmbrellaDialogParameter();
		// With empty content, the app name becomes the heading and title becomes the body, e.g.
		// ("Saved", "") shows the app name over "Saved".
		if (TextUtils.isEmpty(content)) {
			params.title = DataManager.getInstance().getContext().getString(com.baidu.poly.R.string.app_name);
			params.content = title;
		}else {
			params.title = title;
			params.content = content;
		}
		// The left button has no listener; only the right button reports back, calling callback
		// with an empty Object.
		params.setLeftButton(leftTitle,null);
		params.setRightButton(rightTitle, new UmbrellaDialogOnClickListener() {
			@Override
			public void onClick(int whichButton, Object extraData) {
				if (callback != null) {
					callback.invoke(new Object());
				}
			}
		});
		UmbrellaDialogManager.showDialogInApp(params);
	}

	@WXModuleAnno(runOnUIThread = true)
	public void showHintDialog(String title,String content,String rightTitle) {
		UmbrellaDialogParameter params = new UmbrellaDialogParameter();
		if (TextUtils.isEmpty(content)) {
			params.title = DataManager.getInstance().getContext().getString(com.baidu.poly.R.string.app_name);
			params.content = title;
		}else {
			params.title = title;
			params.content = content;
		}
		// A single middle button with an empty listener, so nothing is reported to JS when it is
		// pressed.
		params.setMidButton(rightTitle,new UmbrellaDialogOnClickListener() {
			@Override
			public void onClick(int whichButton, Object extraData) {
			}
		});
		UmbrellaDialogManager.showDialogInApp(params);
	}
}
