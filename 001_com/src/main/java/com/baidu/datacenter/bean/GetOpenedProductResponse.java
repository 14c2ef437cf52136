/*
 * Holds a set of Integer values; it is null until set, and the setter keeps the given set without
 * copying.
 */
package com.baidu.datacenter.bean;

import java.util.Set;

/**
 * Description: 开通产品
 *
 */
public class GetOpenedProductResponse {
	//开通产品集合
	private Set<Integer> openedProduct;

	public Set<Integer> getOpenedProduct() {
		return openedProduct;
	}

	public void setOpenedProduct(Set<Integer> openedProduct) {
		this.openedProduct = openedProduct;
	}
	
	

}
