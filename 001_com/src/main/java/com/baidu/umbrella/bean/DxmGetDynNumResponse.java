package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class DxmGetDynNumResponse implements INoProguard{
	public List<Data> data;
	/**
	 * Data declares no fields, so entries carry no readable content.
	 */
	public static class Data implements INoProguard{
		
	}
}
