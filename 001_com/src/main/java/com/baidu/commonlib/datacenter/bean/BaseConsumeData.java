/*
 * Holds impression, click and cost totals, and can add another record's totals into these, write
 * them as a comma string, or read one of them by a numeric type code.
 */
package com.baidu.commonlib.datacenter.bean;

public class BaseConsumeData {
	public long impression;
	public long click;
	public double cost;

	/**
	 * A null argument leaves the totals unchanged. The other record is read through its getters,
	 * so a subclass override of a getter is used.
	 */
	public void addByAnother(BaseConsumeData anotherData){
		if(anotherData != null){
			this.impression += anotherData.getImpression();
			this.click += anotherData.getClick();
			this.cost += anotherData.getCost();
		}
	}
	
	/**
	 * Writes cost, impression and click, each followed by a comma. For example, cost 1.5,
	 * impression 10 and click 2 give "1.5,10,2,".
	 */
	public String getDataBaseString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append(cost+",");
		buffer.append(impression+",");
		buffer.append(click+",");
		return buffer.toString();
	}
	
	/**
	 * 获取不同类型的消费指标数据
	 * @param type 消费指标的类型
	 * @return
	 */
	public double getValueByConsumeType(int type){
		// Code 0 gives cost, 1 gives impression and 2 gives click. Any other code falls through
		// and returns 0.
		switch (type) {
		case 1:
			return this.impression;
		case 2:
			return this.click;
		case 0:
			return this.cost;
		default:
			break;
		}
		return 0;
	}
	
	public long getClick() {
		return click;
	}
	public double getCost() {
		return cost;
	}
	public long getImpression() {
		return impression;
	}
	public void setClick(long click) {
		this.click = click;
	}
	public void setCost(double cost) {
		this.cost = cost;
	}
	public void setImpression(long impression) {
		this.impression = impression;
	}
}
