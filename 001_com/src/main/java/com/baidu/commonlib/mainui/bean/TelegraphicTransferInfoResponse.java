/*
 * Public-field model for a transfer-info response: a list of Data entries, each with a payable
 * flag and three groups of bank account details.
 */
package com.baidu.commonlib.mainui.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class TelegraphicTransferInfoResponse implements INonProguard {
	public List<Data> data;

	public static class Data implements INonProguard {
		public boolean canpay;
		public BankAcctAuto bankAcctAuto;
		public BankAcctManual bankAcctManual;
		public OtherPayInfo otherPayInfo;
	}

	public static class OtherPayInfo implements INonProguard {
		public List<BankInfo> detailList;
	}

	public static class BankAcctManual implements INonProguard {
		public boolean isDisplay;
		public List<BankInfo> detailList;
	}

	public static class BankInfo implements INonProguard {
		public String acctName;
		public String acctBank;
		public String acctNo;
	}

	/**
	 * Automatic entries add a product id and product name to each account, while the manual and
	 * other-pay lists reuse the plainer BankInfo.
	 */
	public static class BankAcctAuto implements INonProguard {
		public boolean isOpened;
		public List<DatailList> detailList;
	}

	public static class DatailList implements INonProguard {
		public long productId;
		public String product;
		public String acctName;
		public String acctBank;
		public String acctNo;
	}

}
