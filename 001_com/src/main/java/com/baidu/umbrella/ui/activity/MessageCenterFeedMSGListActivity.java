/*
 * Reuses MessageCenterMSGListActivity and adds the IFeedProduct interface, with no members of its
 * own.
 */
package com.baidu.umbrella.ui.activity;

import com.baidu.commonlib.feed.iview.IFeedProduct;

public class MessageCenterFeedMSGListActivity extends MessageCenterMSGListActivity implements IFeedProduct {
}
