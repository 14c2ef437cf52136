/*
 * Creative list request made of eight int parameters, each defaulting to 0 and set and read
 * through plain accessors with no checks.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetAllCreativesRequest {
	
	/**
	 * Every field is an int, so an option that is never set reads as 0, the same as one set to 0
	 * on purpose.
	 */
	private int dsc;
	private int end;
	private int mobileExtend;
	private int orderBy;
	/**
	 * start and end are independent ints; nothing here checks that start is at most end.
	 */
	private int start;
	private int timeStatus;
	private int withRatio;
	private int withoutPatch;

	public int getDsc() {
		return dsc;
	}

	public int getEnd() {
		return end;
	}

	public int getMobileExtend() {
		return mobileExtend;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public int getStart() {
		return start;
	}

	public int getTimeStatus() {
		return timeStatus;
	}

	public int getWithRatio() {
		return withRatio;
	}

	public int getWithoutPatch() {
		return withoutPatch;
	}

	public void setDsc(int dsc) {
		this.dsc = dsc;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setMobileExtend(int mobileExtend) {
		this.mobileExtend = mobileExtend;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public void setWithRatio(int withRatio) {
		this.withRatio = withRatio;
	}

	public void setWithoutPatch(int withoutPatch) {
		this.withoutPatch = withoutPatch;
	}

}
