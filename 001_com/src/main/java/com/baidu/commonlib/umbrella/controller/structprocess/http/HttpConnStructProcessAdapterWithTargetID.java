/*
 * Adds a target id to the parameters that the base adapter builds. The id is set once in the
 * constructor and written under TARGETID each time parameters are provided, so every request made
 * with this adapter carries it.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;

/**
 * Description：请求参数中附加targetId
 */
public class HttpConnStructProcessAdapterWithTargetID extends HttpConnectStructProcessContentAdapter {

	private String targetId;
	public HttpConnStructProcessAdapterWithTargetID(String subUrl,
			UrlPreType preType, Object request, String tracker,
			Class classType, boolean isNewDrAPIMode,String targetid) {
		super(subUrl, preType, request, tracker, classType, isNewDrAPIMode);

		this.targetId=targetid;
	}

	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		HttpConnectStructProcesseParam param = super.provideRequestParameter();
		// The parameter map is a plain put, so a TARGETID entry already present from the base
		// class would be overwritten. A null targetId is stored as null, and execute then skips
		// the target header because the string is empty.
		param.setParameter(HttpConnectionSpParameterKeys.TARGETID, targetId);
		return param;
	}
}
