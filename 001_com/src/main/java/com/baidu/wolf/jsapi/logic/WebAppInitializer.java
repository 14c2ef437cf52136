/*
 * Sets up a WebView to run a web app page with a JavaScript bridge and reports on how loading
 * goes. The constructor copies the URL, extra script and data from a JSModel. init then enables
 * JavaScript, registers a Reflect bridge as "reflect", installs a WebViewClient and loads the URL.
 * Each page start shows the waiting dialog and arms a 30-second timer. Each finish injects the
 * bundled script, the model's script and the data, then cancels the timer. Errors and timeouts
 * reach IWebApp as onLoadFail and onLoadTimeOut.
 */
package com.baidu.wolf.jsapi.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wolf.jsapi.JSApi.JSConstants;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.baidu.wolf.jsapi.api.IWebApp;
import com.baidu.wolf.jsapi.api.IWebAppJSCallback;
import com.baidu.wolf.jsapi.util.LogUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("rawtypes")
public class WebAppInitializer {

    private WebView webView;
    private String url;
    private String javaScript;
    private Map data;
    private IWebAppJSCallback callback;
    private IWebApp iWebApp;
    private Timer timer;
    /**
     * 30 * 1000 = 30000 ms between a page start and its timeout check.
     */
    private static long TIME_OUT = 30 * 1000;

    public WebAppInitializer(IWebApp _iWebApp, WebView webView, JSModel model, IWebAppJSCallback _callback) {
        this.iWebApp = _iWebApp;
        this.webView = webView;
        this.callback = _callback;
        // A null model leaves url, javaScript and data null. isOwnPage then treats every link as
        // the app's own, and injectScriptFile pushes nothing extra.
        if (model != null) {
            this.url = model.getUrl();
            this.javaScript = model.getJavaScript();
            this.data = model.getData();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // Nothing is set up or loaded when the WebView is null.
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Pages reach Reflect.reflectInvoke through the global name "reflect".
            webView.addJavascriptInterface(new Reflect(callback), "reflect");
            // Caching is turned off only below API 11.
            if (Build.VERSION.SDK_INT < 11) {
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!isOwnPage(url) && iWebApp != null && iWebApp.getContext() != null) {
                        // an outside page opens in the browser, away from the native bridge
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            iWebApp.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns true even when no app could take the intent, so the WebView
                        // never loads the outside page itself.
                        return true;
                    }
                    // Own pages load into this same WebView, so the dialog, timer and injection
                    // steps apply to them too. Returning true marks the load as handled here.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (callback != null) {
                        callback.showWaitingDialog();
                    }
                    // A timer left from an earlier page is cancelled first, so only the newest
                    // page's timeout can fire.
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The task runs on the Timer's own thread, so it only posts message 1
                            // and leaves the WebView and callbacks to mHandler.
                            if (webView != null) {
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                                // Cancelling during the first run stops the 1 ms repeat, so the
                                // check fires once.
                                timer.cancel();
                                timer.purge();
                            }
                        }
                    };
                    // The first run comes after TIME_OUT, then repeats every 1 ms until cancelled.
                    timer.schedule(timerTask, TIME_OUT, 1);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (iWebApp != null && iWebApp.getContext() != null) {
                        // Injection waits for the finished page, so its head element exists to
                        // receive the script tag.
                        injectScriptFile(iWebApp.getContext(), webView, JSConstants.INJECTED_FILE_NAME);
                    }
                    if (callback != null) {
                        callback.hideWaitingDialog();
                    }
                    // Cancels the timer armed in onPageStarted, so a finished page never reports a
                    // timeout.
                    timer.cancel();
                    timer.purge();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Hides the dialog shown at page start and reports the failure to IWebApp.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (callback != null) {
                        callback.hideWaitingDialog();
                    }
                    if (iWebApp != null) {
                        iWebApp.onLoadFail();
                    }
                }
            });
            webView.loadUrl(url);
        }
    }

    /**
     * Runs in order: the bundled asset script, then baidu.clientJSCodeReady(), then the model's
     * script, then the data. An exception at any step, such as a missing asset, skips the steps
     * after it.
     */
    @SuppressLint("NewApi")
    private void injectScriptFile(Context context, WebView webView, String scriptFile) {
        try {
            InputStream input = context.getAssets().open(scriptFile);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();

            // NO_WRAP keeps the Base64 text on one line so it fits inside the single-quoted
            // JavaScript string, where atob turns it back into script source.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            webView.loadUrl("javascript:(function() {"
                                + "var parent = document.getElementsByTagName('head').item(0);"
                                + "var script = document.createElement('script');"
                                + "script.type = 'text/javascript';"
                                + "script.innerHTML = window.atob('" + encoded + "');parent.appendChild(script)})()");

            // Issued after the script tag is appended, so the ready call follows the injected
            // code.
            webView.loadUrl("javascript:baidu.clientJSCodeReady()");
            if (!TextUtils.isEmpty(javaScript)) {
                webView.loadUrl("javascript:" + javaScript);
            }

            if (data != null) {
                if (!TextUtils.isEmpty(getStrData(data))) {
                    // getStrData makes JSON text, and toJson of that String quotes it again. A map
                    // {a=1} becomes {"a":1} and is passed as the JavaScript string "{\"a\":1}", so
                    // pushNotificationBridge receives a string, not an object.
                    webView.loadUrl("javascript:baidu.pushNotificationBridge(" + new Gson().toJson(getStrData(data)) + ")");
                }
            }
            LogUtil.I(JSConstants.WEB_APP_LOG_TAG,
                    "WebAppInitializer_injectScriptFile: injected over");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A web app's own pages share its home page's host; a local web app (file://) has none.
    private boolean isOwnPage(String target) {
        return url == null || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(target).getHost());
    }

    /**
     * Returns "" if serialization throws, which the caller treats as no data.
     */
    private String getStrData(Map data) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(data);
            LogUtil.I(JSConstants.WEB_APP_LOG_TAG,
                    "WebAppInitializer_getStrData+json=" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Only a page still below 100% progress counts as timed out, and it gets the
                // dialog hidden and onLoadTimeOut.
                if (webView != null && webView.getProgress() < 100) {
                    LogUtil.I(JSConstants.WEB_APP_LOG_TAG, "handleMessage webView.getProgress() < 100");
                    if (callback != null) {
                        callback.hideWaitingDialog();
                    }
                    if (iWebApp != null) {
                        iWebApp.onLoadTimeOut();
                    }
                }
                break;
            default:
                break;
            }
        }
    };
}
