/*
 * Carries a uid and a product id as longs; setProductId fills the field that getProduct returns.
 */
package com.baidu.umbrella.bean;

public class KuaiQianQuerySupportPayRequest {

	private long product;
	private long uid;

	public long getProduct() {
		return product;
	}

	public long getUid() {
		return uid;
	}

	public void setProductId(long product) {
		this.product = product;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
