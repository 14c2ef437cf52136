/*
 * Request holder pairing a String-to-String condition map with a set of Long winfoids, both stored
 * by reference.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.Map;
import java.util.Set;

/**
 * 设置核心词 request 实体bean
 * 
 */
public class CoreWordRequest {
	private Map<String, String> condition;
	/**
	 * A Set, so a winfoid added twice is kept only once.
	 */
	private Set<Long> winfoids;

	public Map<String, String> getCondition() {
		return condition;
	}

	public Set<Long> getWinfoids() {
		return winfoids;
	}

	public void setCondition(Map<String, String> condition) {
		this.condition = condition;
	}

	public void setWinfoids(Set<Long> winfoids) {
		this.winfoids = winfoids;
	}
}
