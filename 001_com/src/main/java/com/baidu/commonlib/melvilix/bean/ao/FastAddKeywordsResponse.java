/*
 * Serializable reply holding one list of FastAddKeywordsResponseType entries, each giving one
 * keyword's bid, showword, status and winfoid.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

/**
 * 直接添加关键词的消息返回体
 * 
 */
public class FastAddKeywordsResponse implements Serializable  {
	private static final long serialVersionUID = -6718438517172224967L;
	private List<FastAddKeywordsResponseType> fastAddTypes;

	public List<FastAddKeywordsResponseType> getFastAddTypes() {
		return fastAddTypes;
	}

	public void setFastAddTypes(List<FastAddKeywordsResponseType> fastAddTypes) {
		this.fastAddTypes = fastAddTypes;
	}

}
