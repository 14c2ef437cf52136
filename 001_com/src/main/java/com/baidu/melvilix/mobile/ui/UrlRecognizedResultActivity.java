/*
 * Shows the result of recognizing a URL. A list header holds a WebView that renders the first ad's
 * HTML and CSS through a bundled page, and the list below shows ad style images fetched by
 * UrlImagePresenter. onCreate reads the UrlDistinguishResponse from the intent and builds the
 * views, then initData requests the images and pushes the HTML and CSS into the page. The isLoad
 * flag decides whether that push is sent at once or from onPageFinished. Image results arrive
 * through onGetImageUrlOfKVSuccss or onGetImageUrlOfKVFailed, and onNewIntent clears the list and
 * runs initData again for the new response.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.KvImageUrlView;
import app.presenter3.UrlImagePresenter;
import ui.adapter.UrlAdStyleAdapter;

import com.baidu.commonlib.melvilix.bean.UrlDistinguishResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.utils.JsInterface;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.melvilix.bean.ImageUrlOfUrlRecognizeRequest;
import com.baidu.melvilix.bean.UrlAdStyleDataBean;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * url识别页
 */

public class UrlRecognizedResultActivity extends BaseBaiduActivity
        implements View.OnClickListener, KvImageUrlView, AdapterView.OnItemClickListener, IFcProduct {

    /**
     * Extra key under which the JSModel is handed to the web detail activity.
     */
    private static final String FLAG = "flag";
    private static final String TAG = UrlRecognizedResultActivity.class.getSimpleName();
    /**
     * This is true once the page has finished loading. Later
     * loadWebViewData calls then push immediately instead of waiting for onPageFinished.
     */
    private boolean isLoad = false;
    private RelativeLayout backLayout;

    private ListView adsStyleListview;
    private UrlAdStyleAdapter adStyleAdapter;
    private TextView styleDieAdd;

    private WebView adStyleWebview;
    private TextView styleDecText;
    private TextView styleNoImagHide;

    private UrlDistinguishResponse urlResponse;
    /**
     * Backing list for the adapter. Image results replace it wholesale, and onItemClick indexes it
     * at position minus one because of the header row.
     */
    private List<UrlAdStyleDataBean> dataBeanOfAdapterList = new ArrayList<UrlAdStyleDataBean>();
    private UrlImagePresenter urlRecognizeKVPresenter;

    //js 传传递的html,css数据格式
    private static final String HTML_KEY = "html";
    private static final String CSS_KEY = "css";

    /**
     * 设置 js需要的数据格式
     * @param htmlValue htmlData
     * @param cssValue  cssData
     * @return 符合格式的data
     */
    private Map getDataMap(String htmlValue, String cssValue) {
        // Null or empty values are left out, so the map holds zero, one or two keys.
        Map params = new HashMap();
        if (!TextUtils.isEmpty(htmlValue)) {
            params.put(HTML_KEY, htmlValue);
        }
        if (!TextUtils.isEmpty(cssValue)) {
            params.put(CSS_KEY, cssValue);
        }
        return params;
    }

    /**
     * 获取htmlCss形式 js参数
     */
    private String getStrData(Map dataMap) {
        String jsPramz = "";
        // An empty map yields an empty string, which the onPageFinished callback in
        // loadWebViewData treats as nothing to push.
        if (dataMap != null && dataMap.size() > 0) {
            try {
                jsPramz = new Gson().toJson(dataMap);
                LogUtil.I(TAG, "json= " + jsPramz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsPramz;
    }

    private void initData() {
        // The presenter is created once and reused when onNewIntent calls initData again.
        if (null == urlRecognizeKVPresenter) {
            urlRecognizeKVPresenter = new UrlImagePresenter(this);
        }
        ImageUrlOfUrlRecognizeRequest  imag = new ImageUrlOfUrlRecognizeRequest();
        // The image request uses the response's MTID as its ids; with no response, no request is
        // made and the list stays empty.
        if (urlResponse != null) {
            imag.ids = urlResponse.getMTID();
            urlRecognizeKVPresenter.requestImageUrls(imag);
        }

        // Only the ad of the first data entry is rendered in the header.
        if (urlResponse != null && urlResponse.data != null &&
            urlResponse.data.size() > 0 && urlResponse.data.get(0) != null) {
            UrlDistinguishResponse.Ad ad = urlResponse.data.get(0).ad;
            if (ad != null) {
                loadWebViewData(ad.html,ad.css);
            }
        }

        if (urlResponse != null) {
            String productName = urlResponse.getProductName();
            if (!TextUtils.isEmpty(productName)) {
                if (styleDieAdd != null) {
                    // A name containing the enumeration comma lists several products, so the label
                    // gets the combined-style suffix. For example, "A、B" becomes "A、B的叠加样式", while
                    // "A" is shown as is.
                    if (productName.contains("、")) {
                        styleDieAdd.setText(productName + "的叠加样式");
                    } else {
                        styleDieAdd.setText(productName);
                    }
                }
            }
        }
    }

    private void initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.url_listview_header, null);
        styleDieAdd = (TextView)view.findViewById(R.id.style_die_add);
        adStyleWebview = (WebView)view.findViewById(R.id.ad_style_webview);
        styleDecText = (TextView)view.findViewById(R.id.style_dec_text);
        styleNoImagHide = (TextView)view.findViewById(R.id.style_dec_no_img);

        backLayout = (RelativeLayout)findViewById(R.id.carol_menu_btn);
        adsStyleListview = (ListView)findViewById(R.id.ads_style_listview);
        // The inflated header becomes list row 0. It holds the label, the WebView and both
        // description texts, and it shifts every ad item down by one position.
        adsStyleListview.addHeaderView(view);
        adStyleAdapter = new UrlAdStyleAdapter(this, dataBeanOfAdapterList);
        adsStyleListview.setAdapter(adStyleAdapter);

        WebSettings webSettings = adStyleWebview.getSettings();
        //开启js
        webSettings.setJavaScriptEnabled(true);
        //开放接口
        adStyleWebview.addJavascriptInterface(new JsInterface(this), "AndroidBase64Decode");
        // This first client only marks the page as loaded; loadWebViewData replaces it with one
        // that also pushes its data.
        adStyleWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoad = true;
            }
        });
        //加载页面
        adStyleWebview.loadUrl("file:///android_asset/wise.html");
        //设置空白区域 不可点击
        adStyleWebview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        backLayout.setOnClickListener(this);
        adsStyleListview.setOnItemClickListener(this);
    }

    /**
     * html、css 经 Base64 编码后交给页面加载
     * @param html
     * @param css
     */
    private void loadWebViewData(final String html, final String css) {
        // Nothing is pushed unless both html and css are non-empty.
        if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(css)) {
            String strData1 = html;
            String strData2 = css;
            // NO_WRAP gives one line with no newlines. The Base64 alphabet has no single quotes,
            // so the JSON fits inside the single-quoted script literal below. If encoding throws,
            // the raw strings are used unchanged.
            try {
                //base64编码 UTF-8
                strData1 = Base64.encodeToString(strData1.getBytes(Xml.Encoding.UTF_8.toString()), Base64.NO_WRAP);
                strData2 = Base64.encodeToString(strData2.getBytes(Xml.Encoding.UTF_8.toString()), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String json = getStrData(getDataMap(strData1, strData2));
            // If the page has already loaded, the data is pushed now.
            if (isLoad) {
                //直接加载js
                adStyleWebview.loadUrl("javascript:pushDomToContainer('" + json + "')");
            }

            // Each call replaces the client, so a later page load pushes only the most recent
            // json.
            adStyleWebview.setWebViewClient(new WebViewClient() {
                 public void onPageFinished(WebView view, String url) {
                     super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(json)) {
                        adStyleWebview.loadUrl("javascript:pushDomToContainer('" + json + "')");
                    }
                    isLoad = true;
                }
            });
        }

    }

    /**
     * 接受 上一个页面传的数据
     */
    private void parseIntent(Intent intent) {
        // An extra that is not a UrlDistinguishResponse leaves urlResponse unchanged, so a new
        // intent without valid data keeps the previous response.
        if (intent == null) {
            finish();
        } else {
            Serializable data = intent.getSerializableExtra("UrlRecognizedDataResponse");
            if (data instanceof UrlDistinguishResponse) {
                this.urlResponse = (UrlDistinguishResponse) data;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.carol_menu_btn) {
            StatWrapper.onEvent(this,getString(R.string.url_style_close_tongji));
            // The close tap is recorded in both StatWrapper and StatsFengxi before the screen
            // finishes.
            StatsFengxi.getInstance().onManualEvent(getString(R.string.url_style_close_tongji),null ,null);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent must precede initData, which reads urlResponse. initView must also precede
        // it, because initData fills the label and the WebView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.url_recognize_layout);
        parseIntent(getIntent());
        hideActionBar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoad = false;
    }

    @Override
    public void onGetImageUrlOfKVFailed() {
        LogUtil.D(TAG, "onGetImageUrlOfKVFailed");
        if (adStyleAdapter != null) {
            List<UrlAdStyleDataBean> urlAdStyleAdInfoList = new ArrayList<>();
            adStyleAdapter.setAds(urlAdStyleAdInfoList);
        }
        styleDecText.setVisibility(View.GONE);
        styleNoImagHide.setVisibility(View.GONE);
    }

    @Override
    public void onGetImageUrlOfKVSuccss(List<UrlAdStyleDataBean> UrlAdStyleDataBeanList) {
        LogUtil.D(TAG, "onGetImageUrlOfKVSuccss");
        if (UrlAdStyleDataBeanList != null) {
            dataBeanOfAdapterList = UrlAdStyleDataBeanList;
            int size = dataBeanOfAdapterList.size();
            // The no-image hint appears when fewer images came back than there are products. For
            // example, 2 images for 3 products shows it, and 3 for 3 hides it.
            styleNoImagHide.setVisibility(size < urlResponse.getProductNumber() ? View.VISIBLE : View.GONE);
            styleDecText.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            if (styleDecText != null) {
                // The description text is formatted with the image count.
                styleDecText.setText(String.format(getResources().getString(R.string.adstyle_dec_text), size));
            }
            if (adStyleAdapter == null) {
                adStyleAdapter = new UrlAdStyleAdapter(this, dataBeanOfAdapterList);
            }
            adStyleAdapter.setAds(dataBeanOfAdapterList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so valid item positions run from 1 to the list size and map to
        // index position minus 1; position 1 is item 0.
        if (dataBeanOfAdapterList != null && position >= 1 && position <= dataBeanOfAdapterList.size()) {
            UrlAdStyleDataBean adItemInfo = dataBeanOfAdapterList.get(position - 1);
            //url识别页面preview 广告具体Item点击量tongji
            StatWrapper.onEvent(this,getString(R.string.url_style_detail_tongji));
            StatsFengxi.getInstance().onManualEvent(getString(R.string.url_style_detail_tongji),null,null);
            // Items without a jumpUrl are still counted but open nothing.
            if (adItemInfo != null && !TextUtils.isEmpty(adItemInfo.jumpUrl)) {
                JSModel jsModel = new JSModel(adItemInfo.jumpUrl, "", null);
                Intent intent = new Intent();
                // The detail activity is named by class and started through PluginManager; a
                // failure to start is caught and only printed.
                intent.setClassName(this, "com.baidu.webapp.activity.WebAppDetailActivity");
                intent.putExtra(FLAG, jsModel);
                try {
                    PluginManager.getInstance().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new response replaces the old one. Then the list and hints are cleared, and initData
        // requests images and pushes the new ad into the page, which has already loaded.
        parseIntent(intent);
        if (adStyleAdapter != null) {
            List<UrlAdStyleDataBean> urlAdStyleAdInfoList = new ArrayList<>();
            adStyleAdapter.setAds(urlAdStyleAdInfoList);
        }
        if (styleDecText != null) {
            styleDecText.setVisibility(View.GONE);
        }
        if (styleNoImagHide != null) {
            styleNoImagHide.setVisibility(View.GONE);
        }
        initData();
    }
}
