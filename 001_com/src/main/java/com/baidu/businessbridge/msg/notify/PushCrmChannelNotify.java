/*
 * Builds a CRM channel push from a generic response: the constructor copies the header fields,
 * then, only when an XML body exists, create() pull-parses it. A <chatover> start tag sets type to
 * the tag name and an <item> start tag sets bid from its bid attribute.
 */
package com.baidu.businessbridge.msg.notify;

import android.util.Xml;

import com.baidu.businessbridge.msg.response.BaseResponse;
import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * CRM通道推送通知
 * 
 *
 */
public class PushCrmChannelNotify extends BaseResponse {
	private static final String TAG = "PushCrmChannelNotify";
	/**
	 * Hides the inherited type field: it starts as the header's type and becomes "chatover" if
	 * that tag is parsed.
	 */
	public String type;
	/**
	 * Stays 0 until an <item> tag is parsed; with several such tags, the last one wins.
	 */
	public long bid;

	public PushCrmChannelNotify(BaseResponse baseResponse) {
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
			try {
				parser.setInput(stringReader);
				int type = parser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						if ("crm".equals(parser.getName())) {
							
						}
						if("chatover".equals(parser.getName())){
							this.type=parser.getName();
						}
						if ("item".equals(parser.getName())) {
							// A missing bid attribute yields null, and Long.parseLong then throws
							// NumberFormatException, which is not among the exceptions caught
							// below.
							String value=getStringValue(parser, "bid");
							this.bid=Long.parseLong(value);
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
