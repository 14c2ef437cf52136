/*
 * Hosts one web page in a WebView under a custom title bar, driven by launch-intent flags and a
 * serialized JSModel page description. onCreate reads the flags, builds the title bar and hands
 * the model, the WebView and this activity to the web-app API through WebAppBridge. The web layer
 * then calls back through the IWebApp methods to report load failure or timeout, hide or show the
 * title bar, and add or remove a "留言" feedback button. A network receiver, registered in onResume
 * and unregistered in onPause, forwards connectivity changes to the page as a JSON event.
 */
package com.baidu.webapp.activity;

import app.webbridge.WebAppBridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.webapp.callback.LeftMenuCallback;
import com.baidu.commonlib.webapp.callback.OnOperateTopBtnCallback;
import com.baidu.onesitelib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.HashMap;

public class WebAppGreyTitleActivity extends UmbrellaBaseActiviy implements IWebApp, LeftMenuCallback,
        OnOperateTopBtnCallback {

    /**
     * Set in onCreate and nulled in onDestroy, so click handlers and callbacks check it for null
     * before use.
     */
    public WebView webView = null;
    public RelativeLayout errorLayout = null;
    /**
     * Assigned only when the launch intent carries a JSModel with a non-empty URL; otherwise it
     * stays null and the network receiver sends no events.
     */
    public CIWebAppApi webAppApi;
    public static final String tagName = "WebAppDetailActivity";
    /**
     * Set only after the reflective WebView.onPause call succeeds, so onResume resumes only a
     * WebView that was really paused.
     */
    public boolean webViewPaused;
    /**
     * When true, the page reloads on every onResume, including the first one right after onCreate.
     */
    public boolean needReloadOnResume;
    public static final String versionIdKey = "versionId";
    public static final String suggestText = "留言";
    public int pendingState = -1;
    /**
     * Records which title-bar view holds the feedback button (one of the three *_SUGGESTION
     * values), or -1 when none, so onRemoveSuggestBtn knows what to undo.
     */
    public int suggestState = -1;// 默认状态
    /**
     * The three suggestType values from the web layer: 0 turns the refresh button into the
     * feedback button, 1 uses the share view and 2 uses the suggest view.
     */
    private static final int NO_SUGGESTION = 0;
    private static final int RIGHT_SUGGESTION = 1;
    private static final int MIDDLE_SUGGESTION = 2;
    /**
     * Same value as suggestState's initial -1, meaning no feedback button is placed.
     */
    private static final int NO_SUGGESTION_PENDING = -1;
    /**
     * One instance for the activity's lifetime, so the object registered in onResume is the same
     * one unregistered in onPause.
     */
    public NetworkConnectChangedReceiver networkReceiver = new NetworkConnectChangedReceiver();
    public boolean showLoading = true;
    public LinearLayout titleBar;
    /**
     * Drawable resource id from the intent; 0 selects the default black back arrow in setTitleBar.
     */
    public int titleLeftIcon = 0;
    public TextView leftButton;
    public TextView rightButton;
    public TextView closeButton;
    public TextView shareButton;
    public TextView suggestButton;
    public TextView middleTitle;
    /**
     * Controls the visibility of both the refresh and the close buttons.
     */
    public boolean rightButtonVisible = false;

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportOrientation(true);

        setContentView(R.layout.web_app_navigation);
        // The base title bar is emptied so setTitleBar can insert this activity's own inflated
        // layout in its place.
        titleBar = (LinearLayout) getTitleBar();
        titleBar.removeAllViews();
        webView = (WebView) findViewById(R.id.webview);
        // Appends a marker and the app version to the default agent, e.g. "<default agent>
        // FCApp-Android-Agent/<versionName>", so pages can tell they run inside the app.
        String userAgent = webView.getSettings().getUserAgentString() + " FCApp-Android-Agent/"
                + ConfigEnvironAttributes.getAppVersionName(this);
        DebugLog.d(userAgent);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Remote WebView debugging is a process-wide static switch, turned on only in debuggable
        // builds.
        if (DebugLog.isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        LogUtil.I("webAppLogTag", tagName + "_onCreate");

        errorLayout = (RelativeLayout) findViewById(R.id.web_app_detail_load_error);

        JSModel launchModel = null;
        if (getIntent() != null) {

            Intent intent = getIntent();
            this.titleLeftIcon = intent.getIntExtra("key_title_left_icon", 0);
            this.rightButtonVisible = intent.getBooleanExtra("key_title_right_visible", false);
            needReloadOnResume = intent.getBooleanExtra("needReloadOnResume", false);
            showLoading = intent.getBooleanExtra("is_show_loading_key", true);
            Bundle extras = intent.getExtras();
            // The instanceof check leaves launchModel null when "flag" is missing or holds another
            // Serializable type.
            if (extras != null && extras.getSerializable("flag") instanceof JSModel) {
                launchModel = (JSModel) extras.getSerializable("flag");
            }
        }
        // Must run after the intent flags are read, since it uses titleLeftIcon and
        // rightButtonVisible, and after webView is found, since it installs a WebChromeClient on
        // it.
        setTitleBar();

        // Without a model or URL nothing is loaded and webAppApi stays null.
        if (launchModel != null && !TextUtils.isEmpty(launchModel.getUrl())) {
            CIWebAppApi webAppManager = ModuleProvider.getInstance(this).getWebAppApiModule().getWebAppApi();
            this.webAppApi = webAppManager;

            WebAppBridge iWebAppBridge = WebAppBridge.init(this, this, this);
            // The bridge's waiting dialog is switched off before loadPage only when
            // is_show_loading_key is false; otherwise the bridge's default is left untouched.
            if (!showLoading) {
                iWebAppBridge.setWaitingDialogEnabled(showLoading);
            }
            webAppManager.loadPage(this, launchModel, iWebAppBridge);
            LogUtil.I("webAppLogTag", tagName + "_onCreate" + " homePage = " + launchModel.getUrl());
        }
        // 打开https和http混用
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 开启DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        // 设置缓存大小
        long MAX_SIZE = 1024 * 1024 * 8; // 设置缓存大小8M
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(MAX_SIZE);
        // 设置缓存路径
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 开启缓存功能
        webView.getSettings().setAppCacheEnabled(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hidden and destroyed, then nulled so later callbacks' null checks skip it; webViewPaused
        // is reset so no stale pause state remains.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        webViewPaused = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // The method is looked up on the runtime class; any failure is printed and
                // swallowed, leaving webViewPaused false, and the receiver is still unregistered
                // afterwards.
                Method onPause = webView.getClass().getMethod("onPause");
                onPause.invoke(webView);
                webViewPaused = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webViewPaused) {
                if (webView != null) {
                    Method onResume = webView.getClass().getMethod("onResume");
                    onResume.invoke(webView);
                }
                webViewPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with the unregister in onPause; the receiver acts only on CONNECTIVITY_CHANGE, so
        // the two Wi-Fi actions reach it without effect.
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        networkFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkFilter);
        if (needReloadOnResume) {
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        if (webView != null) {
            webView.reload();
        }
    }

    public final void setTitleBar() {
        
        // Each button's text, background and drawables are cleared first so only the one icon
        // chosen below is shown.
        View titlebarview = getLayoutInflater().inflate(R.layout.web_app_title_bar, null);
        leftButton = (TextView) titlebarview.findViewById(R.id.title_btn_left);
        leftButton.setText(null);
        leftButton.setBackgroundDrawable(null);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (this.titleLeftIcon != 0) {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(this.titleLeftIcon, 0, 0, 0);
        } else {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_title_black_back, 0, 0, 0);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history first; the activity closes only when no
                // history remains or the WebView is gone.
                if(webView!=null&&webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                
            }
        });
        rightButton = (TextView) titlebarview.findViewById(R.id.title_btn_right);
        rightButton.setText(null);
        rightButton.setBackgroundDrawable(null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_title_black_refresh, 0);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    // Shows the WebView and hides the error layout before reloading, undoing what
                    // onLoadFail did.
                    webView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    webView.reload();
                }
            }
        });
        if (this.rightButtonVisible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        closeButton = (TextView) titlebarview.findViewById(R.id.title_btn_close);
        closeButton.setText(null);
        closeButton.setBackgroundDrawable(null);
        closeButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        closeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_title_black_close, 0);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        if (this.rightButtonVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        shareButton = (TextView) titlebarview.findViewById(R.id.title_btn_share);
        suggestButton = (TextView) titlebarview.findViewById(R.id.title_btn_suggest);
        middleTitle = (TextView) titlebarview.findViewById(R.id.title_text_middle);
        // Copies each page title into the middle title view.
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (middleTitle != null) {
                    middleTitle.setText(title);
                }

            }
        };
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(wvcc);
        titleBar.addView(titlebarview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }


    /**
     * Swaps the WebView for the error layout; the refresh button's handler swaps them back.
     */
    @Override
    public void onLoadFail() {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }
    

    @Override
    public void setLeftMenuEnabledOrNot(boolean enabled) {

    }

    @Override
    public void setOrientation(int orientation) {
        // The value goes straight to setRequestedOrientation, so it takes ActivityInfo
        // screen-orientation constants.
        setRequestedOrientation(orientation);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onLoadTimeOut() {
        setToastMessage(R.string.net_error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * View changes are posted to the UI thread. Unknown types leave all views and suggestState
     * unchanged.
     */
    @Override
    public void onAddSuggestBtn(final int suggestType) {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                switch (suggestType) {
                // Replaces the refresh icon with the text button and makes it visible even when
                // rightButtonVisible is false.
                case NO_SUGGESTION:
                    suggestState = NO_SUGGESTION;
                    rightButton.setBackgroundDrawable(null);
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rightButton.setText(suggestText);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToSuggestion();
                        }
                    });

                    break;
                case RIGHT_SUGGESTION:
                    suggestState = RIGHT_SUGGESTION;
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setText(suggestText);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToSuggestion();
                        }
                    });
                    break;
                case MIDDLE_SUGGESTION:
                    suggestState = MIDDLE_SUGGESTION;
                    suggestButton.setVisibility(View.VISIBLE);
                    suggestButton.setText(suggestText);
                    suggestButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToSuggestion();
                        }
                    });
                    break;
                default:
                    break;
                }
            }
        });

    }

    /**
     * Undoes only what onAddSuggestBtn placed, on the UI thread, then resets suggestState to -1.
     */
    @Override
    public void onRemoveSuggestBtn() {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (suggestState == NO_SUGGESTION_PENDING) {
                    return;
                }
                switch (suggestState) {
                case NO_SUGGESTION:
                    // If the button no longer shows the feedback text, it returns early and
                    // suggestState keeps its value.
                    if (!suggestText.equals(rightButton.getText().toString())) {
                        return;
                    }
                    rightButton.setText(null);
                    rightButton.setBackgroundDrawable(null);
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Restores the refresh icon, the visibility from rightButtonVisible and the
                    // same reload handler that setTitleBar installs.
                    rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_title_black_refresh, 0);
                    rightButton.setVisibility(rightButtonVisible ? View.VISIBLE : View.GONE);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webView != null) {
                                webView.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                                webView.reload();
                            }
                        }
                    });
                    break;
                case RIGHT_SUGGESTION:
                    if (!suggestText.equals(shareButton.getText().toString())) {
                        return;
                    }
                    shareButton.setVisibility(View.GONE);
                    break;
                case MIDDLE_SUGGESTION:
                    if (!suggestText.equals(suggestButton.getText().toString())) {
                        return;
                    }
                    suggestButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
                }
                suggestState = NO_SUGGESTION_PENDING;

            }
        });

    }

    /**
     * No share button is built; the share view is used only by the feedback button.
     */
    @Override
    public void onAddShareBtn(int share_type, String title, String content, String pageUrl, String imgUrl) {

    }

    @Override
    public void onRemoveShareBtn() {

    }

    @Override
    public void onHideTitleBar() {
        // Hides the action bar and makes the window full-screen; onShowTitleBar reverses both
        // steps.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideActionBar();
                Utils.fullScreen(true, WebAppGreyTitleActivity.this.getWindow());
            }
        });

    }

    @Override
    public void onShowTitleBar() {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showActionBar();
                Utils.fullScreen(false, WebAppGreyTitleActivity.this.getWindow());
            }
        });

    }

    /**
     * On a connectivity change it builds {"NETWORKSTATUS": <status>} with Gson and fires it to the
     * page as "networkStatusChanged"; nothing is sent while webAppApi is null.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                HashMap<String, String> statusMap = new HashMap<String, String>();
                statusMap.put("NETWORKSTATUS", MobileUtil.getNetworkStatus());
                if (webAppApi != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(statusMap);
                    webAppApi.fireEvent(WebAppGreyTitleActivity.this, "networkStatusChanged", json);
                }
            }

        }
    }

    public final void jumpToSuggestion() {
        if (webView == null) {
            return;
        }
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url)) {
            String[] paramsArray = url.split("&");
            int versionId = -1;
            if (paramsArray != null && 0 != paramsArray.length) {
                for (int i = 0; i < paramsArray.length; i++) {
                    if (!TextUtils.isEmpty(paramsArray[i]) && paramsArray[i].contains(versionIdKey)) {
                        String[] params = paramsArray[i].split("=");
                        if (params != null && params.length == 2) {
                            String versionIdStr = params[1];
                            if (!TextUtils.isEmpty(versionIdStr)) {
                                try {
                                    versionId = Integer.valueOf(versionIdStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra(versionIdKey, versionId);
                            // The class name is resolved inside this app's package.
                            intent.setClassName(this, "com.baidu.melvilix.mobile.ui.ProductAreaFeedbackView");
                            startActivity(intent);
                            return;
                        } else {
                            return;
                        }
                    }
                }
            }
        }

    }

}
