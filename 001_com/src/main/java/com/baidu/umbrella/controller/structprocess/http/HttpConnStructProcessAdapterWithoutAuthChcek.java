/*
 * Reuses the parent adapter's request building unchanged, then turns off the authentication check,
 * so a failure header skips the re-login path and goes straight to the adapter's parser.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;

public class HttpConnStructProcessAdapterWithoutAuthChcek extends
		HttpConnectStructProcessContentAdapter {

	public HttpConnStructProcessAdapterWithoutAuthChcek(String subUrl,
			UrlPreType preType, Object request, String tracker, Class classType,
			boolean isNewDrAPIMode) {
		super(subUrl, preType, request, tracker, classType, isNewDrAPIMode);
	}
	
	public HttpConnectStructProcesseParam provideRequestParameter() {
		HttpConnectStructProcesseParam param = super.provideRequestParameter();
		// This overwrites the key after the parent has built the parameters; the execute method
		// reads it with a default of true.
		param.setParameter(HttpConnectionSpParameterKeys.AUTHENTICATIONCHECK, false);
		return param;
	}

}
