/*
 * Copies all header fields from a generic BaseResponse and, when its xml text is present, reads
 * four string attributes of a verify element into public fields. Parsing runs from the
 * constructor, and a field stays null when its attribute is missing.
 */
package com.baidu.businessbridge.msg.response;

import android.util.Xml;

import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VerifyResponse extends BaseResponse {
	private final static String	TAG			= "VerifyResponse";

	public String				v_url		= null;
	public String				v_time		= null;
	public String				v_period	= null;
	public String				v_code		= null;

	public VerifyResponse(BaseResponse response) {
		superCommand = response.superCommand;
		command = response.command;
		type = response.type;
		version = response.version;
		seq = response.seq;
		contentLength = response.contentLength;
		contentType = response.contentType;
		code = response.code;
		xml = response.xml;
		if (null != xml) {
			this.create();
		}
	}

	/**
	 * Looks up each attribute by name with a null namespace instead of looping over them, and
	 * XmlPullParser returns null for an attribute the element lacks. If several verify elements
	 * occur, the last one wins, including nulls for any attributes it lacks. XML and IO errors are
	 * logged and end parsing.
	 */
	public void create() {
		XmlPullParser parser = Xml.newPullParser();
		Reader input = new StringReader(xml);
		try {
			parser.setInput(input);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("verify".equals(parser.getName())) {
						v_url = parser.getAttributeValue(null, "v_url");
						v_time = parser.getAttributeValue(null, "v_time");
						v_period = parser.getAttributeValue(null, "v_period");
						v_code = parser.getAttributeValue(null, "v_code");
					}
					break;
				case XmlPullParser.END_TAG:

					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.E(TAG, "", e);
		} catch (IOException e) {
			LogUtil.E(TAG, "", e);
		}
	}

	@Override
	public String toString() {
		return "VerifyResponse [v_url=" + v_url + ", v_time=" + v_time + ", v_period=" + v_period + ", v_code=" + v_code
				+ ", superCommand=" + superCommand + ", command=" + command + ", type=" + type + ", version=" + version
				+ ", seq=" + seq + ", contentLength=" + contentLength + ", contentType=" + contentType + ", code="
				+ code + ", xml=" + xml + "]";
	}

}
