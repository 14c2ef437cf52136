/*
 * A plain holder of string fields with no logic; each field stays null until the caller sets it.
 */
package com.baidu.wolf.push.bean;

/**
 * 推送日志上报内容，公有字段即上报的json字段
 */
public class LogParam {
	public String platform;
	public String hardware;
	public String network;
	public String phone;
	public String product;
	public String pversion;
	public String type;
	public String version;
	public String content;
}
