package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Request body holding only the card number to look up.
 */
public class DxmGetCardInfoRequst implements INoProguard{
	public String cardNo;

}
