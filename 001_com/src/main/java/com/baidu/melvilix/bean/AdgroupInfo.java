/*
 * Ad group bean for the MaterialBaseBean display contract. It holds ids, status, counts, bid, name
 * and a ConsumeData record, plus negative words, device and price ratios. The report getters
 * format values from consume into strings and return null when consume is absent. Equality depends
 * only on id, so two instances with different names but the same id compare equal.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.ConsumeData;

import com.baidu.datacenter.bean.MaterialBaseBean;
import com.baidu.melvilix.util.Utils;

import java.io.Serializable;
import java.util.List;

public class AdgroupInfo extends MaterialBaseBean implements Serializable {
	
	public static final int ADGROUP_INFO_STATUS_IN_PAUSED = 32;
	
	public static final int ADGROUP_INFO_STATUS_ON = 31;
	
	public static final int ADGROUP_INFO_STAUTS_PLAN_IN_PAUSED = 33;
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible. Changing it makes previously stored objects fail to deserialize.
	 */
	private static final long serialVersionUID = -1700978379553627832L;

	private long planid;
	
	private long id;
	
	private int status;

	private long wordCount;
	
	private long creativeCount;
	
	private String delFlag;
	
	private long effectiveWordCount;

	private float bid;

	private String name;
	
	private ConsumeData consume;
	
	private String plan;

	/**
	 * pause is kept apart from status, and nothing in this class derives one from the other.
	 */
	private boolean pause;
	
    
    
    /** The ad group's negative words (phrase and exact), device, bid preference and price ratios. */
    private List<String> negativeWords;
    private List<String> exactNegativeWords;
    private int bidPrefer;
    private int device;
    private double priceRatio;
    private double pcPriceRatio;
    private double planPriceRatio;

    public List<String> getNegativeWords() {
        return negativeWords;
    }

    public void setNegativeWords(List<String> negativeWords) {
        this.negativeWords = negativeWords;
    }

    public List<String> getExactNegativeWords() {
        return exactNegativeWords;
    }

    public void setExactNegativeWords(List<String> exactNegativeWords) {
        this.exactNegativeWords = exactNegativeWords;
    }

    public int getBidPrefer() {
        return bidPrefer;
    }

    public void setBidPrefer(int bidPrefer) {
        this.bidPrefer = bidPrefer;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public double getPriceRatio() {
        return priceRatio;
    }

    public void setPriceRatio(double priceRatio) {
        this.priceRatio = priceRatio;
    }

    public double getPcPriceRatio() {
        return pcPriceRatio;
    }

    public void setPcPriceRatio(double pcPriceRatio) {
        this.pcPriceRatio = pcPriceRatio;
    }

    public double getPlanPriceRatio() {
        return planPriceRatio;
    }

    public void setPlanPriceRatio(double planPriceRatio) {
        this.planPriceRatio = planPriceRatio;
    }

    public long getPlanid() {
		return planid;
	}

	public void setPlanid(long planid) {
		this.planid = planid;
	}

	/**
	 * Boxed alias for planid, sharing the same field as getPlanid and setPlanid.
	 */
	public Long getPlanId() {
		return planid;
	}

	/**
	 * Assigning the Long unboxes it, so passing null throws NullPointerException.
	 */
	public void setPlanId(Long planId) {
		planid = planId;
	}

	public long getCreativeCount() {
		return creativeCount;
	}

	public void setCreativeCount(long creativeCount) {
		this.creativeCount = creativeCount;
	}

	public long getEffectiveWordCount() {
		return effectiveWordCount;
	}

	public void setEffectiveWordCount(long effectiveWordCount) {
		this.effectiveWordCount = effectiveWordCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long  getWordCount() {
		return wordCount;
	}

	public void setWordCount(long wordCount) {
		this.wordCount = wordCount;
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean getPause() {
		return pause;
	}
	
	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public float getBid() {
		return bid;
	}
    
	public void setBid(float bid) {
		this.bid = bid;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ConsumeData getConsume() {
		return consume;
	}

	public void setConsume(ConsumeData consume) {
		this.consume = consume;
	}
	
	
	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

   
	@Override
	public boolean equals(Object o) {
		// Matches on id alone. null and other types are unequal, because instanceof is false for
		// them.
		if (o instanceof AdgroupInfo) {
			if (id == ((AdgroupInfo) o).id) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String getCost() {
		// Formats cost through Utils.getMoneyNumber and yields null when there is no consume
		// record, as the other report getters do.
		return null == getConsume() ? null : Utils.getMoneyNumber(getConsume().getCost());
	}

	@Override
	public String getClick() {
		return null == getConsume() ? null : String.valueOf(getConsume().getClick());
	}

	@Override
	public String getACP() {
		// Built from consume's cpc, formatted by Utils.getTwoDecimal.
		return null == getConsume() ? null : Utils.getTwoDecimal(getConsume().getCpc());
	}

	@Override
	public String getChange() {
		// The cast to long drops any fraction, so a conversion of 3.7 prints as 3.
		return null == getConsume() ? null : String.valueOf((long)getConsume().getConversion());
	}

	@Override
	public String getCtr() {
		// ctr is scaled by 100 before formatting and then suffixed with %. A ctr of 0.0512 is
		// passed to getTwoDecimal as 5.12.
		return null == getConsume() ? null : Utils.getTwoDecimal(getConsume().getCtr() * 100) + "%";
	}

	@Override
	public String getImpression() {
		return null == getConsume() ? null : String.valueOf(getConsume().getImpression());
	}
	

}
