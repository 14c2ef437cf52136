/*
 * Base for outgoing protocol commands. A subclass adds header entries in its constructor and
 * supplies a body, and createCommand renders the text frame. The frame is a request line, optional
 * method and content headers, the custom headers, a blank line, then the body. Each createCommand
 * call takes a new sequence number from NetManager and stores it in seq, so two calls give two
 * different frames.
 */
package com.baidu.commonlib.businessbridge.msg.command;

import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.controller.NetManager;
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
	 * Line feed (code 10) ends each header line, while SEPARATED appends CR LF after the last
	 * header.
	 */
	private static final char CHANGE_LINE = 10;

	private static final char REQUEST = 'R';

	public String superCommand;

	public String command;

	public String version;

	public String contentType = CONTENT_TYPE_TEXT;

	public Map<String, String> commandHead = new HashMap<String, String>();

	private String commandBody;

	public int seq;

	public ProtocolType protocolType;

	public BaseCommand(String superCommand, String command, String version) {
		this.superCommand = superCommand;
		this.command = command;
		this.version = version;
		// protocolType is derived once from the super command and command pair.
		protocolType = ProtocolType.valueOf(superCommand, command);
	}

	/**
	 * 添加消息头部内容
	 */
	public void addCommandHead(String key, String value) {
		commandHead.put(key, value);
	}

	/**
	 * 生成命令：首行、命令头、空行、命令体
	 */
	public String createCommand() {
		// The body is built first so its byte length can go in content-length. getBytes uses the
		// default charset, so under UTF-8 the two-character "宋体" counts as 6 bytes.
		commandBody = createCommandBody();
		StringBuilder result = new StringBuilder();
		seq = NetManager.getInstance().getNextId();
		result.append(superCommand).append(SPACE).append(version)
				.append(SPACE).append(REQUEST).append(SPACE).append(seq)
				.append(CHANGE_LINE);
		if (JudgmentUtil.isNotEmpty(command)) {
			result.append(MESTHOD_KEY).append(command).append(CHANGE_LINE);
		}
		// A null or empty body omits both content headers and adds nothing after the blank line.
		if (JudgmentUtil.isNotEmpty(commandBody)) {
			result.append(CONTENT_LENGTH_KEY).append(SEMICOLON)
					.append(commandBody.getBytes().length).append(CHANGE_LINE);
			result.append(CONTENT_TYPE_KEY).append(SEMICOLON)
					.append(contentType).append(CHANGE_LINE);
		}
		// Custom headers are written in HashMap iteration order, not in the order they were added.
		for (Map.Entry<String, String> head : commandHead.entrySet()) {
			result.append(head.getKey()).append(SEMICOLON)
					.append(head.getValue()).append(CHANGE_LINE);
		}
		result.append(SEPARATED);
		if (JudgmentUtil.isNotEmpty(commandBody)) {
			result.append(commandBody);
		}
		return result.toString();
	}

	/**
	 * 构建命令消息体
	 */
	public abstract String createCommandBody();

}
