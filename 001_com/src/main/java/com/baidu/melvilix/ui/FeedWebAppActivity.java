/*
 * A WebAppActivity that is also an IFeedProduct, adding no code of its own.
 */
package com.baidu.melvilix.ui;

import com.baidu.commonlib.feed.iview.IFeedProduct;

public class FeedWebAppActivity extends WebAppActivity implements IFeedProduct {

}
