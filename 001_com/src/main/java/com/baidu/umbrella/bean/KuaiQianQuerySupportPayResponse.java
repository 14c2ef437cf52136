/*
 * Holds the list of KuaiQianSupportPay entries for a support-pay query, next to the fields
 * inherited from KuaiQianBaseResponse.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class KuaiQianQuerySupportPayResponse extends KuaiQianBaseResponse {
	private List<KuaiQianSupportPay> data;

	public List<KuaiQianSupportPay> getData() {
		return data;
	}

	public void setData(List<KuaiQianSupportPay> data) {
		this.data = data;
	}
}
