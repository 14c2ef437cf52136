/*
 * Mutable holder for the parameters of a paged payment-record query: a begin and end time, a limit
 * and offset for paging, two ordering strings and two account IDs, each read and written through a
 * plain getter and setter.
 */
package com.baidu.melvilix.bean;

/**
 * limit and Offset are primitive ints, so a request whose setters are never called carries 0 for
 * both, while target_uid and uid stay null until set.
 */
public class PayRecordRequest {
	/*
	 * 商务卡休眠时长(开始时间)
	 */
	private String begin_time;
	/*
	 * 商务卡休眠时常(结束时间)
	 */
	private String end_time;
	/*
	 * 返回记录条数的上限
	 */
	private int limit;
	/*
	 * 返回记录的读取位置
	 */
	private int Offset;
	/*
	 * 排序方式
	 */
	private String order_by;
	
	private String sort_by;
	/*
	 * 财务账户ID
	 */
	private Integer target_uid;
	/*
	 * 子账户ID
	 */
	private Integer uid;
	
	public String getBegin_time() {
		return begin_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public int getLimit() {
		return limit;
	}
	public int getOffset() {
		return Offset;
	}
	public String getOrder_by() {
		return order_by;
	}
	public String getSort_by() {
		return sort_by;
	}
	public Integer getTarget_uid() {
		return target_uid;
	}
	public Integer getUid() {
		return uid;
	}
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setOffset(int offset) {
		Offset = offset;
	}
	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}
	public void setSort_by(String sort_by) {
		this.sort_by = sort_by;
	}
	public void setTarget_uid(Integer target_uid) {
		this.target_uid = target_uid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
}
