/*
 * Shows one web page whose address comes either straight from the launch intent or from a jump-URL
 * request. parseIntent reads web_home_page and aimappid. With only a home page it loads that page
 * directly; with an aimappid, onCreate passes the home page as the token to loadJumpUrl, and the
 * presenter answers through onReceivedData with the URL to load. The refresh button repeats the
 * same choice. The WebView client intercepts one custom-scheme start-app link, opens the welcome
 * screen through PluginManager and closes this activity.
 */
package com.baidu.webapp.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.commonlib.melvilix.bean.GetJumpUrlResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.GetJumpUrlPresenter;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;

/**
 * 单一的不带对话框的 webView 窗口
 */
@TargetApi(21)
public class WebAppNoDialogActivity extends UmbrellaBaseActiviy implements NetCallBack<GetJumpUrlResponse> {

    /**
     * Created in onCreate before any loadJumpUrl call, with this activity as its NetCallBack.
     */
    public GetJumpUrlPresenter jumpUrlPresenter;
    public String jumpUrl;

    public WebView webView;
    public String homePage = "";
    public String aimAppId;



    /**
     * If aimAppId is null or not numeric, parsing fails and app_id keeps its default of 3. The
     * waiting dialog shown here is hidden in both onReceivedData and onReceivedDataFailed.
     */
    public final void loadJumpUrl(String token) {
        Integer app_id = 3;
        try {
            app_id = Integer.valueOf(aimAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showWaitingDialog();
        if (jumpUrlPresenter != null) {
            jumpUrlPresenter.getJumpUrl(4, 3, app_id, token);
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(){

        // Must be found before parseIntent, which may load a page into it.
        webView = (WebView) findViewById(R.id.web_app_no_dialog);
        // 启用js功能
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            String userAgent = webView.getSettings().getUserAgentString() + " FCApp-Android-Agent/"
                    + ConfigEnvironAttributes.getAppVersionName(this);
            webView.getSettings().setUserAgentString(userAgent);
            //设置渲染优先级为高
            android.webkit.WebSettings webSettings = webView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // 开启DOM storage API 功能
            webView.getSettings().setDomStorageEnabled(true);
            // 设置缓存大小
            long MAX_SIZE = 1024 * 1024 * 8; // 设置缓存大小8M
            webView.getSettings().setAppCacheMaxSize(MAX_SIZE);
            // 设置缓存路径
            String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(cacheDirPath);
            // 允许访问文件
            webView.getSettings().setAllowFileAccess(true);
            // 开启缓存功能
            webView.getSettings().setAppCacheEnabled(true);
            //设置字体大小为100
            webView.getSettings().setTextZoom(100);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // 打开https和http混用
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the activity keeps its previous title.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        };
        // 设置setWebChromeClient对象
        webView.setWebChromeClient(wvcc);
        // webview设置监听函数
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.D("onPageFinished url=", url);
            }

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // TextUtils.isEmpty also covers null, so equals is never called on a null scheme,
                // host or path; all three must match exactly for the link to be intercepted.
                if (request != null && request.getUrl() != null && !TextUtils.isEmpty(request.getUrl().getScheme())
                        && request.getUrl().getScheme().equals("melvilix") && !TextUtils.isEmpty(request.getUrl().getHost())
                        && request.getUrl().getHost().equals("company.example") && !TextUtils.isEmpty(request.getUrl().getPath())
                        && request.getUrl().getPath().equals("/startapp")) {
                    Intent intent = new Intent();
                    intent.setClassName(WebAppNoDialogActivity.this, "com.baidu.melvilix.ui.WelcomeActivity");
                    PluginManager.getInstance().startActivity(intent);

                    // Closing after the launch means back navigation does not return here, and
                    // returning true stops the WebView from loading the link.
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_app_no_dialog);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
        jumpUrlPresenter = new GetJumpUrlPresenter(this);
        // initWebView runs before parseIntent, which loads into the WebView, and loadJumpUrl runs
        // last because it needs aimAppId set.
        initWebView();
        parseIntent();
        if (!TextUtils.isEmpty(aimAppId)) {
            loadJumpUrl(homePage);
        }
    }


    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // With an aimAppId, a new jump URL is requested rather than reloading the current page.
        if (!TextUtils.isEmpty(aimAppId)) {
            loadJumpUrl(homePage);
        } else {
            if (webView != null) {
                webView.reload();
            }
        }
    }


    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }
    
    public final void parseIntent(){
        Intent intent = getIntent();
        if (getIntent() != null) {
            homePage = intent.getStringExtra("web_home_page");
            aimAppId = intent.getStringExtra("aimappid");
        }
        // When both extras are present, aimAppId wins and the home page is only sent as the token.
        if (!TextUtils.isEmpty(homePage) && TextUtils.isEmpty(aimAppId)) {
            webView.loadUrl(homePage);
        }
    }

    @Override
    public void onReceivedData(GetJumpUrlResponse response) {
        hideWaitingDialog();
        // Takes ret_data of the first item; an empty list, a null first item or an empty URL
        // leaves the current page unchanged.
        if (response != null && response.data != null && !response.data.isEmpty() && response.data.get(0) != null) {
            jumpUrl = response.data.get(0).ret_data;
            if (!TextUtils.isEmpty(jumpUrl)) {
                if(webView!= null){
                    webView.loadUrl(jumpUrl); 
                }
                
            }
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // On failure the dialog is dismissed and the current page is left as it is.
        hideWaitingDialog();
    }
}
