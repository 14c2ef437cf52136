package com.baidu.melvilix.view.bean;

/**
 * 支持拼音搜索的Bean需要继承这个类
 */
public abstract class PinyinFilterBean {
	
	/**
	 * @return 支持拼音过虑的字段
	 */
	public abstract String getFilterableName();

}
