package com.baidu.webapp.activity;

import com.baidu.commonlib.feed.iview.IFeedProduct;

/**
 * 信息流的webView界面
 */
public class WebAppFeedDetailActivity extends WebAppDetailActivity implements IFeedProduct {
}
