/*
 * Request and response handling for a single fixed call that fetches bank collecting info.
 * provideRequestParameter always targets the same DRAPI path with gzip off and sends the
 * serialized request object. parseResponseContent reads a GetBankCollectingInfoResponse and
 * returns only the first entry of its data array.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.commonlib.melvilix.bean.GetBankCollectingInfoRequest;
import com.baidu.commonlib.melvilix.bean.GetBankCollectingInfoResponse;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;

/**
 * Description：获取银行收款信息的请求参数与结果解析
 */
public class HttpConnectStructProcessContentAdapterForGetBankInfo implements IHttpConnectStructProcessContentAdapter{

	private String tracker;
	private GetBankCollectingInfoRequest getBankCollectingInfoRequest;
	public HttpConnectStructProcessContentAdapterForGetBankInfo(GetBankCollectingInfoRequest getBankCollectingInfoRequest,String tracker) {
		this.getBankCollectingInfoRequest=getBankCollectingInfoRequest;
		this.tracker=tracker;
	}

	@Override
	public Object parseResponseContent(Object content) {
		// Only String replies are parsed. Any other reply type, such as a ResHeader, gives null.
		if (!(content instanceof String)) {
			return null;
		}

		String responseText = (String) content;
		// An empty BankCollectingInfo is the fallback when the reply cannot be parsed or has no
		// data, so callers get a non-null object in those cases.
		BankCollectingInfo bankInfo = new BankCollectingInfo();
		GetBankCollectingInfoResponse getBankInfoResponse=new GetBankCollectingInfoResponse();
		try {
			getBankInfoResponse=JacksonUtil.str2Obj(responseText, GetBankCollectingInfoResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// For example, a reply with data [a, b] returns a, while one with a missing or empty data
		// array returns the empty bankInfo.
		if(getBankInfoResponse==null||getBankInfoResponse.getData()==null||getBankInfoResponse.getData().length<=0){
			return bankInfo;
		}
		return getBankInfoResponse.getData()[0];
	}

	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		// GZIP and ISGET are never set here, so execute reads both as false: the request goes out
		// as an uncompressed POST.
		String url=UrlBuilder.buildUrl("json/finance/v1/BankCollectingService/getBankCollectingInfo",UrlPreType.DRAPI,false);
		HttpConnectStructProcesseParam parameter= new HttpConnectStructProcesseParam(url,tracker);
		// Starts as an empty string, so a failed serialization still sends an empty body and not a
		// missing one.
		String content="";
		try {
			content= JacksonUtil.obj2Str(getBankCollectingInfoRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parameter.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
		return parameter;
	}
}
