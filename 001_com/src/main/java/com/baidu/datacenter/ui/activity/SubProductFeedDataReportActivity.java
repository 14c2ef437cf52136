package com.baidu.datacenter.ui.activity;

import com.baidu.commonlib.feed.iview.IFeedProduct;

// report sub product data of feed
public class SubProductFeedDataReportActivity extends SubProductDataReportActivity implements IFeedProduct {
}
