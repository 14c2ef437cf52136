/*
 * Fetches bank collecting information. The given request object is serialized into the body of a
 * fixed DRAPI finance endpoint, without gzip. A String reply is parsed into a
 * GetBankCollectingInfoResponse, and only the first entry of its data array is returned. A missing
 * or empty data array gives a new, empty BankCollectingInfo instead of null. A reply that is not a
 * String gives null.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.commonlib.melvilix.bean.GetBankCollectingInfoRequest;
import com.baidu.melvilix.bean.GetBankCollectingInfoResponse;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;

public class HttpConnectStructProcessContentAdapterForGetBankInfo
		implements IHttpConnectStructProcessContentAdapter {
	private GetBankCollectingInfoRequest getBankCollectingInfoRequest;
	/** tracker信息 */
	private String tracker;

	public HttpConnectStructProcessContentAdapterForGetBankInfo(
			GetBankCollectingInfoRequest getBankCollectingInfoRequest,
			String tracker) {
		this.getBankCollectingInfoRequest = getBankCollectingInfoRequest;
		this.tracker = tracker;
	}

	public HttpConnectStructProcesseParam provideRequestParameter() {
		String uri = UrlBuilder.buildUrl(
				"json/finance/v1/BankCollectingService/getBankCollectingInfo",
				UrlPreType.DRAPI, false);
		HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(
				uri, tracker);
		// If serialization throws, this keeps its initial value, so CONTENT is still a String when
		// execute calls toString on it.
		String Content = "";
		try {
			Content = JacksonUtil.obj2Str(getBankCollectingInfoRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		param.setParameter(HttpConnectionSpParameterKeys.CONTENT, Content);
		return param;
	}

	public Object parseResponseContent(Object content) {
		GetBankCollectingInfoResponse getBankCollectingInfoResponse;
		BankCollectingInfo bankCollectingInfo = null;
		String jsonStr = null;
		// An ErrorMessage or a header object is not parsed here and returns null, unlike an empty
		// data array.
		if (content instanceof String) {
			jsonStr = (String) content;
		} else {
			return null;
		}

		bankCollectingInfo = new BankCollectingInfo();
		getBankCollectingInfoResponse = new GetBankCollectingInfoResponse();
		try {
			getBankCollectingInfoResponse = JacksonUtil.str2Obj(jsonStr,
					GetBankCollectingInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If str2Obj throws, the placeholder response created above is kept. If the parse yields
		// null, no data, or a zero-length array, the empty BankCollectingInfo is returned.
		// Otherwise index 0 is returned and any further entries are ignored.
		if (getBankCollectingInfoResponse == null
				|| getBankCollectingInfoResponse.getData() == null
				|| getBankCollectingInfoResponse.getData().length <= 0) {
			return bankCollectingInfo;
		}
		bankCollectingInfo = getBankCollectingInfoResponse.getData()[0];
		return bankCollectingInfo;
	}
}
