package com.baidu.umbrella.bean;

import com.baidu.umbrella.widget.picker.WheelData;

/**
 * A bank of the quick-pay bank list; shown in the bank wheel by its name.
 */
public class KuaiQianBank implements WheelData {

	private static final long serialVersionUID = 1L;
	private int id;
	private String bankId;
	private String bankName;

	public String getBankId() {
		return bankId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@Override
	public int getId() {
		return id;
	}
	@Override
	public String getName() {
		return bankName;
	}

}
