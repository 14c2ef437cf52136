/*
 * Request bean that a sender uses to push content to a set of device tokens, tagged with operation
 * code 3 through its base class. The fields are plain properties with getters and setters, and
 * arrays and timestamps are stored as given rather than copied.
 */
package com.baidu.drapi.drps.common.netty.bo.method;

import com.baidu.drapi.drps.common.netty.bo.BaseNettyRequestBean;

import java.sql.Timestamp;
import java.util.Arrays;

public class NettySender2DRPSPushParam extends BaseNettyRequestBean {
	private static final long serialVersionUID = 527126505302922071L;
	private String[] targetDeviceToken;
	private String content;
	private String password;
	private Timestamp expiredTime;
	private long msgid;
	private long dbid;

	/**
	 * Calls this() first so operation 3 is set before the fields are assigned, and exipireTime
	 * fills expiredTime.
	 */
	public NettySender2DRPSPushParam(String[] targetDeviceToken, String content,
			String password, Timestamp exipireTime, long msgid, long dbid) {
		this();
		this.targetDeviceToken = targetDeviceToken;
		this.content = content;
		this.password = password;
		this.expiredTime = exipireTime;
		this.msgid = msgid;
		this.dbid = dbid;
	}

	/**
	 * Every instance carries operation 3 because both constructors pass through here. msgid and
	 * dbid stay 0 until they are set.
	 */
	public NettySender2DRPSPushParam() {
		super();
		// push request from a sender
		super.setOperation(3);

	}

	public String[] getTargetDeviceToken() {
		return targetDeviceToken;
	}

	public void setTargetDeviceToken(String[] targetDeviceToken) {
		this.targetDeviceToken = targetDeviceToken;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getMsgid() {
		return msgid;
	}

	public void setMsgid(long msgid) {
		this.msgid = msgid;
	}

	public long getDbid() {
		return dbid;
	}

	public void setDbid(long dbid) {
		this.dbid = dbid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Timestamp getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(Timestamp expiredTime) {
		this.expiredTime = expiredTime;
	}

	@Override
	public String toString() {
		// The text starts with NettyPushParam rather than the class name, and the token array is
		// rendered element by element through Arrays.toString.
		return "NettyPushParam [targetDeviceToken="
				+ Arrays.toString(targetDeviceToken) + ", content=" + content
				+ ", password=" + password + ", expiredTime=" + expiredTime
				+ ", msgid=" + msgid + ", dbid=" + dbid + "]";
	}

}
