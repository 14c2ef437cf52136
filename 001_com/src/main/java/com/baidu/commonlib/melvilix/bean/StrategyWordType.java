/*
 * Serializable bean tying a keyword to a strategy through three ids and the keyword text. Equality
 * and hashing rest on strategyWordInfoId alone, so two objects with different keywords or strategy
 * ids but the same strategyWordInfoId count as one entry in a set or map.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class StrategyWordType implements Serializable {
	private static final long serialVersionUID = -3507289217191995923L;

	private long strategyId;
	private long strategyWordInfoId;
	private long wordInfoId;
	private String keyword;

	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain StrategyWordType.
		if (getClass() != obj.getClass())
			return false;
		StrategyWordType other = (StrategyWordType) obj;
		if (this.strategyWordInfoId != other.strategyWordInfoId)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low ones with XOR, as Long.hashCode does, then adds 31;
		// for id 5 this gives 31 + (5 ^ 0) = 36.
		return 31 + (int) (strategyWordInfoId ^ (strategyWordInfoId >>> 32));
	}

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

}
