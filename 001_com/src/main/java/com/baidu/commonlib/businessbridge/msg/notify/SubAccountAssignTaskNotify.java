/*
 * Turns a sub-account task-assignment notification into a Visitor. The constructor copies the
 * header fields of an already parsed BaseResponse. If there is an XML body, create() walks it with
 * a pull parser and fills the visitor from the attributes of each assign_task element. Parse and
 * I/O errors are only logged.
 */
package com.baidu.commonlib.businessbridge.msg.notify;

import android.util.Xml;

import com.baidu.businessbridge.bean.Visitor;
import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <br/>功能简述: 子账号任务通知信息包
 */
public class SubAccountAssignTaskNotify extends BaseResponse {
	
	private static final String TAG = "SubAccountAssignTaskNotify";
	
	public Visitor visitor;

	public SubAccountAssignTaskNotify(BaseResponse resp) {
		this.superCommand = resp.superCommand;
		this.command = resp.command;
		this.type = resp.type;
		this.version = resp.version;
		this.seq = resp.seq;
		this.contentLength = resp.contentLength;
		this.contentType = resp.contentType;
		this.code = resp.code;
		this.xml = resp.xml;
		if (this.xml != null) {
			create();
		}
	}

	public void create() {
		XmlPullParser parser = Xml.newPullParser();
		if (parser == null) {
			return;
		}
		StringReader sr = new StringReader(xml);
		// The visitor is created before parsing, so it is non-null after create() even when no
		// assign_task tag appears or parsing fails midway. With several assign_task tags, the last
		// one's attributes win.
		visitor = new Visitor();
		try {
			parser.setInput(sr);
			for (int event = parser
					.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlPullParser.START_TAG:
					if ("assign_task".equals(parser.getName())) {
						// Missing int attributes read as 0 and missing string attributes as null
						// through the BaseResponse helpers. A missing bid, however, throws
						// NumberFormatException out of create().
						visitor.bid = Long.parseLong(getStringValue(parser, "bid"));
						visitor.seq = getIntValue(parser, "unique_seq");
						visitor.siteid = getIntValue(parser, "siteid");
						visitor.wordType = getIntValue(parser, "wordtype");
						visitor.fromSite = getStringValue(parser, "fromsite");
						visitor.srcWord = getStringValue(parser, "srcword");
						visitor.region = getStringValue(parser, "region");
						visitor.insite = getStringValue(parser, "insite");
						visitor.title = getStringValue(parser, "title");
					}
				default:
					break;
				}
			}
		} catch (XmlPullParserException e) {
			LogUtil.E(TAG, "", e);
		} catch (IOException e) {
			LogUtil.E(TAG, "", e);
		}
	}

}
