/*
 * Public-field record pairing an app version code and name with a uuid string.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * device info
 * 
 */
public class DeviceInfo implements INonProguard {
	
	public int appVersionCode;
	public String appVersionName;
	public String uuid;

}
