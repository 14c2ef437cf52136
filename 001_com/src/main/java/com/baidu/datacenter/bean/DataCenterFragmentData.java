/*
 * Holds the data for one data-center view: a type, a newest-data flag, two string-keyed chart
 * maps, a general report and an integer-keyed map, all built on ConsumeDataWithRatio. It only
 * stores and returns values.
 */
package com.baidu.datacenter.bean;

import java.util.Map;

public class DataCenterFragmentData {
	
	/**
	 * type defaults to TYPE_NORMAL; setType accepts any int without checking it against these two.
	 */
	public final static int TYPE_NORMAL = 0;
	
	public final static int TYPE_DEVICE = 1;
	
	private int type = TYPE_NORMAL;

	/**
	 * false until setNewestData is called.
	 */
	private boolean isNewestData;
	
	/**
	 * Setters keep the given maps and getters return them without copying, so every holder of the
	 * object shares them.
	 */
	private Map<String, ConsumeDataWithRatio> chartData;
	
	private Map<String, ConsumeDataWithRatio> chartData2;
	
	private ConsumeDataWithRatio generalReportData;
	
	private Map<Integer, ConsumeDataWithRatio> subProductData;

	
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Map<String, ConsumeDataWithRatio> getChartData() {
		return chartData;
	}

	public void setChartData(Map<String, ConsumeDataWithRatio> chartData) {
		this.chartData = chartData;
	}

	public Map<String, ConsumeDataWithRatio> getChartData2() {
		return chartData2;
	}

	public void setChartData2(Map<String, ConsumeDataWithRatio> chartData2) {
		this.chartData2 = chartData2;
	}

	public ConsumeDataWithRatio getGeneralReportData() {
		return generalReportData;
	}

	public void setGeneralReportData(ConsumeDataWithRatio generalReportData) {
		this.generalReportData = generalReportData;
	}

	public Map<Integer, ConsumeDataWithRatio> getSubProductData() {
		return subProductData;
	}

	public void setSubProductData(
			Map<Integer, ConsumeDataWithRatio> subProductData) {
		this.subProductData = subProductData;
	}

	public boolean isNewestData() {
		return isNewestData;
	}

	public void setNewestData(boolean isNewestData) {
		this.isNewestData = isNewestData;
	}
	
}
