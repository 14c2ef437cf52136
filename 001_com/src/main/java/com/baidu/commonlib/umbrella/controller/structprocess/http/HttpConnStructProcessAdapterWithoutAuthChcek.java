/*
 * Builds the base adapter's request parameters and then turns off the authentication check.
 * Because of that, execute passes a ResHeader reply to parseResponseContent instead of sending it
 * to parseResult's error-code handling.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;

/**
 * Description：HttpConnStructProcessAdapterWithoutAuthChcek
 * 不进行authentication的check
 */
public class HttpConnStructProcessAdapterWithoutAuthChcek extends HttpConnectStructProcessContentAdapter {

	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		HttpConnectStructProcesseParam param = super.provideRequestParameter();
		
		// execute reads AUTHENTICATIONCHECK with a default of true, so this entry has to be the
		// Boolean false for the check to be skipped.
		param.setParameter(HttpConnectionSpParameterKeys.AUTHENTICATIONCHECK, false);
		
		return param;
	}
	public HttpConnStructProcessAdapterWithoutAuthChcek(String subUrl,
			UrlPreType preType, Object request, String tracker,
			Class classType, boolean isNewDrAPIMode) {
		super(subUrl, preType, request, tracker, classType, isNewDrAPIMode);
	}
}
