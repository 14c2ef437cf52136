/*
 * A serializable base for data beans that adds a method code and a selected flag.
 */
package com.baidu.commonlib.melvilix.common;

import java.io.Serializable;

/**
 * 基础数据类
 */
public class BaseBean implements Serializable {
	public static final int method_apply_all = 1;
	public static final int method_update_key_words = 2;
	public static final int method_fast_add = 3;

	/**
	 * Both fields are transient, so after deserialization method is null and selected is false.
	 */
	private transient Integer method;
	private transient boolean selected;

	public Integer getMethod() {
		return method;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setMethod(Integer method) {
		this.method = method;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	private static final long serialVersionUID = 214870364368313791L;

}
