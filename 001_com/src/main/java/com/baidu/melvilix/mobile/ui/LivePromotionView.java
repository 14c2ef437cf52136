/*
 * Keyword-picking screen of the live-traffic entry. It loads default keywords on create and shows
 * matched keywords in a list whose item clicks are handled by this view. It then opens
 * LivePromotionDetailView with the chosen keyword and region and closes itself. An intent flag can
 * skip the list and jump straight to the detail screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import keyword.KeywordDataManager;

import com.baidu.commonlib.melvilix.bean.GeocodingAPICityFormatBean;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * 类的介绍: 在直播流量入口选择关键词页面，点击关键词跳转到创建推广页面
 */
public class LivePromotionView extends LivePromotionBaseView implements IFcProduct {

    /**
     * Boolean intent extra; when true, parseIntent opens the detail screen at once with whatever
     * keyword and region the base class already holds.
     */
    public static final String GO_SEARCH = "go_searchview";

    private ListView keywordListView;

    /**
     * 获取布局文件ID
     */
    @Override
    public int getContentViewResID() {
        return R.layout.live_promotion_homepage;
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        super.initView();
        keywordListView = (ListView) findViewById(R.id.keyword_search_list);
        // Hides the base class's newest-data toast and shows the keyword list in its place.
        newestDataToast.setVisibility(View.GONE);
        keywordListView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始加载方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywordPresenter.fetchDefaultKeywords();
    }

    /**
     * 处理intent
     */
    @Override
    public void parseIntent() {
        super.parseIntent();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        boolean goSearchView = intent.getBooleanExtra(GO_SEARCH, false);
        if (goSearchView) {
            showLivePromotion();
        }
    }

    /**
     * 跳转到直播推广详情页面
     */
    @Override
    public void showLivePromotion() {
        Intent intent = new Intent();
        KeywordDataManager.setKeyword(keyword);
        intent.setClass(this, LivePromotionDetailView.class);
        intent.putExtra("key_keyword", keyword);
        intent.putExtra("key_region", currentRegionTextView.getText().toString());
        // Without a selected region the fixed code 1000 is sent instead, so key_region_code is
        // always present in the intent.
        if (regionCode != null) {
            intent.putExtra("key_region_code", regionCode.getCode());
        } else {
            intent.putExtra("key_region_code", 1000);
        }
        startActivity(intent);
        // Finishing removes this picker from the back stack, so Back from the detail screen does
        // not return here.
        finish();
    }

    /**
     * 显示匹配到的系统关键词
     *
     * @param result 匹配到的系统关键词
     */
    @Override
    public void updateKeyword(List<String> result) {
        super.updateKeyword(result);
        // Rebinds the list to the adapter the base class has just filled with the matches, and
        // routes item clicks to this activity.
        keywordListView.setAdapter(pinyinFilterAdapter);
        keywordListView.setOnItemClickListener(this);
    }

}
