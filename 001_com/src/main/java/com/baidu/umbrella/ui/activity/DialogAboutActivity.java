/*
 * Shows two bundled HTML pages from the app assets in two WebViews. Two headers switch between
 * them, and the back key walks each page's history before leaving. A header click toggles which
 * WebView, text color and indicator image are visible. Tapping the about header ten times in a
 * row, with no tap on the other header in between, opens a dialog with the app name, whether
 * LogUtil reports online, and the channel id.
 */
package com.baidu.umbrella.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.DataUtils;
import com.baidu.mainuilib.R;

/**
 * 关于页面
 */
public class DialogAboutActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    private TextView aboutInstrumText;//关于关键字
    private TextView userAccordText;//用户协议
    private WebView webView1;
    private WebView webView2;

    /**
     * Counts consecutive taps on the about header. It is reset to 0 by the other header and after
     * the dialog is shown.
     */
    private int counter;

    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.about));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }
    private ImageView userAccordImage;
    private ImageView aboutInstrumImage;
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.about_instrum) {
            webView1.setVisibility(View.VISIBLE);
            webView2.setVisibility(View.GONE);
            userAccordText.setTextColor(Color.rgb(102, 102, 102));
            aboutInstrumText.setTextColor(getResources().getColor(
                    R.color.color_3A3D3F));
            userAccordImage.setVisibility(View.GONE);
            aboutInstrumImage.setVisibility(View.VISIBLE);
            counter++;
            // 连续点击十次后显示应用信息
            if (counter > 9) {
                counter = 0;
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.app_name));
                sb.append(" ");

                if (LogUtil.isOnline)
                    sb.append("online\n");
                else
                    sb.append("offline\n");
                // The channel id goes on the second line, after the online or offline word that
                // ends the first line.
                sb.append("channelId: ").append(DataUtils.getChannelId(this));
                UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                parameter.title = "App信息";
                parameter.content = sb.toString();
                parameter.setLeftButton(getString(R.string.commit), null);
                UmbrellaDialogManager.showDialogInActivity(this, parameter);
            }

        } else if (i == R.id.user_accord) {
            webView1.setVisibility(View.GONE);
            webView2.setVisibility(View.VISIBLE);
            aboutInstrumText.setTextColor(Color.rgb(102, 102, 102));
            userAccordText.setTextColor(getResources().getColor(
                    R.color.color_3A3D3F));
            aboutInstrumImage.setVisibility(View.GONE);
            userAccordImage.setVisibility(View.VISIBLE);
            counter = 0;
        } else {
            counter = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_layout);

        setTitle();

        findViewById(R.id.user_accord).setOnClickListener(DialogAboutActivity.this);
        findViewById(R.id.about_instrum).setOnClickListener(DialogAboutActivity.this);

        counter = 0;
        aboutInstrumText = ((TextView) findViewById(R.id.about_instrum_text));
        userAccordText = ((TextView) findViewById(R.id.user_accord_text));
        aboutInstrumImage = ((ImageView) findViewById(R.id.about_instrum_image));
        userAccordImage = ((ImageView) findViewById(R.id.user_accord_image));

        webView1 = (WebView) findViewById(R.id.about_agreement_webview);

        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page text is scaled to 70 percent of its normal size.
        webSettings.setTextZoom(70);

        // Links load inside the same WebView instead of going to a browser, which builds the
        // history that onKeyDown walks back through.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // webView1 starts visible and webView2 starts hidden, so the about page is the first one
        // shown.
        webView1.loadUrl("file:////android_asset/privacyProtocol.html");
        webView1.setVisibility(View.VISIBLE);

        webView2 = (WebView) findViewById(R.id.about_agreement_webview2);

        WebSettings webSettings2 = webView2.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setTextZoom(70);

        // Configured the same way as webView1, so both pages behave alike.
        webView2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView2.loadUrl("file:////android_asset/yingxiaoProtocol.html");
        webView2.setVisibility(View.GONE);
    }

    /**
     * Back goes back inside whichever WebView is visible. Only when that view has no history, or
     * neither view is visible, does normal back handling run; the back key event is always
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView1 != null && webView1.getVisibility() == View.VISIBLE) {
                if (webView1.canGoBack()) {
                    webView1.goBack();
                } else {
                    onBackPressed();
                }
            } else if(webView2 != null && webView2.getVisibility() == View.VISIBLE) {
                if (webView2.canGoBack()) {
                    webView2.goBack();
                } else {
                    onBackPressed();
                }
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the page after the base class has handled the left title button.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }
}
