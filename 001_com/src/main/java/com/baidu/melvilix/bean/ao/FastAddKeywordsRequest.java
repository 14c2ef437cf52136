/*
 * Serializable request that adds a list of QualifiedWord entries, with an optional Integer
 * extended flag.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import java.io.Serializable;
import java.util.List;

public class FastAddKeywordsRequest implements Serializable {
	private static final long serialVersionUID = 4507255708547461891L;
	private  List<QualifiedWord> item;
	
	private Integer extended;//是否开通高级词服务
	
	/**
	 * The value to put in extended to turn that option on; since extended is a nullable Integer,
	 * leaving it null keeps the field unset.
	 */
	public static final int OPEN_HIGH_GRADE_PHARSE = 1;
	
	public List<QualifiedWord> getItem() {
		return item;
	}
	public void setItem(List<QualifiedWord> item) {
		this.item = item;
	}
	public Integer getExtended() {
		return extended;
	}
	public void setExtended(Integer extended) {
		this.extended = extended;
	}
	
}
