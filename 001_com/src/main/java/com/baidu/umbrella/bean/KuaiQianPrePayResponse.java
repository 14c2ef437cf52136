/*
 * Prepay response: the inherited errors and options plus a list of KuaiQianPrePayResponseData,
 * which is null until set.
 */
package com.baidu.umbrella.bean;

import java.util.List;

/**
 * 预支付响应
 */
public class KuaiQianPrePayResponse extends KuaiQianBaseResponse{
	
	private List<KuaiQianPrePayResponseData> data;

	public List<KuaiQianPrePayResponseData> getData() {
		return data;
	}

	public void setData(List<KuaiQianPrePayResponseData> data) {
		this.data = data;
	}
}
