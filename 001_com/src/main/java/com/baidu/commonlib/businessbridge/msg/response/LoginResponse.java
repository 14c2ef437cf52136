/*
 * Reads a login reply. The constructor copies the parsed header fields, and when there is an XML
 * body, create() takes the result status, ids and message from the attributes of the login
 * element. It then reads the site id, session id and version type from the JSON held in that
 * element's data attribute. XML errors and JSON errors are each logged, leaving fields at their
 * defaults or at whatever was set before the failure.
 */
package com.baidu.commonlib.businessbridge.msg.response;

import android.util.Xml;

import com.baidu.commonlib.businessbridge.msg.parser.ParserUtil;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <br/>功能简述: 用户登陆响应数据包
 */
public class LoginResponse extends BaseResponse{
	
	private static final String TAG = "LoginResponse";
	
	/**
	 * 返回结果
	 */
	public int status = 0;
	
	/**
	 * 用户身份标示
	 */
	public int imid;
	
	/**
	 * 登录子用户ID
	 */
	public int subid;
	
	/**
	 * 错误信息
	 */
	public String msg = "";
	
	/**
	 * 网站ID
	 */
	public int siteid = 0;
	
	/**
	 * 会话ID
	 */
	public String sessionid = "";
	
	/**
	 * 版本类型，未返回时为3
	 */
	public String versionType = "";
	

	public LoginResponse(BaseResponse baseResponse) {
		this.superCommand = baseResponse.superCommand;
		this.command = baseResponse.command;
		this.type = baseResponse.type;
		this.version = baseResponse.version;
		this.seq = baseResponse.seq;
		this.contentLength = baseResponse.contentLength;
		this.contentType = baseResponse.contentType;
		this.code = baseResponse.code;
		this.xml = baseResponse.xml;
		if (this.xml != null) {
			create();
		}
	}

	public void create() {
		XmlPullParser parser = Xml.newPullParser();
		StringReader sr = new StringReader(xml);
		if (parser == null) {
			return;
		}
		try {
			parser.setInput(sr);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (XmlPullParser.START_TAG == event && "login".equals(tagName)) {
						imid = getIntValue(parser, "imid");
						subid = getIntValue(parser, "sub_id");
						status = getIntValue(parser, "status");
						msg = getStringValue(parser, "msg");
						
						// The data attribute carries a JSON object string. For example,
						// {"siteid":5,"sessionid":"ab"} sets siteid to 5 and sessionid to "ab",
						// and because versiontype is absent, versionType becomes "3".
						String dataInfo = getStringValue(parser, "data");
							if (JudgmentUtil.isNotNull(dataInfo)) {
								try {
									JSONObject dataJson = new JSONObject(dataInfo);
									
									if (dataJson.has("siteid")) {
										siteid = ParserUtil.getPropertyInt(dataJson, "siteid");
									}
									
									if (dataJson.has("sessionid")) {
										sessionid = ParserUtil.getProperty(dataJson, "sessionid");
									}
									
									// The "3" default is applied only when the data JSON parses;
									// with no data attribute, versionType stays "".
									if (dataJson.has("versiontype")) {
										versionType = ParserUtil.getProperty(dataJson, "versiontype");
									} else {
										versionType = "3";
									}
									
								} catch (Exception e) {
									LogUtil.E(TAG, "login resp error", e);
								}
							}
					}
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			LogUtil.E(TAG, "", e);
		} catch (IOException e){
			LogUtil.E(TAG, "", e);
		}
	}

	@Override
	public String toString() {
		return "LoginResponse [imid=" + imid + "]";
	}

}
