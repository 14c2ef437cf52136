/*
 * Serializable reply holding a list of FastAddKeywordsResponseType results.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

public class FastAddKeywordsResponse implements Serializable {

	private static final long serialVersionUID = -6718438517172224967L;

	/**
	 * Stored and returned by reference; it is null until set.
	 */
	private List<FastAddKeywordsResponseType> fastAddTypes;

	public List<FastAddKeywordsResponseType> getFastAddTypes() {
		return fastAddTypes;
	}

	public void setFastAddTypes(List<FastAddKeywordsResponseType> fastAddTypes) {
		this.fastAddTypes = fastAddTypes;
	}

}
