/*
 * Response whose data list holds CardInfos entries, each wrapping a list of card Data entries.
 * DEBIT_CARD and CREDIT_CARD are the two cardType values.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetBindCardOfDuPayResponse implements INonProguard {
	public static final int DEBIT_CARD = 1;
	public static final int CREDIT_CARD = 2;
	
	public static class CardInfos implements INonProguard{
		
		public List<Data> cardList;
	}
	
	public static class Data implements INonProguard{
		public int cardType;// 支付: 1，储蓄卡，2，信用卡
		public String bankId;
		public String cvv2;// 卡的二级安全码
		public String cardNo;
		public String cardName; // 持卡人姓名
		public String validDate;// 格式为0415,即2015年4月过期
		public String idNo;// 持卡人身份证号码
		public String phone;
	}
	
	public List<CardInfos> data;

	/**
	 * Builds three entries in a fresh list. i=0 gives bankId 110000 with CREDIT_CARD, i=1 gives
	 * 110001 with DEBIT_CARD, and i=2 gives 110002 with CREDIT_CARD. cardNo appends i to a fixed
	 * digit prefix, and the other fields stay null.
	 */
	public static List<Data> mockData(){
		List<Data> list = new ArrayList<Data>();
		int cardNum = 3;
		for(int i=0; i<cardNum; i++){
			Data data = new Data();
			data.bankId = "11000"+i;
			data.cardType = (i==1? DEBIT_CARD : CREDIT_CARD);
			data.cardNo = "1234567899912334567"+i;
			list.add(data);
		}
		return list;
	}
}
