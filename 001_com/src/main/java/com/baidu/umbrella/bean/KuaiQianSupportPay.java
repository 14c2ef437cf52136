/*
 * Holds one KuaiQianCanPayBean per numbered type slot and serves as the element type of the list
 * in KuaiQianQuerySupportPayResponse. The three private slots are reached through getters and
 * setters. type_23 and type_24 are public fields with no accessors.
 */
package com.baidu.umbrella.bean;

public class KuaiQianSupportPay {

	private KuaiQianCanPayBean type_13;
	private KuaiQianCanPayBean type_14;
	private KuaiQianCanPayBean type_20;
	public KuaiQianCanPayBean type_23;
	public KuaiQianCanPayBean type_24;
	public KuaiQianCanPayBean getType_13() {
		return type_13;
	}

	public KuaiQianCanPayBean getType_14() {
		return type_14;
	}

	public KuaiQianCanPayBean getType_20() {
		return type_20;
	}

	public void setType_13(KuaiQianCanPayBean type_13) {
		this.type_13 = type_13;
	}

	public void setType_14(KuaiQianCanPayBean type_14) {
		this.type_14 = type_14;
	}

	public void setType_20(KuaiQianCanPayBean type_20) {
		this.type_20 = type_20;
	}

}
