/*
 * Parses a raw protocol packet into header fields and an optional XML body. createResponse()
 * splits the bytes at the first blank line. It reads the first header line as four space-separated
 * words (super command, version, type, sequence) and the remaining lines as key:value pairs. It
 * then moves the code, method, content-length and content-type pairs into fields, and the other
 * pairs stay in responseHead for getHeadValue(). Subclasses copy these fields in their
 * constructors and use the attribute helpers to read their XML bodies.
 */
package com.baidu.commonlib.businessbridge.msg.response;

import com.baidu.commonlib.businessbridge.msg.parser.StausCode;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * <br/>功能简述: 响应数据基类
 */
public class BaseResponse {
	
	private static final String TAG = "BaseResponse";
	
	public static final String CONTENT_TYPE_TEXT = "text";
	
	public String superCommand;
	public String command = "";
	public String type;
	public String version;
	public Integer seq;
	public int contentLength;
	public String contentType;
	public StausCode code;
	public String xml;
	public byte[] bodyData;
	public String cdata;
	
	/**
	 * Holds the header pairs not moved into fields. getHeadValue() removes each entry as it reads
	 * it, so each key can be read only once.
	 */
	private Map<String, String> responseHead = new HashMap<String, String>();
	
	private static final String SEPARATED = "\r\n";
	private static final String SEMICOLON = ":";
	private static final String SPACE = " ";
	
	// 解析在键长度
	private static final int KEY_LENGTH = 2;
	
	private static final String MESTHOD_KEY = "method";
	private static final String CONTENT_LENGTH_KEY = "content-length";
	private static final String CONTENT_TYPE_KEY = "content-type";
	private static final String CONTENT_CODE_KEY = "code";
	
	/**
	 * <br/>功能简述: 创建响应包
	 */
	public static BaseResponse createResponse(byte[] data) {
		BaseResponse response = new BaseResponse();
		String content = "";
		try {
			// ASCII decoding keeps one char per byte, so the separator index found in the string
			// is also its byte offset into data.
			content = new String(data, "ASCII");
		} catch (UnsupportedEncodingException e) {
			LogUtil.E(TAG, "", e);
		}
		int bodyIndex = content.indexOf("\r\n\r\n");
		String responseStr = "";
		if (bodyIndex != -1) {
			byte[] response_data = new byte[bodyIndex];
			// The body length is the total minus the header and the four separator bytes. For
			// example, 100 bytes with the separator at 40 give a 40-byte header and a 56-byte
			// body.
			byte[] body_data = new byte[data.length - 4 - bodyIndex];
			System.arraycopy(data, 0, response_data, 0, bodyIndex);
			System.arraycopy(data, bodyIndex + 4, body_data, 0, body_data.length);
			responseStr = new String(response_data);
			response.xml = StringUtil.filtrationString(new String(body_data));
			response.bodyData = body_data;
		} else {
			// Without a blank line the whole packet is treated as header and also kept as cdata.
			// xml stays null, so subclasses skip body parsing.
			responseStr = response.cdata = new String(data);
			response.xml = null;
		}
		LogUtil.V(TAG, "header[UTF-8]:\n" + responseStr);
		LogUtil.V(TAG, "xml[UTF-8]:\n" + response.xml);
		
		BufferedReader reader = new BufferedReader(new StringReader(responseStr));
		String line = "";
		int mark = 0;
		try {
			while ((line = reader.readLine()) != null) {
				if (mark == 0) {
					String[] words = line.split(SPACE);
					// Any first line without exactly four words aborts with null, so callers must
					// check the result.
					if (words.length != 4) {
						LogUtil.E(TAG, "error Response!");
						return null;
					}
					response.superCommand = words[0];
					response.version = words[1];
					response.type = words[2];
					try {
						response.seq = Integer.valueOf(words[3]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						// A non-numeric sequence becomes 0 instead of failing the packet.
						response.seq = 0;
					}
				} else {
					String[] words = line.split(SEMICOLON);
					// Lines that split into anything other than two parts are dropped, including
					// values that contain a colon themselves. Keys and values are not trimmed, so
					// lookups need the exact key, and the code and content-length handling strip
					// spaces themselves.
					if (words.length == KEY_LENGTH) {
						response.responseHead.put(words[0], words[1]);
					}
				}
				mark++;
			}
			if (!response.responseHead.isEmpty()) {
				if (response.responseHead.containsKey(CONTENT_CODE_KEY)) {
					String code = response.responseHead.remove(CONTENT_CODE_KEY);
					// Surrounding spaces are trimmed; a non-numeric code returns null.
					try {
						response.code = StausCode.valueOf(Integer.parseInt(code.trim()));
					} catch (NumberFormatException e) {
						LogUtil.E(TAG, "", e);
						return null;
					}
				}
				if (response.responseHead.containsKey(MESTHOD_KEY)) {
					String command = response.responseHead.remove(MESTHOD_KEY);
					response.command = command;
				}
				if (response.responseHead.containsKey(CONTENT_LENGTH_KEY)) {
					String length = response.responseHead.remove(CONTENT_LENGTH_KEY);
					if (JudgmentUtil.isNotNull(length)) {
						// Every space is removed before parsing. A non-numeric length throws
						// NumberFormatException, which the IOException catch does not cover.
						length = length.replaceAll(SPACE, "");
						response.contentLength = Integer.parseInt(length);
					}else{
						response.contentLength = 0;
					}
				}
				if (response.responseHead.containsKey(CONTENT_TYPE_KEY)) {
					response.contentType = response.responseHead.remove(CONTENT_TYPE_KEY);
				}
			}
		} catch (IOException e) {
			LogUtil.E(TAG, "", e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				
			}
		}
		return response;
	}

	public String getHeadValue(String key){
		// Reading removes the pair, so a second call with the same key returns "", as does a
		// missing key.
		if (responseHead != null && !responseHead.isEmpty() && responseHead.containsKey(key)) {
			return responseHead.remove(key);
		}
		return "";
	}
	
	public int getIntValue(XmlPullParser parser, String name) {
		int value = 0;
		String valueStr = parser.getAttributeValue(null, name);
		// The attribute is looked up without a namespace, and anything isNumeric rejects,
		// including an absent attribute, gives 0.
		if (JudgmentUtil.isNumeric(valueStr)) {
			value = Integer.valueOf(valueStr);
		}
		return value;
	}
	
	/**
	 * Behaves like the two-argument form but falls back to the caller's default instead of 0.
	 */
	public int getIntValue(XmlPullParser parser, String name, int defaultValue) {
		int value = defaultValue;
		String valueStr = parser.getAttributeValue(null, name);
		if (JudgmentUtil.isNumeric(valueStr)) {
			value = Integer.valueOf(valueStr);
		}
		return value;
	}
	
	public String getStringValue(XmlPullParser parser, String name)
    {
        String value = null;
        String valueStr = parser.getAttributeValue(null, name);
        // Returns null rather than the raw value whenever isNotNull rejects it.
        if (JudgmentUtil.isNotNull(valueStr))
        {
            value = valueStr;
        }
        return value;
    }

	@Override
	public String toString() {
		return "BaseResponse [superCommand=" + superCommand + ", command="
				+ command + ", type=" + type + ", version=" + version
				+ ", seq=" + seq + ", contentLength=" + contentLength
				+ ", contentType=" + contentType + ", code=" + code + ", xml="
				+ xml + ", responseHead=" + responseHead + "]";
	}
	
}
