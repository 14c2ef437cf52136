/*
 * Holds the parameters of a report query as plain int and long fields, with public int constants
 * for some of their values. Only enableGetSuggestion does more than store or return a value.
 */
package com.baidu.melvilix.bean;

public class ReportRequest {
	private long id; // 父id
	private int flag;
	private int start;
	private int end;
	private int timeStatus;
	private int withRatio;
	private int dsc;
	private int orderBy;
	private int device = 0;

	/**
	 * Constants 0 and 1 named for the ratio choice; nothing in this class checks that any field
	 * holds one of them.
	 */
	public static final int WITHOUT_RATIO = 0;
	public static final int WITH_RATIO = 1;
	public static final int TIME_STATU_NOW = 0;

	public static final int DES = 1;
	public static final int ASC = 2;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public int getWithRatio() {
		return withRatio;
	}

	public void setWithRatio(int withRatio) {
		this.withRatio = withRatio;
	}

	public int getDsc() {
		return dsc;
	}

	public void setDsc(int dsc) {
		this.dsc = dsc;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	/**
	 * Sets the bit of value 2 in flag with OR and keeps the other bits. For example, flag 1
	 * becomes 3, and a second call leaves 3 unchanged.
	 */
	public void enableGetSuggestion() {
		this.flag |= 2;
	}

}
