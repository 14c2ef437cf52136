package com.baidu.commonlib.businessbridge.msg.command;

import com.baidu.commonlib.businessbridge.msg.parser.ProtocolType;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送 消息基类
 */
public abstract class BaseCommand {
	private static final char SPACE = ' ';

	private static final String SEMICOLON = ":";

	private static final String SEPARATED = "\r\n";

	private static final String CONTENT_TYPE_TEXT = "text";

	private static final String CONTENT_LENGTH_KEY = "content-length";

	private static final String CONTENT_TYPE_KEY = "content-type";

	private static final String MESTHOD_KEY = "method:";

	/**
	 * Character 10 is the line feed.
	 */
	private static final char CHANGE_LINE = 10;

	private static final char REQUEST = 'R';

	public String superCommand;

	public String command;

	public String version;

	public String contentType = CONTENT_TYPE_TEXT;

	/**
	 * A HashMap keeps no insertion order, and adding a key twice keeps only the last value.
	 */
	public Map<String, String> commandHead = new HashMap<String, String>();

	private String commandBody;

	public ProtocolType protocolType;

	public BaseCommand(String superCommand, String command, String version) {
		this.superCommand = superCommand;
		this.command = command;
		this.version = version;
		// The protocol type is fixed by the super and command pair that each subclass passes to
		// this constructor.
		protocolType = ProtocolType.valueOf(superCommand, command);
	}

	/**
	 * 添加消息头部内容
	 */
	public void addCommandHead(String key, String value) {
		commandHead.put(key, value);
	}

	/**
	 * 构建命令消息体
	 */
	public abstract String createCommandBody();

}
