/*
 * Serializable request carrying a list of QualifiedWord items and an Integer extended setting,
 * both stored as given.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

/**
 * 直接添加关键词的请求体
 */
public class FastAddKeywordsRequest implements Serializable {
	private static final long serialVersionUID = 4507255708547461891L;
	/**
	 * 打开或者关闭高阶短语
	 */
	public static final int OPEN_HIGH_GRADE_PHARSE = 1;
	private List<QualifiedWord> item;
	/**
	 * Null until set. OPEN_HIGH_GRADE_PHARSE offers the value 1 for it, but the setter accepts any
	 * value, including null.
	 */
	private Integer extended;

	public Integer getExtended() {
		return extended;
	}

	public List<QualifiedWord> getItem() {
		return item;
	}

	public void setExtended(Integer extended) {
		this.extended = extended;
	}

	public void setItem(List<QualifiedWord> item) {
		this.item = item;
	}

}
