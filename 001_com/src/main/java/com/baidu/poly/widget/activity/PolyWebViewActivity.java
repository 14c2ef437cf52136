/*
 * Loads the URL passed in the intent extra "url" into a WebView that has JavaScript and DOM
 * storage on and file access off. Both the back key and the back icon step back through the page
 * history and finish the activity only when there is no history left. Results for request code 101
 * go to the FileChooserClient, which is also the page's chrome client.
 */
package com.baidu.poly.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.poly.R;

import poly.webview.FileChooserClient;

public class PolyWebViewActivity extends Activity implements View.OnClickListener {

    public WebView webView;
    public FileChooserClient webChromeHelper;

    /**
     * Callers build the launch intent here; loadUrlFromIntent reads the same "url" key.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, PolyWebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are not forwarded to the chooser client.
        if (101 == requestCode) {
            if (webChromeHelper != null) {
                webChromeHelper.onActivityResultData(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.poly_back_icon == vId) {
            goBackOrFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poly_web_view);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default finish never runs and
        // goBackOrFinish decides what happens instead.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public final void initViews() {
        findViewById(R.id.poly_back_icon).setOnClickListener(this);
        initWebSettings();
        loadUrlFromIntent();
    }

    public final void initWebSettings() {
        webView = findViewById(R.id.poly_web_view);
        WebSettings webSettings = webView.getSettings();
        // An exception here is only printed, and the remaining settings are still applied.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webChromeHelper = new FileChooserClient(this);
        webView.setWebChromeClient(webChromeHelper);
    }

    public final void loadUrlFromIntent() {
        String webUrl = getIntent().getStringExtra("url");
        // A null or empty url loads nothing and leaves the WebView blank.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }
}
