package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Every field stays zero or null unless the caller sets it.
 */
public class GetBillboardRequest implements INoProguard {

	public int platform;
	public String version;
	public int refresh;
}
