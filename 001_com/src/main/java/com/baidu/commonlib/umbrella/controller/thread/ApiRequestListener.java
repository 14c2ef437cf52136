/*
 * Callbacks for the outcome of one request, keyed by action code: a result, a server error header,
 * or a numeric IO error.
 */
package com.baidu.commonlib.umbrella.controller.thread;

import com.baidu.commonlib.melvilix.bean.ResHeader;

public interface ApiRequestListener {

	public void onError(int requestAction, ResHeader resHeader);

	public void onIOException(int requestAction, long errorCode);

	public void onSuccess(int requestAction, Object resultObject);
}
