/*
 * Request that carries a single cardNo string.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class DxmGetCardInfoRequst implements INonProguard{
	public String cardNo;

}
