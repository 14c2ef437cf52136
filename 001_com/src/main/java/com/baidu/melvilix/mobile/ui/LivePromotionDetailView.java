/*
 * Loads a search preview for the typed keyword as HTML into a WebView, with PC and mobile tabs and
 * page arrows, and offers bid editing or keyword adding for that keyword. Each search, tab or page
 * change goes through showLivePromotion(device, page) to the LivePromotionPresenter, whose reply
 * lands in showHtmlResult or showNoData. Fresh HTML is cached per device together with its
 * keyword, page and region, so switching tabs can reuse it. In parallel, getKeywords asks a
 * KeywordListPresenter for matching account keywords; the two callbacks set keywordsState and the
 * operation button, and resume a pending bid edit. Swipes in the WebView drive a Handler that
 * slides the top and paging bars in or out.
 */
package com.baidu.melvilix.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomWebView;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.melvilix.mobile.ui.livepromotion.KeywordUpdateBidActivity;
import com.baidu.melvilix.mobile.ui.livepromotion.LivePromotionAddKeywordView;
import com.baidu.melvilix.mobile.ui.livepromotion.PromotionBatchUpdateListActivity;
import com.baidu.fengchaolib.R;

import app.callback.HtmlResultView;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.KeywordListPresenter;
import com.baidu.melvilix.presenter.LivePromotionPresenter;

