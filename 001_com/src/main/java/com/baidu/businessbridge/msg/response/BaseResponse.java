/*
 * Splits a raw protocol frame at its first blank line into header text and XML body, and holds the
 * parsed result that subclasses copy. The first header line gives four space-separated fields, and
 * later lines become key:value pairs. Code, method, content-length and content-type are then moved
 * out of that map into fields. Subclass create() methods read body attributes through the
 * protected helpers.
 */
package com.baidu.businessbridge.msg.response;

import com.baidu.commonlib.businessbridge.msg.parser.StausCode;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.businessbridge.utils.StringUtil;
import com.baidu.melvilix.dao.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 应答消息封装
 * 
 * 
 */
public class BaseResponse {
	/** 相应宏定义 */
	private static final String SPACE = " ";// 空格
	private static final String SEPARATED = "\r\n";// 回车换行符
	private static final String SEMICOLON = ":";// 冒号
	/** 方法名关键字 */
	private static final String MESTHOD_KEY = "method";
	/** 返回码关键字 */
	private static final String CONTENT_CODE_KEY = "code";
	/** 消息封体长度关键字 */
	private static final String CONTENT_LENGTH_KEY = "content-length";
	/** 返回类型关键字 */
	private static final String CONTENT_TYPE_KEY = "content-type";

	/** 返回类型value为文本 */
	public static final String CONTENT_TYPE_TEXT = "text";

	private static final String TAG = "BaseResponse";

	public String superCommand;
	public String command = "";
	public String type;
	public String version;
	public Integer seq;
	public int contentLength;
	public String contentType;
	public StausCode code;
	public byte[] bodyData;
	/**
	 * 报文中的xml内容部分
	 */
	public String xml;

	/**
	 * 当服务器返回的数据不符合标准的数据结构时
	 * 
	 * 直接将返回的数据赋值给此变量
	 */
	public String cdata;

	/**
	 * Keys are the text before the colon, untrimmed; values keep any leading space.
	 */
	private Map<String, String> responseHead = new HashMap<String, String>();

