/*
 * Holds cost, impression and click counts and can write them as a comma string, return one by type
 * index, or add another instance's counts in place.
 */
package com.baidu.datacenter.bean;

public class BaseConsumeData {
	protected long impression;
	protected long click;
	protected double cost;
	
	//输出cost impression click 三个变量，每个后面跟一个","
	public String getDataBaseString(){
		// Example: cost 1.5, impression 10, click 2 give "1.5,10,2,", the order
		// ConsumeDataWithRatio(String) reads back.
		StringBuffer toReturn = new StringBuffer();
		toReturn.append(cost + ",");
		toReturn.append(impression + ",");
		toReturn.append(click + ",");
		return toReturn.toString();
	}
	
	/**
	 * 0 is cost, 1 impression, 2 click; any other index returns 0.0.
	 */
	public double getValueByConsumeType(int consumeType)
	{
		double returnValue = 0.0;
		switch(consumeType){
		case 0:
			returnValue = this.cost;
			break;
		case 1:
			returnValue = this.impression;
			break;
		case 2:
			returnValue = this.click;
			break;
		default:
			break;
		
		}
		return returnValue;
	}
	
	public void addByAnother(BaseConsumeData another)
	{
		if(another == null)
		{
			return;
		}
		
		// Reads through the getters, so a subclass's overrides are used.
		this.impression += another.getImpression();
		this.click += another.getClick();
		this.cost += another.getCost();
	}
	
	public long getImpression() {
		return impression;
	}

	public void setImpression(long impression) {
		this.impression = impression;
	}

	public long getClick() {
		return click;
	}

	public void setClick(long click) {
		this.click = click;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}
}
