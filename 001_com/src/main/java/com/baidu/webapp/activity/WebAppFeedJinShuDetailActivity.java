/*
 * Implements IFeedJinShuProduct, and its onCreate only delegates to the parent, so page loading
 * and title-bar setup are inherited unchanged.
 */
package com.baidu.webapp.activity;

import android.os.Bundle;

import com.baidu.commonlib.feed.iview.IFeedJinShuProduct;

/**
 * 金数据的形式消息流webView界面。
 */
public class WebAppFeedJinShuDetailActivity extends WebAppDetailActivity implements IFeedJinShuProduct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
