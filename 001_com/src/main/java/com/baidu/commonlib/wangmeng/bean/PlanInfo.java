/*
 * Data holder for one plan: status code, budget, consumption figures, device and OS targeting,
 * schedule, start and end values, type and wireless bid ratio. Every field is boxed or a
 * reference, so unset values stay null. The one exception is getStatus, which maps a null status
 * to -1.
 */
package com.baidu.commonlib.wangmeng.bean;

import java.util.List;

/** 
 * 计划信息Bean
 * 
 */
public class PlanInfo {
	
	// 常量定义区
	public static final int MAX_PLAN_STATUS = 5;
	
	// 计划状态
    // 0：推广中
	public static final int STATUS_VALID = 0;
    // 1：计划暂停
	public static final int STATUS_PAUSE = 1;
    // 2：计划删除
	public static final int STATUS_DELETED = 2;
    // 3：计划未开始
	public static final int STATUS_UNSTART = 3;
    // 4：计划已结束
	public static final int STATUS_ENDED = 4;
    // 5：计划下线
	public static final int STATUS_OFF = 5;
	
	// 私有变量区
	private Integer status;
	private Double budget;
	private ConsumeData consume;
	private Integer device;
	private Long endDate;
	private Long id;
	private Boolean isDeviceEnabled;
	private String name;
	private Long[] os;
	private List<ScheduleType> schedule;
	private Long startDate;
	private Integer type;
	private Integer wirelessBidRatio;
	
	// Getter/Setter区
	
	public Integer getStatus() {
		// A null status reads as -1, which matches no STATUS_ constant. For example, after
		// setStatus(null), getStatus() returns -1, never null.
		return this.status == null ? -1 : status;
	}
	
	public Double getBudget() {
		return budget;
	}
	
	public ConsumeData getConsume() {
		return consume;
	}
	
	public Integer getDevice() {
		return device;
	}
	
	public Long getEndDate() {
		return endDate;
	}
	
	public Long getId() {
		return id;
	}
	
	public Boolean getIsDeviceEnabled() {
		return isDeviceEnabled;
	}
	
	public String getName() {
		return name;
	}
	
	public Long[] getOs() {
		return os;
	}
	
	public List<ScheduleType> getSchedule() {
		return schedule;
	}
	
	public Long getStartDate() {
		return startDate;
	}
	
	public Integer getType() {
		return type;
	}
	
	public Integer getWirelessBidRatio() {
		return wirelessBidRatio;
	}
	
	public void setBudget(Double budget) {
		this.budget = budget;
	}
	
	public void setConsume(ConsumeData consume) {
		this.consume = consume;
	}
	
	public void setDevice(Integer device) {
		this.device = device;
	}
	
	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setIsDeviceEnabled(Boolean isDeviceEnabled) {
		this.isDeviceEnabled = isDeviceEnabled;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * setOs and setSchedule store the given array and list themselves, so later changes by the
	 * caller show through getOs and getSchedule.
	 */
	public void setOs(Long[] os) {
		this.os = os;
	}
	
	public void setSchedule(List<ScheduleType> schedule) {
		this.schedule = schedule;
	}
	
	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}
	
	public void setStatus(Integer status) {
		// No range check: any value, including null or codes above MAX_PLAN_STATUS, is stored.
		this.status = status;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setWirelessBidRatio(Integer wirelessBidRatio) {
		this.wirelessBidRatio = wirelessBidRatio;
	}
	
}
