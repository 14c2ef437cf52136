/*
 * Request for the detail of one optimization entry. It names the entry by type id, digest and time
 * as AbsReqItem does, and adds a level string and a string condition map. Unlike AbsReqItem it is
 * not Serializable, and every field is null until set.
 */
package com.baidu.melvilix.bean.ao;

import java.util.Map;

public class AoDetailRequest {

	private Integer opttypeid;

	private String level;

	private Long optmd5;

	private Long opttime;

	private Map<String, String> condition;

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

	public Long getOpttime() {
		return opttime;
	}

	public void setOpttime(Long opttime) {
		this.opttime = opttime;
	}

	public Map<String, String> getCondition() {
		return condition;
	}

	public void setCondition(Map<String, String> condition) {
		this.condition = condition;
	}

}
