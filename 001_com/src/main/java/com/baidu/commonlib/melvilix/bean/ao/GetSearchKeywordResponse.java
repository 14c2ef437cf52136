/*
 * Reply holding the list of KeywordInfo results found and a moreWord flag.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.List;

/**
 * 查询关键词返回实体bean
 */
public class GetSearchKeywordResponse {
	/**
	 * 关键词信息
	 */
	private List<KeywordInfo> keywordInfos;
	/**
	 * 是否有新的查询结果
	 */
	private boolean moreWord;

	public List<KeywordInfo> getKeywordInfos() {
		return keywordInfos;
	}

	/**
	 * moreWord is a primitive boolean, so it reads false unless setMoreWord(true) was called.
	 */
	public boolean isMoreWord() {
		return moreWord;
	}

	public void setKeywordInfos(List<KeywordInfo> keywordInfos) {
		this.keywordInfos = keywordInfos;
	}

	public void setMoreWord(boolean moreWord) {
		this.moreWord = moreWord;
	}

}
