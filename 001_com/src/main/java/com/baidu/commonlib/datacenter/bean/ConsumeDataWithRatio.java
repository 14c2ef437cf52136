/*
 * Extends FCConsumeData with int ratio fields, five more metrics and a today flag, and can be
 * built from a comma string, a single seed value or another consume record. The string constructor
 * reads the comma form that FCConsumeData.getDataBaseString writes. addAnother merges another
 * record into this one. getValueByType reads any metric by a DataCenterConstants code, returning 0
 * for negative values and for unknown codes.
 */
package com.baidu.commonlib.datacenter.bean;

import android.text.TextUtils;

import java.io.Serializable;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;

public class ConsumeDataWithRatio extends FCConsumeData implements Serializable{
	private static final long serialVersionUID = 1L;
	private int clickRatio;
	private int costRatio;
	private int impressionRatio;
    /** 新增指标(含同比)*/
    private int conversionRatio;
    private int ctrRatio;
    private int cpcRatio;
    private int cpmRatio;

	private long activeconversions;
	private double activecost;
	private long aggrtongjiconversions;
	private long ocpctargettrans;
	private double ocpctargettranscpc;
	
	public boolean isTodayData;
	
	public ConsumeDataWithRatio(){}
	/**
	 * Expects "cost,impression,click" optionally followed by ",conversion,ctr,cpc". An empty or
	 * null string, or fewer than three parts, leaves the defaults: zero base totals and -1 for the
	 * last three. String.split drops trailing empty parts, so "1.5,10,2," gives three parts and
	 * conversion stays -1. A parse failure keeps the fields already set: "1.5,x,2" sets cost to
	 * 1.5, then stops, and impression stays 0.
	 */
	public ConsumeDataWithRatio(String dataBase){
		if(TextUtils.isEmpty(dataBase)){
			return;
		}
		String strs[] = dataBase.split(",");
		if(strs == null || strs.length < 3){
			return;
		}
		try {
			if(strs.length >= 3){
				this.cost = Double.parseDouble(strs[0]);
				this.impression = Long.parseLong(strs[1]);
				this.click = Long.parseLong(strs[2]);
			}
			if(strs.length >= 6){
				this.conversion = Double.parseDouble(strs[3]);
				this.ctr = Double.parseDouble(strs[4]);
				this.cpc = Double.parseDouble(strs[5]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the base totals and conversion, ctr, cpc and cpm to the same value, while the ratios
	 * and extra metrics stay 0. With -1, hasLast3Values returns false.
	 */
	public ConsumeDataWithRatio(long initData){
		this.impression = initData;
		this.click = initData;
		this.cost = initData;
		this.conversion = initData;
		this.ctr = initData;
		this.cpc = initData;
		this.cpm = initData;
	}
	
	/**
	 * Copies the base totals from any record. conversion, ctr and cpc are copied only from an
	 * FCConsumeData. cpm and the extra metrics are not copied, so cpm keeps its -1 default. A null
	 * argument gives a default object.
	 */
	public ConsumeDataWithRatio(BaseConsumeData originData){
		if(originData != null){
			this.impression = originData.getImpression();
			this.click = originData.getClick();
			this.cost = originData.getCost();
		}
		if(originData instanceof FCConsumeData){
			FCConsumeData fcData = (FCConsumeData) originData;
			this.conversion = fcData.getConversion();
			this.ctr = fcData.getCtr();
			this.cpc = fcData.getCpc();
		}
	}
	
	/**
	 * Sums impression, click, cost, conversion, activeconversions and activecost, and works ctr,
	 * cpc and cpm out from the sums. The other extra metrics and the ratios are not summed.
	 */
	public void addAnother(ConsumeDataWithRatio another){
		if(another != null){
			impression += another.getImpression();
			click += another.getClick();
			cost += another.getCost();
			// cpm is recomputed from the summed totals as cost per thousand impressions. For
			// example, cost 40 over 400 impressions gives 100, and zero impressions give 0.
			cpm = impression == 0 ? 0 : cost * 1000 / impression;
		}
		// Runs even when another is null. If any of this record's last three is negative, those
		// three and both active metrics are zeroed first, so a -1 default is not added into a sum.
		if(!this.hasLast3Values()){
			conversion = 0;
			ctr = 0;
			cpc = 0;

			activeconversions = 0;
			activecost = 0;
		}
		// When another lacks the last three, this keeps its own or just-zeroed values and ctr and
		// cpc are not recomputed. For example, 100 impressions, 5 clicks and cost 10 plus 300, 15
		// and 30 give ctr 20/400 = 0.05 and cpc 40/20 = 2.0.
		if(another != null && another.hasLast3Values()){
			conversion += another.getConversion();
			ctr = impression == 0 ? 0 : (double) click / impression;
			cpc = click == 0 ? 0 : cost / click;
			
			activeconversions += another.activeconversions;
			activecost += another.activecost;
		}
	}
	
	/**
	 * Only impression, click and cost are returned as stored. Every other metric is clamped so
	 * that a negative value, such as the -1 default, reads as 0.
	 */
	public double getValueByType(int type){
		switch (type) {
		case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
			return this.impression;
		case DataCenterConstants.CONSUME_TYPE_CLICK:
			return this.click;
		case DataCenterConstants.CONSUME_TYPE_COST:
			return this.cost;
		case DataCenterConstants.CONSUME_TYPE_CONVERSION:
			return this.conversion < 0 ? 0 : this.conversion;
		case DataCenterConstants.CONSUME_TYPE_CTR:
			return this.ctr < 0 ? 0 : this.ctr;
		case DataCenterConstants.CONSUME_TYPE_CPC:
			return this.cpc < 0 ? 0 : this.cpc;
		case DataCenterConstants.CONSUME_TYPE_CPM:
			return this.cpm < 0 ? 0 : this.cpm;
		case DataCenterConstants.CONSUME_TYPE_ACTIVECONVERSIONS:
			return this.activeconversions < 0 ? 0 : this.activeconversions;
		case DataCenterConstants.CONSUME_TYPE_ACTIVECOST:
			return this.activecost < 0 ? 0 : this.activecost;
		case DataCenterConstants.CONSUME_TYPE_AGGRTONGJICONVERSIONS:
			return this.aggrtongjiconversions < 0 ? 0 : this.aggrtongjiconversions;
		case DataCenterConstants.CONSUME_TYPE_OCPCTARGETTRANS:
			return this.ocpctargettrans < 0 ? 0 : this.ocpctargettrans;
		case DataCenterConstants.CONSUME_TYPE_OCPCTARGETTRANSCPC:
			return this.ocpctargettranscpc < 0 ? 0 : this.ocpctargettranscpc;
		default:
			break;
		}
		return 0;
	}
	
	public long getActiveconversions() {
		return activeconversions;
	}
	
	public double getActivecost() {
		return activecost;
	}
	
	public long getAggrtongjiconversions() {
		return aggrtongjiconversions;
	}
	public int getClickRatio() {
		return clickRatio;
	}

	public int getConversionRatio() {
		return conversionRatio;
	}

	public int getCostRatio() {
		return costRatio;
	}

	public int getCpcRatio() {
		return cpcRatio;
	}

	public int getCpmRatio() {
		return cpmRatio;
	}

	public int getCtrRatio() {
		return ctrRatio;
	}

	public int getImpressionRatio() {
		return impressionRatio;
	}
	
	public long getOcpctargettrans() {
		return ocpctargettrans;
	}
	public double getOcpctargettranscpc() {
		return ocpctargettranscpc;
	}
	public void setActiveconversions(long activeconversions) {
		this.activeconversions = activeconversions;
	}
	
	public void setActivecost(double activecost) {
		this.activecost = activecost;
	}
	
	public void setAggrtongjiconversions(long aggrtongjiconversions) {
		this.aggrtongjiconversions = aggrtongjiconversions;
	}
	public void setClickRatio(int clickRatio) {
		this.clickRatio = clickRatio;
	}
	public void setConversionRatio(int conversionRatio) {
		this.conversionRatio = conversionRatio;
	}

	public void setCostRatio(int costRatio) {
		this.costRatio = costRatio;
	}

	public void setCpcRatio(int cpcRatio) {
		this.cpcRatio = cpcRatio;
	}

	public void setCpmRatio(int cpmRatio) {
		this.cpmRatio = cpmRatio;
	}

	public void setCtrRatio(int ctrRatio) {
		this.ctrRatio = ctrRatio;
	}

	public void setImpressionRatio(int impressionRatio) {
		this.impressionRatio = impressionRatio;
	}

    public void setOcpctargettrans(long ocpctargettrans) {
		this.ocpctargettrans = ocpctargettrans;
	}
	public void setOcpctargettranscpc(double ocpctargettranscpc) {
		this.ocpctargettranscpc = ocpctargettranscpc;
	}
}
