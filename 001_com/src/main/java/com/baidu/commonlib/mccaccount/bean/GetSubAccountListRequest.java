/*
 * Request that adds offset and limit paging values to BaseRequest.
 */
package com.baidu.commonlib.mccaccount.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class GetSubAccountListRequest extends BaseRequest {
	public int offset;
	public int limit;
}
