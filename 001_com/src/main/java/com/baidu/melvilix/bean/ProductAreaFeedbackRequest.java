/*
 * Public-field body for one feedback submission: content text, a long sendTime, userName and
 * versionId.
 */
package com.baidu.melvilix.bean;

public class ProductAreaFeedbackRequest {

	/*
	 * 用户反馈内容包含手机型号，系统版本等
	 */
	public String content;
	/*
	 * 反馈时间
	 */
	public long sendTime;
	/*
	 * 用户手机型号
	 */
	public String userName;
	/*
	 * 系统版本
	 */
	public int versionId;
}
