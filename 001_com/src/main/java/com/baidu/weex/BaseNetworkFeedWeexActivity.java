package com.baidu.weex;

import com.baidu.commonlib.feed.iview.IFeedProduct;

/**
 * Weex 基类容器 from 网络
 */
public class BaseNetworkFeedWeexActivity extends BaseNetworkWeexActivity implements IFeedProduct{

}
