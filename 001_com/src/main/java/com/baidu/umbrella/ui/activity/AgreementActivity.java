/*
 * Shows one agreement page in a WebView under a navigation bar. onCreate reads three extras (page
 * address, fallback address and default title), builds the views, shows the default title and
 * loads the page. An HTTP error on that exact address loads the fallback instead. Links open
 * inside the same WebView, and titles reported by pages replace the shown title unless they start
 * with "http". The back key walks back through the WebView history before leaving the page.
 */
package com.baidu.umbrella.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.mainuilib.R;

/**
 * @ClassName AgreementActivity
 * @Description 用户协议显示界面
 */
public class AgreementActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    public NavigationBarView navigationBarView;
    private ImageView backBtn;

    private WebView webView;
    private String url;
    private String defaultUrl;
    private TextView titleTextView;
    private String defaultTitle;

    /**
     * With no extras all three fields stay null; setTitle then shows an empty title.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("key_agreement_url");
            defaultUrl = getIntent().getExtras().getString("key_agreement_default_url");
            defaultTitle = getIntent().getExtras().getString("key_agreement_default_title");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        navigationBarView = (NavigationBarView) findViewById(R.id.navigation_bar);
        backBtn = navigationBarView.getBackImgView();
        backBtn.setOnClickListener(this);
        titleTextView = navigationBarView.getTitleTextView();

        webView = (WebView) findViewById(R.id.agreement_version);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page text is drawn at 70 percent of its normal size.
        webView.getSettings().setTextZoom(70);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Compares against the url field, not the address of whatever failed. Only an
                // error on the main page triggers the fallback; a failed image or script does not.
                // Because the fallback address differs from url, an error on the fallback does not
                // retrigger this. Case is ignored in the comparison.
                if (request.getUrl().toString().equalsIgnoreCase(url)) {
                    if (defaultUrl != null){
                        view.loadUrl(defaultUrl);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every link inside this WebView
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A page without its own title reports its address as the title. Skipping titles
                // that start with "http" keeps such an address from replacing the default title.
                if (!title.startsWith("http")) {
                    setTitle(title);
                }
            }
        });
    }

    private void loadUrl() {
        if (EmptyUtils.notEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View view) {

        // The back button's id comes from the navigation bar instead of the layout.
        if (view.getId() == navigationBarView.getBackImgViewId()) {
            onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.agreement_activity_layout);
        hideActionBar();

        getIntentData();
        initView();
        setTitle(defaultTitle);
        loadUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches. Returning true keeps the base class from
        // handling it a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                onBackPressed();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setTitle(String title) {
        // A null or empty title clears the text instead of showing "null".
        titleTextView.setText(TextUtils.isEmpty(title) ? "" : title);
    }
}
