/*
 * Request with a platform number, a version string and a refresh integer, all public.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetBillboardRequest implements INonProguard {

	public int platform;
	public String version;
	public int refresh;
}
