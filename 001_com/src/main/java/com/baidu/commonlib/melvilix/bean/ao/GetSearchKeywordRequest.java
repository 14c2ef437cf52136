/*
 * Holds a search word with start and end positions for a keyword query.
 */
package com.baidu.commonlib.melvilix.bean.ao;

/**
 * 查询关键词请求实体bean
 * 
 */
public class GetSearchKeywordRequest {
	/**
	 * 查找关键词起始位置
	 */
	private int startNum;
	/**
	 * 查找关键词结束位置
	 */
	private int endNum;
	/**
	 * 查找关键词
	 */
	private String searchWord;

	/**
	 * Both positions are primitive ints, so they read 0 when never set, and nothing here checks
	 * that start is below end.
	 */
	public int getEndNum() {
		return endNum;
	}

	public String getSearchWord() {
		return searchWord;
	}

	public int getStartNum() {
		return startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setSearchWord(String searchWord) {
		this.searchWord = searchWord;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

}
