/*
 * Response wrapper read only through the first entry of its data list. Each getter returns that
 * entry's field, or a fallback (0, an empty string or null) when the list is empty or its first
 * entry is null. Entries after the first are ignored.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 站内信请求的返回类型
 *
 */

public class MessageResponse implements INonProguard {

	public List<MessageResponse.Data> data;


	/**
	 * Because || short-circuits, data.get(0) runs only after EmptyUtils.isEmpty reports the list
	 * non-empty.
	 */
	private boolean isEmptyList() {
		return EmptyUtils.isEmpty(data) || data.get(0) == null;
	}

	public static class Data implements INonProguard {
		public int code;
		public String message;
		public List<Message> messages;

		//总数
		public int count;

		//本次请求返回的最后一条数据时间
		public long time;
	}

	public int getCode() {
		if (isEmptyList()) {
			return 0;
		}
		return data.get(0).code;
	}


	public int getCount() {
		if (isEmptyList()) {
			return 0;
		}
		return data.get(0).count;
	}

	/**
	 * The "" fallback covers only an empty list; a first entry whose message is null still yields
	 * null.
	 */
	public String getMessage() {
		if (isEmptyList()) {
			return "";
		}
		return data.get(0).message;
	}


	/**
	 * Falls back to null here, unlike getMessage's empty string, so callers must check for null.
	 */
	public List<Message> getMessages() {
		if (isEmptyList()) {
			return null;
		}
		return data.get(0).messages;
	}


	//取数组第一个的值

	public long getTime() {
		if (isEmptyList()) {
			return 0;
		}
		return data.get(0).time;
	}


}
