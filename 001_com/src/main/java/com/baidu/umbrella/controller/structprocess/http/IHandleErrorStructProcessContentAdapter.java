/*
 * Adapter contract that adds handlers for error responses and for IO failures with a status code.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.melvilix.bean.ResHeader;

public interface IHandleErrorStructProcessContentAdapter extends IHttpConnectStructProcessContentAdapter {

    public void onError(ResHeader arg0);

    public void onIOException(int statusCode);

}