public class LivePromotionDetailView extends LivePromotionBaseView implements HtmlResultView,
        View.OnTouchListener, CustomWebView.OnScrollChangedListener, IFcProduct, NetCallBack<FcKeywordListResponseV2> {

    private static final String TAG = "LivePromotionDetailView";
    /**
     * Device codes passed to the presenter and kept in whichDevice; they also pick which HTML
     * cache showHtmlResult fills.
     */
    private static final int DEVICE_PC = 0;
    private static final int DEVICE_MOBILE = 1;
    /**
     * Swipe threshold, compared against raw MotionEvent Y values, so it is in pixels, not dp.
     */
    private static final int MOVE_DISTANCE_LIMIT = 80;
    private static final int ANIMATION_INTERVAL = 30; // ms

    private static final int ANIMATION_STEP = 20; // dp

    // Handler action
    private static final int ACTION_ANIMATION_UP = 1;
    private static final int ACTION_ANIMATION_DOWN = 2;

    /**
     * String.matches must cover the whole string, so a keyword passes only if it holds at least
     * one character other than a plain space and no line break. Every search path rejects keywords
     * that fail this.
     */
    private static final String ILLEGAL_KEYWORD = ".*[^ ].*";

    // 请求收藏关键词时,收藏关键词后修改关键词出价的请求码
    private static final int REQUEST_MODIFIED_BID = 2;
    private static final int REQUEST_ADD_KEYWORD = 3;

    private TextView pcResutl, mobileResutl;
    private View pcLine, mobileLine;
    private CustomWebView webView;
    private ImageView upPageImg, downPageImg;
    private TextView pageNumberText;
    private TextView operationText;
    private RelativeLayout pagingLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout noDataLayout;
    /**
     * Keywords from the last successful keyword-list reply; null before any reply or after a
     * failure. Its size decides between the single bid screen and the batch screen.
     */
    private List<FcKeywordInfoV2> keywords = null;
    public enum KeywordState {
        KEYWORD_IDLE, KEYWORD_GETTING, KEYWORD_FAILED, KEYWORD_SUCCESS
    };
    /**
     * Tracks the keyword-list request so goToModifyBidActivity knows whether to open a screen,
     * wait, or start a new request.
     */
    private KeywordState keywordsState = KeywordState.KEYWORD_IDLE;
    /**
     * Keyword of the request in flight, used to drop a repeat request for the same text while one
     * is still running.
     */
    private String gettingKeyword; // 正在获取的关键词
    /**
     * True when the last reply had keywords; the operation button then edits bids, otherwise it
     * adds a keyword.
     */
    private boolean hasKeyword = false;
    private LivePromotionPresenter livePromotionPresenter;

    private KeywordListPresenter getFcKeywordsPresenter;
    private FcListRequestV2 getKeywordListRequest;
    private int pageNumber;
    private int whichDevice;
    /**
     * While true, keyword callbacks leave the waiting dialog open, because the HTML request still
     * needs it.
     */
    private boolean isGettingLivePromotion = false; // 当前是否正在获取一起搞结果

    /**
     * Set when the user asked for bid editing before keywords were ready; onReceivedData then
     * reopens the flow.
     */
    private boolean isGoToModifyBidActivity = false; // 当前是否需要跳转到修改出价界面
    private String htmlPCResult; // pc结果,html
    private String htmlMobileResult; // 移动设备结果，html
    private String htmlPCKeyword; // 获取pc_html对应的keyword
    private String htmlMobileKeyword; // 获取移动设备html对应的keyword
    private int htmlPCPage; // 选中的pc页码
    private int htmlMobilePage; // 选中的移动设备
    private int htmlPCRegion; // 选中pc设备对应的regionCode
    private int htmlMobileRegion; // 选中移动设备对应的regionCode
    /**
     * Extra keys read from the bid screen's result and passed on under other names in
     * onActivityResult.
     */
    public static final String USE_ADGROUP_PRICE = "useAdgroupPrice";
    public static final String UNIT_BID = "unitBid";

    @Override
    public int getContentViewResID() {
        return R.layout.live_promotion_detail_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = 1;
        whichDevice = DEVICE_PC;
        livePromotionPresenter = new LivePromotionPresenter(this);
        getFcKeywordsPresenter = new KeywordListPresenter(this);
        // keyword is a base-class field; if it already holds text, the search box is filled and
        // the search starts at once.
        if (!TextUtils.isEmpty(keyword)) {
            LogUtil.D(TAG, "onCreate keyword:" + keyword);
            searchEdit.setText(keyword);
            showLivePromotion();
        }
        // These two heights are the limits of the bar-sliding animation; if resources are null
        // they stay 0 and the bars can't slide.
        Resources res = getResources();
        if (res != null) {
            topBarHeight = res.getDimensionPixelSize(R.dimen.title_height);
            pagingLayoutHeight = res.getDimensionPixelSize(R.dimen.live_promotion_paging_layout_height);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        pcResutl = (TextView) findViewById(R.id.pc_result_tab);
        pcLine = findViewById(R.id.left_result_bottom_line);
        pcResutl.setOnClickListener(this);
        mobileResutl = (TextView) findViewById(R.id.mobile_result_tab);
        mobileLine = findViewById(R.id.mobile_result_bottom_line);
        mobileResutl.setOnClickListener(this);
        webView = (CustomWebView) findViewById(R.id.web_view);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data_layout);
        pagingLayout = (RelativeLayout) findViewById(R.id.paging_layout);
        upPageImg = (ImageView) findViewById(R.id.up_page_img);
        upPageImg.setOnClickListener(this);
        downPageImg = (ImageView) findViewById(R.id.down_page_img);
        downPageImg.setOnClickListener(this);
        pageNumberText = (TextView) findViewById(R.id.page_num_value);
        // 修改出价/添加关键词
        operationText = (TextView) findViewById(R.id.operation_text);
        operationText.setVisibility(View.INVISIBLE);
        operationText.setOnClickListener(this);
        webView.setOnScrollChangedListener(this);
        initWebView();
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void initWebView() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                // Wide viewport with overview mode fits the page width to the screen; zoom is
                // allowed by pinch, with the on-screen zoom buttons hidden.
                webSettings.setDefaultTextEncodingName("UTF-8");
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口，setLoadWithOverviewMode方法是设置webview加载的页面的模式
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true); // 支持缩放
                webSettings.setBuiltInZoomControls(true);// 出现缩放工具
                webSettings.setDisplayZoomControls(false);
                // The swipe listener is attached only here, so it is missing if the WebView has no
                // settings object.
                webView.setOnTouchListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reset the page and read the search box before super.onClick, so the fields already hold
        // the new text when it runs.
        if (v.getId() == R.id.search_btton) {
            pageNumber = 1;
            keyword = searchEdit.getText().toString();
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.up_page_img) {
            // The up arrow is also made unclickable on page 1 by updateViewByPageNum; this check
            // keeps pageNumber from dropping below 1.
            if (pageNumber >= 2) {
                --pageNumber;
                updateViewByPageNum(pageNumber);
                showLivePromotion(whichDevice, pageNumber);
                StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_click_previous_page),
                        getString(R.string.mobile_statistics_click_label_default), 1);
            }
        } else if (id == R.id.down_page_img) {
            // No upper limit is checked here; the page just increments and a new request is sent
            // for it.
            ++pageNumber;
            updateViewByPageNum(pageNumber);
            showLivePromotion(whichDevice, pageNumber);
            StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_click_next_page),
                    getString(R.string.mobile_statistics_click_label_default), 1);
        } else if (id == R.id.operation_text) {
            // hasKeyword comes from the last keyword-list reply, so the same button edits bids or
            // adds a keyword.
            if (hasKeyword) {
                goToModifyBidActivity();
            } else {
                StatWrapper.onEvent(this, getString(R.string.live_promotion_add_keyword_click));
                goToAddKeywordActivity();
            }
        } else if (id == R.id.pc_result_tab) {
            goToPCResult();
            StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_click_pc_tab),
                    getString(R.string.mobile_statistics_click_label_default), 1);
        } else if (id == R.id.mobile_result_tab) {
            goToMobileResult();
            StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_click_mobile_tab),
                    getString(R.string.mobile_statistics_click_label_default), 1);
        }
    }

    /**
     * 跳转到添加关键词界面
     */
    private void goToAddKeywordActivity() {
        Intent intent = new Intent(this, LivePromotionAddKeywordView.class);
        // The raw search text goes to the add-keyword screen; its result arrives with
        // REQUEST_ADD_KEYWORD.
        intent.putExtra("keyword_info", keyword);
        startActivityForResult(intent, REQUEST_ADD_KEYWORD);
    }

    /**
     * 进入修改出价页面
     */
    private void goToModifyBidActivity() {
        StatWrapper.onEvent(this, getString(R.string.tgsk_keyword_modify_price_id));
        // Raised first so that, if keywords aren't ready, the reply in onReceivedData calls this
        // method again and opens the screen.
        isGoToModifyBidActivity = true;
        switch (keywordsState) {
            case KEYWORD_SUCCESS:
                if (keywords != null && !keywords.isEmpty() && keywords.get(0) != null) {
                    // Several matching keywords open the batch list; exactly one opens the single
                    // bid screen, whose result comes back with REQUEST_MODIFIED_BID.
                    if (keywords.size() > 1) {
                        launchPromotionBatchUpdataBid();
                    } else {
                        Intent intent = new Intent(this, KeywordUpdateBidActivity.class);
                        intent.putExtra("keyword_info", keywords.get(0));
                        startActivityForResult(intent, REQUEST_MODIFIED_BID);
                    }
                } else {
                    LogUtil.D(TAG, "keyword is null !");
                    ConstantFunctions.setToastMessage(this, getResources().getString(R.string.get_Keywords_null));
                }
                // Cleared only once a screen opened or the empty-list toast showed, ending the
                // pending request.
                isGoToModifyBidActivity = false;
                break;
            // A request for keywords is already running; its callback will call back in here
            // because the flag is still set.
            case KEYWORD_GETTING:
                LogUtil.D(TAG, "It is getting words now !");
                showWaitingDialog();
                break;
            // Failed and idle states both start a new request and wait for it, just as the
            // in-flight case does.
            case KEYWORD_FAILED:
                getKeywords();
                showWaitingDialog();
                break;
            case KEYWORD_IDLE:
                getKeywords();
                showWaitingDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void showLivePromotion() {
        // A new search resets the page display, asks for the HTML preview and asks for the keyword
        // list in parallel.
        updateViewByPageNum(pageNumber);
        showLivePromotion(whichDevice, pageNumber);
        getKeywords();
    }

    /**
     * 获取关键词
     */
    private void getKeywords() {
        LogUtil.D(TAG, "getKeywords");
        // The button stays hidden until a keyword reply says which action it should offer.
        operationText.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(keyword) || !keyword.matches(ILLEGAL_KEYWORD)) {
            return;
        }
        // A request for the same text already in flight is not repeated; a different keyword
        // starts a new request even while one is still running.
        if (keywordsState == KeywordState.KEYWORD_GETTING && keyword.equals(gettingKeyword)) {
            return;
        }
        keywordsState = KeywordState.KEYWORD_GETTING;
        gettingKeyword = keyword;
        initGetKeywordListRequest();
        getFcKeywordsPresenter.fetchKeywords(getKeywordListRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.D(TAG, "onActivityResult,requestCode：" + requestCode);
        if (resultCode == RESULT_OK && data != null) {
            // Request code 1 re-reads the search box and restarts the search from page 1 if the
            // text is valid.
            if (requestCode == 1) {
                pageNumber = 1;
                keyword = searchEdit.getText().toString();
                if (!TextUtils.isEmpty(keyword) && keyword.matches(ILLEGAL_KEYWORD)) {
                    showLivePromotion();
                }
            }
            if (requestCode == REQUEST_MODIFIED_BID || requestCode == REQUEST_ADD_KEYWORD) {
                // The extra name is read exactly as it stands; when it is absent the default false
                // skips the refresh.
                boolean isModified = data.getBooleanExtra("keyword_modiIyed", false);
                if (isModified) {
                    getKeywords();
                }
            }
            if (requestCode == REQUEST_MODIFIED_BID) {
                // The bid result is passed to this screen's own result under new keys:
                // useAdgroupPrice becomes is_unitbid and unitBid becomes keyword_bid, defaulting
                // to false and -1.
                boolean keywordUseCustomPrice = data.getBooleanExtra(USE_ADGROUP_PRICE, false);
                double keywordPrice = data.getDoubleExtra(UNIT_BID, -1);
                Intent intent = new Intent();
                intent.putExtra("is_unitbid", keywordUseCustomPrice);
                intent.putExtra("keyword_bid", keywordPrice);
                setResult(RESULT_OK, intent);
            }
        }
    }

    /**
     * 获取添关键词对应的计划,单元等信息
     */
    private void initGetKeywordListRequest() {
        // Builds a fresh request each time, so no filter or id from an earlier keyword carries
        // over.
        getKeywordListRequest = new FcListRequestV2();
        getKeywordListRequest.materialsFieldList = FcListRequestV2.keywordFieldListForLivePromotionDetail;
        getKeywordListRequest.reportFieldList = new ArrayList<String>();
        getKeywordListRequest.reportFieldList.add("cost");
        getKeywordListRequest.reportFieldList.add("click");
        // The id sent is the main account UCID when no target user name is set, and the
        // sub-account UCID otherwise.
        getKeywordListRequest.idType = 2;
        getKeywordListRequest.ids.add(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
                DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid());
        getKeywordListRequest.sort = new FcListRequestV2.Sort[0];
        // Report data (cost, click) covers the range DateUtil.calcToday returns as a pair of start
        // and end strings.
        Pair pair = DateUtil.calcToday(false);
        getKeywordListRequest.startTime = (String) pair.first;
        getKeywordListRequest.endTime = (String) pair.second;
        getKeywordListRequest.fieldFilters.clear();
        FcListRequestV2.FieldFilter fieldFilter = new FcListRequestV2.FieldFilter();
        // Keeps only keywords whose solrShowWord is in a one-element list holding the current
        // keyword.
        fieldFilter.column = "solrShowWord";
        fieldFilter.operator = "IN";
        fieldFilter.values = new ArrayList<String>();
        fieldFilter.values.add(keyword);
        getKeywordListRequest.fieldFilters.add(fieldFilter);
    }

    public void showLivePromotion(int device, int pageNumber) {
        if (livePromotionPresenter != null) {
            if (!TextUtils.isEmpty(keyword) && keyword.matches(ILLEGAL_KEYWORD)) {
                // Marks the HTML request as running so keyword callbacks don't close the dialog it
                // opens; showHtmlResult or showNoData clears it.
                isGettingLivePromotion = true;
                showWaitingDialog();
                // With no region chosen, the request uses code 1000 and that name, and the same
                // default pair is saved to preferences so it is stored as the last region used.
                if (regionCode != null) {
                    livePromotionPresenter.getLivePromotion(keyword, device, regionCode.getCode(), pageNumber);
                    Utils.saveSharedPreferencesValue(this, "key_region",
                            "live_promotion_region_name", regionCode.getCityName());
                    Utils.saveSharedPreferencesValue(this, "key_region",
                            "live_promotion_region_code", String.valueOf(regionCode.getCode()));

                } else {
                    livePromotionPresenter.getLivePromotion(keyword, device, 1000, pageNumber);
                    Utils.saveSharedPreferencesValue(this, "key_region",
                            "live_promotion_region_name", "北京");
                    Utils.saveSharedPreferencesValue(this, "key_region",
                            "live_promotion_region_code", String.valueOf(1000));

                }
                // Paired with keywordPresenter.fetchDefaultKeywords() in showHtmlResult.
                keywordPresenter.fetchKeywords(keyword);

            } else {
                ConstantFunctions.setToastMessage(this, getString(R.string.live_promotion_search_hint));
                LogUtil.D(TAG, "getLivePromotion, but resultKeyword is empty!");
            }
        }
    }

    /**
     * 切换到PC结果
     */
    private void goToPCResult() {
        if (whichDevice != DEVICE_PC) {
            if (TextUtils.isEmpty(keyword) || !keyword.matches(ILLEGAL_KEYWORD)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.live_promotion_search_hint));
                return;
            }
            // The cache is reused only if it holds HTML, a page that was set, the same keyword and
            // the current region; isSameRegion is false whenever regionCode is null, so a cache
            // made under the 1000 default is then always refetched.
            if (TextUtils.isEmpty(htmlPCKeyword) || TextUtils.isEmpty(htmlPCResult) || (htmlPCPage == 0)
                    || !htmlPCKeyword.equals(keyword) || !isSameRegion(htmlPCRegion)) {
                // A new request starts the tab again on page 1.
                pageNumber = 1;
                whichDevice = DEVICE_PC;
                pcLine.setVisibility(View.VISIBLE);
                mobileLine.setVisibility(View.GONE);
                changeTabTextColor(true);
                updateViewByPageNum(pageNumber);
                showLivePromotion(whichDevice, pageNumber);
            } else {
                whichDevice = DEVICE_PC;
                pcLine.setVisibility(View.VISIBLE);
                mobileLine.setVisibility(View.GONE);
                changeTabTextColor(true);
                // Restores the cached page; updateViewByPageNum also writes it back to pageNumber.
                updateViewByPageNum(htmlPCPage);
                // Passing false shows the cached HTML without overwriting the cache or showing the
                // newest-data toast.
                showHtmlResult(htmlPCResult, false);
            }
        }
    }

    /**
     * 切换到移动设备结果
     */
    private void goToMobileResult() {
        if (whichDevice != DEVICE_MOBILE) {
            if (TextUtils.isEmpty(keyword) || !keyword.matches(ILLEGAL_KEYWORD)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.live_promotion_search_hint));
                return;
            }
            // Same cache checks as the PC tab, against the mobile cache fields.
            if (TextUtils.isEmpty(htmlMobileKeyword) || TextUtils.isEmpty(htmlMobileResult) || (htmlMobilePage == 0)
                    || !htmlMobileKeyword.equals(keyword) || !isSameRegion(htmlMobileRegion)) {
                pageNumber = 1;
                whichDevice = DEVICE_MOBILE;
                pcLine.setVisibility(View.GONE);
                mobileLine.setVisibility(View.VISIBLE);
                changeTabTextColor(false);
                updateViewByPageNum(pageNumber);
                showLivePromotion(whichDevice, pageNumber);
            } else {
                whichDevice = DEVICE_MOBILE;
                pcLine.setVisibility(View.GONE);
                mobileLine.setVisibility(View.VISIBLE);
                changeTabTextColor(false);
                updateViewByPageNum(htmlMobilePage);
                showHtmlResult(htmlMobileResult, false);
            }
        }

    }

    /**
     * 指定的地区和之前保存的地区是否一致
     *
     * @param region 当前选中的区域
     */
    private boolean isSameRegion(int region) {
        // A null regionCode never matches, even against the stored default 1000.
        return regionCode != null && region == regionCode.getCode();
    }

    /**
     * 改变tabtextView的颜色
     */
    private void changeTabTextColor(boolean isPCResult) {
        if (isPCResult) {
            pcResutl.setTextColor(getResources().getColor(R.color.color_2B5C94));
            mobileResutl.setTextColor(getResources().getColor(R.color.color_approaches_grey));
        } else {
            mobileResutl.setTextColor(getResources().getColor(R.color.color_2B5C94));
            pcResutl.setTextColor(getResources().getColor(R.color.color_approaches_grey));
        }
    }

    /**
     * 通过页码的大小来修改pageNumberText以及上下翻页的选中状态
     */
    private void updateViewByPageNum(int pageNumber) {
        pageNumberText.setText(getString(R.string.num_text) + pageNumber + getString(R.string.page_text));
        // Keeps the field in step with the label, which matters when a cached page is restored.
        this.pageNumber = pageNumber;
        // Only page 1 disables the up arrow; the down arrow is never disabled here.
        if (pageNumber == 1) {
            upPageImg.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_unclick));
            upPageImg.setClickable(false);
        } else {
            upPageImg.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_click));
            upPageImg.setClickable(true);
        }
    }

    @Override
    public void showHtmlResult(String htmlResult, boolean isLatest) {
        // Only fresh replies fill the cache for the current tab, storing the page, keyword and
        // region (1000 when regionCode is null) they were fetched with.
        if (isLatest) {
            // 结果不是从缓存中获取，即为最新数据
            if (whichDevice == DEVICE_PC) {
                htmlPCPage = pageNumber;
                htmlPCKeyword = keyword;
                htmlPCRegion = (null != regionCode ? regionCode.getCode() : 1000);
                htmlPCResult = htmlResult;
            } else {
                htmlMobilePage = pageNumber;
                htmlMobileKeyword = keyword;
                htmlMobileRegion = (null != regionCode ? regionCode.getCode() : 1000);
                htmlMobileResult = htmlResult;
            }
            AnimUtil.showLastestDataToast(newestDataToast, this);
        }
        // Clears the running flag so later keyword callbacks may close the dialog again.
        isGettingLivePromotion = false;
        hideWaitingDialog();
        noDataLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The HTML is loaded as inline data with no base URL, as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, htmlResult, "text/html", "UTF-8", null);
        keywordPresenter.fetchDefaultKeywords();
    }

    @Override
    public void showNoData() {
        isGettingLivePromotion = false;
        hideWaitingDialog();
        noDataLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * Y of the last ACTION_DOWN; -1 means no gesture and makes handleTouchMoved do nothing.
     */
    private float touchYBegin = -1;
    private int topBarHeight = 0; // mainLayout.paddingTop的最小值
    private int pagingLayoutHeight = 0; // pagingLayout.paddingTop的最大值
    private boolean isShowBottomLayout = true; // 当前是否 显示底部翻页

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false at the end lets the WebView still scroll and zoom with the same events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchYBegin = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Swipes animate the bars only while the page is not scrolled to the bottom; at
                // the bottom the bars stay shown.
                if (!isShowBottomLayout) {
                    handleTouchMoved(touchYBegin, event.getY());
                }
                break;
            default:
                // Any other action, such as a cancel, drops the start point so a later ACTION_UP
                // does not animate.
                touchYBegin = -1;
                break;
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content height times scale gives the content height in pixels; subtracting the view
        // height and scroll offset leaves what is still below. For example, 2000 at scale 1.5 is
        // 3000, minus 1000 height and 2000 scroll gives 0, so the bottom is reached.
        int horizontalHeight = (int) (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView
                .getScrollY()));
        if (horizontalHeight <= 0) {
            if (!isShowBottomLayout) {
                // At the bottom, a fake swipe 81 px downward (just over the 80 px limit) gives a
                // negative distance, which starts the down animation and brings the bars back.
                handleTouchMoved(touchYBegin, touchYBegin + MOVE_DISTANCE_LIMIT + 1);
            }
            isShowBottomLayout = true;
        } else {
            isShowBottomLayout = false;
        }
    }

    /**
     * 定手指触发滑动时执行的动画效果
     */
    @SuppressLint("NewApi")
    private void handleTouchMoved(float touchYBegin, float touchYEnd) {
        if (touchYBegin < 0) {
            return;
        }
        // Positive distance means the finger moved up, which hides the bars; negative shows them.
        // For example, 500 to 380 is 120, above 80, so the up animation starts.
        float distance = touchYBegin - touchYEnd;
        if (Math.abs(distance) <= MOVE_DISTANCE_LIMIT) {
            return;
        }
        // Dropping queued steps first stops a running animation in the other direction from
        // fighting the new one.
        animationHandler.removeMessages(ACTION_ANIMATION_UP);
        animationHandler.removeMessages(ACTION_ANIMATION_DOWN);
        animationHandler.sendEmptyMessage(distance > 0 ? ACTION_ANIMATION_UP : ACTION_ANIMATION_DOWN);

    }

    /**
     * Each message moves the padding one step and re-posts itself every 30 ms until the limits are
     * reached, so one message drives a whole slide.
     */
    private Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && mainLayout != null) {
                int currentPaddingTop = mainLayout.getPaddingTop();
                int currentPaddingBottom = pagingLayout.getPaddingTop();
                // The 20 dp step is converted to pixels; at density 2 it is 40 px, so a 120 px top
                // bar hides in three steps and the fourth message stops the loop.
                int animationStep = DensityUtil.dip2px(LivePromotionDetailView.this, ANIMATION_STEP);
                int newPaddingTop = currentPaddingTop;
                int newPaddingBottom = currentPaddingBottom;
                switch (msg.what) {
                    case ACTION_ANIMATION_DOWN:
                        // Showing moves the top padding up to 0 and the paging padding down to 0,
                        // clamped so neither passes 0.
                        if (currentPaddingTop < 0 || currentPaddingBottom > 0) {
                            newPaddingTop = currentPaddingTop + animationStep;
                            newPaddingBottom = currentPaddingBottom - animationStep;

                            newPaddingTop = newPaddingTop < 0 ? newPaddingTop : 0;
                            newPaddingBottom = newPaddingBottom > 0 ? newPaddingBottom : 0;
                        } else {
                            // 移动了最大动画距离,返回并不再发停止动画
                            return;
                        }
                        break;
                    case ACTION_ANIMATION_UP:
                        // Hiding pushes the main layout up by at most topBarHeight and the paging
                        // bar's padding down to at most pagingLayoutHeight.
                        if (currentPaddingTop > -topBarHeight || currentPaddingBottom < pagingLayoutHeight) {
                            newPaddingTop = currentPaddingTop - animationStep;
                            newPaddingBottom = currentPaddingBottom + animationStep;

                            newPaddingTop = newPaddingTop > -topBarHeight ? newPaddingTop : -topBarHeight;
                            newPaddingBottom = newPaddingBottom < pagingLayoutHeight ? newPaddingBottom
                                    : pagingLayoutHeight;
                        } else {
                            return;
                        }
                        break;

                    default:
                        LogUtil.W(TAG, "ingore unknown action:" + msg.what);
                        return;
                }
                // The paging bar is slid with its top padding; the field names say bottom, but the
                // padding set is always the top one.
                mainLayout.setPadding(0, newPaddingTop, 0, 0);
                pagingLayout.setPadding(0, newPaddingBottom, 0, 0);
                sendEmptyMessageDelayed(msg.what, ANIMATION_INTERVAL);
            }
        }
    };

    private void launchPromotionBatchUpdataBid() {
        Intent intent = new Intent(this, PromotionBatchUpdateListActivity.class);
        // The keyword goes in the KEY_NAME extra while the full list is handed over through the
        // static PendingKeywordCache.
        intent.putExtra("KEY_NAME", keyword);
        startActivity(intent);
        PromotionBatchUpdateListActivity.PendingKeywordCache.setItems(keywords);

    }

    @Override
    public void onReceivedData(FcKeywordListResponseV2 response) {
        LogUtil.D(TAG, "onGetKeywordsSuccess");
        // A null list is treated like an empty one: the button then offers adding the keyword.
        keywords = response.getList();
        if (keywords != null && keywords.size() > 0) {
            operationText.setVisibility(View.VISIBLE);
            hasKeyword = true;
            LogUtil.D(TAG, "onGetKeywordsSuccess:true");
            operationText.setText(R.string.modify_bid);
        } else {
            operationText.setVisibility(View.VISIBLE);
            hasKeyword = false;
            LogUtil.D(TAG, "onGetKeywordsSuccess:false");
            operationText.setText(R.string.live_promotion_add_keyword);
        }
        // The state is success even for an empty list; goToModifyBidActivity then shows the
        // empty-list toast.
        keywordsState = KeywordState.KEYWORD_SUCCESS;
        if (!isGettingLivePromotion) {
            hideWaitingDialog();
        }
        // Resumes a bid edit the user asked for while keywords were loading; with the state now
        // success it opens a screen.
        if (isGoToModifyBidActivity) {
            goToModifyBidActivity();
        }
    }

    @Override
    public void onReceivedDataFailed(long requestUcid) {
        LogUtil.D(TAG, "onGetKeywordsFailed");
        // Dropping the list and hiding the button means the next tap starts a new request through
        // the failed state.
        keywords = null;
        keywordsState = KeywordState.KEYWORD_FAILED;
        operationText.setVisibility(View.INVISIBLE);
        hasKeyword = false;
        if (!isGettingLivePromotion) {
            hideWaitingDialog();
        }
        // A pending bid edit is given up with a toast and the flag is cleared, so a later success
        // does not open a screen unasked.
        if (isGoToModifyBidActivity) {
            ConstantFunctions.setToastMessage(this, getResources().getString(R.string.get_Keywords_failed));
            isGoToModifyBidActivity = false;
        }
    }
}
