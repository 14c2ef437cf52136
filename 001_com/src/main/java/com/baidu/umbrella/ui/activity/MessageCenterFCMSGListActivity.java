/*
 * Reuses MessageCenterMSGListActivity and adds the IFcProduct interface, with no members of its
 * own.
 */
package com.baidu.umbrella.ui.activity;

import com.baidu.commonlib.fengchao.iview.IFcProduct;

public class MessageCenterFCMSGListActivity extends MessageCenterMSGListActivity implements IFcProduct {

}
