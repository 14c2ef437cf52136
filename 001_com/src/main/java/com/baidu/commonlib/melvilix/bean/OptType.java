/*
 * Groups five lists of typed map items, one per value type. Each getter replaces a null list with
 * a new empty ArrayList and returns the stored list. A getter therefore never returns null, and
 * callers can add items to its result directly. Reading the public fields directly can still give
 * null.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;

import java.util.ArrayList;
import java.util.List;

public class OptType {

	public List<DoubleMapItemType > optDouble;
	public List<FloatMapItemType > optFloat;
	public List<IntMapItemType > optInt;
	public List<LongMapItemType > optLong;
	public List<StringMapItemType > optString;
	/**
	 * Creates the list on first access, so later calls return the same instance.
	 */
	public List<DoubleMapItemType> getOptDouble() {
		if(optDouble == null){
			optDouble = new ArrayList<>();
		}
		return optDouble;
	}

	public List<FloatMapItemType> getOptFloat() {
		if(optFloat == null){
			optFloat = new ArrayList<>();
		}
		return optFloat;
	}

	public List<IntMapItemType> getOptInt() {
		if(optInt == null){
			optInt = new ArrayList<>();
		}
		return optInt;
	}

	public List<LongMapItemType> getOptLong() {
		if(optLong == null){
			optLong = new ArrayList<>();
		}
		return optLong;
	}

	public List<StringMapItemType> getOptString() {
		if(optString == null){
			optString = new ArrayList<>();
		}
		return optString;
	}
}
