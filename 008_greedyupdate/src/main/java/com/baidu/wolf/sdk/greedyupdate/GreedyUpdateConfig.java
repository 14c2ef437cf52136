/*
 * Holds the settings GreedyUpdateCenter reads: apk ids mapped to package names, the wolfKey and
 * the Context. Each setter returns this for chaining.
 */
package com.baidu.wolf.sdk.greedyupdate;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.wolf.sdk.pubinter.greedyupdate.CIGreedyUpdateConfig;

public class GreedyUpdateConfig implements CIGreedyUpdateConfig {

	/**
	 *  Id : packageName
	 */
	SparseArray<String> apks;
	
	/**
	 * Sent as appKey in every update request.
	 */
	String wolfKey;
	
	Context context;
	
	public GreedyUpdateConfig() {
		apks = new SparseArray<String>();
	}
	
	/**
	 * Ids below 10000 throw an exception, so 9999 fails and 10000 passes. Ids already added throw
	 * as well.
	 */
	@Override
	public CIGreedyUpdateConfig addProductId(int identity, String package_id) {
		if (identity < 10000) {
			throw new RuntimeException("apkId must be larger than 10000");
		}
		if (apks.get(identity) != null) {
			throw new RuntimeException("apkId has already been set!");
		}
		apks.append(identity, package_id);
		return this;
	}

	@Override
	public CIGreedyUpdateConfig setWolfKey(String wolfKey) {
		this.wolfKey = wolfKey;
		return this;
	}

	@Override
	public CIGreedyUpdateConfig setContext(Context context) {
		this.context = context;
		return this;
	}

}
