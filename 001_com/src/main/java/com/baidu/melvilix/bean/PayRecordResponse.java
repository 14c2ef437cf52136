/*
 * Holds the PayRecordResponseData list of a payment-record reply; it stays null until setData
 * assigns one.
 */
package com.baidu.melvilix.bean;

import java.util.ArrayList;

public class PayRecordResponse {
	private ArrayList<PayRecordResponseData> data;

	public ArrayList<PayRecordResponseData> getData() {
		return data;
	}

	public void setData(ArrayList<PayRecordResponseData> data) {
		this.data = data;
	}
	
	
}
