/*
 * Shows a web page in a WebView inside a titled activity, with back and refresh buttons in the
 * title bar. The start URL, title and a request flag come from the launch intent. If the flag is
 * set and the URL holds "{userid}", the placeholder is filled with the account id and sent to
 * GetJumpUrlPresenter. The page then loads only once onReceivedData returns a converted URL;
 * otherwise the URL loads at once. onCreate's order matters: intent data feeds the title, and the
 * WebView must exist before initData loads anything.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetJumpUrlResponse;
import com.baidu.commonlib.fengchao.presenter.GetJumpUrlPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;

public class WebActivity extends UmbrellaBaseActiviy implements NetCallBack<GetJumpUrlResponse> {

    private WebView webView;
    private String title;
    private String srcUrl;
    private String transferUrl;
    private boolean isRequestUrl;

    private GetJumpUrlPresenter getJumpUrlPresenter;

    /**
     * Loads every link inside this same WebView and returns true, so navigation never leaves the
     * activity for an outside browser.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            if (TextUtils.isEmpty(url)){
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
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null without it.
        setContentView(R.layout.common_web_layout);
        initIntentData();
        setTitle();
        initView();
        initData();
    }

    private void initData() {
        // The presenter is built before the empty-URL return, so it exists whenever transferUrl
        // runs. It receives this activity, which is its NetCallBack.
        getJumpUrlPresenter = new GetJumpUrlPresenter(this);

        if (TextUtils.isEmpty(srcUrl)){
            return;
        }

        // Both conditions are needed to take the request path; a flagged URL without the
        // placeholder loads directly.
        if(isRequestUrl && srcUrl.contains("{userid}")) {
            transferUrl(srcUrl);
        } else {
            loadUrl(srcUrl);
        }

    }

    private void initIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing name becomes "" here, but with no extras at all, title stays null when
            // setTitle runs.
            title = getIntent().getExtras().getString("web_app_name");
            title = (title == null ? "" : title);
            srcUrl = getIntent().getExtras().getString("web_home_page");
            isRequestUrl = getIntent().getExtras().getBoolean("key_webview_request_url_extra", false);
        }
    }

    private void initView() {
        webView = findViewById(R.id.web_view);
        // JavaScript, wide viewport and overview mode are set before any loadUrl, so the first
        // page already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(downloadListener);
    }

    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    /** 连接toukeurl转换 **/
    private void transferUrl(String srcUrl) {
        if (TextUtils.isEmpty(srcUrl)){
            return;
        }
        // For example, "a/{userid}/b" with UCID 42 becomes "a/42/b". The result only goes to the
        // presenter, not to the WebView.
        String transferUrl = srcUrl.replace("{userid}",String.valueOf(DataManager.getInstance().getUCID()));
        getJumpUrlPresenter.getJumpUrl(4, 3, 3,transferUrl, Utils.getIPAddress(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and closes the activity only when there is no page
        // to return to. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            // The title bar's right button reloads the current page, and makes the WebView visible
            // again first.
            webView.reload();
        }
    }

    @Override
    public void onReceivedData(GetJumpUrlResponse data) {
        // The response counts only if its first entry exists. Null data, an empty list or a null
        // first item all end in the network-error toast.
        if(data == null || EmptyUtils.isEmpty(data.data) || data.data.get(0) == null ) {
            setToastMessage(R.string.net_error);
            return;
        }
        // Only the first entry's ret_data is used. An empty value also gives the network-error
        // toast, so the page stays blank.
        transferUrl = data.data.get(0).ret_data;
        if (!TextUtils.isEmpty(transferUrl)) {
            loadUrl(transferUrl);
        } else {
            setToastMessage(R.string.net_error);
        }
    }

    @Override
    public void onReceivedDataFailed(long failedCode) {
        setToastMessage(R.string.net_error);
    }


    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }
}
