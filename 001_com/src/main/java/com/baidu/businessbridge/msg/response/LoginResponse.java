/*
 * Builds a login reply from a generic response: the constructor copies the header fields and, only
 * when an XML body exists, create() pull-parses it. Attributes of the <login> tag give imid,
 * subid, status and msg. Its data attribute holds a JSON object that supplies siteid, sessionid
 * and versionType.
 */
package com.baidu.businessbridge.msg.response;

import android.util.Xml;

import com.baidu.businessbridge.msg.parser.ParserUtil;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 应答消息封装
 * 
 * 
 */
public class LoginResponse extends BaseResponse {
	private static final String TAG = "LoginResponse";

	public int imid;
	public int subid;
	
	public int status=0;
	public String msg="";
	public int siteid=0;
	public String sessionid="";
	/**
	 * Stays "" when data is absent, but becomes "3" once data parses without a versiontype key.
	 */
	public String versionType="";

	public LoginResponse(BaseResponse baseResponse) {
		super();
		this.superCommand = baseResponse.superCommand;
		this.command = baseResponse.command;
		this.type = baseResponse.type;
		this.version = baseResponse.version;
		this.seq = baseResponse.seq;
		this.contentLength = baseResponse.contentLength;
		this.contentType = baseResponse.contentType;
		this.code = baseResponse.code;
		this.xml = baseResponse.xml;

		if (xml != null) {
			create();
		}
	}

	/**
	 * 解析body体xml
	 */
	public void create() {

		XmlPullParser parser = Xml.newPullParser();
		Reader stringReader = new StringReader(xml);
		if (parser != null) {
			try {
				parser.setInput(stringReader);
				int type = parser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						if ("login".equals(parser.getName())) {
							// 取到LoginResponse,设这些参数
							this.imid = getIntValue(parser, "imid");
							// These ints, like imid above, fall back to 0 when isNumeric rejects
							// the attribute.
							this.subid = getIntValue(parser, "sub_id");
							this.status = getIntValue(parser, "status");
							// msg becomes null, not "", when the attribute is missing.
							this.msg = getStringValue(parser, "msg");
							
							// 取data数据
							String tempData=getStringValue(parser, "data");
							if(JudgmentUtil.isNotNull(tempData)){
								try {
									// For data {"siteid":12,"sessionid":"abc"}, this gives siteid
									// 12, sessionid "abc" and versionType "3".
									JSONObject jsonObj=new JSONObject((tempData));
									if(jsonObj.has("siteid")){
										this.siteid=ParserUtil.getPropertyInt(jsonObj, "siteid");
									}
									if(jsonObj.has("sessionid")){
										this.sessionid=ParserUtil.getProperty(jsonObj, "sessionid");
									}
									if(jsonObj.has("versiontype")){
										this.versionType=ParserUtil.getProperty(jsonObj, "versiontype");
									}else{
										this.versionType="3";
									}
								} catch (Exception e) {
									// Bad JSON is only logged; fields set before the failure keep
									// their values, and the rest keep their defaults.
									LogUtil.E(TAG, "login resp error",e);
								}
							}

						}
						break;
					}
					type = parser.next();
				}
			} catch (XmlPullParserException e) {
				LogUtil.E(TAG, "", e);
			} catch (IOException e) {
				LogUtil.E(TAG, "", e);
			}

		}
	}

	@Override
	public String toString() {
		return "LoginResponse [imid=" + imid + "]";
	}
}
