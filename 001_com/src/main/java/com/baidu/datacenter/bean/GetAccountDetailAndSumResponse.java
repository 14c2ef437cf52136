/*
 * Holds the getAccountDetailAndSum response: a long date, a per-key ConsumeData map, impression,
 * click and cost sums each with an int ratio, and an Integer-to-String dictionary. It declares no
 * serialVersionUID, so Java serialization uses one computed from the class.
 */
package com.baidu.datacenter.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

import java.io.Serializable;
import java.util.Map;

/**
 * Description:
 * 从getAccountDetailAndSum接口响应中获取并存储产品消费、展现、点击汇总数据。
 */
public class GetAccountDetailAndSumResponse implements Serializable {
	private long date;
	
	/**
	 * The values are com.baidu.melvilix.bean.ConsumeData, not this package's beans. Java
	 * serialization of this response needs them to be Serializable too.
	 */
	private Map<Integer, ConsumeData> detailData;
	
	/**
	 * The sums are stored as set; nothing here derives them from detailData, so they and the map
	 * can disagree.
	 */
	private long impressionSum;
	
	private int impressionRatio;
	
	private long clickSum;
	
	private int clickRatio;
	
	private double costSum;
	
	private int costRatio;
	
	/**
	 * Null until set; setDictionary stores the given map without copying.
	 */
	private Map<Integer, String> dictionary;

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public Map<Integer, ConsumeData> getDetailData() {
		return detailData;
	}



	/**
	 * Stores the given map itself, so later changes by the caller show here.
	 */
	public void setDetailData(Map<Integer, ConsumeData> detailData) {
		this.detailData = detailData;
	}



	public long getImpressionSum() {
		return impressionSum;
	}

	public void setImpressionSum(long impressionSum) {
		this.impressionSum = impressionSum;
	}

	public int getImpressionRatio() {
		return impressionRatio;
	}

	public void setImpressionRatio(int impressionRatio) {
		this.impressionRatio = impressionRatio;
	}

	public long getClickSum() {
		return clickSum;
	}

	public void setClickSum(long clickSum) {
		this.clickSum = clickSum;
	}

	public int getClickRatio() {
		return clickRatio;
	}

	public void setClickRatio(int clickRatio) {
		this.clickRatio = clickRatio;
	}

	public double getCostSum() {
		return costSum;
	}

	public void setCostSum(double costSum) {
		this.costSum = costSum;
	}

	public int getCostRatio() {
		return costRatio;
	}

	public void setCostRatio(int costRatio) {
		this.costRatio = costRatio;
	}

	public Map<Integer, String> getDictionary() {
		return dictionary;
	}

	public void setDictionary(Map<Integer, String> dictionary) {
		this.dictionary = dictionary;
	}
}
