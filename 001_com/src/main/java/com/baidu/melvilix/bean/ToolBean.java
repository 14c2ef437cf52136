/*
 * Public holder pairing a tool name with a String value.
 */
package com.baidu.melvilix.bean;

public class ToolBean {

	public String toolName;
	public String value;

}
