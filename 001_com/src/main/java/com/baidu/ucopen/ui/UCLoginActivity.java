/*
 * Hosts the login web page in a BridgeWebView and answers the JavaScript bridge calls that page
 * makes. Each of the five registered handler names is routed through onJs2Native to its own
 * method, which parses the JSON payload and replies through the CallBackFunction. The name sent by
 * setLoginData is kept in a field and read when a later notify of type 1 carries the ucid, so the
 * username is filled only if setLoginData came first. Every exit this class triggers goes through
 * finishResult, which returns RESULT_OK with whatever BdLoginResponse has been built, possibly
 * none.
 */
package com.baidu.ucopen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import core.UcManager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.baidu.ucopen.ENV;
import com.baidu.ucopen.R;
import com.baidu.ucopen.bean.js.BaseToJSBean;
import com.baidu.ucopen.bean.js.tonative.JS2NativeCommon;
import com.baidu.ucopen.bean.js.tonative.JS2NativeRequest;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.constant.URLPaths;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import app.raldero.BridgeResponse;
import app.raldero.UcLog;
import app.raldero.UcToken;

import webclient.DefaultWebViewClient;
import webclient.OnlineWebViewClient;

public class UCLoginActivity extends FragmentActivity {

    /**
     * Null until a notify of type 1 supplies a ucid; finishResult puts it in the result intent, so
     * leaving with back before that returns RESULT_OK with a null extra.
     */
    private BdLoginResponse resultResponse;
    /**
     * Loaded on create, and loaded again on notify types 2 and 3 and after a successful logout.
     */
    private String url = URLPaths.URL_APP_LOGIN;
    public ProgressBar progressBar;
    public ImageView backView;
    public TextView titleView;
    public ImageView refreshView;
    public BridgeWebView webView;
    /**
     * Empty until a setLoginData payload holds a name key; copied into the response built on
     * notify type 1.
     */
    private String username="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_uc_webview);
        initView();
        initViewData();
        // The login URL is queued before setWebViewClient installs the client that matches the
        // current environment.
        loadLoginUrl();
        setWebViewClient();
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        backView = (ImageView) findViewById(R.id.action_bar_back);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        refreshView = (ImageView) findViewById(R.id.action_bar_right_btn);
        webView = (BridgeWebView) findViewById(R.id.uc_login_webView);

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, for example 40, shows the bar and
                // sets it to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title is shown only if it is non-empty and not a substring of the current URL,
                // so a title such as the bare host is ignored and the previous text stays.
                if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title)) {
                    titleView.setText(title);
                }
            }
        });
    }

    private void initViewData() {
        // Each handler passes its own bridge name on, so onJs2Native can dispatch on that string.
        webView.registerHandler("requestNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                onJs2Native("requestNative", data, function);
            }
        });
        webView.registerHandler("getClientInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                onJs2Native("getClientInfo", data, function);
            }
        });
        webView.registerHandler("notify", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                onJs2Native("notify", data, function);
            }
        });
        webView.registerHandler("setLoginData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                onJs2Native("setLoginData", data, function);
            }
        });
        webView.registerHandler("logout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                onJs2Native("logout", data, function);
            }
        });
    }

    /**
     * True while the activity is neither finishing nor destroyed; the handlers use it to drop
     * calls that arrive while the page is closing.
     */
    private boolean activityActive() {
        return !(isDestroyed() || isFinishing());
    }

    private void onJs2Native(String method, String data, final CallBackFunction function) {
        UcLog.debug("onJs2Native" + data);
        // A method name that matches no case is ignored and the page gets no reply.
        switch (method) {
            case "setLoginData"://js
                js2NativeForSetLoginData(data, function);
                break;
            case "getClientInfo":
                js2NativeForClientInfo(data, function);
                break;
            case "requestNative":
                js2NativeForRequestNative(data, function);//例如获取客户端配置
                break;
            case "notify":
                js2NativeForNotify(data, function);
                break;
            case "logout":
                js2NativeForLogout(data, function);
                break;
        }//end switch
    }


    /**
     * Verifies the signed login payload; on success it creates a token from the payload and the
     * app and client ids and replies with the default bean, otherwise it replies with code 1004.
     */
    private void js2NativeForSetLoginData(String data, final CallBackFunction function) {
        if (!activityActive()) {
            return;
        }

        // A null result ends the method without any reply of its own here.
        JSONObject dataJson = BridgeResponse.parseJsonOrRespondError(data, function);
        if (dataJson == null) {
            return;
        }
        if (dataJson.containsKey("name")) {
            // The name is stored even if the signature check below then fails.
            username=dataJson.getString("name");
        }
        // The check runs on the raw string, not on the parsed object.
        boolean verifySignature = UcToken.verifySignature(data);
        if (!verifySignature) {
            function.onCallBack(JSON.toJSONString(BaseToJSBean.create(1004, "签名校验失败")));
        } else {
            UcToken.generateToken(data, UcManager.getInstance().getAppId(),
                    UcManager.getInstance().getClientId(), this);
            function.onCallBack(JSON.toJSONString(BaseToJSBean.create()));
        }//end verifySignature
    }

    private void js2NativeForClientInfo(String data, CallBackFunction function) {
        // A null callback or a closing activity ends the call without a reply.
        if (function == null || !activityActive()) {
            UcLog.debug("js2NativeForClientInfo function == null || !activityActive()");
            return;
        }
        UcLog.debug("js2NativeForClientInfo " + data);
        // Replies with the client info that BridgeResponse builds from this activity.
        BridgeResponse.respond(function, BridgeResponse.buildClientInfoResponse(this));
    }

    private void js2NativeForRequestNative(String data, CallBackFunction function) {
        if (function == null || !activityActive()) {
            UcLog.debug("js2NativeForRequestNative function == null || !activityActive()");
            return;
        }
        UcLog.debug("js2NativeForRequestNative" + data);
        // Parses into JS2NativeRequest; a null result ends the method with no further reply here.
        JS2NativeRequest requestJson = BridgeResponse.parseOrRespondError(data, JS2NativeRequest.class, function);
        if (requestJson == null) {
            return;
        }
        // Error codes here: 1007 when the action is missing or empty, 1006 when it is not one this
        // switch handles; getClientConfig is the only action handled.
        if (TextUtils.isEmpty(requestJson.action)) {
            BridgeResponse.respondError(function, 1007, "Action is null or empty");
            return;
        }//end action null
        switch (requestJson.action) {
            case "getClientConfig":
                js2NativeForGetClientConfig(function);
                break;
            default:
                BridgeResponse.respondError(function, 1006, "方法不存在");
                break;
        }//endswitch action
    }

    private void js2NativeForGetClientConfig(CallBackFunction function) {
        if (function == null || !activityActive()) {
            UcLog.debug("js2NativeForGetClientConfig function == null || !activityActive()");
            return;
        }
        UcLog.debug("js2NativeForGetClientConfig ");
        // Replies with the configuration that BridgeResponse builds from this activity.
        BridgeResponse.respond(function, BridgeResponse.buildConfigResponse(this));
    }

    /**
     * Type 1 completes the login with the given ucid, types 2 and 3 reload the login page, and any
     * other type does nothing before the success reply.
     */
    private void js2NativeForNotify(String data, final CallBackFunction function) {
        if (!activityActive()) {
            return;
        }
        UcLog.debug("js2NativeForNotify " + data);
        JS2NativeCommon common = BridgeResponse.parseOrRespondError(data, JS2NativeCommon.class, function);
        // A payload without a type returns with no reply of its own.
        if (common == null || common.type == null) {
            return;
        }
        switch (common.type) {
            case 1:
                Long ucid = common.ucid;
                // For type 1 the ucid is the only required field; without it the page gets 1002
                // and no success reply.
                if (ucid == null) {
                    BridgeResponse.respondError(function, 1002, "数据格式异常");
                    return;
                }
                //ucid 必要，其他可选
                BdLoginResponse response=new BdLoginResponse();
                // Stored in the field so finishResult can put it in the result intent.
                resultResponse=response;
                response.ucid=ucid;
                response.username=username;
                UcLog.debug("loginFinished pre");
                // loginFinished calls finish(), but control returns here and the success reply
                // below is still sent to the page.
                loginFinished(resultResponse);
                break;
            case 2:
            case 3:
                loadLoginUrl();
                break;
            default:
                break;
        }//end switch type
        // Reached for every type except a type 1 payload without a ucid.
        BridgeResponse.respondSuccess(function);
    }

    /**
     * Logs out the ucid from the payload through UcManager; on success the login page is reloaded
     * without a bridge reply, on failure the page gets code 1005.
     */
    private void js2NativeForLogout(String data, final CallBackFunction function) {
        JS2NativeCommon common = BridgeResponse.parseOrRespondError(data, JS2NativeCommon.class, function);
        if (common == null) {
            return;
        }
        UcManager.getInstance().logout(common.ucid, new BdUcObjectCallBack<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                // Runs whenever UcManager reports success, possibly after the activity closed;
                // loadLoginUrl checks for that itself.
                loadLoginUrl();
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                BridgeResponse.respondError(function, 1005, "系统异常");
            }
        });
    }

    private void loadLoginUrl() {
        // This guard lets late callbacks, such as the logout result, call this method without
        // loading a page into a closing activity.
        if (webView == null || isDestroyed() || isFinishing()) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it steps back in web history, or on the first page ends
        // the activity with the current result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            finishResult();
        }
    }

    public void loginFinished(BdLoginResponse response) {
        // Ends the activity through finishResult, which reads the result from the resultResponse
        // field.
        finishResult();
    }

    private void finishResult() {
        Intent intent = new Intent();
        // The response travels under this extra key and may be null if no login was completed.
        intent.putExtra("key_uc_login_activity_result", resultResponse);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setWebViewClient() {
        // Only ONLINE gets OnlineWebViewClient; OFFLINE, PRE_ONLINE and DEBUG_ONLINE all get
        // DefaultWebViewClient.
        if (UcManager.getInstance().env == ENV.ONLINE) {
            webView.setWebViewClient(new OnlineWebViewClient(this, webView));
        } else {
            webView.setWebViewClient(new DefaultWebViewClient(this, webView));
        }
    }
}
