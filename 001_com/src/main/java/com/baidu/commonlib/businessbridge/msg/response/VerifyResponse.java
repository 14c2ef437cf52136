/*
 * Builds a verify response from a base response that has already been received. The constructor
 * copies every header field across. When the payload XML is present, it parses it with a pull
 * parser and fills the four v_ fields from the attributes of the verify element. The fields stay
 * null when the XML is null, when there is no verify element, or when an attribute is missing.
 */
package com.baidu.commonlib.businessbridge.msg.response;

import android.util.Xml;

import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VerifyResponse extends BaseResponse {

	private static final String TAG = "VerifyResponse";
	
	/**
	 * Each v_ field holds the raw attribute text, unconverted; null means it was not found.
	 */
	public String v_url = null;
	public String v_time = null;
	public String v_period = null;
	public String v_code = null;
	
	public VerifyResponse(BaseResponse r){
		this.superCommand = r.superCommand;
		this.command = r.command;
		this.type = r.type;
		this.version = r.version;
		this.seq = r.seq;
		this.contentLength = r.contentLength;
		this.contentType = r.contentType;
		this.code = r.code;
		this.xml = r.xml;
		
		// Skipping create() when the XML is null keeps a null string away from StringReader, which
		// would throw on it.
		if(this.xml != null){
			create();
		}
	}
	
	public void create() {

		XmlPullParser parse = Xml.newPullParser();
		
		// 初始数据  
	    StringReader reader = new StringReader(this.xml);  
	    int event = -1;  
	  
	    try {  
	        parse.setInput(reader);  
	          
	        // 获得事件类型  
	        event = parse.getEventType();  
	          
	        // 判断是否到文档末尾  
	        while (event != XmlPullParser.END_DOCUMENT) {  
	            switch (event) {  
	                case XmlPullParser.START_DOCUMENT:  
	                    break;  
	                case XmlPullParser.START_TAG:  
	                    {
	                    	String tag = null;
	                    	tag = parse.getName(); 
	                    	// Every verify start tag overwrites all four fields. With repeated
	                    	// elements the last one wins, and an attribute it lacks becomes null
	                    	// even if an earlier element set it.
	                    	if("verify".equals(tag)){
	                    		v_url = parse.getAttributeValue(null, "v_url");
	                    		v_time = parse.getAttributeValue(null, "v_time");
	                    		v_period = parse.getAttributeValue(null, "v_period");
	                    		v_code = parse.getAttributeValue(null, "v_code");
	                    	}
	                    }
	                	break;
	                case XmlPullParser.END_TAG:
	                    break;  
	            }  
	              
	            // 获得下一个事件类型  
	            event = parse.next();  
	        }  
	    } catch (XmlPullParserException e) {  
	        // On a parse or read error the loop stops and the error is only logged; the fields
	        // keep whatever values were read before the failure.
	        LogUtil.E(TAG, "", e);  
	    } catch (IOException e) {  
	    	LogUtil.E(TAG, "", e);  
	    }
	}
	
	@Override
	public String toString(){
		return "VerifyResponse [v_url=" + v_url + ", v_time=" + v_time
				+ ", v_period=" + v_period + ", v_code=" + v_code
				+ ", superCommand=" + superCommand + ", command=" + command
				+ ", type=" + type + ", version=" + version + ", seq=" + seq
				+ ", contentLength=" + contentLength + ", contentType="
				+ contentType + ", code=" + code + ", xml=" + xml + "]";
	}
}
