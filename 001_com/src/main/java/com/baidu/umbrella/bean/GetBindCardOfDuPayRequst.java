package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Pairs the user id with one card number.
 */
public class GetBindCardOfDuPayRequst implements INoProguard{
	public long uid;
	public String cardNo;
}
