package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.INoProguard;

/**
 * device info
 * 
 */
public class DeviceInfo implements INoProguard {
	
	/**
	 * Public fields with no accessors; all start at 0 or null until assigned.
	 */
	public int appVersionCode;
	public String appVersionName;
	public String uuid;

}
