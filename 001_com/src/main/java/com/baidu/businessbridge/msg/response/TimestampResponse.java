/*
 * Builds a response that copies every header field from a generic BaseResponse and, when the
 * copied xml text is not null, reads five long timestamps from the attributes of a timestamp
 * element. Parsing runs from the constructor, so the fields are filled as soon as the object
 * exists. Any timestamp whose attribute is absent keeps its default of zero.
 */
package com.baidu.businessbridge.msg.response;

import android.util.Xml;

import com.baidu.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimestampResponse extends BaseResponse {

	private final static String	TAG			= "TimestampResponse";

	public long					queryUserTime;
	public long					getTeamTime;
	public long					getBlockTime;
	public long					getFriendTime;
	public long					getGroupTime;

	public TimestampResponse(BaseResponse response) {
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
	 * Walks the pull parser's events until END_DOCUMENT and inspects only START_TAG events named
	 * timestamp. Each attribute is matched by name to one field, so unknown attributes are
	 * ignored, and a second timestamp element overwrites earlier values. Parse or read errors are
	 * logged and end parsing, and any fields already set keep their values.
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
					if ("timestamp".equals(parser.getName())) {
						int attrLength = parser.getAttributeCount();
						for (int i = 0; i < attrLength; i++) {
							String attrName = parser.getAttributeName(i);
							if ("user_query".equals(attrName)) {
								// The attribute text is parsed to a Long and auto-unboxed, so
								// user_query="12345" sets queryUserTime to 12345. Non-numeric text
								// throws NumberFormatException, which neither catch below handles,
								// so it propagates out of create and out of the constructor.
								queryUserTime = new Long(parser.getAttributeValue(i));
							} else if ("friend_get_friend".equals(attrName)) {
								getFriendTime = new Long(parser.getAttributeValue(i));
							} else if ("friend_get_block".equals(attrName)) {
								getBlockTime = new Long(parser.getAttributeValue(i));
							} else if ("friend_get_team".equals(attrName)) {
								getTeamTime = new Long(parser.getAttributeValue(i));
							} else if ("group_get_list".equals(attrName)) {
								getGroupTime = new Long(parser.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				// Advancing at the end of every pass, including after START_DOCUMENT and END_TAG,
				// is the only thing that moves the loop toward END_DOCUMENT.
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
		return "TimestampResponse [queryUserTime=" + queryUserTime + ", getTeamTime=" + getTeamTime + ", getBlockTime=" + getBlockTime
				+ ", getFriendTime=" + getFriendTime + ", getGroupTime=" + getGroupTime
				+ "\n, superCommand=" + superCommand + ", command=" + command + ", type=" + type + ", version="
				+ version + ", seq=" + seq + ", contentLength=" + contentLength + ", contentType=" + contentType
				+ ", code=" + code + ", \nxml=" + xml + "]";
	}

}
