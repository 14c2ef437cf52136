/*
 * Response whose data list holds Data entries that declare no fields.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class DxmGetDynNumResponse implements INonProguard{
	public List<Data> data;
	public static class Data implements INonProguard{
		
	}
}
