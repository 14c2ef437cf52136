/*
 * Shows one real-time search-word result that arrives as a RealTimeQueryResultType under
 * KEYWORD_DETAIL. onCreate hides the window title and sets the layout, then initData reads the
 * extra and initView fills the text views. When the Intent or its extras are missing, finish is
 * called, but initView still runs and leaves every field blank. Values come from fixed positions:
 * the first two entries of getKpis() for the counts, and queryInfo indexes 1 to 8 for the texts.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.RealTimeQueryResultType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

/**
 * 
 * 搜索词和创意创副本详情界面
 * 
 */

public class SearchkeyDetailView extends UmbrellaBaseActiviy implements IFcProduct {

    /**
     * 传递详情数据的Intent键
     */
    public static final String KEYWORD_DETAIL = "keyword_detail";

    /**
     * 各个界面的引用
     */
    private TextView keywordTextView;
    private TextView searchWordTextView;
    private TextView searchDateTextView;
    private TextView searchEngineTextView;
    private TextView presentTextView;
    private TextView clickTextView;
    private TextView planTextView;
    private TextView unitTextView;
    private TextView creativeTitleTextView;
    private TextView creativeDescriptionTextView;
    private TextView creativeUrlTextView;

    /**
     * 实时数据QueryResultType封装类
     */
    private RealTimeQueryResultType queryResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_key_detail_view);
        initData();
        initView();
    }

    /**
     * 初始化传过来的数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // If the extras exist but lack this key, queryResult stays null and no text is set.
            queryResult = (RealTimeQueryResultType) intent.getExtras().get(KEYWORD_DETAIL);
        } else {
            // finish does not end onCreate, so initView still runs after this.
            finish();
            LogUtil.D("tag", "SearchkeyDetailView error: Intent is null.");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitle();
        keywordTextView = (TextView) findViewById(R.id.search_key_detail_keyword);
        searchWordTextView = (TextView) findViewById(R.id.search_key_detail_search_word);
        searchDateTextView = (TextView) findViewById(R.id.search_key_detail_date);
        searchEngineTextView = (TextView) findViewById(R.id.search_key_detail_search_engine);
        presentTextView = (TextView) findViewById(R.id.search_key_detail_present);
        clickTextView = (TextView) findViewById(R.id.search_key_detail_click);
        planTextView = (TextView) findViewById(R.id.search_key_detail_plan);
        unitTextView = (TextView) findViewById(R.id.search_key_detail_unit);
        creativeTitleTextView = (TextView) findViewById(R.id.search_key_detail_creative_title);
        creativeDescriptionTextView = (TextView) findViewById(R.id.search_key_detail_creative_description1);
        creativeUrlTextView = (TextView) findViewById(R.id.search_key_detail_creative_url);
        // At least two KPIs are required. queryInfo is then read at indexes up to 8, so it must
        // hold at least nine entries.
        if (queryResult != null && queryResult.getKpis() != null && queryResult.getKpis().length >= 2) {
            int present = queryResult.getKpis()[0];
            int click = queryResult.getKpis()[1];
            String[] queryInfo = queryResult.getQueryInfo();
            keywordTextView.setText(queryInfo[3]);
            searchWordTextView.setText(queryResult.getQuery());
            StringBuffer dateStringBuffer = new StringBuffer(queryResult.getDate());
            // Adds line breaks around the separator "至". For example, "X至Y" has position 1. The
            // first insert gives "X\n至Y" with length 4, and the second insert at 4 - 1 = 3 gives
            // "X\n至\nY". When the separator is missing or comes first, the date is shown
            // unchanged.
            int position = dateStringBuffer.indexOf("至");
            if (position > 0) {
                dateStringBuffer.insert(position, "\n");
                dateStringBuffer.insert(dateStringBuffer.length() - position, "\n");
            }
            searchDateTextView.setText(dateStringBuffer.toString());
            searchEngineTextView.setText(queryInfo[8]);
            // -2 is shown as "--", while every other value, other negatives included, is printed
            // as a number.
            if (present == -2) {
                presentTextView.setText("--");
            } else {
                presentTextView.setText(Integer.toString(present));
            }
            if (click == -2) {
                clickTextView.setText("--");
            } else {
                clickTextView.setText(Integer.toString(click));
            }
            planTextView.setText(queryInfo[1]);
            unitTextView.setText(queryInfo[2]);
            creativeTitleTextView.setText(Utils.adjustColor(this, queryInfo[4]));
            // The description is built from two queryInfo parts joined without a separator.
            creativeDescriptionTextView.setText(Utils.adjustColor(this, queryInfo[5] + queryInfo[6]));
            creativeUrlTextView.setText(Utils.adjustColor(this, queryInfo[7]));
        }
    }

    /**
     * 设置界面的标题
     */
    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.search_keyword_detail_title);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }
}
