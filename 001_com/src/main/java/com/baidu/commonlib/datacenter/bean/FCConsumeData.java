/*
 * Adds conversion, ctr, cpc and cpm to the base totals, each starting at -1, so hasLast3Values is
 * false until all of the first three are set non-negative. addByAnother merges records.
 * getDataBaseString writes the comma form that ConsumeDataWithRatio's string constructor parses.
 * getValueByConsumeType reads a metric by a DataCenterConstants code, clamping negatives to 0.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;

public class FCConsumeData extends BaseConsumeData {

	public double conversion = -1;
	public double ctr = -1;
	public double cpc = -1;
	public double cpm = -1;

	/**
	 * The base totals are always summed. Only when the other object is an FCConsumeData is
	 * conversion summed and ctr and cpc worked out from the sums; cpm is never summed.
	 */
	@Override
	public void addByAnother(BaseConsumeData anotherData) {
		super.addByAnother(anotherData);
		if (anotherData instanceof FCConsumeData) {
			// The three are zeroed first so that a -1 default is not added into the conversion
			// sum.
			if (!this.hasLast3Values()) {
				conversion = 0;
				ctr = 0;
				cpc = 0;
			}
			FCConsumeData fcData = (FCConsumeData) anotherData;
			if (fcData.hasLast3Values()) {
				conversion += fcData.getConversion();
				// ctr and cpc are worked out from the summed totals rather than averaged. For
				// example, 400 impressions, 20 clicks and cost 40 give ctr 0.05 and cpc 2.0.
				ctr = impression == 0 ? 0 : (double) click / impression;
				cpc = click == 0 ? 0 : cost / click;
			}
		}
	}

	/**
	 * The last three are appended only when none is negative, and cpm is never written. For
	 * example, cost 40, impression 400, click 20, conversion 3, ctr 0.05 and cpc 2 give
	 * "40.0,400,20,3.0,0.05,2.0".
	 */
	public String getDataBaseString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(cost + ",");
		buffer.append(impression + ",");
		buffer.append(click + ",");
		if (this.hasLast3Values()) {
			buffer.append(conversion + ",");
			buffer.append(ctr + ",");
			buffer.append(cpc);
		}
		return buffer.toString();
	}

	/**
	 * 获取不同类型的消费指标数据
	 *
	 * @param type 消费指标的类型
	 * @return
	 */
	public double getValueByConsumeType(int type) {
		switch (type) {
			case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
				return this.impression;
			case DataCenterConstants.CONSUME_TYPE_CLICK:
				return this.click;
			case DataCenterConstants.CONSUME_TYPE_COST:
				return this.cost;
			case DataCenterConstants.CONSUME_TYPE_CONVERSION:
				// A negative value, such as the -1 default, reads as 0.
				return this.conversion < 0 ? 0 : this.conversion;
			case DataCenterConstants.CONSUME_TYPE_CTR:
				return this.ctr < 0 ? 0 : this.ctr;
			case DataCenterConstants.CONSUME_TYPE_CPC:
				return this.cpc < 0 ? 0 : this.cpc;
			case DataCenterConstants.CONSUME_TYPE_CPM:
				return this.cpm < 0 ? 0 : this.cpm;
			default:
				break;
		}
		return 0;
	}

	/**
	 * 判断后3个指标（转化、点击率、点击单价）是否都不为负
	 *
	 * @return
	 */
	public boolean hasLast3Values() {
		// Written as !(x < 0), so a NaN value counts as present.
		return !(conversion < 0) && !(ctr < 0) && !(cpc < 0);
	}

	public long getClick() {
		return click;
	}

	public double getConversion() {
		return conversion;
	}

	public double getCost() {
		return cost;
	}

	public double getCpc() {
		return cpc;
	}

	public double getCpm() {
		return cpm;
	}

	public double getCtr() {
		return ctr;
	}

	public long getImpression() {
		return impression;
	}

	public void setClick(long click) {
		this.click = click;
	}

	public void setConversion(double conversion) {
		this.conversion = conversion;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public void setCpc(double cpc) {
		this.cpc = cpc;
	}

	public void setCpm(double cpm) {
		this.cpm = cpm;
	}

	public void setCtr(double ctr) {
		this.ctr = ctr;
	}

	public void setImpression(long impression) {
		this.impression = impression;
	}
}
