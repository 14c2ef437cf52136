/*
 * Builds a sub-account task assignment notice from a generic response: the constructor copies the
 * header fields and, only when an XML body exists, create() pull-parses it. The attributes of each
 * <assign_task> start tag fill one Visitor, so the last such tag wins.
 */
package com.baidu.businessbridge.msg.notify;

import android.util.Xml;

import com.baidu.businessbridge.bean.Visitor;
import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 分机分配任务通知
 * 
 *
 */
public class SubAccountAssignTaskNotify extends BaseResponse {
	private static final String TAG = "SubAccountAssignTaskNotify";
	
	/**
	 * Null when the body is absent; otherwise it is created before parsing, so it exists even if
	 * no <assign_task> tag is found.
	 */
	public Visitor visitor;

	public SubAccountAssignTaskNotify(BaseResponse baseResponse) {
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
		if (parser != null) {
			Reader stringReader = null;
			stringReader = new StringReader(xml);
			visitor=new Visitor();
			try {
				parser.setInput(stringReader);
				int type = parser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						if ("assign_task".equals(parser.getName())) {
							String value=getStringValue(parser, "bid");
							// A missing bid attribute gives null, and Long.parseLong then throws
							// NumberFormatException, which the catch blocks below do not handle.
							long bid=Long.parseLong(value);
							this.visitor.bid=bid;
							
							// Numeric attributes fall back to 0, and string attributes to null,
							// when they are absent or rejected by the helpers in BaseResponse.
							this.visitor.seq=getIntValue(parser, "unique_seq");
							this.visitor.siteid=getIntValue(parser, "siteid");
							this.visitor.wordType=getIntValue(parser, "wordtype");
							this.visitor.fromSite=getStringValue(parser, "fromsite");
							this.visitor.srcWord=getStringValue(parser, "srcword");
							this.visitor.region=getStringValue(parser, "region");
							this.visitor.insite=getStringValue(parser, "insite");
							this.visitor.title=getStringValue(parser, "title");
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

}
