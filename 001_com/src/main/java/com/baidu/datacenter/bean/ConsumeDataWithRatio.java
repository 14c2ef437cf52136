/*
 * Extends FCConsumeData with six int ratio fields, set only through setters and left at 0 by every
 * constructor. Constructors copy from another bean, fill all six values with one number, or parse
 * the comma string that getDataBaseString writes.
 */
package com.baidu.datacenter.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ConsumeDataWithRatio extends FCConsumeData implements Serializable{
	private static final long serialVersionUID = 1L;

	private int impressionRatio;
	
	private int clickRatio;
	
	private int costRatio;
	
	private int conversionRatio;
	
	private int ctrRatio;
	
	private int cpcRatio;
	
	public ConsumeDataWithRatio(){
		
	}
	/**
	 * The long is widened to double for cost, conversion, ctr and cpc. new ConsumeDataWithRatio(0)
	 * zeroes all six, so hasLast3Values becomes true.
	 */
	public ConsumeDataWithRatio(long all6Value){
		this.impression = all6Value;
		this.click = all6Value;
		this.cost = all6Value;
		this.conversion = all6Value;
		this.ctr = all6Value;
		this.cpc = all6Value;
	}
	
	/**
	 * A null argument keeps the defaults: counts 0, conversion, ctr and cpc -1. A plain
	 * BaseConsumeData also leaves those three at -1.
	 */
	public ConsumeDataWithRatio(BaseConsumeData consumeData){
		if(consumeData != null){
			this.impression = consumeData.getImpression();
			this.click = consumeData.getClick();
			this.cost = consumeData.getCost();
		}
		if(consumeData instanceof FCConsumeData){
			FCConsumeData fcConsumeData = (FCConsumeData)consumeData;
			this.conversion = fcConsumeData.getConversion();
			this.ctr = fcConsumeData.getCtr();
			this.cpc = fcConsumeData.getCpc();
		}
	}

	/**
	 * Example: "1.5,10,2,3.0,0.2,0.75" gives cost 1.5, impression 10, click 2, conversion 3.0, ctr
	 * 0.2, cpc 0.75. split drops the trailing empty field, so "1.5,10,2," yields three values.
	 * With four or five values only the first three are read.
	 */
	public ConsumeDataWithRatio(String dbSting){
		//TODO: 各环比暂时会直接设为0
		if(!TextUtils.isEmpty(dbSting)){
			String[] values = dbSting.split(",");
			if(values != null && values.length >= 3){
				try {
					if(values.length >= 3){
						this.cost = Double.parseDouble(values[0]);
						this.impression = Long.parseLong(values[1]);
						this.click = Long.parseLong(values[2]);
					}
					if(values.length >= 6){
						this.conversion = Double.parseDouble(values[3]);
						this.ctr = Double.parseDouble(values[4]);
						this.cpc = Double.parseDouble(values[5]);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public int getImpressionRatio() {
		return impressionRatio;
	}

	public void setImpressionRatio(int impressionRatio) {
		this.impressionRatio = impressionRatio;
	}

	public int getClickRatio() {
		return clickRatio;
	}

	public void setClickRatio(int clickRatio) {
		this.clickRatio = clickRatio;
	}

	public int getCostRatio() {
		return costRatio;
	}

	public void setCostRatio(int costRatio) {
		this.costRatio = costRatio;
	}
	
	public int getConversionRatio() {
		return conversionRatio;
	}

	public void setConversionRatio(int conversionRatio) {
		this.conversionRatio = conversionRatio;
	}

	public int getCtrRatio() {
		return ctrRatio;
	}

	public void setCtrRatio(int ctrRatio) {
		this.ctrRatio = ctrRatio;
	}

	public int getCpcRatio() {
		return cpcRatio;
	}

	public void setCpcRatio(int cpcRatio) {
		this.cpcRatio = cpcRatio;
	}
}
