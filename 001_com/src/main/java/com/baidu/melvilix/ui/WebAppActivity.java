/*
 * Hosts a web app in a WebView, under a custom title bar with back, refresh, close, share and
 * suggest buttons. onCreate builds the title bar first. initView then reads the launch intent
 * extras, sets up the WebView and either loads the home page through the web app API or, when an
 * aim app id is given, asks the presenter for a jump URL and loads the returned address in
 * onReceivedData. The chrome client moves the WebView out for full-screen video and back again,
 * and it routes page file choosers through an image picker whose result comes back in
 * onActivityResult. Between onResume and onPause a receiver forwards connectivity changes to the
 * page as a networkStatusChanged event.
 */
package com.baidu.melvilix.ui;

import app.webbridge.WebAppBridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.MobileUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetJumpUrlResponse;
import com.baidu.commonlib.fengchao.presenter.GetJumpUrlPresenter;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.lixianbao.bean.SerializableMap;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.webapp.callback.LeftMenuCallback;
import com.baidu.commonlib.webapp.callback.OnOperateTopBtnCallback;
import com.baidu.onesitelib.R;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.core.ModuleProvider;
import com.baidu.wolf.sdk.pubinter.jsapi.CIWebAppApi;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebApp;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class WebAppActivity extends UmbrellaBaseActiviy implements ILauncherEvent, IWebApp, LeftMenuCallback,
        OnOperateTopBtnCallback, NetCallBack<GetJumpUrlResponse> {
    /**
     * Static, so every instance shares it, and each onCreate overwrites the default with the
     * current user name from DataManager.
     */
    public static String UCNAME = "account";
    public TextView leftBtn;
    public TextView closeBtn;
    public TextView shareBtn;
    public TextView suggestBtn;
    public LinearLayout titleBar;
    public TextView titleText;
    public TextView rightBtn;
    /**
     * Load-state flags: pageLoaded becomes true once progress reaches 100, and nothing shown here
     * sets either flag back.
     */
    public Boolean pageLoadFail = false;
    public Boolean pageLoaded = false;
    public CIWebAppApi webAppApi;
    public WebView webView;
    private String webType;
    private String homePage;
    private String originalPage;
    private String param;
    /**
     * Starts empty; initView replaces it with the aimappid extra, which is null when absent, and
     * any non-empty value switches loading to the jump URL request.
     */
    private String aimAppid = "";
    private FrameLayout videoView;
    private FrameLayout flParent;
    /**
     * Read from the needReloadOnResume extra; only when it is true does onResume call
     * webView.onResume.
     */
    private boolean needReloadOnResume;
    /**
     * Created once with the activity so that onPause unregisters the same instance that onResume
     * registered.
     */
    private NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
    private GetJumpUrlPresenter getJumpUrlPresenter;
    public RelativeLayout loadError;
    /**
     * Raw map from the launch_web_app_data extra, passed as the third JSModel argument on every
     * page load; it stays null when the extra is absent.
     */
    private Map data;

    /**
     * onRemoveSuggestBtn compares a button's text with this label to decide whether that slot
     * still shows the suggest button.
     */
    private final static String SUGGEST_TITLE_BTN = "建议";
    /**
     * Shared by openImageChooserActivity and both result handlers, which ignore results carrying
     * any other request code.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    // 控制分享建议按钮的显示位置
    private int currentShareBtnIndex = -1;
    /**
     * Slot that currently shows the suggest label: 0 is the right button, 1 the share button, 2
     * the suggest button, and -1 is none.
     */
    private int currentSuggestBtnIndex = -1;

    /**
     * Parses aimAppid as the int argument and keeps 3 when parsing fails, so "12" sends 12 while
     * "abc" sends 3. The reply arrives in onReceivedData or onReceivedDataFailed, and both of them
     * hide the dialog shown here.
     */
    private void getGumpUrl() {
        int type = 3;
        try {
            type = Integer.valueOf(aimAppid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showWaitingDialog();
        getJumpUrlPresenter.getJumpUrl(4,3,type,homePage);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        // An empty default leaves initTitle empty, which lets onReceivedTitle fill the title from
        // the page.
        String webAppName = "";

        if (getIntent() != null) {

            needReloadOnResume = getIntent().getBooleanExtra("needReloadOnResume", false);

            webAppName = getIntent().getStringExtra("web_app_name");
            DataManager.getInstance().currentWebAppName = webAppName;

            webType = getIntent().getStringExtra("web_type");
            homePage = getIntent().getStringExtra("web_home_page");
            originalPage = getIntent().getStringExtra("web_home_original_page");
            aimAppid = getIntent().getStringExtra("aimappid");

            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // A missing extra gives null and leaves data null; a present value is cast to
                // SerializableMap.
                SerializableMap serializableMap = (SerializableMap) bundle.get("launch_web_app_data");
                if (serializableMap != null) {
                    this.data = serializableMap.getMap();
                }
            }
        }

        // Bound before any load starts, because onLoadFail and the refresh button both toggle this
        // view.
        loadError = (RelativeLayout) findViewById(R.id.web_app_load_error);

        // titleText is created in setTitleBar, which onCreate runs before initView; reversing that
        // order would leave it null here.
        titleText.setText(webAppName);

        initWebView(webAppName);

        // Obtained before the branch below, and onReceivedData and the receiver later use the same
        // instance.
        webAppApi = ModuleProvider.getInstance(this).getWebAppApiModule().getWebAppApi();

        // With no aim app id the home page loads at once unless webType is "webtemplate", in which
        // case nothing loads here; with an id the protocol parser's clear-cookie-session flag is
        // set and the URL comes from the jump URL request instead.
        if (TextUtils.isEmpty(aimAppid)) {
            if (!"webtemplate".equals(webType)) {
                webAppApi.loadPage(this, new JSModel(homePage, null, data), WebAppBridge.init(this, this, this));
            }
        } else {
            ProtocolParser.saveIsClearCookieSession(true);
            getGumpUrl();
        }

        // A download is handed to whatever app handles ACTION_VIEW for its URL. Empty URLs are
        // ignored, and a failure to start, such as no matching app, is caught and printed, so the
        // page stays open.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //设置混合模式，仅允许接入https的WebApp加载http图片等被动资源
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //开启DOM缓存
        webView.getSettings().setDomStorageEnabled(true);
        // Application Caches 的大小与路径
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // App-cache files go in the app's private cache directory; the cap above is 8 × 1024 ×
        // 1024 = 8,388,608 bytes.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);
        //开启H5(APPCache)缓存功能
        webView.getSettings().setAppCacheEnabled(true);

    }

    /**
     * Turns a picker result into the Uri array the page's chooser expects. A cancel, a non-OK code
     * or a null intent delivers null, which WebView treats as no selection. The callback is then
     * cleared, so a second result returns early.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result lists one URI for each clip item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces the clip list, so a result with two clip items plus a
                // data URI delivers only that one URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Restricts the picker to openable image content; the result returns through onActivityResult
     * under FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        // Reverses setFullScreen: it shows the title bar again, drops the full-screen window flags
        // and locks the screen back to portrait.
        titleBar = (LinearLayout)getTitleBar();
        titleBar.setVisibility(View.VISIBLE);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Masks out only the full-screen bit, so other window flags keep their values.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    //刷新webview
    private void reloadWebView(String url) {
        // The new URL becomes homePage before loading, even when webAppApi is still null and
        // nothing loads.
        if(TextUtils.isEmpty(url)){
            return;
        }
        this.homePage = url;
        if(webAppApi != null) {
            webAppApi.loadPage(this, new JSModel(url, null, data),
                    WebAppBridge.init(this, this, this));
        }
    }
    /**
     * Used while a full-screen video view is shown. It hides the title bar and lets the sensor
     * rotate the screen, and quitFullScreen later undoes both.
     */
    private void setFullScreen() {
        titleBar = (LinearLayout)getTitleBar();
        titleBar.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Binds the WebView and its two containers, then sets the user agent and autoplay and installs
     * the chrome client. initTitle is captured by that client for the title check.
     */
    public void initWebView(String initTitle) {

        webView = (WebView)findViewById(R.id.web_view);
        videoView = (FrameLayout)findViewById(R.id.video_view);
        flParent = (FrameLayout)findViewById(R.id.fl_parent);

        if (DebugLog.isDebuggable()) {
            // Remote contents debugging applies to every WebView in the process and is turned on
            // only when DebugLog reports a debuggable build.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings s = webView.getSettings();

        // 注入UA
        String ua = s.getUserAgentString() + " FCApp-Android-Agent/" + ConfigEnvironAttributes.getAppVersionName(this);
        // The app version is appended to the default agent, so a version name of 5.2.0 adds "
        // FCApp-Android-Agent/5.2.0" to its end.
        webView.getSettings().setUserAgentString(ua);
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webView.setWebChromeClient(new WebChromeClient() {
            // 支持视频全屏
            private View customView = null;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
               // Sets the flag only at full progress; intermediate values are passed to the
               // superclass and otherwise ignored.
               if (newProgress == 100) {
                    pageLoaded = true;
               }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The page title replaces the header only when the activity was launched without a
                // web_app_name and the page supplies a non-empty title.
                if (titleText != null && TextUtils.isEmpty(initTitle) && !TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                ((ViewGroup) webView.getParent()).removeView(webView);
                // The WebView has just been detached so that the video container fills the screen;
                // onHideCustomView adds it back into flParent.
                videoView.addView(view);
                videoView.setVisibility(View.VISIBLE);
                // 设置显示customView
                customView = view;
                setFullScreen();
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // customView is non-null only while a video view is shown, so a hide without a
                // prior show does nothing.
                if (customView != null) {
                    videoView.removeAllViews();
                    // Re-added as the last child of flParent.
                    flParent.addView(webView);
                    videoView.setVisibility(View.GONE);
                    customView = null;
                    quitFullScreen();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // A newer chooser request replaces any pending callback. Returning true tells
                // WebView that the app will answer through that callback.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

        });
    }

    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback for the page's file chooser; set in onShowFileChooser and cleared after its
     * result is delivered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns early when no callback is waiting. A pending array callback takes precedence and
        // goes to onActivityResultAboveL; otherwise the single-URI callback gets the intent's
        // data, or null on cancel.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == this.uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
                    if (uploadMessageAboveL != null) {
                        onActivityResultAboveL(requestCode, resultCode, intent);
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportOrientation(true);
        // Overwrites the static default on each create, so it follows the current user.
        UCNAME = DataManager.getInstance().getUserName();
        setContentView(R.layout.manager_web_container);
        titleBar = (LinearLayout)getTitleBar();
        titleBar.removeAllViews();
        // The presenter must exist before initView, which may call getGumpUrl at once; setTitleBar
        // must run before initView because initView writes titleText.
        getJumpUrlPresenter = new GetJumpUrlPresenter(this);
        setTitleBar();
        initView();
    }

    @Override
    public void onDestroy() {
        // Loading stops before the view is destroyed, and both happen before the superclass tears
        // the activity down.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history and closes the activity only when no history is left; the
        // key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadFail() {
        // Swaps the WebView for the error panel; the refresh button swaps them back.
        webView.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume and pause cycle registers the
        // receiver exactly once.
        unregisterReceiver(receiver);
    }

    @Override
    public void onReceivedDataFailed(long requestId) {
        hideWaitingDialog();
        onLoadFail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wi-Fi state actions are registered too, but the receiver acts only on connectivity
        // changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);

        if (needReloadOnResume) {
            webView.onResume();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        DebugLog.d("setOrientation:" + orientation);
        setRequestedOrientation(orientation);
    }

    /**
     * Inflates the title bar layout and strips each button of text, background and drawables
     * before giving it a word label. It then fills the title bar, which onCreate has already
     * emptied.
     */
    public void setTitleBar() {
        View view = getLayoutInflater().inflate(R.layout.web_app_title_bar, null);
        leftBtn = (TextView) view.findViewById(R.id.title_btn_left);
        leftBtn.setText(null);
        leftBtn.setBackgroundDrawable(null);
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The back arrow has no art: the button says Back in its place.
        leftBtn.setText(R.string.ctl_back);
        leftBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as the hardware back key in onKeyDown.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        rightBtn = (TextView) view.findViewById(R.id.title_btn_right);
        rightBtn.setText(null);

        rightBtn.setBackgroundDrawable(null);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The refresh and close arts have no picture: each button says its word in their place.
        rightBtn.setText(R.string.ctl_refresh);
        rightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the error panel and reloads whatever the WebView last loaded.
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                    loadError.setVisibility(View.GONE);
                    webView.reload();
                }
            }
        });
         // Close finishes the activity whatever the page history holds.
         closeBtn = (TextView)view.findViewById(R.id.title_btn_close);
         closeBtn.setText(null);
         closeBtn.setBackgroundDrawable(null);
         closeBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         closeBtn.setText(R.string.ctl_close);
         closeBtn.setOnClickListener(new OnClickListener() {
             public void onClick(View v) {
                 finish();
             }
         });
        // Share and suggest keep their layout visibility until onAddSuggestBtn reveals one of
        // them.
        shareBtn = (TextView)view.findViewById(R.id.title_btn_share);
        suggestBtn = (TextView)view.findViewById(R.id.title_btn_suggest);
        titleText = (TextView) view.findViewById(R.id.title_text_middle);
        titleBar.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onReceivedData(GetJumpUrlResponse response) {
        hideWaitingDialog();
        if ((response != null) && (response.data != null) && (!response.data.isEmpty()) && (response.data.get(0) != null)) {
            String retData = response.data.get(0).ret_data;
            if (TextUtils.isEmpty(retData)) {
                return;
            }
            // Like initView, it skips loading for "webtemplate" pages.
            if (!"webtemplate".equals(webType)) {
                    webAppApi.loadPage(this, new JSModel(retData, null, data),
                            WebAppBridge.init(this, this, this));
                }
        }
    }

    private String initHomePage(String shopName) {
        return homePage = homePage + "?" + param + "=" + shopName;
    }

    /**
     * Reacts only to CONNECTIVITY_ACTION and sends the page a JSON object, so a status s becomes
     * {"NETWORKSTATUS":"s"}.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                String networkStatus = MobileUtil.getNetworkStatus();
                Map<String, String> map = new HashMap<String, String>(); // 封装参数
                map.put("NETWORKSTATUS", networkStatus);
                // The event is skipped when the web app API has not been obtained yet.
                if (webAppApi != null) {
                    String json = new Gson().toJson(map);
                    // 通知页面网络状态变化
                    webAppApi.fireEvent(WebAppActivity.this, "networkStatusChanged", json);
                }
            }

        }

    }

    @Override
    public void setLeftMenuEnabledOrNot(boolean enabled) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Always null; this activity has no menu scroll view.
     */
    public MenuHorizontalScrollView getScrollView() {
        return null;
    }

    @Override
    public void startFinished(String toClsName, String flag) {

    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onAddShareBtn(int index, String type, String title, String desc, String url) {
    }

    @Override
    public void onAddSuggestBtn(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (index) {
                    case 0:
                        currentSuggestBtnIndex = 0;
                        rightBtn.setBackgroundDrawable(null);
                        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rightBtn.setText(SUGGEST_TITLE_BTN);
                        rightBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 1:
                        currentSuggestBtnIndex = 1;
                        shareBtn.setVisibility(View.VISIBLE);
                        shareBtn.setText(SUGGEST_TITLE_BTN);
                        shareBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 2:
                        currentSuggestBtnIndex = 2;
                        suggestBtn.setVisibility(View.VISIBLE);
                        suggestBtn.setText(SUGGEST_TITLE_BTN);
                        suggestBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onRemoveShareBtn() {

    }

    @Override
    public void onRemoveSuggestBtn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (currentSuggestBtnIndex) {
                    case -1:
                        break;
                    case 0:
                        // A slot whose text no longer matches returns from run before the reset
                        // below, so the index keeps pointing at it.
                        if (!SUGGEST_TITLE_BTN.equals(rightBtn.getText().toString())) {
                            return;
                        }
                        rightBtn.setText(null);
                        rightBtn.setBackgroundDrawable(null);
                        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        rightBtn.setText(R.string.ctl_refresh);
                        rightBtn.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (webView != null) {
                                    webView.setVisibility(View.VISIBLE);
                                    loadError.setVisibility(View.GONE);
                                    webView.reload();
                                }
                            }
                        });
                        break;
                    case 1:
                        if (!SUGGEST_TITLE_BTN.equals(shareBtn.getText().toString())) {
                            return;
                        }
                        shareBtn.setVisibility(View.GONE);
                        break;
                    case 2:
                        if (!SUGGEST_TITLE_BTN.equals(suggestBtn.getText().toString())) {
                            return;
                        }
                        suggestBtn.setVisibility(View.GONE);
                        break;

                }
                // Reached after a slot was restored, or when the index was -1 or unmatched.
                currentSuggestBtnIndex = -1;

            }
        });

    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {

    }

    @Override
    public void onLoadTimeOut() {
        // A timeout only shows a toast; the page and the error panel stay as they are.
        setToastMessage(R.string.net_error);
    }

    @Override
    public void onHideTitleBar() {
        // Hides the action bar and makes the window full screen on the main thread; onShowTitleBar
        // reverses both.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideActionBar();
                Utils.fullScreen(true, getWindow());
            }
        });
    }

    @Override
    public void onShowTitleBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showActionBar();
                Utils.fullScreen(false, getWindow());
            }
        });
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {

    }


}
