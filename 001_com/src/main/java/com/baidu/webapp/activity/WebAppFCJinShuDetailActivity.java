package com.baidu.webapp.activity;

import com.baidu.commonlib.melvilix.iview.IFcJinShuProduct;

/**
 * 金数据的webView界面
 */
public class WebAppFCJinShuDetailActivity extends WebAppDetailActivity implements IFcJinShuProduct {
}
