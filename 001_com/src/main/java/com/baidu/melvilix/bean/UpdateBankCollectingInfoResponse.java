/*
 * Serializable reply holding an array of UpdateBankCollectingInfo entries; the array stays null
 * until setData assigns one.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class UpdateBankCollectingInfoResponse implements Serializable{

	private UpdateBankCollectingInfo [] data;

	public UpdateBankCollectingInfo [] getData() {
		return data;
	}

	public void setData(UpdateBankCollectingInfo [] data) {
		this.data = data;
	}
	
}
