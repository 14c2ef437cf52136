/*
 * Request holding a long user id and a card number string.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetBindCardOfDuPayRequst implements INonProguard{
	public long uid;
	public String cardNo;
}
