/*
 * Bound-card response. Because its superclass is not Serializable, Java serialization writes only
 * data, not errors or options.
 */
package com.baidu.umbrella.bean;

import java.io.Serializable;
import java.util.List;

public class KuaiQianQueryBindCardResponse extends KuaiQianBaseResponse implements Serializable {
	private List<KuaiQianCard> data;

	public List<KuaiQianCard> getData() {
		return data;
	}

	public void setData(List<KuaiQianCard> data) {
		this.data = data;
	}
}
