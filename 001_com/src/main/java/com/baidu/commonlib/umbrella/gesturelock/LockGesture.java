/*
 * Holds a gesture as its string plus one int per character, e.g. "0125" gives {0,1,2,5}. Equality
 * and hashing use the string alone.
 */
package com.baidu.commonlib.umbrella.gesturelock;

public class LockGesture {
	
	private String description;
	
	/** 按照手势轨迹点的索引，依次保存轨迹点。 */
	private int[] dataSequence;
	
	private LockGesture(String description) {
		this.description = description;
	}
	
	/**
	 * Returns null when init throws, as it does for a null string.
	 */
	public static LockGesture fromString(String whole) {
		LockGesture l = new LockGesture(whole);
		try {
			l.init();
		} catch (Exception e) {
			e.printStackTrace();
			l = null;
		}
		
		return l;
	}
	
	private void init() {
		int len = description.length();
		dataSequence = new int[len];
		for (int i = 0; i < len; i++) {
			try {
				// A non-digit character is skipped and leaves 0 at its position.
				dataSequence[i] = Integer.parseInt(description.substring(i, i + 1));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof LockGesture)) {
			return false;
		}
		
		LockGesture obj = (LockGesture) o;
		if (description.equals(obj.description)) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		return description.hashCode();
	}
	
	@Override
	public String toString() {
		return description;
	}
	
	/**
	 * Returns the internal array itself, so callers share it.
	 */
	public int[] getDataSequence() {
		return dataSequence;
	}
}
