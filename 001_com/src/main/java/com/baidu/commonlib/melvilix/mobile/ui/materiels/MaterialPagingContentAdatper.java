/*
 * Adds to the HTTP struct-process content adapter contract one abstract hook, getPagingRequest,
 * through which each subclass supplies its MaterialPagingRequest.
 */
package com.baidu.commonlib.melvilix.mobile.ui.materiels;

import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;

public abstract class MaterialPagingContentAdatper implements IHttpConnectStructProcessContentAdapter {

	public abstract MaterialPagingRequest getPagingRequest();
}
