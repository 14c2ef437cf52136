/*
 * A request adapter that also accepts a server error header and an integer IO error code.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.bean.ResHeader;

public interface IHandleErrorStructProcessContentAdapter extends
		IHttpConnectStructProcessContentAdapter {
	
	public void onError(ResHeader resHeader);

	public void onIOException(int errorCode);
}
