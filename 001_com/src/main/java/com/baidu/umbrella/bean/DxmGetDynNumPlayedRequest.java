/*
 * Request with a card number and an isPayed integer flag; DxmGetDynNumRequest extends it.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class DxmGetDynNumPlayedRequest implements INonProguard {
	public String cardNo;
	/**  1 需要打码，0 不打码*/
	public int isPayed;
}