	/**
	 * 构造消息对象
	 * 
	 * 解析消息头和包体长度，生成一个简单的response对象
	 * 
	 * @param data
	 * @return null为出错
	 */
	public static BaseResponse createResponse(byte[] data) {
		BaseResponse response = new BaseResponse();
		String tempData = "";
		try {
			// ASCII decoding gives one char per byte, so the index found below is also a byte
			// offset into data.
			tempData = new String(data, "ASCII");
		} catch (UnsupportedEncodingException u) {

			LogUtil.E(TAG, "", u);
		}
		int flag = tempData.indexOf(SEPARATED + SEPARATED);
		String str = "";
		if (flag != -1) {
			byte[] header = new byte[flag];
			// The 4 skips the CRLF CRLF separator; for example, 30 bytes with the separator at 20
			// give a 20-byte header and a 6-byte body.
			byte[] body = new byte[data.length - 4 - flag];
			System.arraycopy(data, 0, header, 0, header.length);
			System.arraycopy(data, flag + 4, body, 0, body.length);
			str = new String(header);
			response.xml = StringUtil.filtrationString(new String(body));
			response.bodyData = body;
		} else {
			str = new String(data);
			// With no blank line the whole frame is treated as header and also kept as cdata, and
			// xml is null, so subclasses skip create().
			response.cdata = str;
			response.xml = null;
		}

		LogUtil.V(TAG, "header[UTF-8]:\n" + str);
		LogUtil.V(TAG, "xml[UTF-8]:\n" + response.xml);
		
		BufferedReader bufferReader = null;
		String tempLine = null;
		bufferReader = new BufferedReader(new StringReader(str));
		try {
			int num = 0;
			while ((tempLine = bufferReader.readLine()) != null) {
				if (num == 0) {// 第一行消息头
					String[] line = tempLine.split(SPACE);
					// For example, "SUPER 1.0 A 12" gives superCommand, version, type and seq; any
					// other field count rejects the whole frame.
					if (line.length == 4) {
						response.superCommand = line[0];
						response.version = line[1];
						response.type = line[2];
						try {
							response.seq = Integer.valueOf(line[3]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							// A non-numeric seq becomes 0 instead of rejecting the frame.
							response.seq = 0;
						}
					} else {
						LogUtil.E(TAG, "error Response!");
						return null;
					}

				} else {
					String[] tempArr = tempLine.split(SEMICOLON);
					// Lines that do not split into exactly two parts are dropped, for example
					// time:12:30.
					if (tempArr.length == 2) {
						response.responseHead.put(tempArr[0],// key
								tempArr[1]);// value
					}

				}
				num++;
			}
			// Keys read here are removed, so getHeadValue and toString see only the other headers.
			if (!response.responseHead.isEmpty()) {
				if (response.responseHead.containsKey(CONTENT_CODE_KEY)) {
					// Surrounding spaces are trimmed; a non-numeric code returns null.
					try {
						response.code = StausCode.valueOf(Integer.parseInt(response.responseHead
								.remove(CONTENT_CODE_KEY).trim()));
					} catch (NumberFormatException e) {
						LogUtil.E(TAG, "", e);
						return null;
					}
				}

				if (response.responseHead.containsKey(MESTHOD_KEY)) {
					// 获取方法名
					response.command = response.responseHead.remove(MESTHOD_KEY);
				}
				if (response.responseHead.containsKey(CONTENT_LENGTH_KEY)) {
					// 获取消息封体长度
					String contentLength = response.responseHead.remove(CONTENT_LENGTH_KEY);
					// The replaceAll strips the space after the colon before parsing; a value that
					// isNotNull rejects gives 0.
					if (JudgmentUtil.isNotNull(contentLength))
						response.contentLength = Integer.parseInt(contentLength.replaceAll(SPACE, ""));
					else
						response.contentLength = 0;
				}
				if (response.responseHead.containsKey(CONTENT_TYPE_KEY)) {
					// 获取返回类型
					response.contentType = response.responseHead.remove(CONTENT_TYPE_KEY);
				}
			}
		} catch (IOException e) {
			LogUtil.E(TAG, "", e);
		}finally{
			try {
				bufferReader.close();
			} catch (IOException e) {
			}
		}
		// An empty header gives no lines, so the response comes back with superCommand null rather
		// than null itself.
		return response;
	}

	/**
	 * 根据key获取报文头中的value
	 * 
	 * @param key
	 *            key
	 * @return value;没有返回空字符串
	 */
	public String getHeadValue(String key) {
		// Removes what it returns, so a second call for the same key gives "".
		return responseHead == null || responseHead.isEmpty() || !responseHead.containsKey(key) ? ""
				: responseHead.remove(key);

	}

	protected int getIntValue(XmlPullParser parser, String parameterName) {
		String str = parser.getAttributeValue(null, parameterName);
		// Returns 0 unless JudgmentUtil.isNumeric accepts the text; a missing attribute arrives as
		// null.
		return JudgmentUtil.isNumeric(str) ? Integer.valueOf(str) : 0;
	}


	protected String getStringValue(XmlPullParser parser, String parameterName) {
		String str = parser.getAttributeValue(null, parameterName);
		// A missing attribute is already null; other text that isNotNull rejects also becomes
		// null.
		if (!JudgmentUtil.isNotNull(str)) {
			str = null;
		}
		return str;
	}
	
	protected int getIntValue(XmlPullParser parser, String parameterName,int defalutValue) {
		String str = parser.getAttributeValue(null, parameterName);
		return JudgmentUtil.isNumeric(str) ? Integer.valueOf(str) : defalutValue;
	}

	@Override
	public String toString() {
		return "BaseResponse [superCommand=" + superCommand + ", command="
				+ command + ", type=" + type + ", version=" + version
				+ ", seq=" + seq + ", contentLength=" + contentLength
				+ ", contentType=" + contentType + ", code="
				+ code + ", xml=" + xml
				+ ", responseHead=" + responseHead + "]";
	}
}
