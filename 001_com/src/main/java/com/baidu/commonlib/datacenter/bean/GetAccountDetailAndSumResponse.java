/*
 * Holds a detail-and-sum response: ConsumeData details and a string dictionary, both keyed by
 * Integer, a date, and click, impression and cost sums, each paired with an int ratio. Values are
 * only stored and returned as set, and nothing here checks that the detail and dictionary keys
 * match.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class shape, and
 * changing a field changes it.
 */
public class GetAccountDetailAndSumResponse implements Serializable{
	private int clickRatio ;
	private long date ;
	private long clickSum ;
	private Map<Integer, ConsumeData> detailData;
	private Map<Integer, String> dictionary;
	private int impressionRatio ;
	private long impressionSum ;
	private int costRatio;
	/**
	 * The cost sum is a double, while the click and impression sums are longs.
	 */
	private double costSum;
	
	public int getClickRatio() {
		return clickRatio;
	}
	public long getClickSum() {
		return clickSum;
	}
	public int getCostRatio() {
		return costRatio;
	}
	public double getCostSum() {
		return costSum;
	}
	public long getDate() {
		return date;
	}
	public Map<Integer, ConsumeData> getDetailData() {
		return detailData;
	}
	public Map<Integer, String> getDictionary() {
		return dictionary;
	}
	public int getImpressionRatio() {
		return impressionRatio;
	}
	public long getImpressionSum() {
		return impressionSum;
	}
	public void setClickRatio(int clickRatio) {
		this.clickRatio = clickRatio;
	}
	public void setClickSum(long clickSum) {
		this.clickSum = clickSum;
	}
	public void setCostRatio(int costRatio) {
		this.costRatio = costRatio;
	}
	public void setCostSum(double costSum) {
		this.costSum = costSum;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setDetailData(Map<Integer, ConsumeData> detailData) {
		this.detailData = detailData;
	}
	public void setDictionary(Map<Integer, String> dictionary) {
		this.dictionary = dictionary;
	}
	public void setImpressionRatio(int impressionRatio) {
		this.impressionRatio = impressionRatio;
	}
	public void setImpressionSum(long impressionSum) {
		this.impressionSum = impressionSum;
	}
}
