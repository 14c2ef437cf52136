/*
 * Live player activity that also implements IFeedProduct, adding no code.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import com.baidu.commonlib.feed.iview.IFeedProduct;

public class LiveFeedActivity extends LiveActivity implements IFeedProduct {

}
