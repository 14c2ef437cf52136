/*
 * Sets up WebView cookies for a target page and reports the outcome through a NetCallBack.
 * setCookie reuses a stored cookie for loadUrl when it holds loadKey. Otherwise it loads loadUrl
 * in an off-screen WebView and, once a page finishes, handleCallback copies the resulting cookie
 * to targetUrl. setCookieByBaiduId instead writes a BAIDUID cookie on the fixed DOMAIN and reports
 * at once, falling back to setCookie when no id is given. getJumpAiapps only loads loadUrl and
 * hands each finished URL to the callback. isCallback is shared state that setCookie and
 * setCookieByBaiduId reset, so one run reports through handleCallback at most once.
 */
package com.baidu.commonlib.umbrella.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.wolf.sdk.common.log.DebugLog;

/**
 * Cookie鉴权工具类
 */
public class WebCookiePresenter<T> extends UmbrellaBasePresent {
    private static final String DOMAIN = ".baidu.com";
    private static final String BAIDUID = "BAIDUID=";
    private String targetUrl;
    private String loadUrl;
    private String loadKey;
    /**
     * Set once handleCallback has reported, so repeated onPageFinished events in one run do not
     * report again; it is reset at the start of setCookie and setCookieByBaiduId.
     */
    private boolean isCallback;
    private NetCallBack<T> callBack;

    public WebCookiePresenter(NetCallBack<T> callBack, String loadUrl, String loadKey, String targetUrl) {
        super();
        this.loadUrl = loadUrl;
        this.loadKey = loadKey;
        this.targetUrl = targetUrl;
        this.callBack = callBack;
    }

    /**
     * Leaves loadKey and targetUrl null, which suits getJumpAiapps because it reads neither.
     */
    public WebCookiePresenter(NetCallBack<T> callBack, String loadUrl) {
        super();
        this.loadUrl = loadUrl;
        this.callBack = callBack;
    }

    // 当webview加载完成之后再检查一次cookie
    private void handleCallback() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Reads the store after the page load, so cookies the page set are now present; an empty
        // cookie reports nothing, and the caller waits until a later finished page yields one.
        String cookie = cookieManager.getCookie(loadUrl);
        if (!TextUtils.isEmpty(cookie) && !isCallback) {
            DebugLog.d("cookie from net success" + cookie);
            // Copies the whole cookie string stored for loadUrl onto targetUrl, so a later WebView
            // opening targetUrl sends it.
            cookieManager.setCookie(targetUrl, cookie);
            if (callBack != null) {
                callBack.onReceivedData(null);
            }
            isCallback = true;
        }
    }

    /**
     * Unlike setCookie, this touches neither cookies nor isCallback; it only reports finished page
     * URLs.
     */
    public void getJumpAiapps() {
        // Failure code -3 marks a missing loadUrl, the same code setCookie uses.
        if (TextUtils.isEmpty(loadUrl)) {
            if (callBack != null) {
                callBack.onReceivedDataFailed(-3);
            }

            return;
        }

        final WebView webView = new WebView(DataManager.getInstance().getContext());
        webView.getSettings().setAllowFileAccess(true);
        // Appends the app version to the default agent, giving for example '<default agent>
        // FCApp-Android-Agent/<versionName>'.
        String useragent = webView.getSettings().getUserAgentString() + " FCApp-Android-Agent/"
                + ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());
        webView.getSettings().setUserAgentString(useragent);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        // 设置支持Local Storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.loadUrl(loadUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DebugLog.d("loadUrl:" + loadUrl + ",url:" + url);

                if (callBack != null) {
                    // onPageFinished can fire more than once, for example on redirects, and
                    // nothing here guards against that, so the callback may receive several URLs;
                    // each URL is passed through an unchecked cast to T.
                    callBack.onReceivedData((T) url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    // 通过WebView加载页面获取cookie, 加载完成后回调(isNeedSetBaiduid为true时不回调)
    private void injectCookie(final String cookieUrl, final boolean isNeedSetBaiduid) {
        final WebView webView = new WebView(DataManager.getInstance().getContext());
        webView.getSettings().setAllowFileAccess(true);
        String useragent = webView.getSettings().getUserAgentString() + " FCApp-Android-Agent/"
                + ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());
        webView.getSettings().setUserAgentString(useragent);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(true);
        // 设置支持Local Storage
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.loadUrl(cookieUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DebugLog.d("loadUrl:" + cookieUrl + ",url:" + url);

                // With isNeedSetBaiduid true the load only fills the cookie store; the caller
                // reports success itself after writing BAIDUID, so reporting here would duplicate
                // it.
                if (!isNeedSetBaiduid) {
                    handleCallback();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public void setCookie() {
        isCallback = false;
        if (TextUtils.isEmpty(loadUrl)) {
            if (callBack != null) {
                callBack.onReceivedDataFailed(-3);
            }

            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(loadUrl);
        // Accepts the stored cookie when it contains loadKey as given or in lower case, so a key
        // 'KEY' also matches 'key'.
        if (!TextUtils.isEmpty(cookie) && (cookie.contains(loadKey) || cookie.contains(loadKey.toLowerCase()))) {
            DebugLog.d("cookie from local" + cookie);
            // 缓存中的cookie，直接交给系统WebView注入
            cookieManager.setCookie(targetUrl, cookie);
            if (callBack != null) {
                callBack.onReceivedData(null);
            }

            return;
        }

        DebugLog.d("cookie from webview");
        // With no usable cookie yet, the page is loaded so the server can set one; handleCallback
        // reports once it appears.
        injectCookie(loadUrl, false);
    }

    public void setCookieByBaiduId(String baiduid) {
        DebugLog.d("baiduid=" + baiduid);
        isCallback = false;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (TextUtils.isEmpty(baiduid)) {
            // With no id, the normal cookie flow runs and reports as setCookie does.
            setCookie();
        } else {
            String cookieStr = cookieManager.getCookie(loadUrl);
            DebugLog.d("cookieStr=" + cookieStr);
            if (TextUtils.isEmpty(cookieStr)) {
                // Starts the load without waiting for it; BAIDUID is written right below, so
                // success is reported before this load finishes.
                injectCookie(loadUrl, true);
            }

            // 设置baiduid到cookie
            setBaiduidToCookie(cookieManager, baiduid);
        }
    }

    /**
     * 将BAIDUID添加到cookie
     */
    private void setBaiduidToCookie(CookieManager cookieManager, String baiduid) {
        if (cookieManager == null) {
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        }

        if (TextUtils.isEmpty(baiduid)) {
            return;
        }

        // For example, baiduid 'abc' gives 'BAIDUID=abc', which is set on DOMAIN so hosts under
        // that domain receive it.
        String cookieStr = BAIDUID + baiduid;
        CookieSyncManager.createInstance(DataManager.getInstance().getContext());
        DebugLog.d("修改后cookieStr=" + cookieStr);
        cookieManager.setCookie(DOMAIN, cookieStr);
        try {
            // flush persists the cookie to storage; the callback sits inside the try, so if flush
            // throws, success is not reported.
            cookieManager.flush();
            // 设置baiduid成功，不用去验证cookie了
            if (callBack != null) {
                callBack.onReceivedData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
