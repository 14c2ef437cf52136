/*
 * Holds one block of payment records as a PayRecordDetail list plus an int sum, both read and
 * written through plain setters and getters.
 */
package com.baidu.melvilix.bean;

import java.util.ArrayList;

public class PayRecordResponseData {
	
	private ArrayList<PayRecordDetail> payment_list;
	/*
	 * 充值条目
	 */
	private int sum;
	public ArrayList<PayRecordDetail> getPayment_list() {
		return payment_list;
	}
	public int getSum() {
		return sum;
	}
	public void setPayment_list(ArrayList<PayRecordDetail> payment_list) {
		this.payment_list = payment_list;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	

}
