/*
 * Builds a CRM push notification from an already parsed response. The constructor copies the
 * header fields of the given BaseResponse. When a body is present, create() reads the XML body
 * with a pull parser, taking the chatover tag name and the bid attribute of an item tag. Parse and
 * I/O errors are only logged, so fields keep whatever they held when parsing stopped.
 */
package com.baidu.commonlib.businessbridge.msg.notify;

import android.util.Xml;

import com.baidu.commonlib.businessbridge.msg.response.BaseResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PushCrmChannelNotify extends BaseResponse {
	
	private static final String TAG = "PushCrmChannelNotify";
	
	/**
	 * This field hides BaseResponse.type, so the constructor's copy of the header type lands here,
	 * and create() overwrites it with "chatover" when that tag appears.
	 */
	public String type;
	
	public long bid;
	
	public PushCrmChannelNotify(BaseResponse baseResponse){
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
	
	public void create(){
		XmlPullParser parser = Xml.newPullParser();
		if (parser == null) {
			return;
		}
		StringReader sr = new StringReader(xml);
		try {
			parser.setInput(sr);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
				switch (event) {
				case XmlPullParser.START_TAG:
					"crm".equals(parser.getName());
					if ("chatover".equals(parser.getName())) {
						type = parser.getName();
					}
					if ("item".equals(parser.getName())) {
						// A missing or non-numeric bid attribute makes parseLong throw
						// NumberFormatException. Neither catch below handles it, so it leaves
						// create() and the constructor.
						bid = Long.parseLong(this.getStringValue(parser, "bid"));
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
	
}
