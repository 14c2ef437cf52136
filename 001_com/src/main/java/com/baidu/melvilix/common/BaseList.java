/*
 * An ArrayList of QualifiedWord items tagged with one optimization code, an optmd5 value and a
 * select-all flag; its predicates sort the code into update, fast-add, match, price or passive
 * groups.
 */
package com.baidu.melvilix.common;

import com.baidu.melvilix.bean.ao.QualifiedWord;

import java.util.ArrayList;

public class BaseList extends ArrayList<QualifiedWord> {
	private static final long serialVersionUID = -3753168046306066092L;
	private Long optmd5;
	private Boolean selectedAll;
	private Integer opttypeid; //优化码

	/*
	 * 构造函数
	 */
	public BaseList(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}
	/**
	 * Leaves opttypeid null, and each predicate compares it with int literals, which unboxes it
	 * and throws NullPointerException until setOpttypeid is called.
	 */
	public BaseList() {
	}

	public Boolean getSelectedAll() {
		return selectedAll;
	}

	public void setSelectedAll(Boolean selectedAll) {
		this.selectedAll = selectedAll;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	/*
	 * 判断是否是需要更新列表的Intent
	 */
	public Boolean IsNeedToUpdate()
	{
		// True exactly for the union of the match codes 204 and 105, the price codes 203, 111 and
		// 116, and the passive code 114.
		if(opttypeid == 204||opttypeid == 105 ||opttypeid == 203||opttypeid == 111||opttypeid == 116||opttypeid == 114)
			return true;
		else
			return false;
	}
	/*
	 * 判断是否是可以fastaddkeywords的优化码
	 */
	public Boolean IsInFastAddKeywords()
	{
		// None of these seven codes is in the update set, so no code makes both predicates true.
		if(opttypeid == 205||opttypeid == 115||opttypeid == 113||opttypeid == 112||opttypeid == 110||opttypeid == 109||opttypeid == 107)
			return true;
		else
			return false;
	}
	/*
	 * 判断是否是关键词匹配方式
	 */
	public Boolean isKeyworkMatch()
	{
		if(opttypeid == 204||opttypeid == 105)
			return true;
		else
			return false;
	}
	/*
	 * 判断是否是关键词价格
	 */
	public Boolean isKeywordPrice()
	{
		if(opttypeid == 203||opttypeid == 111||opttypeid == 116)
			return true;
		else
			return false;
	}
	/*
	 * 判断是否是关键词消极操作
	 */
	public Boolean isKeyworkPassive()
	{
		if(opttypeid == 114)
			return true;
		else
			return false;
	}
}
