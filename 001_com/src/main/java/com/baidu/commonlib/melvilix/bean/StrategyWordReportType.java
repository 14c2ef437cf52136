/*
 * Serializable report row for one keyword under a strategy, made only of public fields with no
 * methods. Every numeric field is a boxed wrapper type, so any of them may be null when never
 * filled, and readers must check before unboxing.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class StrategyWordReportType implements Serializable {
	private static final long serialVersionUID = 1L;
	public Long winfoId;
	public String strategyName;
	public String keyword;
	public Double bid;
	public Long 	expression;
	public Double  maxBid;
	public Long 	quality;
	public Long 	strategyId;
	public String plan;
	public String unit;
	/**
	 * From here the fields repeat as eight numbered sets of expression, ctr, cpc, click and cost
	 * with suffixes 1 to 8, beside the unnumbered ctr, cpc, click and cost set further down.
	 */
	public Long expression1;
	public Double  ctr1;
	public Double  cpc1;
	public Long  click1;
	public Double cost1;
	public Long expression2;
	public Double  ctr2;
	public Double  cpc2;
	public Long  click2;
	public Double cost2;
	public Long expression3;
	public Double  ctr3;
	public Double  cpc3;
	public Long  click3;
	public Double cost3;
	public Long expression4;
	public Double  ctr4;
	public Double  cpc4;
	public Long  click4;
	public Double cost4;
	public Long expression5;
	public Double  ctr5;
	public Double  cpc5;
	public Long  click5;
	public Double cost5;
	public Long expression6;
	public Double  ctr6;
	public Double  cpc6;
	public Long  click6;
	public Double cost6;
	public Long expression7;
	public Double  ctr7;
	public Double  cpc7;
	public Long  click7;
	public Double cost7;
	public Long expression8;
	public Double  ctr8;
	public Double  cpc8;
	public Long  click8;
	public Double cost8;
	public Integer status;
	public Double ctr;
	public Double cpc;
	public Long  click;
	public Double cost;
	public String time;
	public Double targetRankRatio;

}
