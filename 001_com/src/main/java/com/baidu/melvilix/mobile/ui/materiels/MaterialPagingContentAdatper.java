/*
 * Abstract HTTP content adapter whose subclasses also supply a MaterialPagingRequest through
 * getPagingRequest.
 */
package com.baidu.melvilix.mobile.ui.materiels;

import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;

public abstract class MaterialPagingContentAdatper implements IHttpConnectStructProcessContentAdapter{
	public abstract MaterialPagingRequest getPagingRequest();
}
