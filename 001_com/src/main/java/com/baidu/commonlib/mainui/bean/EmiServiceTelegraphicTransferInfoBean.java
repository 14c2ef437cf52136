/*
 * Wraps a list of transfer-info responses in one public data field.
 */
package com.baidu.commonlib.mainui.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class EmiServiceTelegraphicTransferInfoBean implements INonProguard {
	public List<TelegraphicTransferInfoResponse> data;
}
