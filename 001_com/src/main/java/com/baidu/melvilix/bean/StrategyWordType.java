/*
 * Serializable record of a keyword within a strategy, holding its own id, the strategy id, the
 * keyword id and the keyword text.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

/**
 * 策略词对象
 */
public class StrategyWordType implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -3507289217191995923L;

	//策略词id
	private long strategyWordInfoId;
	
	//策略id
	private long strategyId;
	
	//关键字id
	private long wordInfoId;
	
	//关键字
	private String keyword;

	public long getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	public long getStrategyWordInfoId() {
		return strategyWordInfoId;
	}

	public void setStrategyWordInfoId(long strategyWordInfoId) {
		this.strategyWordInfoId = strategyWordInfoId;
	}

	public long getWordInfoId() {
		return wordInfoId;
	}

	public void setWordInfoId(long wordInfoId) {
		this.wordInfoId = wordInfoId;
	}
	

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	
	/**
	 * Equality uses only strategyWordInfoId, so records with the same id but different strategy or
	 * keyword ids count as duplicates in sets and list lookups. The classes must also match
	 * exactly.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null || getClass() != other.getClass())
			return false;

		StrategyWordType that = (StrategyWordType) other;
		return this.strategyWordInfoId == that.strategyWordInfoId;
	}

	@Override
	public int hashCode() {
		// Folds the same id's high and low 32 bits to match equals; id 7 hashes to 38.
		return 31 + (int) (strategyWordInfoId ^ (strategyWordInfoId >>> 32));
	}
}
